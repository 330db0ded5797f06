/*
 * Collects an email, checks it on the device and sends it, with the stored auth token, to
 * sendPasswordToken. The checks run in order (empty, then format, then network), and only the
 * first failure is shown. The Retrofit callback hides the loader on every outcome and closes the
 * screen only on success.
 */
package com.nortaza.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to mail a password-reset token to the given address. The new password is set
 * later with that token.
 */
public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.email)
    AppCompatEditText mEmail;
    @BindView(R.id.submitButton)
    AppCompatTextView mSubmitButton;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpass);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(v -> finish());
    }

    @OnClick(R.id.submitButton)
    void onSubmitClick() {
        // getText() can be null, so it is read as an empty string; trimming means an address of
        // only spaces counts as empty.
        String email = mEmail.getText() == null ? "" : mEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            mEmail.setError(getString(R.string.please_enter_email));
        } else if (!CommonUtilities.isValidEmail(email)) {
            mEmail.setError(getString(R.string.please_enter_valid_email));
        } else if (!CommonUtilities.isNetworkAvailable(this)) {
            // No request is sent offline, so the loader is never shown without a matching
            // hideLoader.
            showNoNetworkMessage();
        } else {
            // The loader shown here is hidden in both onResponse and onFailure.
            showLoader();
            ApiClient.getApiInterface().sendPasswordToken(SharedPreferenceHelper.getAuthToken(this), email)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            hideLoader();
                            BaseResponse body = response.body();
                            // success 1 means the mail went out; any other answer keeps the screen
                            // open with the server's message.
                            if (response.isSuccessful() && body != null && body.success == 1) {
                                Toast.makeText(ForgotPasswordActivity.this, body.message, Toast.LENGTH_LONG).show();
                                finish();
                            } else if (body != null && body.message != null) {
                                Toast.makeText(ForgotPasswordActivity.this, body.message, Toast.LENGTH_LONG).show();
                            } else {
                                showUnknownError();
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            // A network failure or an unreadable body ends here and keeps the
                            // screen open.
                            hideLoader();
                            showUnknownError();
                        }
                    });
        }
    }
}
