/*
 * Shows an existing user four experience-level options. Each tap tints the chosen row, stores a
 * level string through SharedPreferenceHelper and opens the next screen. Advanced and Intermediate
 * go to BottomTabActivity with extras. Beginner and no-experience go to
 * DoYouKnowHowToActivity_ExistingUser. onCreate fills two description texts from the stored
 * instrument type, and onResume clears every tint so a return to this screen shows no selection.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.databinding.ActivityWhatslevelyouareScreenBinding;
import com.nortaza.utils.SharedPreferenceHelper;

public class WhatsLevelYouAreActivity_ExistingUser extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and read by every other method, so none of them may run before onCreate.
     */
    ActivityWhatslevelyouareScreenBinding binding;

    String instrument;
    String str_instrument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityWhatslevelyouareScreenBinding) DataBindingUtil.setContentView(this, R.layout.activity_whatslevelyouare_screen);

        binding.ivBack.setOnClickListener(this);
        binding.llAdvanced.setOnClickListener(this);
        binding.llBeginner.setOnClickListener(this);
        binding.llIntermediate.setOnClickListener(this);
        binding.llNoExperience.setOnClickListener(this);
        // The back icon still gets a click listener but is hidden, so the ivBack case in onClick
        // only runs if something makes the icon visible again.
        binding.ivBack.setVisibility(View.INVISIBLE);
        setInstrumentType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the tint left by the last tap, so returning from the next screen shows all four
        // rows unselected.
        removeButtonClickBackground();
    }

    public void setInstrumentType() {

        instrument = SharedPreferenceHelper.getInstrumentType(getApplicationContext());
        // An empty stored value falls back to "Guitar", which also ensures the substring calls
        // below have at least one character to work on.
        if (instrument.isEmpty())
            instrument = "Guitar";

        // Capitalises only the first letter, e.g. "ukulele" becomes "Ukulele" and "BASS" becomes
        // "Bass", which lets the equals check below match regardless of stored case.
        str_instrument = instrument.substring(0, 1).toUpperCase() + instrument.substring(1).toLowerCase();

        if (str_instrument.equals("Bass")) {
            binding.tvDesadvanced.setText(str_instrument + "es catch fire when I play.");
        } else {
            binding.tvDesadvanced.setText(str_instrument + "s catch fire when I play.");
        }
        // Uses the raw stored value, not the capitalised one, so a stored "guitar" reads "a
        // guitar".
        binding.tvDesnoexp.setText("I've never really touched a " + instrument + " before.");

    }

    public void removeButtonClickBackground() {
        // 0x00FFFFFF has zero alpha, so SRC_ATOP draws nothing visible over the background, which
        // in effect removes a tint set by buttonClickBackground.
        binding.llAdvanced.getBackground().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
        binding.llBeginner.getBackground().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
        binding.llIntermediate.getBackground().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
        binding.llNoExperience.getBackground().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * SRC_ATOP paints the ARGB color only over the drawable's own opaque pixels, keeping the row's
     * shape; the 0xCC alpha used by callers leaves the background partly visible.
     */
    public void buttonClickBackground(LinearLayout linearLayout, int color) {
        linearLayout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                removeButtonClickBackground();
                finish();
                break;
            case R.id.llAdvanced:
                buttonClickBackground(binding.llAdvanced, 0xCCEEAD4F);
                SharedPreferenceHelper.setExperienceLevel("Advanced", getApplicationContext());
                // Advanced and Intermediate send identical extras: the existing-user flag,
                // tuneractivity 0 and the stored device address.
                startActivity(new Intent(WhatsLevelYouAreActivity_ExistingUser.this, BottomTabActivity.class).putExtra("from_existing_user", "yes").putExtra("tuneractivity", 0).putExtra("device_address",SharedPreferenceHelper.getDeviceAddress(getApplicationContext())));
                break;
            case R.id.llBeginner:
                buttonClickBackground(binding.llBeginner, 0xCCC763D5);
                SharedPreferenceHelper.setExperienceLevel("Beginner", getApplicationContext());
                startActivity(new Intent(WhatsLevelYouAreActivity_ExistingUser.this, DoYouKnowHowToActivity_ExistingUser.class));
                break;
            case R.id.llIntermediate:
                buttonClickBackground(binding.llIntermediate, 0xCC5BA9D9);
                SharedPreferenceHelper.setExperienceLevel("Intermediate", getApplicationContext());
                startActivity(new Intent(WhatsLevelYouAreActivity_ExistingUser.this, BottomTabActivity.class).putExtra("from_existing_user", "yes").putExtra("tuneractivity", 0).putExtra("device_address",SharedPreferenceHelper.getDeviceAddress(getApplicationContext())));
                break;
            case R.id.llNoExperience:
                buttonClickBackground(binding.llNoExperience, 0xCC7245E6);
                // The no-experience option is stored as "Basics", not as its on-screen label.
                SharedPreferenceHelper.setExperienceLevel("Basics", getApplicationContext());
                startActivity(new Intent(WhatsLevelYouAreActivity_ExistingUser.this, DoYouKnowHowToActivity_ExistingUser.class));
                break;
        }
    }
}
