/*
 * Asks an existing user which hand they strum with, then routes them on. onCreate recovers
 * LoginData from the JSON extra "loginData", falling back to LoginActivity.loginData. A tap on
 * either side marks it selected, stores the handedness as two preference flags and records an
 * analytics user property. onMainActivityCall then opens BottomTabActivity when the profile
 * already has experience levels, and the level screen otherwise. onResume resets both options to
 * the plain background.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.databinding.ActivityWhichhanddoyoustrumScreenBinding;
import com.nortaza.models.LoginData;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

public class WhichHandDoYouStrumActivity_existinguser extends BaseActivity implements View.OnClickListener {

    ActivityWhichhanddoyoustrumScreenBinding binding;
    /**
     * Restored in onCreate and read without a null check in onMainActivityCall.
     */
    LoginData loginData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityWhichhanddoyoustrumScreenBinding) DataBindingUtil.setContentView(this, R.layout.activity_whichhanddoyoustrum_screen);
        binding.ivBack.setVisibility(View.GONE);
        binding.ivBack.setOnClickListener(this);
        binding.llLeft.setOnClickListener(this);
        binding.llRight.setOnClickListener(this);

        // Same recovery as the instrument screen: Gson yields null for an absent extra, which
        // triggers the static fallback.
        if (getIntent() != null) {
            String loginDataString = getIntent().getStringExtra("loginData");
            loginData = new Gson().fromJson(loginDataString, LoginData.class);
            if (loginData == null) {
                loginData = LoginActivity.loginData;
            }
        } else {
            loginData = LoginActivity.loginData;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llRight:
                // selected background on the chosen hand, plain background on the other
                binding.llRight.setBackgroundResource(R.drawable.bg_option_selected);
                binding.llLeft.setBackgroundResource(R.drawable.bg_option);
                // Both flags are written on every tap, so after either choice exactly one of them
                // is true.
                SharedPreferenceHelper.setRightHanded(true, getApplicationContext());
                SharedPreferenceHelper.setLeftHanded(false, getApplicationContext());
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                // The analytics property records the choice as "Right" or "Left".
                mFirebaseAnalytics.setUserProperty("Hand_preference", "Right");
                onMainActivityCall();
                break;
            case R.id.llLeft:
                binding.llRight.setBackgroundResource(R.drawable.bg_option);
                binding.llLeft.setBackgroundResource(R.drawable.bg_option_selected);
                SharedPreferenceHelper.setRightHanded(false, getApplicationContext());
                SharedPreferenceHelper.setLeftHanded(true, getApplicationContext());
                FirebaseAnalytics mFirebaseAnalytics1 = FirebaseAnalytics.getInstance(getApplicationContext());
                mFirebaseAnalytics1.setUserProperty("Hand_preference", "Left");
                onMainActivityCall();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the selected background from the last tap, so coming back shows neither hand
        // chosen.
        binding.llLeft.setBackgroundResource(R.drawable.bg_option);
        binding.llRight.setBackgroundResource(R.drawable.bg_option);
    }

    public void onMainActivityCall() {

        ArrayList<String> experience_level_arr;
        String hand_preference;
        String instrument;

        // The nested user object takes priority over top-level fields when it exists.
        if (loginData.user != null) {
            experience_level_arr = loginData.user.experience_level;
            hand_preference = loginData.user.hand_preference;
            instrument = loginData.user.preferred_instrument;
        } else {
            experience_level_arr = loginData.experience_level;
            hand_preference = loginData.hand_preference;
            instrument = loginData.preferred_instrument;
        }

        // Routing here depends only on experience levels; the handedness chosen on this screen is
        // kept in preferences, not in loginData.
        if (experience_level_arr != null && !experience_level_arr.isEmpty()) {
            Intent intent = new Intent(this, BottomTabActivity.class);
            intent.putExtra("tuneractivity", 0);
            intent.putExtra("from_existing_user", "yes");
            intent.putExtra("device_address", SharedPreferenceHelper.getDeviceAddress(getApplicationContext()));
            startActivity(intent);
            // Closes the hand screen only when heading to the main tabs.
            finish();
        } else {
            // The hand screen stays in the back stack so the level screen can return to it.
            startActivity(new Intent(this, WhatsLevelYouAreActivity_ExistingUser.class));
        }
    }

}
