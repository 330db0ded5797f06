/*
 * Asks whether the user owns the LED system. Yes opens the install screen. No stores that the user
 * is not a hardware user and opens the learning-experience screen. Skip opens an external page in
 * the in-app web view. The chosen option is highlighted before navigating, and both options return
 * to the unselected background on every resume.
 */
package com.nortaza.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.bottomlayout.WebViewActivity;
import com.nortaza.databinding.ActivityFzledsystemScreenBinding;
import com.nortaza.utils.SharedPreferenceHelper;

public class FZLedSystemActivity extends BaseActivity implements View.OnClickListener {
    ActivityFzledsystemScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_fzledsystem_screen);
        binding.ivBack.setOnClickListener(this);
        binding.tvskip.setOnClickListener(this);
        binding.llyes.setOnClickListener(this);
        binding.llno.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llno:
                binding.llno.setBackgroundResource(R.drawable.item_bg);
                binding.llyes.setBackgroundResource(R.drawable.include_box_bg);
                // Only the No path writes the hardware flag; Yes leaves it as it was.
                SharedPreferenceHelper.setHardwareUser(false,getApplicationContext());
               startActivity(new Intent(FZLedSystemActivity.this,OptimizingLearingExpActivity.class));
                break;
            case R.id.llyes:
                binding.llno.setBackgroundResource(R.drawable.include_box_bg);
                binding.llyes.setBackgroundResource(R.drawable.item_bg);
                startActivity(new Intent(FZLedSystemActivity.this,InstallYourFzSystemActivity.class));
                break;
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                break;
            case R.id.tvskip:
                Intent i=new Intent(FZLedSystemActivity.this, WebViewActivity.class);
                // The page address is passed under the BrowseUrl extra key.
                i.putExtra("BrowseUrl", "https://www.ledfretboard.example");
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets both options so a choice made before navigating away is not shown as still
        // selected.
        binding.llyes.setBackgroundResource(R.drawable.include_box_bg);
        binding.llno.setBackgroundResource(R.drawable.include_box_bg);
    }
}
