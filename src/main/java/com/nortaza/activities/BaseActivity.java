/*
 * Shared base for the app's activities, such as the splash, login and device-scan screens it
 * checks with instanceof, that bundles session, dialog and analytics handling. On create it builds
 * two progress dialogs, registers a local broadcast receiver for logout and forced-upgrade
 * actions, sets up Firebase Analytics and may show the rating prompt; onResume and onPause time
 * each visit and log its length. performLogout and the version check reply into the shared
 * mResponseCallback, which dispatches on a substring of the request URL and forces a logout on
 * HTTP 401. Every logout path ends with an "action_logout" local broadcast that each registered
 * instance handles by clearing preferences, keeping the onboarding flag, language and push token,
 * and finishing itself. Results of the profile, subscription and additional-data calls go into
 * SharedPreferenceHelper, the state these screens share.
 */
package com.nortaza.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.SkuDetails;
import com.nortaza.R;
import com.nortaza.courses.BaseView;
import com.nortaza.dialogs.RatingDialog;
import com.nortaza.fragments.UserDetailApiCallListener;
import com.nortaza.manager.IBillingManager;
import com.nortaza.models.UserDetails;
import com.nortaza.models.UserProfileModel;
import com.nortaza.models.subscription.SubscriptionItem;
import com.nortaza.models.subsvalidatation.SubsValidationResponse;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.onboarding.InitialScreenActivity;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.ratingutility.RatingTriggerUtils;
import com.nortaza.utils.ratingutility.RatingsTriggerPreferencesHelper;
import com.nortaza.utils.subcriptionpopuputility.SubscriptionPopupTriggerPreferencesHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Spinner dialog used by showProgressDialog and hideProgressDialog. It is created in onCreate
     * and nulled in onDestroy, so calls outside that window find it null.
     */
    private ProgressDialog progressDialog;
    /**
     * Horizontal bar dialog shared by the course and lesson download helpers; one instance serves
     * both, so only one download dialog can be on screen per activity.
     */
    private ProgressDialog downloadProgressDialog;
    /**
     * Registered in onCreate through addIntentFilter and unregistered in onDestroy, so it only
     * hears broadcasts while the activity exists. Because LocalBroadcastManager delivers to every
     * registered receiver, one logout broadcast reaches every live instance of this class.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "action_force_upgrade":
                        // The sender must put the newest version name under "latest_version".
                        // Storing it lets onResume compare it with the installed versionName and
                        // skip the check when they match.
                        String latestVersion = intent.getStringExtra("latest_version");
                        SharedPreferenceHelper.setLatestAppVersion(BaseActivity.this, latestVersion);
                        // Both arguments are ignored by the base enforceUpgrade, which only opens
                        // ForceUpgradeActivity; subclasses that override it receive the version,
                        // with a null message.
                        enforceUpgrade(latestVersion, null);
                        Analytics.with(BaseActivity.this).track("app_version", new Properties().putValue("app_version", latestVersion));
                        break;

                    case "action_logout":
                        // The three values read before the clear are the ones that must survive a
                        // logout: the onboarding flag, so onboarding is not shown again; the
                        // chosen language; and the push token.
                        boolean isOnBoardingComplete = SharedPreferenceHelper.isOnBoardingComplete(context);
                        // Writes into the instance field shared with the rest of the class rather
                        // than a local variable, so after a logout that field holds the saved
                        // language.
                        language = SharedPreferenceHelper.getLanguage(context);
                        String gcmToken = SharedPreferenceHelper.getGCMToken(context);

                        // Three stores are wiped, including the rating and subscription-popup
                        // trigger state, which the static clearPreferencesKeepingCarriedValues
                        // helper leaves alone.
                        SharedPreferenceHelper.clearPrefrences(context);
                        RatingsTriggerPreferencesHelper.clearPrefrences(context);
                        SubscriptionPopupTriggerPreferencesHelper.clearPreferences(context);
                        // Restoring must come after every clear call above; done earlier,
                        // clearPrefrences would wipe the restored values again.
                        SharedPreferenceHelper.setLanguage(language, context);
                        SharedPreferenceHelper.setOnBoardingStatus(isOnBoardingComplete, context);
                        SharedPreferenceHelper.setGCMToken(context, gcmToken);
                        // Each instance finishes only itself; the senders start the login or
                        // initial screen themselves, so the receiver never chooses a destination.
                        finish();

                        break;
                }
            }
        }
    };

    /**
     * Raw, untyped callback shared by several endpoints. It tells replies apart by substring
     * matches on the request URL and casts the body to the model of the matched endpoint, so a new
     * endpoint routed here needs its own branch with the right cast.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // Dismissed first on every reply, matched or not, so a spinner shown before the
            // request never stays up.
            hideProgressDialog();
            LogHelper.logInfo(BaseActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                // Matched with contains, so the order of these branches matters when one URL holds
                // another's substring; the first match wins.
                if (call.request().url().toString().contains("marketplace/products")) {
                    // The cast assumes the products endpoint's subscription Response model; the
                    // list is saved before getSubscriptions runs because that method reads the
                    // list back from preferences rather than taking it as an argument.
                    ArrayList<SubscriptionItem> subscriptionList = ((com.nortaza.models.subscription.Response) response.body()).getData();
                    SharedPreferenceHelper.saveSubscriptionList(subscriptionList, BaseActivity.this);
                    // Enriches the just-saved products with store billing details and saves them
                    // again.
                    getSubscriptions();
                    Log.d("subscription list", subscriptionList.toString());
                } else if (call.request().url().toString().contains("marketplace/subscriptions/_validate")) {
                    SubsValidationResponse subsResponse = (SubsValidationResponse) response.body();
                    SharedPreferenceHelper.saveValidSubscription(BaseActivity.this, subsResponse.getData());
                } else if (call.request().url().toString().contains("login/saveDeviceToken")) {
                    // After the server accepts the device token, the current push token is copied
                    // into the old-token slot, marking it as the token last sent.
                    SharedPreferenceHelper.setGCMOldToken(BaseActivity.this, SharedPreferenceHelper.getGCMToken(BaseActivity.this));
                } else if (call.request().url().toString().contains("user/logout")) {
                    // Resets the Segment identity before anything else so later events are not
                    // tied to the user who is leaving.
                    Analytics.with(BaseActivity.this).reset();
                    LogHelper.logInfo(BaseActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    int code = ((LoginResponse) response.body()).success;
                    int sessionDurationMs = ((LoginResponse) response.body()).data.sessionDuration;
                    // TimeUnit conversion truncates toward zero: a sessionDuration of 90,500 ms is
                    // reported as 90 seconds, and anything under 1,000 ms as 0.
                    long sessionSeconds = TimeUnit.MILLISECONDS.toSeconds(sessionDurationMs);
                    SharedPreferenceHelper.getGCMToken(BaseActivity.this);
                    // A success value of 1 is the only reply treated as a completed logout; any
                    // other value falls to the final else and shows an error snackbar.
                    if (code == 1) {
                        mFirebaseAnalytics.logEvent("logout", new Bundle());
                        Intent logoutIntent = new Intent();
                        logoutIntent.setAction("action_logout");
                        // LocalBroadcastManager.sendBroadcast queues delivery on the main thread,
                        // so receivers run after this callback returns, which is why the login
                        // screen can be started on the next line.
                        LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logoutIntent);
                        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                        Analytics.with(BaseActivity.this).track("logout", new Properties().putValue("session_length_seconds", sessionSeconds).putValue("screen_name", "Profile"));
                        Analytics.with(BaseActivity.this).track("os_update", new Properties().putValue("os_version", CommonUtilities.checkVersion(BaseActivity.this)));
                    } else if (call.request().url().toString().contains("user/getUserProfile")) {
                        LogHelper.logInfo(BaseActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                        UserDetails userDetails = ((UserProfileModel) response.body()).userDetails;
                        if (userDetails != null) {
                            setUserDetails(userDetails);
                        }
                    } else {
                        // Reached when the logout reply's success value is not 1; the user stays
                        // signed in and only sees the snackbar.
                        Log.e("Response: ", JsonToStringConverter.convertToJson(response.body()));
                        showSnackbar("Error logging out", Snackbar.LENGTH_LONG);
                    }
                }
            } else if (response.code() == 401) {
                Analytics.with(BaseActivity.this).reset();
                Intent logoutIntent = new Intent();
                logoutIntent.setAction("action_logout");
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logoutIntent);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // On transport failure nothing is retried and no message is shown; the request is only
            // logged and the spinner dismissed.
            hideProgressDialog();
            LogHelper.logInfo(BaseActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));


            Log.v("VALIDATIONERR", call.request().url().toString()+":"+t.getMessage());
        }
    };
    /**
     * Copies a profile into preferences. The guest account is recognised by a fixed email constant
     * and gets only the guest flag, an unverified email and the address; subscription, trial and
     * experience values are left untouched for it.
     */
    private void setUserDetails(UserDetails userDetails) {
        if ("guest@demo.example".equals(userDetails.email)) {
            SharedPreferenceHelper.setEmailVerified(false,
                    getApplicationContext());
            SharedPreferenceHelper.setloginTypeGuestOrNot(true, getApplicationContext());
            SharedPreferenceHelper.setUserEmail(userDetails.email, getApplicationContext());
        } else {

            // Full accounts overwrite every subscription and trial flag, so a profile fetch is the
            // point where locally cached subscription state is brought in line with the server.
            SharedPreferenceHelper.setIsSubscribe(userDetails.is_subscriber, getApplicationContext());
            SharedPreferenceHelper.setTrailRedeemed(userDetails.trial_redeemed, getApplicationContext());
            SharedPreferenceHelper.setEmailVerified(userDetails.email_verified,
                    getApplicationContext());
            SharedPreferenceHelper.setloginTypeGuestOrNot(false, getApplicationContext());
            SharedPreferenceHelper.setTrailExpire(userDetails.trial_expired, getApplicationContext());
            SharedPreferenceHelper.setUserActiveSubcriber(userDetails.is_subscriber_active, getApplicationContext());
            SharedPreferenceHelper.setUserEmail(userDetails.email, getApplicationContext());
            String experience_list = null;
            try {
                // Flattens the experience list into comma-separated text: a list Beginner,
                // Advanced becomes the JSON ["Beginner","Advanced"], then [Beginner,Advanced] once
                // the quotes go, then Beginner,Advanced once the brackets go. An exception here
                // also skips the notification setting on the next line.
                experience_list = new Gson().toJson(userDetails.getExperience_level()).replaceAll("\"", "").toString().replace("[", "").replace("]", "");
                SharedPreferenceHelper.setNotificationEnable(userDetails.allow_notifications, getApplicationContext());
                SharedPreferenceHelper.setExperienceLevel(experience_list, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending callback and message on that handler,
     * not just the given runnable, so other work posted to the same handler is dropped too.
     */
    public void stopTextAnimationHandler(Handler handler, Runnable runnable){
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);
    }
    /**
     * Restores the button's idle look after a 200 ms delay, so a pressed-state colour set by
     * addWhiteButtonColor stays visible briefly first. The Handler binds to the calling thread's
     * looper, so this must be called from a thread that has one, normally the main thread.
     */
    public void removeWhiteButtonColor(final Button btn) {
        try {
            new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                    btn.getBackground().setColorFilter(16777215,
                            PorterDuff.Mode.SRC_ATOP);
                    btn.setTextColor(Color.parseColor("#7245E6"));

            }
            }, 200L);
        }catch (Exception e){
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Applies the highlighted look at once, with white text; removeWhiteButtonColor later reverts
     * it.
     */
    public void addWhiteButtonColor(Button btn) {
        btn.getBackground().setColorFilter(-9288218,
                PorterDuff.Mode.SRC_ATOP);
        btn.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Swaps the back icon and waits 200 ms before finishing, so the new icon is visible before the
     * screen closes.
     */
    public void callBackAnimation(AppCompatImageView backBtn) {
        backBtn.setImageResource(R.drawable.ic_down_arrow);
        try {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 200L);
        }catch (Exception e){
            finish();
            e.printStackTrace();
        }
    }
    /**
     * Passed to CommonUtilities.showSnackbar; it is never assigned in this class, so that helper
     * receives null here.
     */
    private Snackbar snackbar;

    protected FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so the value is shared by every activity instance and survives individual screens
     * being destroyed.
     */
    public static int backFromIntroVideo = 0;
    public static int isWhatLevelBack = 0;
    /**
     * Set in onResume and read in onPause to measure how long the screen was in the foreground.
     */
    private long entryTime;
    private int appRating;
    /**
     * Package-visible and written by the logout receiver with the saved language.
     */
    String language ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that call super.onCreate get this layout first and can replace it with their
        // own setContentView afterwards.
        setContentView(R.layout.activity_home_base);

        // The dialogs are created before anything else so later calls to the show helpers find
        // them non-null.
        createProgressDialogs();
        addIntentFilter();
        // Must be set before showRatingDialog runs, because that method logs its event through
        // this instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The prompt is checked on every creation; the screen filter runs first, so guests and the
        // excluded screens never query the trigger rules.
        if (currentScreenCanShowRatingPrompt() && RatingTriggerUtils.ratingPromptShouldBeShow(this)) {
            showRatingDialog();
        }
        // The class's simple name serves as the screen name, so renaming a subclass changes the
        // name reported to analytics.
        String screenName = getCurrentScreenName();
        try {
            Log.e("current Screen Name",screenName);
            Analytics.with(this).track("screen_view",new Properties().putValue("screen_name",screenName));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The listener gets true only when a profile with non-null details arrives, and false on a
     * network failure, a response with no body or a response without details.
     */
    public void getUserProfileData(UserDetailApiCallListener userDetailApiCallListener){
        // Uses its own typed callback instead of mResponseCallback, so a 401 here reports false to
        // the listener and does not log the user out.
        ApiClient.getApiInterface().getUserProfile(
                SharedPreferenceHelper.getAuthToken(getApplicationContext())).enqueue(new Callback<UserProfileModel>() {
            @Override
            public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
                // An error status such as 404 or 500 leaves the body null in Retrofit, so those
                // replies land here as well.
                if (response.body() == null) {
                    userDetailApiCallListener.onApiCallStatus(false);
                    return;
                }
                UserDetails userDetails = response.body().userDetails;
                if (userDetails != null) {
                    setUserDetails(userDetails);
                    userDetailApiCallListener.onApiCallStatus(true);
                } else {
                    userDetailApiCallListener.onApiCallStatus(false);
                }

            }

            @Override
            public void onFailure(Call<UserProfileModel> call, Throwable t) {
                userDetailApiCallListener.onApiCallStatus(false);
            }
        });
    }


    /**
     * Guests, device scan, splash and login screens never show the rating prompt; every other
     * subclass may.
     */
    private boolean currentScreenCanShowRatingPrompt() {
        return !SharedPreferenceHelper.isGuestUser(this) && !(this instanceof DeviceScanActivity) && !(this instanceof SplashActivity) && !(this instanceof LoginActivity);
    }

    /**
     * Delegates to CommonUtilities, passing the snackbar field as the snackbar to reuse.
     */
    public void showSnackbar(String message, int duration) {
        CommonUtilities.showSnackbar(snackbar, this, message, duration);
    }

    /**
     * The two dialogs use different themes: the spinner theme for short waits and the download
     * theme for the progress bar.
     */
    private void createProgressDialogs() {
        progressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
        downloadProgressDialog = new ProgressDialog(this, R.style.DownloadProgressDialogTheme);
    }

    public void setHeader(String headerTitle, Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(headerTitle);

    }

    /**
     * Reuses the single progressDialog, so a second call only updates the message and cancelable
     * flag of the one already on screen. Any exception, including one thrown before onCreate has
     * built the dialog, is swallowed and the dialog simply does not appear.
     */
    public void showProgressDialog(String message, boolean isCancelable) {
        try {
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(false);
            progressDialog.setIndeterminateDrawable(null);
            progressDialog.setCancelable(isCancelable);
            // A transparent window background leaves only the themed spinner and message visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the bar with the given maximum and returns the same dialog, so the caller advances it
     * with setProgress; for a totalSize of 10, setProgress(5) shows it half full.
     */
    public ProgressDialog getDownloadProgressDialog(int totalSize) {
        downloadProgressDialog.setMessage(getResources().getString(R.string.downloading_cources));
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadProgressDialog.setMax(totalSize);
        downloadProgressDialog.setCancelable(false);
        downloadProgressDialog.show();
        downloadProgressDialog.setIndeterminate(false);
        return downloadProgressDialog;
    }
    /**
     * Identical to the course variant except for the message; both configure the same dialog
     * object, so calling one while the other is showing replaces its text and maximum.
     */
    public ProgressDialog getDownloadProgressDialogLessons(int totalSize) {
        downloadProgressDialog.setMessage(getResources().getString(R.string.downloading_lessons));
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadProgressDialog.setMax(totalSize);
        downloadProgressDialog.setCancelable(false);
        downloadProgressDialog.show();
        downloadProgressDialog.setIndeterminate(false);
        return downloadProgressDialog;
    }
    /**
     * Checks isShowing first so it can be called whether or not a download dialog is up.
     */
    public void hideDownloadProgressbar() {
        if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
            downloadProgressDialog.dismiss();
        }
    }

    /**
     * The showing state is checked only when the timer is set; after 5,000 ms the dialog is
     * dismissed, a retry toast shown and the activity finished, whether or not the download has
     * finished in the meantime.
     */
    public void timeoutprogressDialog() {
        if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    downloadProgressDialog.dismiss();
                    Toast.makeText(BaseActivity.this,getString(R.string.download_failed_retry),Toast.LENGTH_SHORT).show();
                    finish();
                }
            }, 5000);
        }
    }
    /**
     * Called at the start of each shared-callback reply, so it must stay harmless when no dialog
     * is showing.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Matches the registration made in onCreate; without it the receiver would keep handling
        // broadcasts after the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * All three actions go to the one receiver, whose switch handles "action_logout" and
     * "action_force_upgrade"; any other action matches no case.
     */
    private void addIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("hide_prog");
        filter.addAction("action_logout");
        filter.addAction("action_force_upgrade");

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    /**
     * Asks the server to log out and leaves the result to mResponseCallback, which opens the login
     * screen only when the reply's success value is 1. Offline, only a toast is shown and nothing
     * is cleared locally.
     */
    public void performLogout(boolean cleaeredData) {
        String request = RequestBody.createLogoutRequest(SharedPreferenceHelper.getGCMToken(this));
        if (CommonUtilities.isNetworkAvailable(this)) {
            ApiClient.getApiInterface().logout(SharedPreferenceHelper.getAuthToken(this), request).enqueue(mResponseCallback);
        } else {
            Toast.makeText(BaseActivity.this, getString(R.string.message_network_unavailable), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Logs out locally without contacting the server: the broadcast clears preferences in every
     * registered instance, the login screen opens and finishAffinity closes the task's activities.
     */
    public void performLogout(boolean cleaeredData,String guestEmail) {
        Intent logoutIntent = new Intent();
        logoutIntent.setAction("action_logout");
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logoutIntent);
        // The email travels to the login screen under the "guestName" extra.
        startActivity(new Intent(BaseActivity.this, LoginActivity.class).putExtra("guestName", guestEmail));
        finishAffinity();
    }

    /**
     * Local logout that sends the user to the initial onboarding screen instead of login.
     * Preferences are cleared here synchronously as well, because the broadcast receivers only run
     * after this method returns.
     */
    public void performSignup() {
        Intent logoutIntent = new Intent();
        logoutIntent.setAction("action_logout");
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        LocalBroadcastManager.getInstance(this).sendBroadcast(logoutIntent);
        clearPreferencesKeepingCarriedValues(getApplicationContext());
        // Written after the clear so the logged-out flag is not wiped by it.
        SharedPreferenceHelper.setLoggedInStatus(false, getApplicationContext());
        startActivity(new Intent(getApplicationContext(), InitialScreenActivity.class));
        finishAffinity();
    }

    /**
     * Clears the preferences but keeps the values carried across a logout (the onboarding flag,
     * language and push token), as the "action_logout" receiver does.
     */
    public static void clearPreferencesKeepingCarriedValues(Context context) {
        // Read before the clear, since clearPrefrences erases them; the three setters restore them
        // afterwards.
        boolean isOnBoardingComplete = SharedPreferenceHelper.isOnBoardingComplete(context);
        String savedLanguage = SharedPreferenceHelper.getLanguage(context);
        String gcmToken = SharedPreferenceHelper.getGCMToken(context);
        SharedPreferenceHelper.clearPrefrences(context);
        SharedPreferenceHelper.setLanguage(savedLanguage, context);
        SharedPreferenceHelper.setOnBoardingStatus(isOnBoardingComplete, context);
        SharedPreferenceHelper.setGCMToken(context, gcmToken);
    }

    /**
     * Server logout followed by the signup flow. A null body and a network failure both still end
     * in performSignup, so the user leaves the session in those cases; only a reply with a success
     * value other than 1 keeps them signed in with an error snackbar.
     */
    public void performLogoutAndGoSignup() {
        String request = RequestBody.createLogoutRequest(SharedPreferenceHelper.getGCMToken(this));
        if (CommonUtilities.isNetworkAvailable(this)) {
            showProgressDialog("Logging out ...", true);
            ApiClient.getApiInterface().logout(SharedPreferenceHelper.getAuthToken(this), request).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    LogHelper.logInfo(BaseActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    // Null covers non-2xx replies, for which Retrofit leaves the body empty.
                    if (response.body() == null) {
                        hideProgressDialog();
                        performSignup();
                        return;
                    }
                    int code = response.body().success;
                    // data is dereferenced without a check, so a reply whose data is null throws
                    // here inside the callback.
                    int sessionDurationMs = response.body().data.sessionDuration;
                    long sessionSeconds = TimeUnit.MILLISECONDS.toSeconds(sessionDurationMs);
                    SharedPreferenceHelper.getGCMToken(BaseActivity.this);
                    if (code == 1) {
                        mFirebaseAnalytics.logEvent("logout", new Bundle());
                        Intent logoutIntent = new Intent();
                        logoutIntent.setAction("action_logout");
                        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logoutIntent);
                        // Same steps as performSignup, done inline so the analytics calls after
                        // finishAffinity can use the session length from this reply.
                        clearPreferencesKeepingCarriedValues(getApplicationContext());
                        SharedPreferenceHelper.setLoggedInStatus(false, getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), InitialScreenActivity.class));
                        finishAffinity();
                        Analytics.with(BaseActivity.this).track("logout", new Properties().putValue("session_length_seconds", sessionSeconds).putValue("screen_name", "Profile"));
                        Analytics.with(BaseActivity.this).track("os_update", new Properties().putValue("os_version", CommonUtilities.checkVersion(BaseActivity.this)));
                    } else {
                        Log.e("Response: ", JsonToStringConverter.convertToJson(response.body()));
                        showSnackbar("Error logging out", Snackbar.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // Dismissed before performSignup because that call finishes the task's
                    // activities.
                    hideProgressDialog();
                    LogHelper.logInfo(BaseActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                    Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                    performSignup();
                    Log.v("VALIDATIONERR", call.request().url().toString()+":"+t.getMessage());
                }
            });
        } else {
            Toast.makeText(BaseActivity.this, getString(R.string.message_network_unavailable), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Server logout that then opens the login screen with the email prefilled through the
     * "guestName" extra. The user is logged out locally on every path except a reply whose success
     * value is not 1: a null body, a transport failure and no network all log out without the
     * server's confirmation.
     */
    public void performLogoutAndGoLogin(String userEmail) {
        String request = RequestBody.createLogoutRequest(SharedPreferenceHelper.getGCMToken(this));
        if (CommonUtilities.isNetworkAvailable(this)) {
            showProgressDialog("Logging out ...", true);
            ApiClient.getApiInterface().logout(SharedPreferenceHelper.getAuthToken(this), request).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    try {
                        // The whole reply handling sits in a try, so an exception such as a null
                        // data object is printed and swallowed, leaving the user signed in with
                        // the spinner still showing.
                        if (response.body() != null) {

                            LogHelper.logInfo(BaseActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                            int code = response.body().success;
                            int sessionDurationMs = response.body().data.sessionDuration;
                            long sessionSeconds = TimeUnit.MILLISECONDS.toSeconds(sessionDurationMs);
                            SharedPreferenceHelper.getGCMToken(BaseActivity.this);
                            if (code == 1) {
                                mFirebaseAnalytics.logEvent("logout", new Bundle());
                                Intent logoutIntent = new Intent();
                                logoutIntent.setAction("action_logout");
                                logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logoutIntent);
                                startActivity(new Intent(BaseActivity.this, LoginActivity.class).putExtra("guestName", userEmail));
                                finishAffinity();
                                Analytics.with(BaseActivity.this).track("logout", new Properties().putValue("session_length_seconds", sessionSeconds).putValue("screen_name", "Profile"));
                                Analytics.with(BaseActivity.this).track("os_update", new Properties().putValue("os_version", CommonUtilities.checkVersion(BaseActivity.this)));
                            } else {
                                Log.e("Response: ", JsonToStringConverter.convertToJson(response.body()));
                                showSnackbar("Error logging out", Snackbar.LENGTH_LONG);
                            }
                        } else {
                            // A null body, such as from an error status, is still treated as a
                            // finished logout.
                            Intent logoutIntent = new Intent();
                            logoutIntent.setAction("action_logout");
                            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logoutIntent);
                            startActivity(new Intent(BaseActivity.this, LoginActivity.class).putExtra("guestName", userEmail));
                            finishAffinity();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    hideProgressDialog();
                    LogHelper.logInfo(BaseActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                    Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                    Analytics.with(BaseActivity.this).track("logout", new Properties().putValue("screen_name", "Profile"));
                    // On transport failure the local-only variant runs, so a dropped request still
                    // signs the user out.
                    performLogout(false, userEmail);
                    Log.v("VALIDATIONERR", call.request().url().toString()+":"+t.getMessage());
                }
            });
        } else {
            // Offline, the session is cleared locally at once and the toast explains that the
            // server could not be reached.
            Intent logoutIntent = new Intent();
            logoutIntent.setAction("action_logout");
            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logoutIntent);
            startActivity(new Intent(BaseActivity.this, LoginActivity.class).putExtra("guestName", userEmail));
            finishAffinity();
            Toast.makeText(BaseActivity.this, getString(R.string.message_network_unavailable), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as the email variant, without the prefilled extra.
     */
    public void performLogoutAndGoLogin() {
        String request = RequestBody.createLogoutRequest(SharedPreferenceHelper.getGCMToken(this));
        if (CommonUtilities.isNetworkAvailable(this)) {
            showProgressDialog("Logging out ...", true);
            ApiClient.getApiInterface().logout(SharedPreferenceHelper.getAuthToken(this), request).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    try {
                        if (response.body() != null) {
                            LogHelper.logInfo(BaseActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                            int code = response.body().success;
                            int sessionDurationMs = response.body().data.sessionDuration;
                            long sessionSeconds = TimeUnit.MILLISECONDS.toSeconds(sessionDurationMs);
                            SharedPreferenceHelper.getGCMToken(BaseActivity.this);
                            if (code == 1) {
                                mFirebaseAnalytics.logEvent("logout", new Bundle());
                                Intent logoutIntent = new Intent();
                                logoutIntent.setAction("action_logout");
                                logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logoutIntent);
                                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                                finishAffinity();
                                Analytics.with(BaseActivity.this).track("logout", new Properties().putValue("session_length_seconds", sessionSeconds).putValue("screen_name", "Profile"));
                                Analytics.with(BaseActivity.this).track("os_update", new Properties().putValue("os_version", CommonUtilities.checkVersion(BaseActivity.this)));
                            } else {
                                Log.e("Response: ", JsonToStringConverter.convertToJson(response.body()));
                                showSnackbar("Error logging out", Snackbar.LENGTH_LONG);
                            }
                        } else {
                            Intent logoutIntent = new Intent();
                            logoutIntent.setAction("action_logout");
                            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logoutIntent);
                            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                            finishAffinity();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    hideProgressDialog();
                    LogHelper.logInfo(BaseActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                    Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
                    Analytics.with(BaseActivity.this).track("logout", new Properties().putValue("screen_name", "Profile"));
                    // Unlike the email variant, failure goes to performLogout(false), which sends
                    // a second server logout if the network reports as available and otherwise
                    // only shows a toast, so the local session may remain.
                    performLogout(false);
                    Log.v("VALIDATIONERR", call.request().url().toString()+":"+t.getMessage());
                }
            });
        } else {
            // Offline, the local logout proceeds straight away, as in the email variant.
            Intent logoutIntent = new Intent();
            logoutIntent.setAction("action_logout");
            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logoutIntent);
            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
            finishAffinity();
            Toast.makeText(BaseActivity.this, getString(R.string.message_network_unavailable), Toast.LENGTH_SHORT).show();
        }
    }
/**
 * Sends usage flags to the server. Only an HTTP 200 resets the five event flags stored locally to
 * false; any other status or a failure leaves them as they were, so they are sent again on a later
 * call. experienceLevel and the product-announcement setting are not reset.
 */
public void updateAdditionalData(Boolean isCrashed,String experienceLevel,Boolean isCourseViewed,Boolean isBLConnected,Boolean isFZDeviceBl,Boolean isMarkedViewed,Boolean isProductAnnouncementEnable) {

    ApiClient.getApiInterface().putAdditionalData(SharedPreferenceHelper.getAuthToken(this),isCrashed,experienceLevel,isCourseViewed,isBLConnected,isFZDeviceBl,isMarkedViewed,isProductAnnouncementEnable)
            .enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.code()==200){
                        SharedPreferenceHelper.setIsCrashed(false,BaseActivity.this);
                        SharedPreferenceHelper.setIsCourseViewed(false,BaseActivity.this);
                        SharedPreferenceHelper.setIsBLConnected(false,BaseActivity.this);
                        SharedPreferenceHelper.setIsFZDeviceBl(false,BaseActivity.this);
                        SharedPreferenceHelper.setIsMarkedViewd(false,BaseActivity.this);
                    }else {
                        response.code();
                    }
                }
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {

                }
            });

}

    /**
     * Guest prompt whose proceed button runs the server logout of performLogout(false); cancel
     * only closes the dialog.
     */
    public void showGuestUserPopup() {
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener proceedListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performLogout(false);
            }
        };
        CommonUtilities.showAlertDialog(this, getResources().getString(R.string.guest_mode_popup_msg), android.R.drawable.ic_dialog_info, cancelListener, proceedListener);
    }
    /**
     * Variant whose proceed button runs performLogoutAndGoLogin(), which logs out locally even
     * when the server call fails.
     */
    public void showGuestUserNewPopup() {
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener proceedListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performLogoutAndGoLogin();
            }
        };
        CommonUtilities.showAlertDialog(this, getResources().getString(R.string.guest_mode_popup_msg), android.R.drawable.ic_dialog_info, cancelListener, proceedListener);
    }

    /**
     * Non-cancelable, so the dialog closes only through OK or Cancel; a null listener still
     * dismisses it when its button is pressed.
     */
    protected void showAlertDialog(String title, String message, int icon, DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negativeClick) {
        AlertDialog.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and newer the platform Material alert theme is applied; older devices
            // use the default builder theme.
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, positiveClick)
                .setNegativeButton(android.R.string.cancel, negativeClick)
                .setIcon(icon)
                .setCancelable(false)
                .show();
    }

    /**
     * Single-button, non-cancelable alert. The isFinishing guard stops a dialog being attached to
     * a window that is going away, which would throw.
     */
    public void showAlertDialogWithOkDoActive(String title, String message, DialogInterface.OnClickListener dialogInterface) {
        if (!isFinishing()) {
            AlertDialog.Builder builder;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Okay", dialogInterface)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * The base version ignores both arguments; subclasses may override to use them.
     */
    protected void enforceUpgrade(String versionCode, String versionMessage) {
        startActivity(new Intent(this, ForceUpgradeActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stamped on every resume so onPause measures only the latest foreground stretch.
        entryTime = System.currentTimeMillis();
        // Skipped on splash and on the upgrade screen itself, which avoids asking again while the
        // upgrade screen is open.
        if (!(this instanceof SplashActivity) && !(this instanceof ForceUpgradeActivity)) {
            try {
                // The app's own package is always installed, so the NameNotFoundException below is
                // not expected; if it occurs, the check is skipped.
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String currentVersion = pinfo.versionName;
                String availableVersion = SharedPreferenceHelper.getLatestAvailableVersion(this);
                // A request is sent only when the installed name differs from the stored latest
                // one: installed 2.3.0 with stored 2.4.0 triggers a check, while matching names
                // skip the network entirely.
                if (!currentVersion.equals(availableVersion)) {
                    if (CommonUtilities.isNetworkAvailable(this)) {
                        // The reply goes through mResponseCallback, which dismisses the spinner
                        // and treats a 401 as an expired session.
                        ApiClient.getApiInterface().appVersionCheck().enqueue(mResponseCallback);
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
            }

        }
    }

    /**
     * The listener records the rating and routes it; the later and no-thanks choices are saved
     * through RatingTriggerUtils, which feeds the ratingPromptShouldBeShow check in onCreate.
     */
    protected void showRatingDialog() {
        Dialog ratingDialog = new RatingDialog(this, new RatingDialog.RatingSubmitListener() {
            @Override
            public void onSubmit(int userRating) {
                appRating = userRating;
                // Ratings below 4 open the support screen with the value in the "rating" extra; a
                // 3 goes to support, while a 4 logs the event, sets the user property and opens
                // the store.
                if (appRating < 4) {
                    Intent supportActivity = new Intent(BaseActivity.this, SupportActivity.class);
                    supportActivity.putExtra("rating", appRating);
                    startActivity(supportActivity);
                } else  {
                    mFirebaseAnalytics.logEvent("app_4_plus_rating", null);
                    mFirebaseAnalytics.setUserProperty("App_4_plus_rating", "true");
                    launchAppStore();
                }
            }

            @Override
            public void onNoThanks() {
                RatingTriggerUtils.saveRatingTriggerdAsNotShow(BaseActivity.this);
            }

            @Override
            public void onLater() {
                RatingTriggerUtils.saveRatingTriggerdAsLater(BaseActivity.this);
            }
        });
        // Logged when the dialog is shown, before the user chooses anything, so the count includes
        // dismissed prompts.
        mFirebaseAnalytics.logEvent("rating_popup_prompt", null);
        ratingDialog.show();
    }

    /**
     * Tries the store app's market scheme first; if no activity handles it, the same product page
     * is opened through its web address in whatever handles web links.
     */
    private void launchAppStore() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Matches the saved product list with billing details from IBillingManager. Product ids are
     * collected from the stored items, and each returned SkuDetails is attached to every item
     * whose product id equals its SKU; an item with no match keeps whatever details it already
     * had.
     */
    protected void getSubscriptions() {
        List<SubscriptionItem> subscriptions = SharedPreferenceHelper.getSubscriptionList(this);
        List<String> productIds = new ArrayList<>();
        // An empty stored list sends an empty id list to the billing manager.
        for (SubscriptionItem subscriptionItem : subscriptions) {
            productIds.add(subscriptionItem.getProductId());
        }
        IBillingManager billingClientLifecycle= IBillingManager.getInstance(this);
        billingClientLifecycle.getProducts(details -> {

            for (SubscriptionItem item : subscriptions) {
                for (SkuDetails details1 : details) {
                    // The inner loop runs over every detail without breaking, so if two details
                    // share a SKU the last one wins.
                    if (item.getProductId().equals(details1.getSku())) {
                        item.setSkuDetails(details1);
                    }
                }
                // A fresh ArrayList copy of the enriched items is saved.
                SharedPreferenceHelper.saveSubscriptionList(new ArrayList<>(subscriptions), BaseActivity.this);
            }

        }, productIds);
        Log.d("BaseActivity", "getSubscriptions: "+subscriptions.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        String screenName = getCurrentScreenName();
        // Visit length is measured from the last onResume: a 12,999 ms stay is logged as 12
        // seconds, since the conversion truncates.
        long diff = System.currentTimeMillis() - entryTime;
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putLong("duration_in_seconds", TimeUnit.MILLISECONDS.toSeconds(diff));
        mFirebaseAnalytics.logEvent("screen_visited", bundle);
    }

    /**
     * The runtime subclass's simple name, not the base name, so each screen reports separately.
     */
    private String getCurrentScreenName() {
        String name = getClass().getSimpleName();
        return name;
    }

    @Override
    public void showLoader() {
        showProgressDialog(getString(R.string.progress_msg), false);
    }

    @Override
    public void hideLoader() {
        hideProgressDialog();
    }

    @Override
    public void showNoNetworkMessage() {
        Toast.makeText(this, getString(R.string.message_network_unavailable), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUnknownError() {
        Toast.makeText(this, getString(R.string.message_unknownerror), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSessionTimeout() {
        Intent logoutIntent = new Intent();
        logoutIntent.setAction("action_logout");
        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
        finishAffinity();
        LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(logoutIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
