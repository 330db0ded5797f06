/*
 * Hosts a three-tab settings screen whose pages are instruments, account and support fragments in
 * a ViewPager2 switched only by a segmented button. While started, it listens for local connect
 * and disconnect broadcasts, keeps the state in the static isConnected flag and tells the
 * instruments page to update. It can request a login link for a signed-in user and open that link
 * in a browser, and sends guest users to login from the profile icon. Network replies arrive on
 * one shared callback that reacts by request URL and status code.
 */
package com.nortaza.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.adapters.FretPagerAdapter;
import com.nortaza.app.NortaZaApp;
import com.nortaza.fragments.AccountFragment;
import com.nortaza.fragments.InstrumentsFragment;
import com.nortaza.fragments.SupportFragment;
import com.nortaza.models.premiumsongs.DataResponse;
import com.nortaza.models.premiumsongs.TwoWeekTrailLoggedInUserResponse;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.SegmentedButtonNew;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsNewActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivSettings)
    ImageView ivSettings;
    @BindView(R.id.ivUser)
    ImageView ivUser;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.buttons)
    SegmentedButtonNew mButtons;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    private FretPagerAdapter viewPagerAdapter;
    /**
     * Page order matters: index 0 must be the instruments fragment, because the broadcast receiver
     * casts fragments.get(0) to InstrumentsFragment.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Static, so the last connect or disconnect seen by any instance is readable by other code
     * without a reference to this activity.
     */
    public static boolean isConnected;
    /**
     * Holds the last successful login-link reply; written only by mResponseCallback.
     */
    TwoWeekTrailLoggedInUserResponse data;

    /**
     * The browser launched with request code 111 returns here; the result is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("DATA", "" + data);
    }

    /**
     * Shared by the requests this screen enqueues. A success is acted on only when the request URL
     * contains the login-link path: the body is cast to TwoWeekTrailLoggedInUserResponse and, if
     * it carries a magic URL, that URL is opened in a browser. A 401 logs the user out, and other
     * error codes are ignored.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // Hidden before anything else so the dialog is dismissed whatever the outcome.
            hideProgressDialog();
            LogHelper.logInfo(SettingsNewActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("login" +
                        "/generateMagicLinkForLogin")) {
                    data =
                            (TwoWeekTrailLoggedInUserResponse) (response.body());
                    DataResponse response1 = data.getData();
                    if (response1.getMagicUrl() != null) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(response1.getMagicUrl()));
                        startActivityForResult(browserIntent, 111);
                    }
                }
            } else if (response.code() == 401) {
                performLogout(true);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            showSnackbar(getString(R.string.api_failure), 0);
            LogHelper.logInfo(SettingsNewActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            // On a network failure, if this screen was opened from the tuner with the marker extra
            // set to its own key, the user is sent back to the tuner and this screen closes;
            // otherwise it stays open with the error snackbar.
            if (getIntent().getExtras() != null &&
                    getIntent().getExtras().getString("tunner_activity_to_settings") != null &&
                    getIntent().getExtras().getString("tunner_activity_to_settings").equals("tunner_activity_to_settings")) {
                startActivity(new Intent(SettingsNewActivity.this, TunerActivityNew.class));
                finish();
            }
        }
    };

    /**
     * Does nothing for guest users. Otherwise sends the stored auth token with routeFor set to
     * subscription; the reply reaches mResponseCallback, which opens the returned link.
     */
    public void generateMagicLinkLoggedInUser() {
        if (!SharedPreferenceHelper.isGuestUser(this)) {
            HashMap<String, Object> jsonParam = new HashMap<>();
            jsonParam.put("routeFor", "subscription");

            ApiClient.getApiInterface().generateMagicLinkForLoggedInUser(SharedPreferenceHelper.getAuthToken(this), jsonParam)
                    .enqueue(mResponseCallback);
        }
    }

    /**
     * Reformats a timestamp written as year-month-day, a literal T, hours, minutes, seconds,
     * milliseconds and a literal Z into day, short month name and year. Returns null when the
     * input does not match, since str is set only after a successful parse. Because the Z is
     * matched as text and no zone is set, both formats use the device's default time zone and
     * locale.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        String outputPattern = "dd-MMM-yyyy";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_new);
        ButterKnife.bind(this);
        title.setText(getString(R.string.settings));
        ivBack.setOnClickListener(v -> onBackPressed());
        ivSettings.setVisibility(View.GONE);
        // Added in tab order, so segmented-button index i shows page i.
        fragments.add(InstrumentsFragment.newInstance());
        fragments.add(AccountFragment.newInstance());
        fragments.add(SupportFragment.newInstance());

        //Setting previous screen of settings page.
        SharedPreferenceHelper.setSettingPreviousScreen("Settings new", this);

        // Cleared before adding so the bar holds exactly these three labels, in the same order as
        // the pages.
        mButtons.clearButtons();
        mButtons.addButtons(getString(R.string.instruments), getString(R.string.account), getString(R.string.support));
        mButtons.setOnClickListener((SegmentedButtonNew.OnClickListenerSegmentedButton) index -> {
            viewPager.setCurrentItem(index);
        });
        viewPagerAdapter = new FretPagerAdapter(this, fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // With swiping off, the segmented button is the only way to change page, which keeps the
        // highlighted button and the visible page matched.
        viewPager.setUserInputEnabled(false);

        // After a language change the screen opens on the account tab; the global flag is reset so
        // later openings start on the first tab, and the button highlight is moved to match the
        // page.
        if (NortaZaApp.isLanguageChanged) {
            viewPager.setCurrentItem(1);
            NortaZaApp.isLanguageChanged = false;
            mButtons.setPushedButtonIndex(1);
        }
    }

    /**
     * A user whose stored email equals the demo guest address is logged out and sent to login,
     * with a sign-up analytics event; anyone else goes to the profile screen.
     */
    @OnClick(R.id.ivUser)
    void redirectToUser(){
        if (!"guest@demo.example".equals(SharedPreferenceHelper.getUserEmail(this))) {
            startActivity(new Intent(this, UserProfileNewActivity.class));
        } else {
            Analytics.with(this).track("profile_sign_up_clicked", new Properties());
            performLogoutAndGoLogin();
        }
    }

    /**
     * Only the connect and disconnect actions are handled; any other action matches no case and
     * has no effect.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action_connect":
                    isConnected = true;
                    ((InstrumentsFragment) fragments.get(0)).changeBLEStatusEnable();
                    break;
                case "action_disconnect":
                    isConnected = false;
                    ((InstrumentsFragment) fragments.get(0)).changeBLEStatusDisable();
                    break;
            }
        }
    };

    /**
     * Registering here and unregistering in onStop means this screen receives connection changes
     * only between start and stop; broadcasts sent while it is stopped do not reach it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_connect");
        filter.addAction("action_disconnect");

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
