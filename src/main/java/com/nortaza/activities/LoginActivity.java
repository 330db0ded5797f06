/*
 * Signs a user in by one of four routes (username and password, guest, Facebook, or Google), sends
 * the credentials to the app's server through ApiClient, and stores what comes back before moving
 * to the next screen. Every request, from any route, is handled by the single shared
 * mResponseCallback, which tells the replies apart by a substring of the request URL. The login
 * and social-login replies save the user details and auth token. Registered users then trigger
 * settings and favourites requests, whose replies save preferences and open the next screen;
 * guests go straight to onboarding. Each route calls logPropertyLoginType before enqueuing, so
 * lType and loginAnalyticsBundle are set by the time the reply arrives.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nortaza.R;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.models.FavoriteModel;
import com.nortaza.models.FavoriteResponse;
import com.nortaza.models.LoginData;
import com.nortaza.models.SingleSongModel;
import com.nortaza.models.UserSettings;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.onboarding.WhatsYourInstrumentActivity;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.input_user_name)
    AppCompatEditText userNameInput;
    @BindView(R.id.input_password)
    AppCompatEditText passwordInput;
    @BindView(R.id.sign_in_button)
    AppCompatTextView signInButton;
    @BindView(R.id.sign_up_text)
    AppCompatTextView signUpText;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.google_login_container)
    LinearLayout googleLoginButton;
    @BindView(R.id.sign_in_as_guest_butn)
    LinearLayout mSignInAsGuestButton;
    @BindView(R.id.tv_forgot_password)
    AppCompatTextView mForGotPassWord;
    @BindView(R.id.facebook_login_container)
    LinearLayout facebookLoginButton;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.iv_pass_eye_icon)
    ImageView ivPassEyeIcon;
    /**
     * Set from the login reply when success is 1, and read later by the settings branch of the
     * callback to pass on to the next screen. Because it is static, the value outlives this
     * activity instance.
     */
    public static LoginData loginData;
    /**
     * Read from the "from_screen" intent extra. A non-null value shows the back arrow, and a back
     * press then only finishes this screen instead of calling finishAffinity.
     */
    String fromScreen;
    /**
     * Created in onCreate. onActivityResult forwards every activity result to it, which is how the
     * LoginManager callback registered in onCreate gets its result.
     */
    CallbackManager callbackManager;
    Profile profile;
    Date currentDateAndTime;
    /**
     * Request code that ties startActivityForResult in signInWithGoogle to the matching branch in
     * onActivityResult.
     */
    private final int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient;
    private FavoriteResponse favoriteResponse;
    /**
     * Filled by the favourites reply, one entry per FavoriteModel, and saved to preferences as a
     * whole.
     */
    private ArrayList<SingleSongModel> mFavouriteSongsList;
    /**
     * Holds the last value passed to logPropertyLoginType. The response callback compares it
     * case-insensitively with "Guest", "Facebook" and "Google" to choose the analytics identity
     * and decide whether to track a signup.
     */
    private String lType;
    Boolean email_verified;
    /**
     * Each route puts a "login_agent" value here before enqueuing, and registerLoginEvent logs the
     * bundle on each successful reply.
     */
    private Bundle loginAnalyticsBundle;

    /**
     * Tracks a "session_start" event each time the activity stops. Any exception from the
     * analytics call is caught so that super.onStop still runs.
     */
    @Override
    protected void onStop() {
        try {
            Analytics.with(this).track("session_start", new Properties());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Called with the user's email after a successful login. That email becomes the analytics user
     * id, alongside fixed platform and time-zone properties.
     */
    private void setAnalyticUser(String userId) {
        mFirebaseAnalytics.setUserId(userId);
        mFirebaseAnalytics.setUserProperty("Platform", "Android");
        mFirebaseAnalytics.setUserProperty("TimeZone", TimeZone.getDefault().getDisplayName());
    }

    /**
     * Views are bound before any code touches them. The Facebook SDK is initialised before the
     * CallbackManager and Profile are created from it. The Google client and the Facebook callback
     * are set up here, once, so the later click handlers only need to start the flows.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        initialiseVariables();
        signInButton.setEnabled(true);
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        profile = Profile.getCurrentProfile();
        CommonUtilities.setLanguage(this);
        loginAnalyticsBundle = new Bundle();

        SharedPreferenceHelper.setSettingPreviousScreen("Login Activity", this);


        // requestEmail makes account.getEmail() available in handleSignInResult, where it is sent
        // to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // This callback runs only after onActivityResult passes the Facebook result through
        // callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        // The dialog stays up while the Graph request and then the server call
                        // run, and it is hidden in mResponseCallback.
                        showProgressDialog("Loggin in ...", false);
                        // Asks the Graph API for the signed-in user's own profile. The reply is
                        // flattened by getFacebookData, and its email and id go into a
                        // social-login request. The Facebook id fills the last slot; the middle
                        // slot is where the Google route puts its account id.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        Log.i("LoginActivity", response.toString());
                                        // Get facebook data from login
                                        Bundle bFacebookData = getFacebookData(object);
                                        if (bFacebookData != null) {
                                            // Bundle.getString returns null for a key that
                                            // getFacebookData did not add, so a profile without an
                                            // email sends a null email.
                                            String email = bFacebookData.getString("email");
                                            String facebookId = bFacebookData.getString("id");
                                            Log.i("FB_ID", facebookId);
                                            String body = RequestBody.createSocialLoginRequest(email, null, facebookId);
                                            Call<LoginResponse> response1 = ApiClient.getApiInterface().socialLogin("application/json", body);
                                            loginAnalyticsBundle.putString("login_agent", "facebook");
                                            // Sets lType to "Facebook" before enqueuing, so the
                                            // callback takes the Facebook signup-tracking path.
                                            logPropertyLoginType("Facebook");
                                            response1.enqueue(mResponseCallback);
                                        }

                                    }
                                });
                        // This field list decides which keys getFacebookData can find in the JSON
                        // object.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields",
                                "id, first_name, last_name, email,gender, birthday, location");
                        request.setParameters(parameters);
                        request.executeAsync();

                    }

                    @Override
                    public void onCancel() {
                        showSnackbar("Facebook login cancelled", 0);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        showSnackbar(getString(R.string.error_message), 0);
                    }
                });


        currentDateAndTime = Calendar.getInstance().getTime();
        // A "guestName" extra pre-fills the username field and shows a toast about the emailed
        // password. A "from_screen" extra decides whether the back arrow is visible.
        if (getIntent() != null) {
            try {
                String value = getIntent().getStringExtra("guestName");
                fromScreen = getIntent().getStringExtra("from_screen");
                userNameInput.setText(value);
                if (value != null) {
                    Toast.makeText(LoginActivity.this, "Check your email for password and verification.", Toast.LENGTH_SHORT).show();
                }
                if (fromScreen != null) {
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    ivBack.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();            }
        });

        ivPassEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_password_eye_icon:
                        // Compares with the shared PasswordTransformationMethod instance to see if
                        // the text is masked. If it is, the text is shown in plain form with the
                        // open-eye icon; otherwise it is masked again with the closed-eye icon.
                        if (passwordInput.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                            ivPassEyeIcon.setImageResource(R.drawable.ic_eye_enter_password);
                            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            ivPassEyeIcon.setImageResource(R.drawable.ic_eye_closed);
                            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        break;

                }
            }
        });

    }

    /**
     * Stores the type in lType and tracks a "login" event whose property key depends on the type,
     * compared case-insensitively. For example, "Google" gives googleLogin=Google, while "Email"
     * or any other unmatched value gives emailLogin. Exceptions are caught so a login attempt goes
     * on even if analytics fails.
     */
    private void logPropertyLoginType(String loginType) {
        try {
            lType = loginType;
            if (loginType.equalsIgnoreCase("Facebook")) {
                Analytics.with(this).track("login", new Properties().putValue("facebookLogin", loginType));
            } else if (lType.equalsIgnoreCase("Google")) {
                Analytics.with(this).track("login", new Properties().putValue("googleLogin", loginType));
            } else if (lType.equalsIgnoreCase("Guest")) {
                Analytics.with(this).track("login", new Properties().putValue("guestLogin", loginType));
            } else {
                Analytics.with(this).track("login", new Properties().putValue("emailLogin", loginType));
            }
            mFirebaseAnalytics.setUserProperty("Login_type", loginType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initialiseVariables() {
        mFavouriteSongsList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the auth token from preferences, so it must run after the login reply has stored it.
     * The callback does this in that order.
     */
    private void getUserSettings() {
        showProgressDialog("Loading ...", true);
        Call<UserSettings> response = ApiClient.getApiInterface().getUserSetting(SharedPreferenceHelper.getAuthToken(this));
        response.enqueue(mResponseCallback);

    }

    /**
     * Clears the stored favourites first, so the list saved by the favourites reply replaces the
     * old one rather than merging with it.
     */
    private void getUserFavourites() {
        SharedPreferenceHelper.clearFavorites(this);
        Call<FavoriteResponse> response = ApiClient.getApiInterface().getFavorites(SharedPreferenceHelper.getAuthToken(this), "8.3");
        response.enqueue(mResponseCallback);

    }

    /**
     * Marks the session as non-guest, then starts the Facebook flow asking only for the email
     * permission. NATIVE_WITH_FALLBACK uses the installed Facebook app if there is one, and a web
     * dialog otherwise.
     */
    @OnClick(R.id.facebook_login_container)
    void loginWithFacebook() {
        SharedPreferenceHelper.setloginTypeGuestOrNot(false, LoginActivity.this);
        if (CommonUtilities.isNetworkAvailable(this)) {
            LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
            LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("email"));
        } else {
            Toast.makeText(this, getString(R.string.no_internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.sign_up_text)
    void launchSignUpActivity() {
        Intent signUpIntent = new Intent(this, WhatsYourInstrumentActivity.class);
        startActivity(signUpIntent);
    }

    @OnClick(R.id.tv_forgot_password)
    void onForgotPasswordClick() {
        Intent forgotPasswordIntent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(forgotPasswordIntent);
    }




    /**
     * Every result goes to the Facebook CallbackManager first. Only the Google request code is
     * decoded as a Google sign-in task.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    /**
     * The guest flag set here is read by isGuestUser in the callback, so a guest skips the
     * settings and favourites requests and goes straight to onboarding.
     */
    @OnClick(R.id.sign_in_as_guest_butn)
    void onGuestSignIn() {
        SharedPreferenceHelper.setloginTypeGuestOrNot(true, LoginActivity.this);
        if (CommonUtilities.isNetworkAvailable(LoginActivity.this)) {
            logPropertyLoginType("Guest");
            performLogin("guest@demo.example", "GUEST_PASSWORD");
            mFirebaseAnalytics.logEvent("guestLogin", null);
        } else {
            Toast.makeText(LoginActivity.this, getString(R.string.no_internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getResult throws ApiException when the Google sign-in failed or was cancelled. That case is
     * only logged, and it happens before the progress dialog is shown, so no dialog is left open.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> signInGoogleTaskResult) {

        try {
            GoogleSignInAccount account = signInGoogleTaskResult.getResult(ApiException.class);
            showProgressDialog("Logging in ...", false);
            String userName = "";
            String userLastName = "";
            if (account.getDisplayName() != null) {
                userName = account.getDisplayName();
                String[] words = userName.split("\\w+");
                int wordCount = words.length;
                // When the split gives more than one piece and the name has no "@", the text after
                // the last space becomes the last name and the rest the first name. For example,
                // "Ana Maria Lopez" gives "Ana Maria" and "Lopez". A name containing "@" is
                // blanked instead.
                if (wordCount > 1) {
                    if (!userName.contains("@")) {
                        userLastName = userName.substring(userName.lastIndexOf(" ") + 1);
                        userName = userName.substring(0, userName.lastIndexOf(' '));
                    } else {
                        userName = "";
                    }
                }

                StringBuilder l = new StringBuilder();
                l.append(userName);
                l.append(" ");
                l.append(userLastName);
                l.append(", ");

                l.append(account.getEmail());
                Log.v("GOOGLE_SIGN", l.toString());
                SharedPreferenceHelper.setUserName(userName, LoginActivity.this);
                SharedPreferenceHelper.setUserLastName(userLastName, LoginActivity.this);
                // lType is set to "Google" only inside this display-name branch.
                logPropertyLoginType("Google");
            }

            // The Google account id fills the middle slot and the Facebook slot is null. This
            // mirrors the Facebook route, so both use the same social-login endpoint.
            String body = RequestBody.createSocialLoginRequest(account.getEmail(), account.getId(), null);
            Call<LoginResponse> response = ApiClient.getApiInterface().socialLogin("application/json", body);
            loginAnalyticsBundle.putString("login_agent", "google");
            response.enqueue(mResponseCallback);
        } catch (ApiException e) {
            Log.e("Login", "Error: " , e);
        }

    }

    /**
     * When opened from another screen, only this activity closes. Otherwise finishAffinity closes
     * every activity of this task below it too, which leaves the app.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromScreen != null) {
            finish();
        } else {
            finishAffinity();
        }
    }

    /**
     * Each empty field gets its own toast, so both can appear at once. A username that starts with
     * a space is trimmed back into the field, and the user must tap again. Otherwise both trimmed
     * values are sent, the password included.
     */
    @OnClick(R.id.sign_in_button)
    void login() {
        SharedPreferenceHelper.setloginTypeGuestOrNot(false, LoginActivity.this);

        if (TextUtils.isEmpty(userNameInput.getText()) || TextUtils.isEmpty(passwordInput.getText())) {
            if (TextUtils.isEmpty(userNameInput.getText())) {
                Toast.makeText(LoginActivity.this, "Username is required", Toast.LENGTH_SHORT).show();
            }
            if (TextUtils.isEmpty(passwordInput.getText())) {
                Toast.makeText(LoginActivity.this, "Password is required", Toast.LENGTH_SHORT).show();
            }


        } else {
            CommonUtilities.hideKeyboard(this, passwordInput);
            if (userNameInput.getText().toString().startsWith(" ")) {
                userNameInput.setText(userNameInput.getText().toString().trim());
                Toast.makeText(LoginActivity.this, "Please fill out the required field", Toast.LENGTH_SHORT).show();
            } else {
                if (CommonUtilities.isNetworkAvailable(this)) {
                    logPropertyLoginType("Email");
                    performLogin(userNameInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.no_internet_error), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Index 0 is the username and index 1 the password. Extra arguments are ignored, and fewer
     * than two throws ArrayIndexOutOfBoundsException. The "login_agent" value is "email" for both
     * the form route and the guest route.
     */
    private void performLogin(String... credentialsArray) {
        showProgressDialog("Logging in ...", true);
        String body = RequestBody.createLoginRequest(credentialsArray[0], credentialsArray[1]);
        Call<LoginResponse> response = ApiClient.getApiInterface().login("application/json", body);
        loginAnalyticsBundle.putString("login_agent", "email");
        response.enqueue(mResponseCallback);

    }

    /**
     * A raw Callback shared by the login, social-login, settings and favourites calls. It picks
     * the branch by URL substring, and registerLoginEvent runs for every successful reply whatever
     * its kind. An unsuccessful reply other than 401 only hides the dialog.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            LogHelper.logInfo(LoginActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                registerLoginEvent();
                // Uses the static loginData saved by the earlier login reply. The next screen
                // opens only when the settings reply has data.
                if (call.request().url().toString().contains("users/getUserSettings")) {
                    Log.e("TAG", "response 33: " + new Gson().toJson(response.body()));
                    UserSettings userSettings = (UserSettings) response.body();
                    if (userSettings.data != null) {
                        setPrefrences(userSettings);
                        launchMainActivity(loginData);
                    }
                } else if (call.request().url().toString().contains("users/getFavourites")) {
                    favoriteResponse = (FavoriteResponse) response.body();
                    for (FavoriteModel favorite : favoriteResponse.favoriteSongs) {
                        favorite.song.isFavorite = true;
                        mFavouriteSongsList.add(favorite.song);
                    }
                    Log.e("LoginActivity", "FAV_S RESPONSE" + mFavouriteSongsList.size());
                    SharedPreferenceHelper.setFavoriteSongs(mFavouriteSongsList, LoginActivity.this);
                    SharedPreferenceHelper.setFavoritesLoaded(true, LoginActivity.this);


                } else if (call.request().url().toString().contains("login/userLogin") || call.request().url().toString().contains("users/saveUserSocialInfo")) {

                    LogHelper.logInfo(LoginActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    int statusCode = ((LoginResponse) response.body()).success;
                    Log.e("LogIn response body ", response.body().toString());

                    // A success value of 1 means the login was accepted. Any other value shows the
                    // server's message in a snackbar.
                    if (statusCode == 1) {
                        loginData = ((LoginResponse) response.body()).data;
                        // Login replies that carry a user object take this path. Otherwise, for
                        // Facebook or Google, the id, email and subscription fields are read from
                        // loginData itself.
                        if (loginData.user != null) {
                            try {
                                Gson gson = new Gson();
                                // Turns the experience level into JSON, then strips quotes and
                                // square brackets. For an array, ["beginner","pro"] becomes
                                // [beginner,pro] and then beginner,pro. Any failure is caught, so
                                // the stored level is simply left unchanged.
                                String experience = gson.toJson(loginData.user.getExperience_level()).replaceAll("\"", "").toString().replace("[", "").replace("]", "");
                                SharedPreferenceHelper.setExperienceLevel(experience, LoginActivity.this);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SharedPreferenceHelper.setUserName(loginData.user.username, LoginActivity.this);
                            Log.d("userName", loginData.user.username);
                            SharedPreferenceHelper.setUserEmail(loginData.user.email, LoginActivity.this);
                            SharedPreferenceHelper.setUserIdSignup(loginData.user.userId, LoginActivity.this);
                            setAnalyticUser(loginData.user.email);
                            // Guests are identified by "Guest" plus the current time in
                            // milliseconds, so each guest login is a separate analytics identity.
                            if ("Guest".equalsIgnoreCase(lType)) {
                                Analytics.with(LoginActivity.this).identify("Guest" + System.currentTimeMillis(), new Traits()
                                        .putValue("login", "true").putValue("active_subscriber", "false").putValue("login_type",lType)
                                        .putValue("fz_connection", SharedPreferenceHelper.getFZConnection(LoginActivity.this)).putValue("email", "guest@demo.example"), null);
                            } else {
                                Analytics.with(LoginActivity.this).identify(loginData.user.userId, new Traits()
                                        .putValue("login", "true").putValue("active_subscriber", loginData.user.isSubscriberActive).putValue("login_type",lType)
                                        .putValue("fz_connection", SharedPreferenceHelper.getFZConnection(LoginActivity.this)).putValue("email", loginData.user.email), null);
                            }

                        } else if ("Facebook".equalsIgnoreCase(lType) || "Google".equalsIgnoreCase(lType)) {
                            Analytics.with(LoginActivity.this).identify(loginData.userId, new Traits()
                                    .putValue("login", "true").putValue("active_subscriber", loginData.isSubscriberActive).putValue("login_type",lType)
                                    .putValue("fz_connection", SharedPreferenceHelper.getFZConnection(LoginActivity.this)).putValue("email", loginData.email), null);
                            // A signup event is tracked only when the server reports that the
                            // provider id was just added and that this is the first login with it.
                            if ("Facebook".equalsIgnoreCase(lType)) {
                                if (loginData.facebookIDAdded && loginData.facebookfirstTimeUser){
                                    Analytics.with(LoginActivity.this).track("signup", new Properties()
                                            .putValue("login_method", lType).putValue("created_at", loginData.created_at));
                                }
                            }else if ("Google".equalsIgnoreCase(lType)) {
                                if (loginData.googleIDAdded && loginData.googlefirstTimeUser){
                                    Analytics.with(LoginActivity.this).track("signup", new Properties()
                                            .putValue("login_method", lType).putValue("created_at", loginData.created_at));
                                }
                            }

                        }
                        // The token comes from the "authorization" response header. It is stored
                        // before getUserSettings and getUserFavourites, which read it from
                        // preferences.
                        SharedPreferenceHelper.setAuthToken(response.headers().get("authorization"), LoginActivity.this);
                        SharedPreferenceHelper.setLoggedInStatus(true, LoginActivity.this);
                        if (!SharedPreferenceHelper.isGuestUser(LoginActivity.this)) {
                            // Any exception here, such as when a social reply has no user object,
                            // stores false for email verification.
                            try {
                                email_verified = loginData.user.email_verified;
                                SharedPreferenceHelper.setEmailVerified(email_verified, LoginActivity.this);
                            } catch (Exception e) {
                                SharedPreferenceHelper.setEmailVerified(false, LoginActivity.this);
                            }

                            getUserSettings();
                            if (!SharedPreferenceHelper.areFavouritesLoaded(LoginActivity.this)) {
                                getUserFavourites();
                            }
                        } else {
                            email_verified = false;
                            SharedPreferenceHelper.setEmailVerified(false, LoginActivity.this);
                            // Guests skip the settings and favourites requests, and email
                            // verification is stored as false for them.
                            launchOnBoardingScreen(loginData);
                        }
                    } else {
                        Log.e("Request: ", ((LoginResponse) response.body()).toString());
                        showSnackbar(JsonToStringConverter.convertToJson(
                                ((LoginResponse) response.body()).message), 0);
                    }

                }
            } else if (response.code() == 401) {
                performLogout(false);
            }
        }

        // A transport failure only hides the dialog and logs the request; the user gets no
        // message.
        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            LogHelper.logInfo(LoginActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
        }
    };


    private void registerLoginEvent() {
        mFirebaseAnalytics.logEvent("login", loginAnalyticsBundle);
    }

    /**
     * Playback speed 0.5 is stored as 0 and 1 as 1; any other speed, for example 0.75, is stored
     * as 2. A hand preference of "right", in any letter case, sets right-handed, and anything else
     * sets left-handed. "Standard" tuning preference sets standard, and anything else sets custom.
     * Each pair of flags is always written together, so the two flags are never both true.
     */
    private void setPrefrences(UserSettings userSettings) {
        UserSettings res = userSettings;
        if (res != null) {
            SharedPreferenceHelper.setCapo(res.data.capo, LoginActivity.this);
            double playbackSpeed = res.data.playback_speed;
            SharedPreferenceHelper.setSongSpeed(playbackSpeed == 0.5 ? 0 : playbackSpeed == 1 ? 1 : 2, LoginActivity.this);
            if(res.data!=null) {
                SharedPreferenceHelper.setTuning(res.data.tuning, LoginActivity.this);
                if (res.data.handPreference.equalsIgnoreCase("right")){
                    SharedPreferenceHelper.setRightHanded(true,LoginActivity.this);
                    SharedPreferenceHelper.setLeftHanded(false,LoginActivity.this);
                }else {
                    SharedPreferenceHelper.setRightHanded(false,LoginActivity.this);
                    SharedPreferenceHelper.setLeftHanded(true,LoginActivity.this);
                }
                if (res.data.customTuningPreference.equalsIgnoreCase("Standard")){
                    SharedPreferenceHelper.setcustomTuning(false,LoginActivity.this);
                    SharedPreferenceHelper.setStandardTuning(true,LoginActivity.this );
                }else {
                    SharedPreferenceHelper.setcustomTuning(true,LoginActivity.this);
                    SharedPreferenceHelper.setStandardTuning(false,LoginActivity.this);
                }
            }
        }
    }

    /**
     * Marks the session as non-guest and checks the network before opening the Google account
     * picker.
     */
    @OnClick(R.id.google_login_container)
    void loginWithGoogle() {
        SharedPreferenceHelper.setloginTypeGuestOrNot(false, LoginActivity.this);
        if (CommonUtilities.isNetworkAvailable(this)) {
            signInWithGoogle();
        } else {
            Toast.makeText(this, getString(R.string.no_internet_error), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The picker's result comes back through onActivityResult under RC_SIGN_IN.
     */
    private void signInWithGoogle() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    /**
     * Passes loginData as a Gson JSON extra and finishes, so back from the next screen does not
     * return to login.
     */
    private void launchOnBoardingScreen(LoginData loginData) {
        Intent intent = new Intent(LoginActivity.this, LoginFZLedSystemActivity.class);
        intent.putExtra("loginData", new Gson().toJson(loginData));
        startActivity(intent);
        finish();
    }

    /**
     * Users who have not finished onboarding get the same screen as guests. Everyone else goes to
     * BottomTabActivity with "from_onboard" set to true. Both paths finish this activity.
     */
    private void launchMainActivity(LoginData loginData) {
        if (!SharedPreferenceHelper.isOnBoardingComplete(LoginActivity.this)) {
            Intent intent = new Intent(LoginActivity.this, LoginFZLedSystemActivity.class);
            intent.putExtra("loginData", new Gson().toJson(loginData));
            startActivity(intent);
            finish();
        } else {
            Intent bottomActivityIntent = new Intent(LoginActivity.this, BottomTabActivity.class);
            bottomActivityIntent.putExtra("from_onboard", true);
            startActivity(bottomActivityIntent);
            finish();
        }

    }

    /**
     * Copies each present field into a Bundle. As a side effect, it also saves the first name,
     * last name and birthday to preferences. Location is taken from the nested object's "name". A
     * JSONException stops the copying but still returns the partly filled bundle; null is returned
     * only when the picture URL cannot be built.
     */
    private Bundle getFacebookData(JSONObject object) {

        Bundle bundle = null;
        try {
            bundle = new Bundle();
            if (object.has("id")) {
                String id = object.getString("id");
                bundle.putString("id", id);
                try {
                    // The picture URL is built from the Facebook id with a fixed 200 by 150 size.
                    // It is stored in the bundle, but this activity does not read it back.
                    URL profile_pic = new URL(
                            "https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                    Log.i("profile_pic", profile_pic + "");
                    bundle.putString("profile_pic", profile_pic.toString());

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }
                bundle.putString("idFacebook", id);
            }
            if (object.has("first_name")) {
                SharedPreferenceHelper.setUserName(object.getString("first_name"), LoginActivity.this);
                bundle.putString("first_name", object.getString("first_name"));
            }
            if (object.has("last_name")) {
                SharedPreferenceHelper.setUserLastName(object.getString("last_name"), LoginActivity.this);
                bundle.putString("last_name", object.getString("last_name"));
            }
            if (object.has("email")) {
                bundle.putString("email", object.getString("email"));
            }
            if (object.has("gender")) {
                bundle.putString("gender", object.getString("gender"));
            }
            if (object.has("birthday")) {
                SharedPreferenceHelper.setDateOfBirth(object.getString("birthday"), LoginActivity.this);
                bundle.putString("birthday", object.getString("birthday"));
            }
            if (object.has("location")) {
                JSONObject location = object.getJSONObject("location");
                bundle.putString("location", location.getString("name"));
            }

        } catch (JSONException e) {
            Log.d("LOGINACTIVITY", "Error parsing JSON");
        }
        return bundle;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        showSnackbar(getString(R.string.error_message), 0);
    }
}
