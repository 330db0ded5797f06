/*
 * Collects the first name as the last field of email signup and posts a signup request that also
 * carries the email and password passed in the launching Intent. A Continue tap highlights the
 * button and runs callValidation, which either shows a toast or starts performSignup. The request
 * runs asynchronously, and mResponseCallback handles the result when it returns. On success the
 * auth token and user details are written through SharedPreferenceHelper, analytics are updated
 * and the flow moves to WhichHandDoYouStrumActivity. A short name, a network failure or a rejected
 * signup resets the button colour, and onResume resets it whenever the user comes back.
 */
package com.nortaza.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.databinding.ActivityWhatyourfirstnameScreenBinding;
import com.nortaza.models.LoginData;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WhatYourFirstNameActivity extends BaseActivity implements View.OnClickListener {
    ActivityWhatyourfirstnameScreenBinding binding;
    private Bundle signupAnalyticsBundle;
    /**
     * Both values come from the previous screen's Intent extras "email" and "password", and
     * performSignup trims them, so they need to be non-null by the time Continue is tapped.
     */
    String emailAddress, password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_whatyourfirstname_screen);
        signupAnalyticsBundle = new Bundle();

        binding.ivBack.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);

        emailAddress = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
    }

    void callValidation(){
        String name = binding.etFname.getText().toString().trim();
        // The length is measured after trimming, so "  Al  " counts as 2 characters and is
        // rejected with a toast, while "Anna" at 4 passes.
        if (name.length() >= 4){
            performSignup(name, password, emailAddress);
        }
        else {
            // No request will start, so the highlight added in onClick is removed here.
            removeWhiteButtonColor(binding.btnContinue);
            Toast.makeText(this, getString(R.string.first_name_too_short), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Set analytic user
     *
     * @param userId
     */

    private void setAnalyticUser(String userId) {
        // The response handler passes the user's email, so the Firebase user ID becomes the email
        // address; the time-zone property uses the display name of the device's default zone.
        mFirebaseAnalytics.setUserId(userId);
        mFirebaseAnalytics.setUserProperty("Platform", "Android");
        mFirebaseAnalytics.setUserProperty("TimeZone", TimeZone.getDefault().getDisplayName());

        // A Segment session_start event with empty properties follows once the user is identified.
        Analytics.with(this).track("session_start", new Properties());

    }


    /**
     * Perform signup after validation
     *
     *
     */

    private void performSignup(String... data) {
        showProgressDialog("Signing up ...", true);
        // Arguments arrive in the order name, password, email; createSignupRequest takes them as
        // name, password, a null third field, then email, so changing the call order in
        // callValidation would send the wrong fields.
        String requestBody = RequestBody.createSignupRequest(data[0].trim(),
                data[1].trim(),
                null,
                data[2].trim());

        Call<LoginResponse> call = ApiClient.getApiInterface().signUp("application/json", requestBody);
        // enqueue returns at once; the progress dialog stays up until mResponseCallback hides it.
        call.enqueue(mResponseCallback);
    }

    /**
     * Response callback for signup
     */

    Callback<LoginResponse> mResponseCallback = new Callback<LoginResponse>() {
        @Override
        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
            hideProgressDialog();
            // The request body carries the password, so only method and URL are logged
            LogHelper.logInfo(WhatYourFirstNameActivity.this, "Request: ", call.request().method() + " " + call.request().url());
            if (response.isSuccessful()) {

                // Only responses from the userSignup or saveUserSocialInfo endpoints are
                // processed; for any other successful URL, hiding the dialog is the only effect.
                if (call.request().url().toString().contains("signup/userSignup") ||
                        call.request().url().toString().contains("users/saveUserSocialInfo")) {


                    LogHelper.logInfo(WhatYourFirstNameActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    // The body's success flag decides the outcome: 1 means the account was
                    // created, and any other value is handled as a rejection whose server message
                    // is shown.
                    if (response.body().success == 1) {

                        // The token is read from the response's authorization header rather than
                        // the body and is stored before the user fields.
                        SharedPreferenceHelper.setAuthToken(response.headers().get("authorization"), WhatYourFirstNameActivity.this);

                        SharedPreferenceHelper.setLoggedInStatus(false, WhatYourFirstNameActivity.this);

                        LoginResponse loginResponse = response.body();

                        LoginData.User userData = loginResponse.data.user;

                        // User fields are stored only when the response includes a user object;
                        // the token, the analytics event and the screen change below run either
                        // way.
                        if (userData != null) {
                            SharedPreferenceHelper.setUserName(userData.username, WhatYourFirstNameActivity.this);

                            SharedPreferenceHelper.setUserEmail(response.body().data.user.email, WhatYourFirstNameActivity.this);

                            SharedPreferenceHelper.setUserIdSignup(loginResponse.data.user.userId, WhatYourFirstNameActivity.this);

                            setAnalyticUser(loginResponse.data.user.email);

                            // The account is recorded as a non-guest login whose email is not yet
                            // verified.
                            SharedPreferenceHelper.setloginTypeGuestOrNot(false, WhatYourFirstNameActivity.this);

                            SharedPreferenceHelper.setEmailVerified(false, WhatYourFirstNameActivity.this);
                        }


                        LoginData data = response.body().data;


                        Analytics.with(WhatYourFirstNameActivity.this).track("signup",
                                new Properties().putValue("login_method", "Email"));


                        // This activity is not finished, so Back from the next step returns here.
                        startActivity(new Intent(WhatYourFirstNameActivity.this, WhichHandDoYouStrumActivity.class));

                    } else {
                        removeWhiteButtonColor(binding.btnContinue);
                        Log.e("Request: ", response.body().toString());

                        // The server's message field is serialized to JSON text before it is shown
                        // in the snackbar.
                        showSnackbar(JsonToStringConverter.convertToJson(response.body().message), 0);
                    }
                }

            } else {
                // A 401 signs the user out through performLogout(true); other HTTP errors only
                // hide the progress dialog.
                if (response.code() == 401) {
                    performLogout(true);
                }

            }
        }


        @Override
        public void onFailure(Call<LoginResponse> call, Throwable t) {
            // Network and conversion failures end here; as in onResponse, only the request method
            // and URL are logged.
            removeWhiteButtonColor(binding.btnContinue);
            hideProgressDialog();

            showSnackbar(getString(R.string.api_failure), 0);
            LogHelper.logInfo(WhatYourFirstNameActivity.this, "Request: ", call.request().method() + " " + call.request().url());
            Log.e("Request: ", call.request().method() + " " + call.request().url());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                break;
            case R.id.btnContinue:
                // The button is highlighted before validation; a short name, a failed call or a
                // rejected signup clears it again.
                addWhiteButtonColor(binding.btnContinue);
                callValidation();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the highlight left by the last Continue tap when the user returns to this screen.
        removeWhiteButtonColor(binding.btnContinue);
    }
}
