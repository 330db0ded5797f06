/*
 * Lets the user choose guitar, bass or ukulele, or open sign-in instead. Each instrument tap tints
 * its option and calls a matching method. That method saves the lowercase instrument name and a
 * spinner index through SharedPreferenceHelper, sets the Firebase Instrument user property and
 * opens WhatsLevelYouAreActivity, which reads the saved name. onResume clears the tints, so
 * returning from the level screen shows no choice highlighted.
 */
package com.nortaza.onboarding;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.LoginActivity;
import com.nortaza.databinding.ActivityWhatsyourinstrumentScreenBinding;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class WhatsYourInstrumentActivity extends BaseActivity implements View.OnClickListener {
    ActivityWhatsyourinstrumentScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_whatsyourinstrument_screen);
        binding.ivBack.setOnClickListener(this);
        binding.llGuitar.setOnClickListener(this);
        binding.llBass.setOnClickListener(this);
        binding.llUkulele.setOnClickListener(this);
        binding.tvSignIn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                break;
            case R.id.llGuitar:
                // Guitar calls its method before tinting, unlike the other two options; the tint
                // is still applied because startActivity does not replace the screen immediately.
                callGuitar();
                buttonClickBackground(binding.llGuitar, -864926234);
                break;
            case R.id.llBass:
                buttonClickBackground(binding.llBass, -859348011);
                callBass();
                break;
            case R.id.llUkulele:
                buttonClickBackground(binding.llUkulele, -866407975);
                callUkulele();
                break;
            case R.id.tvSignIn:
                startActivity(new Intent(WhatsYourInstrumentActivity.this, LoginActivity.class).putExtra("from_screen", "Initial"));
                break;
        }
    }

    /**
     * Guitar maps to spinner index 0, bass to 1 and ukulele to 2, each stored as a string; the
     * instrument name is saved in lowercase, and WhatsLevelYouAreActivity capitalizes it for
     * display.
     */
    public void callGuitar() {
        SharedPreferenceHelper.setInstrumentType("guitar", getApplicationContext());
        SharedPreferenceHelper.setSpinnerIndex(String.valueOf(0), getApplicationContext());
        FirebaseAnalytics.getInstance(getApplicationContext()).setUserProperty("Instrument", "Guitar");
        startActivity(new Intent(this, WhatsLevelYouAreActivity.class));
    }

    public void callBass() {
        SharedPreferenceHelper.setInstrumentType("bass", getApplicationContext());
        SharedPreferenceHelper.setSpinnerIndex(String.valueOf(1), getApplicationContext());
        FirebaseAnalytics.getInstance(getApplicationContext()).setUserProperty("Instrument", "Bass");
        startActivity(new Intent(this, WhatsLevelYouAreActivity.class));
    }

    public void callUkulele() {
        SharedPreferenceHelper.setInstrumentType("ukulele", getApplicationContext());
        SharedPreferenceHelper.setSpinnerIndex(String.valueOf(2), getApplicationContext());
        FirebaseAnalytics.getInstance(getApplicationContext()).setUserProperty("Instrument", "Ukulele");
        startActivity(new Intent(this, WhatsLevelYouAreActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        removeButtonClickBackground();

    }

    /**
     * Covers the three instrument options only; the sign-in link is never tinted.
     */
    public void removeButtonClickBackground() {
        binding.llGuitar.getBackground().setColorFilter(0xffffff, PorterDuff.Mode.SRC_ATOP);
        binding.llBass.getBackground().setColorFilter(0xffffff, PorterDuff.Mode.SRC_ATOP);
        binding.llUkulele.getBackground().setColorFilter(0xffffff, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Tints only the tapped layout; the others keep their current filter until
     * removeButtonClickBackground runs.
     */
    public void buttonClickBackground(LinearLayout layout, int color) {
        layout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
