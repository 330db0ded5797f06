/*
 * Runs the sign-up screen, where four text fields each have a TextWatcher that shows or hides a
 * checkmark and then calls checkValidation, which enables the sign-up button only when every
 * checkmark is visible and the privacy checkbox is ticked. Manual sign-up, Facebook login and
 * Google sign-in all send their request through the same mResponseCallback. That callback tells
 * the requests apart by URL path, stores the auth token and user details on success, and moves on
 * to OnBoardingActivity. Both social flows return through onActivityResult, which must pass every
 * result to callbackManager so the registered Facebook callback fires, and handles Google's result
 * by request code.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nortaza.R;
import com.nortaza.models.LoginData;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewLight;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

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

/**
 * Implements OnConnectionFailedListener only to show a snackbar; Google sign-in itself goes
 * through GoogleSignInClient and startActivityForResult.
 */
public class SignUpActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener

{


    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null until that call, so any
     * view access must come after it.
     */
    @BindView(R.id.userNameInput) TextInputLayout userNameInput;
    @BindView(R.id.passwordInput) TextInputLayout passwordInput;
    @BindView(R.id.emailInput) TextInputLayout emailInput;
    @BindView(R.id.confirmPasswordInput) TextInputLayout confirmPasswordInput;
    @BindView(R.id.userNameEditText) TextInputEditText userNameEditText;
    @BindView(R.id.passwordEditText) TextInputEditText passwordEditText;
    @BindView(R.id.emailEditText) TextInputEditText emailEditText;
    @BindView(R.id.confirmPasswordEditText) TextInputEditText confirmPasswordEditText;
    /**
     * The four checkmark images also hold the validation state: checkValidation reads their
     * visibility instead of checking the text again.
     */
    @BindView(R.id.emailCheckmark) ImageView emailCheckmark;

    @BindView(R.id.passwordCheckmark) ImageView passwordCheckmark;
    @BindView(R.id.confirmPasswordCheckmark) ImageView confirmPasswordCheckmark;
    @BindView(R.id.usernameCheckmark) ImageView usernameCheckmark;
    @BindView(R.id.facebookLoginButton) ImageView facebookLoginButton;
    @BindView(R.id.googleLoginButton) ImageView googleLoginButton;
    @BindView(R.id.signInButton) GothamTextViewBook signInButton;
    @BindView(R.id.tAndCText) GothamTextViewLight tAndCText;
    /**
     * The checkbox gates the social buttons directly and the sign-up button through
     * checkValidation.
     */
    @BindView(R.id.cbPrivacyPolicy) CheckBox cbPrivacyPolicy;

    /**
     * Routes Facebook login results; it is created in onCreate and fed from onActivityResult.
     */
    CallbackManager callbackManager;
    Profile profile;
    /**
     * Request code given to startActivityForResult for Google sign-in and matched again in
     * onActivityResult.
     */
    private final int RC_SIGN_IN = 9001;
    String cbPrivacyPolicyStatus = "false";

    private GoogleSignInClient mGoogleSignInClient;
    private ArrayList<Boolean> validations = null;

    /**
     * Reused for every analytics event from this screen; once registerSignupEvent adds
     * login_agent, that key stays in the bundle for later events.
     */
    private Bundle signupAnalyticsBundle;
    /**
     * Captured once in onCreate, so setAnalyticUser reports this time for both the signup-time and
     * session-start events, not the time the server replied.
     */
    Date currentDateAndTime;
    /**
     * Set to facebook or google just before the social request is queued, so registerSignupEvent
     * can read it when the response arrives.
     */
    private String socialLoginAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binding must come before attachListeners and every later view access, because the fields
        // are null before it.
        ButterKnife.bind(this);
        attachListeners();
        validations=new ArrayList<>();
        CommonUtilities.setTextInputLayoutTypeFace(this, userNameInput, passwordInput,
                emailInput, confirmPasswordInput);




