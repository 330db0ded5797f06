/*
 * Onboarding screen for existing users that asks which skills they already know. onCreate marks
 * the tuning, holding, note and chord tutorials as needed in SharedPreferenceHelper. It then gives
 * each of the four checkboxes a listener that turns its tutorial flag off when the box is checked
 * and back on when it is cleared. Continue opens BottomTabActivity with the extra
 * from_existing_user set to "yes". The back icon is hidden and the system back press does nothing,
 * so Continue is the only way forward.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.databinding.ActivityDoyouknowhowtoScreenBinding;
import com.nortaza.utils.SharedPreferenceHelper;

public class DoYouKnowHowToActivity_ExistingUser extends BaseActivity implements View.OnClickListener{

    ActivityDoyouknowhowtoScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(DoYouKnowHowToActivity_ExistingUser.this, R.layout.activity_doyouknowhowto_screen);
        binding.ivBack.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);
        // INVISIBLE hides the icon but keeps its layout space; its click listener is still
        // attached from the line above.
        binding.ivBack.setVisibility(View.INVISIBLE);
        // All four flags are reset before any listener is attached, so a tutorial stays required
        // unless its box is changed later on this visit.
        SharedPreferenceHelper.setNeedTuningTutorial(true,getApplicationContext());
        SharedPreferenceHelper.setNeedHoldingTutorial(true,getApplicationContext());
        SharedPreferenceHelper.setNeedNoteTutorial(true,getApplicationContext());
        SharedPreferenceHelper.setNeedChordTutorial(true,getApplicationContext());
        // Must run after the reset above, or the resets would overwrite the choices the user
        // makes.
        setCheckboxData();
    }

    private void setCheckboxData() {


        // Example: checking cbFirst stores false for the tuning tutorial, and clearing it again
        // stores true. The other three boxes follow the same pattern for their own flags.
        binding.cbFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferenceHelper.setNeedTuningTutorial(false,getApplicationContext());
                }else{
                    SharedPreferenceHelper.setNeedTuningTutorial(true,getApplicationContext());
                }
            }
        });

        binding.cbSecond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferenceHelper.setNeedHoldingTutorial(false,getApplicationContext());
                }else{
                    SharedPreferenceHelper.setNeedHoldingTutorial(true,getApplicationContext());
                }
            }
        });

        binding.cbThird.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferenceHelper.setNeedNoteTutorial(false,getApplicationContext());
                }else{
                    SharedPreferenceHelper.setNeedNoteTutorial(true,getApplicationContext());
                }
            }
        });

        binding.cbFourth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferenceHelper.setNeedChordTutorial(false,getApplicationContext());
                }else{
                    SharedPreferenceHelper.setNeedChordTutorial(true,getApplicationContext());
                }
            }
        });
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.ivBack:

                finish();

                break;
            case R.id.btnContinue:
                // This activity is not finished here, so it stays on the back stack below the tab
                // screen.
                startActivity(new Intent(DoYouKnowHowToActivity_ExistingUser.this, BottomTabActivity.class).putExtra("from_existing_user", "yes"));

                break;
        }


    }

}
