/*
 * Shows the entry screen with sign-in, get-started and browse-as-guest choices, and runs the guest
 * login over the network. Tapping browse stores the guest flag, records the login type, then posts
 * a login request. Every reply goes to one shared callback that tells responses apart by request
 * URL. A successful login stores the profile, the auth token header and the logged-in flag, and
 * sends identity to analytics. Non-guests then fetch settings and favourites, while guests go
 * straight to the tab screen. A 401 on any call logs out, and the app cache is emptied on each
 * resume.
 */
package com.nortaza.onboarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.LoginActivity;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.databinding.ActivityInitialScreenBinding;
import com.nortaza.models.FavoriteModel;
import com.nortaza.models.FavoriteResponse;
import com.nortaza.models.LoginData;
import com.nortaza.models.SingleSongModel;
import com.nortaza.models.UserSettings;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.io.File;
import java.util.ArrayList;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InitialScreenActivity extends BaseActivity implements View.OnClickListener {
    ActivityInitialScreenBinding binding;
    Boolean email_verified;
    /**
     * Sent with the Firebase LOGIN event from the callback; performLogin writes "login_agent" into
     * it before enqueuing.
     */
    private Bundle loginAnalyticsBundle;
    private FavoriteResponse favoriteResponse;
    /**
     * Set by logPropertyLoginType before the login call and read by the callback to choose which
     * analytics identity to send.
     */
    private String lType;
    /**
     * Built once per activity instance; each favourites reply appends to it before the whole list
     * is stored.
     */
    private ArrayList<SingleSongModel> mFavouriteSongsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_initial_screen);
        // Created here so it exists before any click can reach performLogin, which writes into it.
        loginAnalyticsBundle = new Bundle();
        binding.tvSignIn.setOnClickListener(this);
        binding.btnGetstarted.setOnClickListener(this);
        binding.btnJustbrowse.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on first launch.
        deleteCache(getApplicationContext());
        // Clears the press styling that onClick applies to this button before it opens the
        // instrument screen.
        removeWhiteButtonColor(binding.btnGetstarted);
        // Reassigns the background after the purple tint applied on tap in onClick.
        binding.btnJustbrowse.setBackgroundResource(R.drawable.getstarted_share_shape);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The result of deleteDir is ignored and any exception is only printed. The cache directory
     * itself is removed too, because deleteDir deletes the root last.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth first and stops at the first child that fails, leaving later siblings in
     * place. A null or missing path returns false. Example: for dir holding a.txt and sub/b.txt,
     * it deletes a.txt, then b.txt, then sub, then dir, and returns true.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Called on every successful reply, including the settings and favourites replies, not only
     * the login reply.
     */
    private void registerLoginEvent() {
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, loginAnalyticsBundle);
    }

    /**
     * The callback passes the user's email as the analytics user id; the time zone is the long
     * display name of the device default zone.
     */
    private void setAnalyticUser(String userId) {
        mFirebaseAnalytics.setUserId(userId);
        mFirebaseAnalytics.setUserProperty("Platform", "Android");
        mFirebaseAnalytics.setUserProperty("TimeZone", TimeZone.getDefault().getDisplayName());
    }

    /**
     * Maps playback_speed to a stored index: 0.5 gives 0, 1 gives 1, and any other value (for
     * example 1.5) gives 2.
     */
    private void setPrefrences(UserSettings model) {
        if (model != null) {
            SharedPreferenceHelper.setCapo(model.data.capo, InitialScreenActivity.this);
            int songSpeed = 2;
            if (model.data.playback_speed == 0.5) {
                songSpeed = 0;
            } else if (model.data.playback_speed == 1) {
                songSpeed = 1;
            }
            SharedPreferenceHelper.setSongSpeed(songSpeed, InitialScreenActivity.this);
            if (model.data != null) {
                SharedPreferenceHelper.setTuning(model.data.tuning, this);

                // Only "right" (any case) selects right-handed; every other value, including
                // unknown ones, stores left-handed. The two flags are always written as a
                // complementary pair.
                if (model.data.handPreference.equalsIgnoreCase("right")) {
                    SharedPreferenceHelper.setRightHanded(true, this);
                    SharedPreferenceHelper.setLeftHanded(false, this);
                } else {
                    SharedPreferenceHelper.setRightHanded(false, this);
                    SharedPreferenceHelper.setLeftHanded(true, this);
                }
                // Only "Standard" (any case) selects standard tuning; any other value turns the
                // custom-tuning flag on.
                if (model.data.customTuningPreference.equalsIgnoreCase("Standard")) {
                    SharedPreferenceHelper.setcustomTuning(false, this);
                    SharedPreferenceHelper.setStandardTuning(true, this);
                } else {
                    SharedPreferenceHelper.setcustomTuning(true, this);
                    SharedPreferenceHelper.setStandardTuning(false, this);
                }

            }

        }
    }

    /**
     * Every branch opens the tab screen with from_onboard set to true and finishes this activity,
     * so back does not return here.
     */
    private void launchMainActivity() {
        if (SharedPreferenceHelper.getSharedPreferences(InitialScreenActivity.this).equals("shared_preferences")) {
            Intent intent = new Intent(this, BottomTabActivity.class);
            intent.putExtra("from_onboard", true);
            startActivity(intent);
            finish();
        } else {
            if (!SharedPreferenceHelper.isOnBoardingComplete(InitialScreenActivity.this)) {
                Intent intent = new Intent(this, BottomTabActivity.class);
                intent.putExtra("from_onboard", true);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, BottomTabActivity.class);
                intent.putExtra("from_onboard", true);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * The dialog shown here is hidden by the shared callback. It needs the auth token that the
     * login reply stores just before this call.
     */
    private void getUserSettings() {
        showProgressDialog("Loading ...", true);
        ApiClient.getApiInterface().getUserSetting(SharedPreferenceHelper.getAuthToken(InitialScreenActivity.this))
                .enqueue(mResponseCallback);
    }

    /**
     * Clears stored favourites first, so after the reply the preferences hold only the fresh list.
     * This call shows no dialog of its own, and whichever of the settings or favourites reply
     * arrives first hides the settings dialog.
     */
    private void getUserFavourites() {
        SharedPreferenceHelper.clearFavorites(InitialScreenActivity.this);
        ApiClient.getApiInterface().getFavorites(SharedPreferenceHelper.getAuthToken(InitialScreenActivity.this),
                "8.3")
                .enqueue(mResponseCallback);
    }

    // Shared callback for login, user settings and favourites; responses are told apart by request URL.
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // Hidden before any branching so the dialog is dismissed whatever the response holds.
            hideProgressDialog();
            LogHelper.logInfo(InitialScreenActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(),
                    call.request().method(), call.request().body()));

            // Retrofit counts only 2xx codes as successful; every other code goes to the else
            // branch below.
            if (response.isSuccessful()) {
                registerLoginEvent();
                // Dispatch works by substring match on the request URL, so a new endpoint must
                // match exactly one of these checks.
                if (call.request().url().toString().contains("users/getUserSettings")) {
                    UserSettings model = (UserSettings) response.body();
                    // If the settings carry no data, nothing is stored and no navigation happens,
                    // and the user stays on this screen.
                    if (model.data != null) {
                        setPrefrences(model);
                        launchMainActivity();

                    }
                } else if (call.request().url().toString().contains("users/getFavourites")) {
                    favoriteResponse = (FavoriteResponse) response.body();
                    // Each song is flagged as a favourite before storing. The loaded flag then
                    // makes the check in the login branch skip later refetches.
                    for (FavoriteModel favoriteModel : favoriteResponse.favoriteSongs) {
                        favoriteModel.song.isFavorite = true;
                        mFavouriteSongsList.add(favoriteModel.song);
                    }
                    SharedPreferenceHelper.setFavoriteSongs(mFavouriteSongsList, InitialScreenActivity.this);
                    SharedPreferenceHelper.setFavoritesLoaded(true, InitialScreenActivity.this);
                } else if (call.request().url().toString().contains("login/userLogin") || call.request().url().toString().contains("users/saveUserSocialInfo")) {
                    LogHelper.logInfo(InitialScreenActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    // A success value of 1 means the login was accepted; any other value is only
                    // logged.
                    int success = ((LoginResponse) response.body()).success;
                    Log.e("LogIn response body ", response.body().toString());
                    if (success == 1) {
                        LoginData data = ((LoginResponse) response.body()).data;
                        LoginData.User user = data.user;
                        // A user object in the reply means the email path, where the profile comes
                        // from user. Without one, the social fields on data itself are used.
                        if (user != null) {
                            SharedPreferenceHelper.setUserName(user.username, InitialScreenActivity.this);
                            Log.d("userName", data.user.username);
                            SharedPreferenceHelper.setUserEmail(data.user.email, InitialScreenActivity.this);
                            SharedPreferenceHelper.setUserIdSignup(data.user.userId, InitialScreenActivity.this);
                            setAnalyticUser(data.user.email);

                            try {
                                // A guest gets an analytics id built from the current time, so
                                // each guest login is a distinct identity, together with a fixed
                                // email trait.
                                if ("Guest".equalsIgnoreCase(lType)) {
                                    Analytics.with(InitialScreenActivity.this).identify("Guest" + System.currentTimeMillis(), new Traits().putValue("login", "true")
                                                    .putValue("active_subscriber", "false").putValue("login_type", lType)
                                                    .putValue("fz_connection", SharedPreferenceHelper.getFZConnection(InitialScreenActivity.this))
                                                    .putValue("email", "guest@demo.example"),
                                            null);
                                } else {
                                    Analytics.with(InitialScreenActivity.this).identify(data.user.userId, new Traits().putValue("login", "true")
                                                    .putValue("active_subscriber", data.user.isSubscriberActive).putValue("login_type", lType)
                                                    .putValue("fz_connection", SharedPreferenceHelper.getFZConnection(InitialScreenActivity.this))
                                                    .putValue("email", data.user.email),
                                            null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Identity is sent only for Facebook or Google logins. A "signup"
                            // event is tracked only when the reply reports the account id was
                            // added and the first-time flag is set.
                            if ("Facebook".equalsIgnoreCase(lType) || "Google".equalsIgnoreCase(lType)) {
                                Analytics.with(InitialScreenActivity.this)
                                        .identify(data.userId, new Traits().putValue("login", "true")
                                                        .putValue("active_subscriber", data.isSubscriberActive).putValue("login_type", lType)
                                                        .putValue("fz_connection", SharedPreferenceHelper.getFZConnection(InitialScreenActivity.this))
                                                        .putValue("email", data.email),
                                                null);

                                if ("Facebook".equalsIgnoreCase(lType)) {
                                    if (data.facebookIDAdded) {
                                        if (data.facebookfirstTimeUser) {
                                            Analytics.with(InitialScreenActivity.this)
                                                    .track("signup", new Properties().putValue("login_method", lType)
                                                            .putValue("created_at", data.created_at));
                                        }
                                    }
                                } else if ("Google".equalsIgnoreCase(lType)) {
                                    if (data.googleIDAdded) {
                                        if (data.googlefirstTimeUser) {
                                            Analytics.with(InitialScreenActivity.this)
                                                    .track("signup", new Properties().putValue("login_method", lType)
                                                            .putValue("created_at", data.created_at));
                                        }
                                    }
                                }
                            }
                        }
                        // Stored before getUserSettings and getUserFavourites run below, because
                        // both read this token from preferences.
                        SharedPreferenceHelper.setAuthToken(response.headers().get("authorization"), InitialScreenActivity.this);
                        SharedPreferenceHelper.setLoggedInStatus(true, InitialScreenActivity.this);
                        // The guest flag was written by onGuestSignIn before the login request
                        // went out.
                        if (!SharedPreferenceHelper.isGuestUser(InitialScreenActivity.this)) {
                            try {
                                // When user is null (social path) or email_verified is null, the
                                // exception lands in the catch and false is stored.
                                email_verified = user.email_verified;
                                SharedPreferenceHelper.setEmailVerified(email_verified, InitialScreenActivity.this);
                            } catch (Exception ex) {
                                SharedPreferenceHelper.setEmailVerified(false, InitialScreenActivity.this);
                            }
                            // The settings reply is what navigates onward. Favourites are fetched
                            // only when not already loaded.
                            getUserSettings();
                            if (!SharedPreferenceHelper.areFavouritesLoaded(InitialScreenActivity.this)) {
                                getUserFavourites();
                            }
                        } else {
                            // Guests are stored as unverified and skip settings and favourites.
                            email_verified = false;
                            SharedPreferenceHelper.setEmailVerified(email_verified, InitialScreenActivity.this);
                            launchOnBoardingScreen();
                        }


                    } else {
                        Log.e("Request: ", (((LoginResponse) response.body()).toString()));
                    }
                }
            } else {
                // Only 401 triggers logout; other error codes are dropped without a message.
                if (response.code() == 401) {
                    performLogout(false);
                }
            }

        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            showSnackbar(getString(R.string.error_msg_something_happened), Toast.LENGTH_SHORT);
            LogHelper.logInfo(InitialScreenActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(),
                    call.request().method(), call.request().body()));
            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
        }
    };

    /**
     * Unlike launchMainActivity, this opens the tab screen without the from_onboard extra.
     */
    private void launchOnBoardingScreen() {
        Intent intent = new Intent(this, BottomTabActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvSignIn:
                // Passes "Initial" as from_screen so LoginActivity can tell which screen opened
                // it.
                startActivity(new Intent(this, LoginActivity.class).putExtra("from_screen", "Initial"));
                break;
            case R.id.btnGetstarted:
                addWhiteButtonColor(binding.btnGetstarted);
                startActivity(new Intent(this, WhatsYourInstrumentActivity.class));
                break;
            case R.id.btnJustbrowse:
                // Tints the button opaque purple (ARGB 0xFF7245E6) as press feedback; onResume
                // reassigns the background.
                binding.btnJustbrowse.getBackground().setColorFilter(0xFF7245E6, PorterDuff.Mode.SRC_ATOP);
                Analytics.with(this).track("app_onboarding_just_browsing", new Properties());
                onGuestSignIn();
                break;
        }
    }
    /**
     * The guest flag is stored even when offline, but a login request goes out only with a
     * network. logPropertyLoginType must run before performLogin so that lType is set when the
     * callback reads it.
     */
    void onGuestSignIn() {
        SharedPreferenceHelper.setloginTypeGuestOrNot(true, this);
        if (CommonUtilities.isNetworkAvailable(this)) {
            logPropertyLoginType("Guest");
            performLogin("guest@demo.example", "GUEST_PASSWORD");
            mFirebaseAnalytics.logEvent("guestLogin", null);
        } else {
            Toast.makeText(this,getString(R.string.msg_no_internet_connection),Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * The parameter shadows the field, so this.lType is needed to store it. Analytics exceptions
     * are caught so the login still proceeds.
     */
    private void logPropertyLoginType(String lType) {
        try {
            this.lType = lType;
            Analytics.with(this).track("login", new Properties().putValue("guestLogin",lType));
            mFirebaseAnalytics.setUserProperty("Login_type", lType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Expects at least two arguments, email then password; fewer throws
     * ArrayIndexOutOfBoundsException. login_agent is set before enqueue so the LOGIN event sent
     * from the callback carries it.
     */
    private void performLogin(String... data) {
        showProgressDialog("Logging in ...", true);
        String loginBody = RequestBody.createLoginRequest(data[0], data[1]);
        Call<LoginResponse> loginCall = ApiClient.getApiInterface().login("application/json", loginBody);

        loginAnalyticsBundle.putString("login_agent", "email");
        loginCall.enqueue(mResponseCallback);
    }
}