        // The button starts disabled, and only checkValidation turns it on.
        signInButton.setEnabled(false);
        setTermsAndConditionView(tAndCText);
        callbackManager = CallbackManager.Factory.create();
        profile = Profile.getCurrentProfile();
        signupAnalyticsBundle = new Bundle();
        currentDateAndTime = Calendar.getInstance().getTime();
        // requestEmail is needed because handleSignInResult will not continue without an email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The progress dialog opened here is closed by mResponseCallback once the social
                // login request finishes.
                showProgressDialog("Loggin in ...", false);
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                Log.i("LoginActivity",
                                        response.toString());
                                // Get facebook data from login
                                Bundle bFacebookData = getFacebookData(object);
                                // getFacebookData returns null only if the picture URL is
                                // malformed. A missing id gives an empty bundle, which then fails
                                // the email check below.
                                if (bFacebookData != null) {
                                    String mEmail = bFacebookData.getString("email");
                                    String id = bFacebookData.getString("id");
                                    if (!TextUtils.isEmpty(mEmail)) {
                                        // Facebook sends the email plus the profile id in the
                                        // third argument and null in the second; the Google path
                                        // uses the opposite slot.
                                        String socialLoginRequest = RequestBody.createSocialLoginRequest(mEmail, null, Profile.getCurrentProfile().getId());
                                        Call<LoginResponse> loginResponseCall = ApiClient.getApiInterface().socialLogin("application/json", socialLoginRequest);
                                        // Set before enqueue so the shared callback can tag the
                                        // analytics event with the right agent.
                                        socialLoginAgent = "facebook";
                                        loginResponseCall.enqueue(mResponseCallback);
                                    } else {
                                        showSnackbar("Unable to fetch email, please sign up manually", 0);
                                    }
                                }

                            }
                        });
                Bundle parameters = new Bundle();
                // These are the fields asked of the Graph me request; getFacebookData reads each
                // one only if it is present, and email also needs the read permission requested in
                // loginWithFacebook.
                parameters.putString("fields", "id, first_name, last_name, email," +
                        "gender, birthday, location");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {

                showSnackbar("Facebook login cancelled", 0);
                showSnackbar("Facebook login cancelled", 0);
            }

            @Override
            public void onError(FacebookException e) {
                showSnackbar("Unable to connect", 0);
            }
        });





        // Ticking or unticking the box runs the same check the text watchers use, so the button
        // also follows the checkbox.
        cbPrivacyPolicy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                checkValidation();


            }
        });
    }

    /**
     * Each watcher acts in onTextChanged, which receives the field's new text: it updates its
     * checkmark and then calls checkValidation, so the button state always follows the latest
     * keystroke.
     */
    private void attachListeners(){
        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Only equality is checked here, not length. With both fields empty the checkmark
                // shows, yet the button stays off because the password checkmark needs six
                // characters.
                if (charSequence.toString().equals(passwordEditText.getText().toString())) {


                    confirmPasswordCheckmark.setVisibility(View.VISIBLE);
                    confirmPasswordInput.setError(null);
                } else {

                    confirmPasswordInput.setError("Passwords do not match");

                    confirmPasswordCheckmark.setVisibility(View.INVISIBLE);
                }
                checkValidation();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Below six characters only the password checkmark is hidden; the confirm
                // checkmark keeps whatever state it had.
                if (charSequence.length() < 6) {
                    passwordCheckmark.setVisibility(View.INVISIBLE);

                } else {
                    // When the confirm field also has six or more characters, the two are
                    // compared. For example, password abcdef with confirm abcdef shows both
                    // checkmarks, while confirm abcdeg hides the confirm checkmark and sets the
                    // mismatch error.
                    if (confirmPasswordEditText.getText().toString().length() >= 6) {

                        if (charSequence.toString().equals(confirmPasswordEditText.getText().toString())) {

                            confirmPasswordInput.setError(null);

                            passwordCheckmark.setVisibility(View.VISIBLE);
                            confirmPasswordCheckmark.setVisibility(View.VISIBLE);
                        } else {
                            confirmPasswordCheckmark.setVisibility(View.INVISIBLE);

                            confirmPasswordInput.setError("Passwords do not match");
                        }

                    } else {


                        // Confirm is still shorter than six, so the password is marked valid but
                        // the confirm checkmark is hidden, e.g. password abcdef with confirm abc.
                        passwordCheckmark.setVisibility(View.VISIBLE);
                        confirmPasswordCheckmark.setVisibility(View.INVISIBLE);


                    }
                }
                checkValidation();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The validity rule lives in CommonUtilities.isValidEmail; this watcher only
                // mirrors its result in the checkmark.
                if (CommonUtilities.isValidEmail(charSequence)) {
                    emailCheckmark.setVisibility(View.VISIBLE);
                } else {
                    emailCheckmark.setVisibility(View.INVISIBLE);
                }
                checkValidation();

            }

            @Override
            public void afterTextChanged(Editable editable) {



            }
        });

        userNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Four characters is the minimum. GONE versus INVISIBLE makes no difference to
                // checkValidation, which only tests for VISIBLE.
                if (charSequence.length() >= 4) {
                    usernameCheckmark.setVisibility(View.VISIBLE);

                } else {
                    usernameCheckmark.setVisibility(View.GONE);

                }
                checkValidation();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Expects data in the order username, password, email, as signUp passes them; they become the
     * first, second and fourth arguments of createSignupRequest, with null third.
     * mResponseCallback closes the progress dialog on response or failure.
     */
    private void performSignup(String... data) {
        showProgressDialog("Signing up ...", true);
        String signupRequest = RequestBody.createSignupRequest(data[0].trim(), data[1].trim(), null, data[2].trim());
        ApiClient.getApiInterface().signUp("application/json", signupRequest).enqueue(mResponseCallback);
    }

    /**
     * Shared by manual sign-up and both social logins, which all enqueue it; both outcomes close
     * the progress dialog first.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {

            hideProgressDialog();
            LogHelper.logInfo(SignUpActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                // The URL path decides the kind of request; a successful response to any other
                // path is only logged.
                if (call.request().url().toString().contains("signup/userSignup") || call.request().url().toString().contains("users/saveUserSocialInfo")) {
                    registerSignupEvent(call.request().url().toString());
                    LogHelper.logInfo(SignUpActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    // A success value of 1 marks an accepted sign-up or login. Any other value
                    // shows the server message and leaves the user on this screen.
                    if (((LoginResponse) response.body()).success == 1) {
                        // The auth token comes from the authorization response header, not the
                        // body, and is stored with the logged-in flag before the user data is
                        // read.
                        SharedPreferenceHelper.setAuthToken(response.headers().get("authorization"), SignUpActivity.this);
                        SharedPreferenceHelper.setLoggedInStatus(true, SignUpActivity.this);
                        LoginResponse loginResponse = ((LoginResponse) response.body());
                        LoginData.User user = loginResponse.data.user;
                        // Username, email and the analytics user are set only when the user object
                        // is present; onboarding launches either way.
                        if(user!=null){
                            SharedPreferenceHelper.setUserName(user.username, SignUpActivity.this);
                            SharedPreferenceHelper.setUserEmail(loginResponse.data.user.email, SignUpActivity.this);
                            setAnalyticUser(loginResponse.data.user.email);
                        }

                        launchOnboardingActivity();
                    } else {
                        Log.e("Request: ", ((LoginResponse) response.body()).toString());
                        showSnackbar(JsonToStringConverter.convertToJson(((LoginResponse) response.body()).message), 0);
                    }
                }
            } else if (response.code() == 401) {
                performLogout(true);
            }


        }

        @Override
        public void onFailure(Call call, Throwable t) {
            SignUpActivity.this.hideProgressDialog();
            SignUpActivity.this.showSnackbar("Unable to connect", 0);
            LogHelper.logInfo(SignUpActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("Request: ", call.request().method() + " " + call.request().url().toString());

        }
    };

    /**
     * Manual sign-up logs a signup event, while social sign-in logs a login event tagged with the
     * agent stored before the request was sent.
     */
    private void registerSignupEvent(String url) {
        if (url.contains("signup/userSignup")) {
            mFirebaseAnalytics.logEvent("signup", signupAnalyticsBundle);
        } else if (url.contains("users/saveUserSocialInfo")) {
            signupAnalyticsBundle.putString("login_agent",socialLoginAgent);
            mFirebaseAnalytics.logEvent("login", signupAnalyticsBundle);

        }
    }

    /**
     * The email is used as the analytics user id. Both tracked times come from currentDateAndTime,
     * set in onCreate.
     */
    private void setAnalyticUser(String email){
        mFirebaseAnalytics.setUserId(email);
        mFirebaseAnalytics.setUserProperty("Platform", "Android");
        mFirebaseAnalytics.setUserProperty("TimeZone", TimeZone.getDefault().getDisplayName());
        Analytics.with(this).track("user_signup_time", new Properties().putValue("user_signup_time", currentDateAndTime));

        Analytics.with(this).track("session_start", new Properties().putValue("session_start", currentDateAndTime));

    }

    /**
     * finish removes this screen, so pressing back from onboarding does not return to sign-up.
     */
    private void launchOnboardingActivity() {
        Intent positionChooserActivityIntent = new Intent(this, OnBoardingActivity.class);
        startActivity(positionChooserActivityIntent);
        finish();
    }

    /**
     * Social sign-in first requires the privacy checkbox, then a network check, before handing off
     * to Google.
     */
    @OnClick(R.id.googleLoginButton)
    void loginWithGoogle() {

        if(cbPrivacyPolicy.isChecked()){
            if (CommonUtilities.isNetworkAvailable(SignUpActivity.this)) {
                signInWithGoogle();
            } else {
                Toast.makeText(SignUpActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(SignUpActivity.this, "Please confirm that you have read, consent, and agree to Fret Zealot's Privacy Policy", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * The result comes back to onActivityResult tagged with RC_SIGN_IN.
     */
    private void signInWithGoogle() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @OnClick(R.id.facebookLoginButton)
    void loginWithFacebook() {
        if(cbPrivacyPolicy.isChecked()){
            if (CommonUtilities.isNetworkAvailable(SignUpActivity.this)) {
                // The result is delivered through onActivityResult to callbackManager, which calls
                // the callback registered in onCreate.
                LoginManager.getInstance().logInWithReadPermissions(SignUpActivity.this, Arrays.asList("email"));


            } else {
                Toast.makeText(SignUpActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(SignUpActivity.this, "Please confirm that you have read, consent, and agree to Fret Zealot's Privacy Policy", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reads the confirm field as the password. The button is enabled only when it matches the
     * password field, so both give the same value.
     */
    @OnClick(R.id.signInButton)
    void signUp() {
        if (CommonUtilities.isNetworkAvailable(SignUpActivity.this)) {
            performSignup(userNameEditText.getText().toString().trim(), confirmPasswordEditText.getText().toString().trim(), emailEditText.getText().toString().trim());

        } else {
            Toast.makeText(SignUpActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded for every request code, since the Facebook SDK uses its own codes; without
        // this the registered FacebookCallback never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }


    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled, and that case is only
     * logged, with no message to the user.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            showProgressDialog("Logging in ...", false);
            // An account without an email cannot be sent to the server, so the user is asked to
            // sign up manually.
            if (!TextUtils.isEmpty(account.getEmail())) {
                String socialLoginRequest = RequestBody.createSocialLoginRequest(account.getEmail(), account.getId(), null);
                Call<LoginResponse> loginResponseCall = ApiClient.getApiInterface().socialLogin("application/json", socialLoginRequest);
                socialLoginAgent = "google";
                loginResponseCall.enqueue(mResponseCallback);
            } else {
                showSnackbar("Couldn't fetch email, please sign up manually", 0);
            }

        } catch (ApiException e) {
            e.printStackTrace();
            Log.w("GOOGLE_SIGN", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Makes only the privacy policy phrase inside the terms text clickable and coloured; tapping
     * it opens the policy URL in a browser and tracks the view.
     */
    private void setTermsAndConditionView(TextView textView) {
        String termsAndConditionText = getResources().getString(R.string.signup_terms_text);
        String shortString = getResources().getString(R.string.signup_text_privacy_policy);

        SpannableString termsAndConditionSpanString = new SpannableString(termsAndConditionText);

        // The span range is found with indexOf, so the privacy policy string must appear inside
        // the terms string. Otherwise the start would be -1 and setSpan would reject the range.
        termsAndConditionSpanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SignUpActivity.this.getResources().getString(R.string.url_privacy_policy)));
                startActivity(browserIntent);
                Analytics.with(SignUpActivity.this).track("web_resource_viewed", new Properties().putValue("web_resource_viewed", "Sign Up"));
            }
        }, termsAndConditionText.indexOf(shortString), termsAndConditionText.indexOf(shortString) + shortString.length(), 33);
        termsAndConditionSpanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0183E7")),
                termsAndConditionText.indexOf(shortString), termsAndConditionText.indexOf(shortString)
                        + shortString.length(), 33);
        textView.setText(termsAndConditionSpanString);
        // LinkMovementMethod is required for the ClickableSpan to receive taps; the transparent
        // highlight hides the colour that would otherwise flash on tap.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Gotham-Light.ttf"));
    }

    /**
     * Copies selected Graph fields into a Bundle, adding optional fields only when present, so
     * later getString calls return null for absent keys.
     */
    private Bundle getFacebookData(JSONObject object) {

        Bundle bundle = null;
        try {
            bundle = new Bundle();
            // getString throws JSONException when id is missing; the catch below then returns the
            // still-empty bundle instead of null.
            String id = object.getString("id");
            try {
                URL profile_pic = new URL(
                        "https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                Log.i("profile_pic", profile_pic + "");
                bundle.putString("profile_pic", profile_pic.toString());

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }

            bundle.putString("idFacebook", id);
            if (object.has("first_name"))
                bundle.putString("first_name", object.getString("first_name"));
            if (object.has("last_name"))
                bundle.putString("last_name", object.getString("last_name"));
            if (object.has("email"))
                bundle.putString("email", object.getString("email"));
            if (object.has("gender"))
                bundle.putString("gender", object.getString("gender"));
            if (object.has("birthday"))
                bundle.putString("birthday", object.getString("birthday"));
            // location is a nested object, and only its name is kept.
            if (object.has("location"))
                bundle.putString("location", object.getJSONObject("location").getString("name"));

        } catch (JSONException e) {
            Log.d("LOGINACTIVITY", "Error parsing JSON");
        }
        return bundle;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        showSnackbar("Unable to connect", 0);
    }

    /**
     * The single place that decides the button state; every watcher and the checkbox call it after
     * updating their own checkmark.
     */
    private void checkValidation(){
        if(usernameCheckmark.getVisibility()==View.VISIBLE && passwordCheckmark.getVisibility()==View.VISIBLE && confirmPasswordCheckmark.getVisibility()==View.VISIBLE && emailCheckmark.getVisibility()==View.VISIBLE && cbPrivacyPolicy.isChecked()){
            signInButton.setEnabled(true);
        }else{
            signInButton.setEnabled(false);

        }

    }

    /**
     * Back opens LoginActivity instead of returning to the previous screen, and consumes the event
     * so the default back handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(this, LoginActivity.class);
                // start login in a fresh task, clearing the current stack
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
