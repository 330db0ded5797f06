/*
 * Lets an existing user pick guitar, bass or ukulele, then routes them on based on their login
 * profile. onCreate recovers LoginData from the JSON extra "loginData", or from the static
 * LoginActivity.loginData when that is absent. Each instrument row tints itself, stores a
 * lowercase instrument type and a spinner index, sets an analytics user property, and then calls
 * onMainActivityCall. That method sends the user to the hand screen if no hand preference is
 * known. Otherwise it goes to BottomTabActivity if experience levels exist, and to the level
 * screen if they do not.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.databinding.ActivityWhatsyourinstrumentScreenBinding;
import com.nortaza.models.LoginData;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

public class WhatsYourInstrumentActivity_existinguser extends BaseActivity implements View.OnClickListener {


    ActivityWhatsyourinstrumentScreenBinding binding;
    /**
     * Filled once in onCreate; onMainActivityCall dereferences it directly, so one of the two
     * sources must supply a value.
     */
    LoginData loginData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityWhatsyourinstrumentScreenBinding) DataBindingUtil.setContentView(WhatsYourInstrumentActivity_existinguser.this, R.layout.activity_whatsyourinstrument_screen);

        binding.ivBack.setVisibility(View.GONE);
        binding.ivBack.setOnClickListener(this);
        binding.llGuitar.setOnClickListener(this);
        binding.llBass.setOnClickListener(this);
        binding.llUkulele.setOnClickListener(this);
        binding.tvSignIn.setOnClickListener(this);

        // Gson.fromJson returns null for a null string, so a missing extra also ends in the static
        // fallback.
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
            case R.id.llGuitar:
                // The tint is applied before navigation so the tapped row shows as selected while
                // the next screen opens; onResume clears it on return.
                buttonClickBackground(binding.llGuitar, 0xCC7245E6);
                callGuitar();
                break;
            case R.id.llBass:
                buttonClickBackground(binding.llBass, 0xCCC763D5);
                callBass();
                break;
            case R.id.llUkulele:
                buttonClickBackground(binding.llUkulele, 0xCC5BA9D9);
                callUkulele();
                break;
            case R.id.tvSignIn:
                // Opens the login screen with from_screen "Initial" and keeps this screen in the
                // back stack.
                startActivity(new Intent(WhatsYourInstrumentActivity_existinguser.this, LoginActivity.class).putExtra("from_screen", "Initial"));
                break;
        }
    }

    public void callGuitar() {
        // Stored in lowercase; the level screen capitalises it for display.
        SharedPreferenceHelper.setInstrumentType("guitar", getApplicationContext());
        // The index is stored as a string, 0 for guitar, 1 for bass and 2 for ukulele, matching
        // the order across the three call methods.
        SharedPreferenceHelper.setSpinnerIndex(String.valueOf(0), getApplicationContext());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.setUserProperty("Instrument", "Guitar");
        onMainActivityCall();
    }

    public void callBass() {
        SharedPreferenceHelper.setInstrumentType("bass", getApplicationContext());
        SharedPreferenceHelper.setSpinnerIndex(String.valueOf(1), getApplicationContext());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.setUserProperty("Instrument", "Bass");
        onMainActivityCall();
    }

    public void callUkulele() {
        SharedPreferenceHelper.setInstrumentType("ukulele", getApplicationContext());
        SharedPreferenceHelper.setSpinnerIndex(String.valueOf(2), getApplicationContext());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.setUserProperty("Instrument", "Ukulele");
        onMainActivityCall();
    }

    /**
     * Empty body without a super call, so the system back action is ignored here.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        removeButtonClickBackground();
    }

    public void removeButtonClickBackground() {
        // Zero-alpha white over SRC_ATOP leaves each background looking untinted.
        binding.llGuitar.getBackground().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
        binding.llBass.getBackground().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
        binding.llUkulele.getBackground().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
    }

    public void buttonClickBackground(LinearLayout linearLayout, int color) {
        linearLayout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void onMainActivityCall() {

        ArrayList<String> experience_level_arr;
        String hand_preference;
        String instrument;

        // The profile can sit either under a nested user object or on LoginData itself; the nested
        // one is used whenever it is present.
        if (loginData.user != null) {
            experience_level_arr = loginData.user.experience_level;
            hand_preference = loginData.user.hand_preference;
            instrument = loginData.user.preferred_instrument;
        } else {
            experience_level_arr = loginData.experience_level;
            hand_preference = loginData.hand_preference;
            instrument = loginData.preferred_instrument;
        }

        // TextUtils.isEmpty treats both null and "" as having no hand preference.
        if (TextUtils.isEmpty(hand_preference)) {
            // The login data is re-serialised to JSON so the hand screen can restore it without
            // relying on the static copy.
            startActivity(new Intent(WhatsYourInstrumentActivity_existinguser.this, WhichHandDoYouStrumActivity_existinguser.class).putExtra("loginData", new Gson().toJson(loginData)));
        } else {
            if (experience_level_arr != null && !experience_level_arr.isEmpty()) {
                Intent intent = new Intent(WhatsYourInstrumentActivity_existinguser.this, BottomTabActivity.class);
                intent.putExtra("tuneractivity", 0);
                intent.putExtra("from_existing_user", "yes");
                intent.putExtra("device_address", SharedPreferenceHelper.getDeviceAddress(getApplicationContext()));
                startActivity(intent);
                // Finishes only on this branch; the other two branches leave the picker in the
                // back stack.
                finish();
            } else {
                // The level screen gets no login data; it reads the instrument from preferences
                // instead.
                startActivity(new Intent(WhatsYourInstrumentActivity_existinguser.this, WhatsLevelYouAreActivity_ExistingUser.class));
            }
        }
    }

}
