/*
 * Hosts the settings screen as three pages (instruments, account, support) in a ViewPager2 with
 * swiping turned off, switched by two segmented controls. onViewCreated finds the views, builds
 * the page list and the adapter, and may jump to a page depending on static flags in BaseActivity
 * and NortaZaApp. onDestroyView resets those flags and, for a logged-in user who is not a guest,
 * sends the handedness and instrument settings to the server; the replies come back through
 * mResponseCallback. Between onStart and onStop, a local broadcast receiver passes connect and
 * disconnect events on to BottomTabActivity, to the static isConnected flag and to the instruments
 * page.
 */
package com.nortaza.bottomlayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LED.blelib.LEDBLELib;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.TunerActivityNew;
import com.nortaza.adapters.FretPagerAdapter;
import com.nortaza.app.NortaZaApp;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.fragments.InstrumentsFragment;
import com.nortaza.fragments.SupportFragment;
import com.nortaza.models.premiumsongs.DataResponse;
import com.nortaza.models.premiumsongs.TwoWeekTrailLoggedInUserResponse;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.SegmentedButtonNew;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsNewFragment extends BaseFragment {
    @BindView(R.id.segmentBtn)
    SegmentedButtonGroup segmentBtn;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.buttons)
    SegmentedButtonNew mButtons;

    ImageView ivuser;
    TextView title;
    List<Fragment> fragments = new ArrayList<>();
    private FretPagerAdapter viewPagerAdapter;
    /**
     * Holds the last magic-link response and is set only in mResponseCallback.
     */
    TwoWeekTrailLoggedInUserResponse data;
    /**
     * This field is static, so every instance shares it and it outlives the fragment. mReceiver
     * sets it to true on connect and to false on disconnect.
     */
    public static boolean isConnected = false;
    private LEDBLELib mLib;

    public SettingsNewFragment() {

    }

    /**
     * Writes the static BaseActivity.isWhatLevelBack. A value of 5 makes onViewCreated open the
     * account page, and onDestroyView resets it to 0.
     */
    public SettingsNewFragment(int isWhatLevelBack) {
        BaseActivity.isWhatLevelBack = isWhatLevelBack;
    }

    @Override
    public void onResume() {
        super.onResume();

        // mLib stays null until onViewCreated sets it. Any exception from the library is printed,
        // and resuming carries on.
        try {
            if (mLib != null)
                mLib.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the dominant hand as "left" or "right", together with the stored instrument type and
     * the auth token. For a guest nothing is sent and no progress dialog appears. The reply goes
     * to mResponseCallback, which hides the dialog.
     */
    private void saveUserSettings() {
        String dominantHand;
        if (SharedPreferenceHelper.isLeftHanded(getContext())) {
            dominantHand = "left";
        } else {
            dominantHand = "right";
        }
        if (!SharedPreferenceHelper.isGuestUser(getContext())) {
            showProgressDialog("Saving...", true);
            ApiClient.getApiInterface().saveUserSettings_Profile(SharedPreferenceHelper.getAuthToken(getContext()),
                    dominantHand, SharedPreferenceHelper.getInstrumentType(getContext())).enqueue(mResponseCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_settings_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init then assigns mButtons, viewPager, segmentBtn and mToolbar with findViewById on the
        // fragment's own view, and the steps that follow use those fields.
        ButterKnife.bind(getActivity());
        init(getView());

        // The page switch is posted with a 5 ms delay because the adapter is only set further down
        // in this method. The runnable runs after onViewCreated returns, when the pager has its
        // pages. The segment moves at once, without animation.
        if (BaseActivity.isWhatLevelBack == 5) {
            segmentBtn.setPosition(1, false);

            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(1, true);
                }
            }, 5);

        }
        // This uses the same delayed switch as above, here to the support page at index 2.
        if (BaseActivity.backFromIntroVideo == 100) {
            segmentBtn.setPosition(2, false);
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(2, true);
                }
            }, 5);
        }


        // init blelib
        mLib = LEDBLELib.getInstance();


        // This order must match the button labels and tab indices. The receiver casts index 0 to
        // InstrumentsFragment. Cleared first, as the view is made again on return from the back
        // stack.
        fragments.clear();
        fragments.add(new InstrumentsFragment());
        fragments.add(new AccountFragment());
        fragments.add(new SupportFragment());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        SharedPreferenceHelper.setSettingPreviousScreen("Settings new", getContext());

        mButtons.clearButtons();

        mButtons.addButtons(getString(R.string.instruments), getString(R.string.account), getString(R.string.support));
        // Each button index is used directly as a page index. That holds only while the labels are
        // added in the same order as the fragments.
        mButtons.setOnClickListener((SegmentedButtonNew.OnClickListenerSegmentedButton) index -> viewPager.setCurrentItem(index));

        viewPagerAdapter = new FretPagerAdapter(getActivity(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // With swiping off, pages change only through mButtons, through segmentBtn, or through the
        // flag checks in this method.
        viewPager.setUserInputEnabled(false);

        // This runs once: the flag is cleared after the account page opens, so later visits start
        // on the first page. mButtons is updated by hand because nothing here links the pager back
        // to the buttons.
        if (NortaZaApp.isLanguageChanged) {
            viewPager.setCurrentItem(1, false);
            NortaZaApp.isLanguageChanged = false;
            mButtons.setPushedButtonIndex(1);
        }
        segmentBtn.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                viewPager.setCurrentItem(position);
            }
        });
    }


    /**
     * Looks up the views inside the given view, sets the toolbar title, and shows the user icon,
     * whose tap calls redirectToUser. The view comes from getView(), which holds a value only
     * after onCreateView has returned.
     */
    private void init(View view) {


        mButtons = view.findViewById(R.id.buttons);
        viewPager = view.findViewById(R.id.viewPager);
        segmentBtn = view.findViewById(R.id.segmentBtn);
        mToolbar = view.findViewById(R.id.toolbar);
        title = mToolbar.findViewById(R.id.title);
        ivuser = mToolbar.findViewById(R.id.ivUser);
        title.setText(R.string.settings);
        ivuser.setVisibility(View.VISIBLE);
        ivuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToUser();
            }
        });

    }


    /**
     * A user whose stored email is not the fixed guest address opens the profile page. Otherwise
     * the favourites are cleared, the session is logged out, and two Segment events and one
     * Firebase event are sent; mFirebaseAnalytics must already have been set by onViewCreated.
     */
    void redirectToUser() {
        if (!"guest@demo.example".equals(SharedPreferenceHelper.getUserEmail(getContext()))) {
            loadFragment(new UserProfileNewFragment(), "userProfileFragment");
        } else {
            SharedPreferenceHelper.clearFavorites(getContext());
            performLogoutAndGoLogin();
            Analytics.with(getActivity()).track("logout", new Properties().putValue("screen_name", "Profile"));
            mFirebaseAnalytics.logEvent("logout", new Bundle());
            Analytics.with(getContext()).track("profile_sign_up_clicked", new Properties());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the static flags here stops a later settings screen from jumping to a page
        // again.
        BaseActivity.isWhatLevelBack = 0;
        BaseActivity.backFromIntroVideo = 0;
        // The save is sent only for a logged-in user who is not a guest. Any exception while
        // starting the request is printed instead of thrown.
        if (!SharedPreferenceHelper.isGuestUser(getContext())) {
            try {
                if (SharedPreferenceHelper.isLoggedIn(getContext()))
                    saveUserSettings();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * This raw Callback is shared by every request the fragment starts, and it picks its branch by
     * matching the request URL. Exceptions inside the try block are printed instead of thrown.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            try {
                LogHelper.logInfo(getContext(), "Request: ", JsonToStringConverter.
                        mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                if (response.isSuccessful()) {
                    // A magic-link reply carries a URL that is opened in the browser; if the URL
                    // is null, nothing opens.
                    if (call.request().url().toString().contains("login/generateMagicLinkForLogin")) {
                        data = (TwoWeekTrailLoggedInUserResponse) response.body();
                        DataResponse dataResponse = data.getData();

                        if (dataResponse.getMagicUrl() != null) {


                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataResponse.getMagicUrl()));
                            startActivity(browserIntent);

                        }


                    } else if (call.request().url().toString().contains("users/saveUserSettings")) {

                    }

                } else if (response.code() == 401) {
                    //401 Unauthorized error occurred
                    try {
                        // A 401 reply logs the user out. An exception from the logout is printed
                        // here, and the outer handler never sees it.
                        performLogout(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            // The save sent on leaving can fail after this fragment has gone.
            if (!isAdded()) {
                return;
            }
            showSnackbar(getString(R.string.api_failure), 0);

            LogHelper.logInfo(getContext(), "Request: ", JsonToStringConverter.
                    mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("Request: ", JsonToStringConverter.
                    mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));

            // If the activity was opened with the extra whose value equals its own key, a failed
            // request sends the user to the tuner screen and closes this activity.
            if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().getString("tunner_activity_to_settings") != null && (getActivity().getIntent().getExtras().getString("tunner_activity_to_settings")).equals("tunner_activity_to_settings")) {
                startActivity(new Intent(getContext(), TunerActivityNew.class));
                getActivity().finish();
            }
        }
    };
    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered in onStart and removed in onStop, so every registration has a
        // matching unregister, and broadcasts are handled only while the fragment is started.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_connect");
        filter.addAction("action_disconnect");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The filter lists only these two actions. Each one updates BottomTabActivity, the
            // static isConnected flag and the instruments page at index 0 in the same way.
            switch (action) {
                case "action_connect":

                    BottomTabActivity.changeBLEStatusEnable();
                    isConnected = true;
                    ((InstrumentsFragment) SettingsNewFragment.this.fragments.get(0)).changeBLEStatusEnable();
                    break;
                case "action_disconnect":
                    isConnected = false;
                    BottomTabActivity.changeBLEStatusDisable();
                    ((InstrumentsFragment) SettingsNewFragment.this.fragments.get(0)).changeBLEStatusDisable();
                    break;
            }
        }
    };
}
