/*
 * Lets the user mark which basics they already know. All four tutorial flags are set to needed
 * when the screen is created. Each checkbox then clears its own flag when ticked and restores it
 * when unticked, so the stored flags reflect the last state of each box. The two labels use the
 * stored instrument type, falling back to guitar, and Continue opens the save-progress sign-up
 * screen.
 */
package com.nortaza.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.databinding.ActivityDoyouknowhowtoScreenBinding;
import com.nortaza.utils.SharedPreferenceHelper;

public class DoYouKnowHowToActivity extends BaseActivity implements View.OnClickListener {
    ActivityDoyouknowhowtoScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_doyouknowhowto_screen);
        binding.ivBack.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);
        // Reset before the listeners are attached, so each fresh creation starts with all four
        // tutorials required. Boxes that are never touched leave their flag at needed.
        SharedPreferenceHelper.setNeedTuningTutorial(true,getApplicationContext());
        SharedPreferenceHelper.setNeedHoldingTutorial(true,getApplicationContext());
        SharedPreferenceHelper.setNeedNoteTutorial(true,getApplicationContext());
        SharedPreferenceHelper.setNeedChordTutorial(true,getApplicationContext());

        String instrumentType=SharedPreferenceHelper.getInstrumentType(getApplicationContext());
        // A null type falls back to the guitar wording; a stored type such as "ukulele" gives
        // "Tune a ukulele".
        if(instrumentType!=null){
            binding.tvTuneGuitar.setText("Tune a "+instrumentType);
            binding.tvPeroperlyHoldGuitar.setText("Properly hold a "+instrumentType);
        }
        else{
            binding.tvTuneGuitar.setText("Tune a guitar");
            binding.tvPeroperlyHoldGuitar.setText("Properly hold a guitar");
        }
        setCheckboxData();
    }

    private void setCheckboxData() {
        // Ticking means the skill is already known, so that tutorial is not needed, and unticking
        // sets it back to needed. The boxes map as first to tuning, second to holding, third to
        // notes and fourth to chords.
        binding.cbFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferenceHelper.setNeedTuningTutorial(false,getApplicationContext());
                }
                else{
                    SharedPreferenceHelper.setNeedTuningTutorial(true,getApplicationContext());

                }
            }
        });

        binding.cbSecond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferenceHelper.setNeedHoldingTutorial(false,getApplicationContext());
                }
                else{
                    SharedPreferenceHelper.setNeedHoldingTutorial(true,getApplicationContext());

                }
            }
        });

        binding.cbThird.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferenceHelper.setNeedNoteTutorial(false,getApplicationContext());
                }
                else{
                    SharedPreferenceHelper.setNeedNoteTutorial(true,getApplicationContext());

                }
            }
        });
        binding.cbFourth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferenceHelper.setNeedChordTutorial(false,getApplicationContext());
                }
                else{

                    SharedPreferenceHelper.setNeedChordTutorial(true,getApplicationContext());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnContinue:
                // The highlight added here is removed again in onResume when the user returns.
                addWhiteButtonColor(binding.btnContinue);
                startActivity(new Intent(DoYouKnowHowToActivity.this, SignupSaveYourProgressActivity.class));
                break;
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        removeWhiteButtonColor(binding.btnContinue);
    }
}
