/*
 * Email signup step: it validates the typed address, asks the backend whether it is already
 * registered, and opens ChoosePasswordActivity with the email only when it is not. The done button
 * is tinted on click by addWhiteButtonColor. Each rejecting path and onResume untint it with
 * removeWhiteButtonColor, so the button returns to its normal look.
 */
package com.nortaza.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.databinding.ActivitySignupwithemailScreenBinding;
import com.nortaza.models.premiumsongs.EmailRegisterOrNotResponse;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.CommonUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupwithemailActivity extends BaseActivity implements View.OnClickListener {
    ActivitySignupwithemailScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_signupwithemail_screen);
        binding.ivBack.setOnClickListener(this);
        binding.btndone.setOnClickListener(this);
    }
    void callValidation() {
        // Trimmed so that surrounding spaces neither fail validation nor reach the backend.
        final String emailId = binding.etEmail.getText().toString().trim();
        final boolean validEmail = CommonUtilities.isValidEmail(emailId);
        if (validEmail) {
            // The format check comes first, so an invalid address shows that message even when
            // offline.
            if (CommonUtilities.isNetworkAvailable(this)) {
                checkEmailRegisterOrNot(emailId);
            } else{
                removeWhiteButtonColor(binding.btndone);
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } else {
            removeWhiteButtonColor(binding.btndone);
            Toast.makeText(this, getString(R.string.enter_valid_emailid), Toast.LENGTH_SHORT).show();
        }
    }
    public void checkEmailRegisterOrNot(String emailId) {
        // The first argument is passed as an empty string; the typed email is the second.
        ApiClient.getApiInterface().getEmailRegisterOrNot("", emailId).enqueue(new Callback<EmailRegisterOrNotResponse>() {
            @Override
            public void onResponse(Call<EmailRegisterOrNotResponse> call, Response<EmailRegisterOrNotResponse> response) {
                if (response.body() != null) {
                    try {
                        // success 1 with isEmailRegistered false opens the password screen. The
                        // button stays tinted until onResume resets it on return.
                        if (response.body().getSuccess() == 1) {
                            final boolean isRegistered = response.body().getData().isEmailRegistered();

                            if (!isRegistered) {
                                startActivity(new Intent(SignupwithemailActivity.this, ChoosePasswordActivity.class).putExtra("email", emailId));
                            } else {
                                removeWhiteButtonColor(binding.btndone);
                                Toast.makeText(getApplicationContext(), "Email already exists!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (response.code() == 401) {
                            removeWhiteButtonColor(binding.btndone);
                            Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        } else {
                            removeWhiteButtonColor(binding.btndone);
                            Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // An exception here, such as from a missing data object, is only printed;
                        // the button stays tinted until the next onResume.
                        e.printStackTrace();
                    }
                } else {
                    removeWhiteButtonColor(binding.btndone);
                    Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EmailRegisterOrNotResponse> call, Throwable t) {
                // On a network failure the button is untinted but no message is shown.
                removeWhiteButtonColor(binding.btndone);
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                break;
            case R.id.btndone:
                // Tints the button before validating; every failure path removes the tint again.
                addWhiteButtonColor(binding.btndone);
                callValidation();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resets the tint when returning from ChoosePasswordActivity or after a failed check.
        removeWhiteButtonColor(binding.btndone);
    }
}
