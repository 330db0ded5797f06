/*
 * Asks for the user's playing level and words two of the option descriptions for the instrument
 * saved on the previous screen. setInstrumentType runs once in onCreate and reads that stored
 * instrument. Each option tap tints that option, stores the level through SharedPreferenceHelper
 * and opens the next screen. Advanced and Intermediate also switch off all four tutorial flags and
 * go to SignupSaveYourProgressActivity, while Beginner and No experience go to
 * DoYouKnowHowToActivity. onResume clears every tint, so no option looks selected after the user
 * returns.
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
import com.nortaza.databinding.ActivityWhatslevelyouareScreenBinding;
import com.nortaza.utils.SharedPreferenceHelper;

public class WhatsLevelYouAreActivity extends BaseActivity implements View.OnClickListener {
    String instrument;
    String str_instrument;
    ActivityWhatslevelyouareScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_whatslevelyouare_screen);
        binding.ivBack.setOnClickListener(this);
        binding.llAdvanced.setOnClickListener(this);
        binding.llBeginner.setOnClickListener(this);
        binding.llIntermediate.setOnClickListener(this);
        binding.llNoExperience.setOnClickListener(this);
        setInstrumentType();
    }

    public void setInstrumentType() {
        instrument = SharedPreferenceHelper.getInstrumentType(getApplicationContext());
        // An empty stored value falls back to Guitar, which also keeps substring(0, 1) below from
        // failing on an empty string.
        if (instrument.isEmpty()) {
            instrument = "Guitar";
        }
        // Capitalizes the first letter and lowercases the rest, so a stored "bass" becomes "Bass"
        // and "ukulele" becomes "Ukulele".
        str_instrument = instrument.substring(0, 1).toUpperCase() + instrument.substring(1).toLowerCase();
        if (str_instrument.equals("Bass")) {
            binding.tvDesadvanced.setText(str_instrument + "es catch fire when I play.");
        } else {
            binding.tvDesadvanced.setText(str_instrument + "s catch fire when I play.");
        }
        // This text uses the stored value unchanged, so a stored "bass" reads "a bass", while the
        // Guitar default keeps its capital letter.
        binding.tvDesnoexp.setText("I've never really touched a " + instrument + " before.");
    }

    /**
     * Turns off the tuning, holding, note and chord tutorial flags; only the Advanced and
     * Intermediate choices call it.
     */
    public void setVideoSegment() {

        SharedPreferenceHelper.setNeedTuningTutorial(false, getApplicationContext());
        SharedPreferenceHelper.setNeedHoldingTutorial(false, getApplicationContext());
        SharedPreferenceHelper.setNeedNoteTutorial(false, getApplicationContext());
        SharedPreferenceHelper.setNeedChordTutorial(false, getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAdvanced:
                buttonClickBackground(binding.llAdvanced, -856773297);
                setVideoSegment();
                SharedPreferenceHelper.setExperienceLevel("Advanced", getApplicationContext());
                startActivity(new Intent(this, SignupSaveYourProgressActivity.class));
                break;
            case R.id.llIntermediate:
                buttonClickBackground(binding.llIntermediate, -866407975);
                setVideoSegment();
                SharedPreferenceHelper.setExperienceLevel("Intermediate", getApplicationContext());
                startActivity(new Intent(this, SignupSaveYourProgressActivity.class));
                break;
            case R.id.llBeginner:
                buttonClickBackground(binding.llBeginner, -859348011);
                SharedPreferenceHelper.setExperienceLevel("Beginner", getApplicationContext());
                startActivity(new Intent(this, DoYouKnowHowToActivity.class));
                break;
            case R.id.llNoExperience:
                buttonClickBackground(binding.llNoExperience, -864926234);
                // The No experience option is stored under the level name Basics.
                SharedPreferenceHelper.setExperienceLevel("Basics", getApplicationContext());
                startActivity(new Intent(this, DoYouKnowHowToActivity.class));
                break;
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                removeButtonClickBackground();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        removeButtonClickBackground();

    }

    /**
     * Applies the same colour filter to all four options, replacing any tint set by
     * buttonClickBackground.
     */
    public void removeButtonClickBackground() {
        binding.llAdvanced.getBackground().setColorFilter(0xffffff, PorterDuff.Mode.SRC_ATOP);
        binding.llBeginner.getBackground().setColorFilter(0xffffff, PorterDuff.Mode.SRC_ATOP);
        binding.llIntermediate.getBackground().setColorFilter(0xffffff, PorterDuff.Mode.SRC_ATOP);
        binding.llNoExperience.getBackground().setColorFilter(0xffffff, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The colour int goes straight to the filter, and SRC_ATOP paints it only where the background
     * itself is drawn.
     */
    public void buttonClickBackground(LinearLayout layout, int color) {
        layout.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
