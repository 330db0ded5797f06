/*
 * Collects a sign-up password and lets the user toggle whether it is masked. When the done button
 * is pressed, the trimmed text must have at least eight characters. If it passes, the password is
 * forwarded with the email received from the previous screen to the first-name screen. The done
 * button is highlighted on press, and the highlight is removed on a failed check and on every
 * resume, so it shows unhighlighted when the user comes back from the next screen.
 */
package com.nortaza.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.databinding.ActivityChoosepasswordScreenBinding;

public class ChoosePasswordActivity extends BaseActivity implements View.OnClickListener {
    ActivityChoosepasswordScreenBinding binding;
    /**
     * Read from the "email" extra in onCreate and forwarded unchanged, so it stays null if the
     * launching intent left it out.
     */
    String emailAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_choosepassword_screen);
        binding.ivBack.setOnClickListener(this);
        binding.btndone.setOnClickListener(this);
        emailAddress=getIntent().getStringExtra("email");
        binding.ivPassEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() ==(R.id.ivPassEyeIcon)){
                    // Compares against the shared masking instance. When the text is masked, it
                    // switches to plain display with the open-eye icon; otherwise it re-masks with
                    // the closed-eye icon.
                    if(binding.etPassword.getTransformationMethod().equals(android.text.method.PasswordTransformationMethod.getInstance())){
                        binding.ivPassEyeIcon.setImageResource(R.drawable.ic_eye_open_white);
                        binding.etPassword.setTransformationMethod(android.text.method.HideReturnsTransformationMethod.getInstance());
                    }else{
                        binding.ivPassEyeIcon.setImageResource(R.drawable.ic_eye_closed_white);
                        binding.etPassword.setTransformationMethod(android.text.method.PasswordTransformationMethod.getInstance());
                    }
                }
            }
        });
    }

    void callValidation(){
        // Trimming means outer spaces don't count: "  abc1234  " trims to 7 characters and is
        // rejected. The trimmed value, not the raw text, is the one sent on.
        String strPassword = binding.etPassword.getText().toString().trim();
        if (strPassword.length() < 8) {
            removeWhiteButtonColor(binding.btndone);
            Toast.makeText(this, getString(R.string.password_valid), Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(ChoosePasswordActivity.this, WhatYourFirstNameActivity.class).putExtra("email",emailAddress).putExtra("password",strPassword));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                break;
            case R.id.btndone:
                addWhiteButtonColor(binding.btndone);
                callValidation();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        removeWhiteButtonColor(binding.btndone);
    }
}
