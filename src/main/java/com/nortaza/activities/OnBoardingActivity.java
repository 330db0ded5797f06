/*
 * Runs a three-page onboarding flow in a view pager whose swiping is turned off, with a looping
 * intro video on the same screen. Pages change only through setPage or the launch extra, and
 * setPage(int, boolean) also records whether Bluetooth access was allowed. launchMainActivity ends
 * the flow. Guest users are marked onboarded and sent straight to the device scanner. Signed-in
 * users first save their settings to the server, and mResponseCallback opens the scanner once that
 * request succeeds. The video's playback position is kept across pause and resume.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.adapters.ViewPagerAdapter;
import com.nortaza.fragments.OnBoardingFirst;
import com.nortaza.fragments.OnBoardingGuitar;
import com.nortaza.fragments.OnBoardingHandPrefrence;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.CustomViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnBoardingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.mBOardingViewPager)
    CustomViewPager mBOardingViewPager;

    @BindView(R.id.videoView)
    VideoView videoView;
    private ViewPagerAdapter mAdapter;
    /**
     * Defaults to true. It is updated by setPage(int, boolean) and forwarded to the scanner as the
     * allow_bluetooth extra.
     */
    private boolean allowBluetooth = true;
    /**
     * Video position in milliseconds, saved in onPause and sought back to in onResume; it is 0 on
     * first start.
     */
    private int currentPosition;
    /**
     * Handles responses for the requests enqueued from this screen; only a successful
     * saveUserSettings call moves the flow forward.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            LogHelper.logInfo(OnBoardingActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));

            if (response.isSuccessful()) {

                // The request is identified by its URL path, so any other successful request
                // reaching this callback only hides the dialog.
                if (call.request().url().toString().contains("users/saveUserSettings")) {
                    hideProgressDialog();
                    SharedPreferenceHelper.setOnBoardingStatus(true, OnBoardingActivity.this);
                    Intent intent = new Intent(OnBoardingActivity.this, DeviceScanActivity.class);
                    intent.putExtra("from_onboard", true);
                    intent.putExtra("allow_bluetooth", allowBluetooth);
                    intent.putExtra("from_onboarding_to_scanner", "from_onboarding_to_scanner");
                    startActivity(intent);
                    finish();
                }
            } else {

                // An unauthorized reply logs the user out; other error codes are ignored.
                if (response.code() == 401) {

                    performLogout(true);


                }
            }

        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            showSnackbar("Sorry something went wrong. Please try again later", 0);
            LogHelper.logInfo(OnBoardingActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        setupViewPager();
        // Opening with a from_Youtube_To_Onboarding extra jumps to index 2, the
        // OnBoardingHandPrefrence page.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("from_Youtube_To_Onboarding") != null) {
            mBOardingViewPager.setCurrentItem(2);
        }
        // Points the video view at a raw resource bundled in this app's package.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.vedio_fretzealotm);
        videoView.setVideoURI(uri);
        // Looping is enabled once the player is prepared; tapping the video opens the browser.
        videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
        videoView.setOnClickListener(view -> launchBrowser());

    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.seekTo(currentPosition);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentPosition = videoView.getCurrentPosition();
    }

    private void setupViewPager() {
        mAdapter.addFragment(new OnBoardingFirst(), "onboarding_1");
        mAdapter.addFragment(OnBoardingGuitar.newInstance(), "onboarding_guitar");
        mAdapter.addFragment(new OnBoardingHandPrefrence(), "onboarding_3");
        mBOardingViewPager.setAdapter(mAdapter);
        // Keeps one neighbouring page alive on each side; with paging disabled, only
        // setCurrentItem moves between pages.
        mBOardingViewPager.setOffscreenPageLimit(1);
        mBOardingViewPager.addOnPageChangeListener(this);
        mBOardingViewPager.setPagingEnabled(false);
    }

    /**
     * Persists the Bluetooth choice and also keeps it in the field used for the scanner intent.
     */
    public void setPage(int page, boolean allowBluetooth) {
        mBOardingViewPager.setCurrentItem(page);
        this.allowBluetooth = allowBluetooth;
        SharedPreferenceHelper.setAllowBluetoothAccess(allowBluetooth, this);
    }

    public void openYoutubePage() {
        startActivity(new Intent(this, YoutubeActivity.class));
    }

    public void launchMainActivity() {

        // Defaults to right unless the stored preference is left-handed.
        String handPreference = "right";
        if (SharedPreferenceHelper.isLeftHanded(this))
            handPreference = "left";
        if (!SharedPreferenceHelper.isGuestUser(this)) {
            // Registered users need a network connection. Without one, only a toast is shown and
            // the flow stays on this screen.
            if (CommonUtilities.isNetworkAvailable(OnBoardingActivity.this))
                ApiClient.getApiInterface().saveUserSettings(SharedPreferenceHelper.getAuthToken(OnBoardingActivity.this), 0, 0,
                        handPreference, "standard", "Standard", SharedPreferenceHelper.getInstrumentType(OnBoardingActivity.this)).enqueue(mResponseCallback);
            else
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            // Guest users skip the server call and go to the scanner with the same extras the
            // success callback uses.
            SharedPreferenceHelper.setOnBoardingStatus(true, this);
            Intent intent = new Intent(OnBoardingActivity.this, DeviceScanActivity.class);
            intent.putExtra("from_onboard", true);
            intent.putExtra("allow_bluetooth", allowBluetooth);
            intent.putExtra("from_onboarding_to_scanner", "from_onboarding_to_scanner");
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes onboarding instead of stepping to the previous page.
        finish();
    }

    /**
     * Page change events are not acted on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Changes the page without touching the stored Bluetooth choice.
     */
    public void setPage(int page) {
        mBOardingViewPager.setCurrentItem(page);
    }

    private void launchBrowser() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitar-lessons.example/?utm_source=app&utm_medium=android&utm_campaign=onboarding"));
        startActivity(browserIntent);
    }
}
