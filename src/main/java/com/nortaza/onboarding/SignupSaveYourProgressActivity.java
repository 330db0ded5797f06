/*
 * Onboarding screen that offers four ways forward: email signup, the existing sign-in screen,
 * Google sign-in and Facebook sign-in. Both social paths end in the same backend socialLogin call.
 * Google gets there through onActivityResult and handleSignInResult; Facebook gets there through
 * the LoginManager callback registered in callFacebookFunctionality and a Graph "me" request. The
 * shared mResponseCallback then stores the returned user data and auth token, reports analytics
 * and opens WhichHandDoYouStrumActivity. callFacebookFunctionality must run in onCreate before any
 * click, because it creates both mGoogleSignInClient and callbackManager, and lType must be set by
 * logPropertyLoginType before a request is enqueued.
 */
package com.nortaza.onboarding;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.LoginActivity;
import com.nortaza.databinding.ActivitySignuptosaveyourprogressScreenBinding;
import com.nortaza.models.LoginData;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupSaveYourProgressActivity extends BaseActivity implements View.OnClickListener {
    ActivitySignuptosaveyourprogressScreenBinding binding;
    private GoogleSignInClient mGoogleSignInClient;
    CallbackManager callbackManager;
    /**
     * Request code used to start the Google sign-in intent; onActivityResult compares against it
     * so that only the Google result goes to handleSignInResult.
     */
    private final int RC_SIGN_IN = 9001;
    /**
     * Parameters for the Firebase login event. Only the Facebook path adds a "login_agent" entry,
     * so a Google login sends the bundle without it unless an earlier Facebook attempt on this
     * same screen already put one there.
     */
    private Bundle loginAnalyticsBundle;
    /**
     * Last login type passed to logPropertyLoginType; mResponseCallback reads it to choose which
     * identify and signup events to send. It is null until a social attempt reaches
     * logPropertyLoginType.
     */
    String lType;
    Boolean email_verified;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before onResume, which touches its views right after onCreate
        // returns.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signuptosaveyourprogress_screen);
        binding.ivBack.setOnClickListener(this);
        binding.llSignupwithemail.setOnClickListener(this);
        binding.llSigninwithfacebook.setOnClickListener(this);
        binding.llSigninwithgoogle.setOnClickListener(this);
        binding.tvSignIn.setOnClickListener(this);


        loginAnalyticsBundle = new Bundle();


        // Creating both sign-in clients here guarantees that mGoogleSignInClient and
        // callbackManager are set before any click handler or onActivityResult uses them.
        callFacebookFunctionality();
    }


    private void registerLoginEvent() {
         mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, loginAnalyticsBundle);
    }

    /**
     * Called from mResponseCallback with the user's email, so analytics identifies the user by
     * email rather than by backend id.
     */
    private void setAnalyticUser(String userId) {
         mFirebaseAnalytics.setUserId(userId);
         mFirebaseAnalytics.setUserProperty("Platform", "Android");
        mFirebaseAnalytics.setUserProperty("TimeZone", TimeZone.getDefault().getDisplayName());
    }

    private void launchNextScreen(){
        // finish() removes this screen from the back stack, so pressing back after a successful
        // login does not return to signup.
        startActivity(new Intent(SignupSaveYourProgressActivity.this, WhichHandDoYouStrumActivity.class ));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the tints that onClick applied, so the buttons look normal again when the user
        // comes back from a screen launched here.
        removeButtonClickBackground();
        removeWhiteButtonColor();
    }

    public void removeWhiteButtonColor() {
        // 0x00FFFFFF has zero alpha, so SRC_ATOP with it leaves the drawable unchanged and undoes
        // the purple filter from onClick; the label goes back to purple.
        binding.llSigninwithgoogle.getBackground().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
        binding.tvSignupGoogle.setTextColor(Color.parseColor("#7245E6"));

    }

    public void removeButtonClickBackground() {
        binding.llSignupwithemail.getBackground().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                break;
            case R.id.llSignupwithemail:
                // Purple tint as pressed feedback; onResume clears it through
                // removeButtonClickBackground.
                binding.llSignupwithemail.getBackground().setColorFilter(Color.parseColor("#7245E6"), PorterDuff.Mode.SRC_ATOP);
                startActivity(new Intent(SignupSaveYourProgressActivity.this, SignupwithemailActivity.class));
                break;
            case R.id.tvSignIn:
                Intent intent = new Intent(SignupSaveYourProgressActivity.this, LoginActivity.class);
                // Extra that tells LoginActivity which screen opened it.
                intent.putExtra("from_screen", "Initial");
                startActivity(intent);
                break;
            case R.id.llSigninwithfacebook:
                callloginWithFacebookButton();
                break;
            case R.id.llSigninwithgoogle:
                binding.llSigninwithgoogle.getBackground().setColorFilter(Color.parseColor("#7245E6"), PorterDuff.Mode.SRC_ATOP);
                binding.tvSignupGoogle.setTextColor(Color.parseColor("#FFFFFF"));
                callloginWithGoogleButton();
                break;
        }
    }

    void callloginWithGoogleButton() {
        // Marks the session as non-guest even when offline; mResponseCallback later reads this
        // flag to decide where email_verified comes from.
        SharedPreferenceHelper.setloginTypeGuestOrNot(false, this);
        if (CommonUtilities.isNetworkAvailable(this)) {
            signInWithGoogle();
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    private void signInWithGoogle() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    void callloginWithFacebookButton() {
        SharedPreferenceHelper.setloginTypeGuestOrNot(false, this);
        if (CommonUtilities.isNetworkAvailable(this)) {
            // Uses the native Facebook app when available, otherwise a fallback. Only the "email"
            // read permission is requested.
            LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Every result is forwarded to Facebook's CallbackManager, which passes it on to the
        // callback registered in callFacebookFunctionality when it belongs to a Facebook login.
        // The Google result is handled separately below.
        callbackManager.onActivityResult(requestCode, responseCode, intent);

        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled. Because this
            // comes before showProgressDialog, a failed sign-in opens no dialog and sends no
            // request.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String firstname;
            String lastname = "";
            showProgressDialog("Logging in ...", false);
            if (account.getDisplayName() != null) {
                firstname = account.getDisplayName();

                // Splitting on runs of word characters keeps only the separators. "John Smith"
                // yields "" and " " (length 2), so it is split into first and last name. A single
                // word such as "John" yields at most one piece, so it stays whole in firstname and
                // lastname stays empty.
                if (firstname.split("\\w+").length > 1) {

                    try {
                        // A display name holding an e-mail address is not used as a name
                        if (firstname.contains("@")) {
                            firstname = "";
                        } else {
                            // The last space divides the names: "Mary Ann Lee" gives lastname
                            // "Lee" and firstname "Mary Ann".
                            lastname = firstname.substring(firstname.lastIndexOf(" ") + 1);
                            firstname = firstname.substring(0, firstname.lastIndexOf(' '));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If either substring call throws, the first name is blanked so that a
                        // partly cut value is not stored.
                        firstname = "";
                    }
                }

                Log.v("GOOGLE_SIGN", firstname + " " + lastname + ", " + account.getEmail());
                {
                    // Names are saved and the login type is logged only when a display name
                    // exists; otherwise lType keeps whatever value it had before.
                    SharedPreferenceHelper.setUserName(firstname, SignupSaveYourProgressActivity.this);
                    SharedPreferenceHelper.setUserLastName(lastname, SignupSaveYourProgressActivity.this);
                    logPropertyLoginType("Google");
                }
            }
            // The Google account id goes in the second slot and the Facebook id is null; the
            // Facebook path fills the third slot instead.
            String request = RequestBody.createSocialLoginRequest(account.getEmail(), account.getId(), null);
            Call<LoginResponse> googleSignIn = ApiClient.getApiInterface().socialLogin("application/json", request);
            // The shared mResponseCallback handles the reply and hides the progress dialog opened
            // above.
            googleSignIn.enqueue(mResponseCallback);
        } catch (ApiException e) {
            Log.e("Login", "Error: ", e);
        }
    }

    public void callFacebookFunctionality() {

        FacebookSdk.sdkInitialize(SignupSaveYourProgressActivity.this);
        callbackManager = CallbackManager.Factory.create();

        // requestEmail() is what makes account.getEmail() available for the login request.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(SignupSaveYourProgressActivity.this, gso);

        // This callback fires only after onActivityResult hands the login result to
        // callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        showProgressDialog("Loggin in ...", false);
                        // A Graph "me" request with the new access token fetches the fields set
                        // below. Its completion callback builds and sends the backend login
                        // request.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        Log.i("LoginActivity",
                                                response.toString());
                                        // Get facebook data from login
                                        Bundle bFacebookData = getFacebookData(object);
                                        // getFacebookData returns null only when the picture URL
                                        // cannot be built; in that case no login request is sent.
                                        if (bFacebookData != null) {

                                            String email = bFacebookData.getString("email");
                                            String fbId = bFacebookData.getString("id");
                                            Log.i("FB_ID", fbId);
                                            String request = RequestBody.createSocialLoginRequest(email, null, fbId);
                                            Call<LoginResponse> fbSignIn = ApiClient.getApiInterface().socialLogin("application/json", request);
                                            loginAnalyticsBundle.putString("login_agent", "facebook");
                                            {
                                                logPropertyLoginType("Facebook");
                                            }
                                            fbSignIn.enqueue(mResponseCallback);
                                        }
                                    }

                                });
                        Bundle parameters = new Bundle();
                        // Fields missing from the reply are skipped by the has() checks in
                        // getFacebookData.
                        parameters.putString("fields",
                                "id, first_name, last_name, email,gender, birthday, location");
                        request.setParameters(parameters);
                        // Runs asynchronously, so onCompleted fires later, off this call.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        showSnackbar("Facebook login cancelled", Snackbar.LENGTH_LONG);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        showSnackbar(getString(R.string.generic_error), Snackbar.LENGTH_LONG);
                    }
                });

    }

    /**
     * Stores the type in lType and sends a Segment "login" event. The property key depends on the
     * type: facebookLogin, googleLogin, guestLogin, and emailLogin for any other value. It then
     * sets the Firebase Login_type property. Exceptions are only printed, so an analytics failure
     * does not stop the login.
     */
    private void logPropertyLoginType(String loginType) {

        try {

            // Both callers run this before enqueueing their request, so lType is already set when
            // mResponseCallback reads it.
            lType= loginType;

            if(lType.equalsIgnoreCase("Facebook")){
                Analytics.with(this).track("login", new Properties().putValue("facebookLogin",loginType));
            }else if(lType.equalsIgnoreCase("Google")){
                Analytics.with(this).track("login", new Properties().putValue("googleLogin",loginType));
            }else if(lType.equalsIgnoreCase("Guest")){
                Analytics.with(this).track("login", new Properties().putValue("guestLogin",loginType));
            } else{
                Analytics.with(this).track("login", new Properties().putValue("emailLogin",loginType));
            }

            mFirebaseAnalytics.setUserProperty("Login_type", loginType);

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Copies Graph profile fields into a Bundle. As a side effect, it saves first name, last name
     * and birthday through SharedPreferenceHelper. On a JSONException the fields read so far are
     * still returned. For example, a "location" without "name" stops there but keeps id, names and
     * email.
     */
    private Bundle getFacebookData(JSONObject object) {
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            if (object.has("id")) {
                String idFacebook = object.getString("id");
                bundle.putString("id", idFacebook);
                // Get profile picture
                URL profile_pic = null;
                try {
                    profile_pic = new URL(
                            "https://graph.facebook.com/" + idFacebook
                                    + "/picture?width=200&height=150");
                    Log.i("profile_pic", profile_pic + "");
                    bundle.putString("profile_pic", profile_pic.toString());
                } catch (
                        MalformedURLException e) {
                    e.printStackTrace();
                    // Returning null here makes onCompleted skip the login request.
                    return null;
                }
                bundle.putString("idFacebook", idFacebook);
            }
            if (object.has("first_name")) {
                SharedPreferenceHelper.setUserName(object.getString("first_name"), SignupSaveYourProgressActivity.this);
                bundle.putString("first_name", object.getString("first_name"));
            }
            if (object.has("last_name")) {
                SharedPreferenceHelper.setUserLastName(object.getString("last_name"), SignupSaveYourProgressActivity.this);
                bundle.putString("last_name", object.getString("last_name"));
            }

            if (object.has("email")) {
                bundle.putString("email", object.getString("email"));
            }
            if (object.has("gender")) {

                bundle.putString("gender", object.getString("gender"));
            }

            if (object.has("birthday")) {
                SharedPreferenceHelper.setDateOfBirth(object.getString("birthday"), SignupSaveYourProgressActivity.this);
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

    /**
     * Shared by the Google and Facebook logins. It is declared as a raw Callback, so the body is
     * cast to LoginResponse where it is used.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // Hidden first so that every outcome, including non-2xx replies, closes the dialog.
            hideProgressDialog();

            LogHelper.logInfo(SignupSaveYourProgressActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                // The Firebase login event is logged for any 2xx reply, before the URL and success
                // checks.
                registerLoginEvent();
                // Only replies from these two endpoint paths are processed further; for any other
                // URL the callback does nothing past this point.
                if (call.request().url().toString().contains("login/userLogin") || (call.request().url().toString().contains("users/saveUserSocialInfo"))) {
                    LogHelper.logInfo(SignupSaveYourProgressActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    int success = ((LoginResponse) response.body()).success;
                    Log.e("LogIn response body ",response.body().toString());
                    // success 1 means the backend accepted the login. Any other value is only
                    // logged, and the user stays on this screen.
                    if (success == 1) {
                        LoginData mLoginData = ((LoginResponse) response.body()).data;

                        // The reply comes in two shapes: user fields nested under data.user, or
                        // flat on data. Only the nested shape writes name, email and user id to
                        // preferences.
                        if (mLoginData.user != null) {
                            SharedPreferenceHelper.setUserName(mLoginData.user.username, SignupSaveYourProgressActivity.this);
                            Log.d("userName", mLoginData.user.username);
                            SharedPreferenceHelper.setUserEmail(mLoginData.user.email, SignupSaveYourProgressActivity.this);
                            SharedPreferenceHelper.setUserIdSignup(mLoginData.user.userId, SignupSaveYourProgressActivity.this);
                            setAnalyticUser(mLoginData.user.email);

                            if("Guest".equalsIgnoreCase(lType)) {
                                // A guest gets "Guest" plus the current milliseconds as identity,
                                // so each guest login has a new id, with a fixed placeholder
                                // email.
                                Analytics.with(SignupSaveYourProgressActivity.this).identify("Guest" + System.currentTimeMillis(), new Traits()
                                        .putValue("login", "true")
                                        .putValue("active_subscriber", "false")
                                        .putValue("login_type", lType).putValue("fz_connection", SharedPreferenceHelper.getFZConnection(SignupSaveYourProgressActivity.this))
                                        .putValue("email", "guest@demo.example"), null);
                            }
                            else{
                                Analytics.with(SignupSaveYourProgressActivity.this).identify(mLoginData.user.userId, new Traits()
                                        .putValue("login", "true")
                                        .putValue("active_subscriber", mLoginData.user.isSubscriberActive)
                                        .putValue("login_type", lType).putValue("fz_connection", SharedPreferenceHelper.getFZConnection(SignupSaveYourProgressActivity.this))
                                        .putValue("email", mLoginData.user.email), null);
                            }

                        }
                        else{
                            // In the flat shape, identify is sent only for Facebook or Google
                            // logins.
                            if("Facebook".equalsIgnoreCase(lType) || "Google".equalsIgnoreCase(lType)) {
                                Analytics.with(SignupSaveYourProgressActivity.this).identify(mLoginData.userId, new Traits()
                                        .putValue("login", "true")
                                        .putValue("active_subscriber", mLoginData.isSubscriberActive)
                                        .putValue("login_type", lType).putValue("fz_connection", SharedPreferenceHelper.getFZConnection(SignupSaveYourProgressActivity.this))
                                        .putValue("email", mLoginData.email), null);


                                if ("Facebook".equalsIgnoreCase(lType)) {
                                    // The signup event is tracked only when the backend reports
                                    // both that the id was newly added and that this is a
                                    // first-time user.
                                    if (mLoginData.facebookIDAdded && mLoginData.facebookfirstTimeUser)
                                        Analytics.with(SignupSaveYourProgressActivity.this).track("signup", new Properties()
                                                .putValue("login_method", lType).putValue("created_at", mLoginData.created_at));
                                } else if ("Google".equalsIgnoreCase(lType)) {
                                    if (mLoginData.googleIDAdded && mLoginData.googlefirstTimeUser)
                                        Analytics.with(SignupSaveYourProgressActivity.this).track("signup", new Properties()
                                                .putValue("login_method", lType).putValue("created_at", mLoginData.created_at));
                                }
                            }

                        }
                        // Stores the "authorization" response header as the auth token before
                        // leaving this screen.
                        SharedPreferenceHelper.setAuthToken(response.headers().get("authorization"), SignupSaveYourProgressActivity.this);
                        // Social paths set the non-guest flag, so email_verified is read from
                        // data.user. If user is null, the exception is caught and false is stored.
                        if (!SharedPreferenceHelper.isGuestUser(SignupSaveYourProgressActivity.this)) {
                            try {
                                email_verified = mLoginData.user.email_verified;
                                SharedPreferenceHelper.setEmailVerified(email_verified, SignupSaveYourProgressActivity.this);
                            } catch (Exception e) {
                                SharedPreferenceHelper.setEmailVerified(false, SignupSaveYourProgressActivity.this);
                            }
                        } else {
                            email_verified = false;
                            SharedPreferenceHelper.setEmailVerified(email_verified, SignupSaveYourProgressActivity.this);
                        }

                        // The next screen opens only for success 1.
                        launchNextScreen();
                    }
                    else{
                        Log.e("Request: ",((LoginResponse) response.body()).toString());
                    }
                }
            } else if (response.code() == 401) {
                // A 401 reply triggers performLogout(false). Other non-2xx codes do nothing beyond
                // closing the dialog.
                performLogout(false);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            // On a network failure the user sees the generic error, and the request URL, method
            // and body are logged.
            showSnackbar(getString(R.string.generic_error), Snackbar.LENGTH_LONG);

            LogHelper.logInfo(SignupSaveYourProgressActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("Request: ",JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
        }
    };

}
