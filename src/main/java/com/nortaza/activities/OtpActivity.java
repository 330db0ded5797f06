/*
 * Screen where the user enters a password token and a new password and submits them to change the
 * password. A submit click hides the keyboard, checks that both fields are filled and that the
 * network is up, then sends the pair through the shared API client. The response callback closes
 * the progress dialog and logs the request. When the body reports success 1, it opens
 * LoginActivity and finishes this screen. ButterKnife binds the views in onCreate, and this must
 * happen before initialiseVariables reads the toolbar.
 */
package com.nortaza.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends BaseActivity {
    @BindView(R.id.otp)
    EditText mOtp;
    @BindView(R.id.new_password)
    TextInputEditText mNewPassword;
    @BindView(R.id.otp_submit)
    GothamTextViewBook mOtpSubmit;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.otp_wrapper)
    TextInputLayout mOtpWrapper;
    @BindView(R.id.new_password_wrapper)
    TextInputLayout mNewPasswordWrapper;
    /**
     * Message from the latest successful HTTP response body, shown in a toast; it stays null until
     * such a response arrives.
     */
    String mesaage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);
        initialiseVariables();
        SharedPreferenceHelper.setSettingPreviousScreen("Otp Activity", this);
    }

    private void initialiseVariables() {
        setSupportActionBar(mToolBar);
        setHeader(getResources().getString(R.string.update_password), mToolBar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        // The up arrow's android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @OnClick(R.id.otp_submit)
    void onSubmitClick() {
        dismissKeyboard();

        // When the token is empty, only the token field gets an error, even if the password is
        // also empty. The password error appears only once a token has been entered.
        if (TextUtils.isEmpty(mOtp.getText().toString()) || TextUtils.isEmpty(mNewPassword.getText().toString())) {
            if (TextUtils.isEmpty(mOtp.getText().toString()))
                mOtpWrapper.setError("Please Enter password token");
            else mNewPasswordWrapper.setError("Enter New Password");
        } else if (CommonUtilities.isNetworkAvailable(this))
            updatePassword();
        else {
            Toast.makeText(OtpActivity.this, getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item triggers back navigation, and the call still passes the same item on to
        // the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void updatePassword() {
        showProgressDialog("Loading ...", false);
        // The new password is passed first and the token second. The call is asynchronous, and the
        // dialog stays up until mResponseCallback hides it.
        ApiClient.getApiInterface().updatePassword(mNewPassword.getText().toString(), mOtp.getText().toString()).enqueue(mResponseCallback);
    }

    Callback mResponseCallback = new Callback() {
        @Override
        public void onFailure(Call call, Throwable t) {
            // On a network or conversion failure, the dialog is closed and the request is logged,
            // but the user gets no message.
            hideProgressDialog();
            LogHelper.logInfo(OtpActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
        }

        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            LogHelper.logInfo(OtpActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));

            // Only a 2xx response is read, with its body cast to BaseResponse. A 401 logs the user
            // out, and other error codes get no reaction.
            if (response.isSuccessful()) {
                int success = ((BaseResponse) response.body()).success;
                mesaage = ((BaseResponse) response.body()).message;
                LogHelper.logInfo(OtpActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                // With success 1, LoginActivity starts and this screen finishes. The toast after
                // this block also runs, so the message shows for every success value.
                if (success == 1) {

                    Intent i = new Intent(OtpActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                    Toast.makeText(OtpActivity.this, mesaage, Toast.LENGTH_LONG).show();

                }

                Toast.makeText(OtpActivity.this, mesaage, Toast.LENGTH_LONG).show();

            } else if (response.code() == 401)
                performLogout(true);
        }

    };
}
