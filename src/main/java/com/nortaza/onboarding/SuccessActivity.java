/*
 * Shows the signup success screen: the success text fades in, and three seconds later the app
 * opens NotificationAskActivity and closes the onboarding screens beneath it.
 */
package com.nortaza.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.databinding.ActivitySuccessScreenBinding;

public class SuccessActivity extends BaseActivity {
    ActivitySuccessScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_success_screen);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.success_fade_in);
        binding.tvsuccess.startAnimation(animation);
        // The no-argument Handler posts to the looper of the calling thread, which is the main
        // thread in onCreate, so the navigation runs on the UI thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SuccessActivity.this, NotificationAskActivity.class));
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so Back from the next screen does not return into onboarding.
                finishAffinity();
            }
        }, 3000);
    }

}
