/*
 * Records whether the user strums right- or left-handed. A tap on either option marks it selected
 * and the other unselected. It then saves two mutually exclusive flags through
 * SharedPreferenceHelper, sets the Firebase Hand_preference user property and opens
 * FZLedSystemActivity. onResume resets both options to the unselected background.
 */
package com.nortaza.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.databinding.ActivityWhichhanddoyoustrumScreenBinding;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class WhichHandDoYouStrumActivity extends BaseActivity implements View.OnClickListener{
    ActivityWhichhanddoyoustrumScreenBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         binding = DataBindingUtil.setContentView(this, R.layout.activity_whichhanddoyoustrum_screen);
         binding.ivBack.setOnClickListener(this);
         binding.llLeft.setOnClickListener(this);
         binding.llRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                break;
            case R.id.llRight:
                binding.llRight.setBackgroundResource(R.drawable.bg_option_selected);
                binding.llLeft.setBackgroundResource(R.drawable.bg_option);
                // Both flags are written on each choice, so an earlier left-handed selection
                // cannot stay set alongside the new one.
                SharedPreferenceHelper.setRightHanded(true, getApplicationContext());
                SharedPreferenceHelper.setLeftHanded(false, getApplicationContext());
                FirebaseAnalytics.getInstance(getApplicationContext()).setUserProperty("Hand_preference", "Right");
                startActivity(new Intent(this,FZLedSystemActivity.class));
                break;

            case R.id.llLeft:
                binding.llRight.setBackgroundResource(R.drawable.bg_option);
                binding.llLeft.setBackgroundResource(R.drawable.bg_option_selected);
                SharedPreferenceHelper.setRightHanded(false, getApplicationContext());
                SharedPreferenceHelper.setLeftHanded(true, getApplicationContext());
                FirebaseAnalytics.getInstance(getApplicationContext()).setUserProperty("Hand_preference", "Left");
                startActivity(new Intent(this,FZLedSystemActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Neither option appears selected on return, even though the stored flags still hold the
        // last choice.
        binding.llLeft.setBackgroundResource(R.drawable.bg_option);
        binding.llRight.setBackgroundResource(R.drawable.bg_option);
    }
}
