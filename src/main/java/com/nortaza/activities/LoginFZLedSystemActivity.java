/*
 * Shows a post-login question about whether the user owns the LED hardware, and routes the user to
 * the next setup screen. In onCreate, `LoginData` is read from a JSON "loginData" extra. When that
 * extra yields null, it falls back to the static `LoginActivity.loginData`. "No" starts
 * `onMainActivityCall` and stores the user as a non-hardware user. That call opens the first
 * profile step still missing. "Yes" opens the installation screen, and skip opens a web page. Both
 * choice tiles return to gray on every resume, so a highlight does not survive coming back to this
 * screen.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.bottomlayout.WebViewActivity;
import com.nortaza.databinding.ActivityFzledsystemScreenBinding;
import com.nortaza.models.LoginData;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

public class LoginFZLedSystemActivity extends BaseActivity implements View.OnClickListener {

    ActivityFzledsystemScreenBinding binding;
    LoginData loginData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fzledsystem_screen);
        // The back arrow is hidden and `onBackPressed` does nothing, so this screen is left only
        // through yes, no or skip.
        binding.ivBack.setVisibility(View.INVISIBLE);
        binding.ivBack.setOnClickListener(this);
        binding.tvskip.setOnClickListener(this);
        binding.llyes.setOnClickListener(this);
        binding.llno.setOnClickListener(this);
        if (getIntent() != null) {
            String loginDataString = getIntent().getStringExtra("loginData");
            // `Gson` returns null for a null string, so a missing extra reaches the fallback below
            // instead of leaving `loginData` unset.
            loginData = new Gson().fromJson(loginDataString, LoginData.class);
            if (loginData == null) {
                loginData = LoginActivity.loginData;
            }
        } else {
            loginData = LoginActivity.loginData;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llno:
                binding.llno.setBackgroundResource(R.drawable.selector_orange_no);
                binding.llyes.setBackgroundResource(R.drawable.selector_gray_selct);
                onMainActivityCall();
                SharedPreferenceHelper.setHardwareUser(false, getApplicationContext());

                break;
            case R.id.llyes:
                binding.llno.setBackgroundResource(R.drawable.selector_gray_selct);
                binding.llyes.setBackgroundResource(R.drawable.selector_orange_no);
                // This screen is not finished here, so going back from the installation screen
                // returns to it, and `onResume` clears the highlight.
                startActivity(new Intent(LoginFZLedSystemActivity.this, InstallYourFzSystemActivity_existinguser.class));
                break;
            case R.id.tvskip:
                startActivity(new Intent(LoginFZLedSystemActivity.this, WebViewActivity.class).putExtra("BrowseUrl", "https://www.vendor.example"));

                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.llyes.setBackgroundResource(R.drawable.selector_gray_selct);
        binding.llno.setBackgroundResource(R.drawable.selector_gray_selct);

    }

    /**
     * Left empty so the system back button is ignored on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Dereferences `loginData` without a check, so it relies on `onCreate` having set it. Profile
     * fields come from the nested `user` when present, otherwise from `loginData` itself. The
     * checks run in a fixed order: instrument, then hand, then experience. For example, instrument
     * "guitar", hand "right" and an empty experience list reach the final branch, the level
     * screen.
     */
    public void onMainActivityCall() {
        ArrayList<String> experience_level;
        String hand_preference;
        String preferred_instrument;
        if (loginData.user != null) {
            experience_level = loginData.user.experience_level;
            hand_preference = loginData.user.hand_preference;
            preferred_instrument = loginData.user.preferred_instrument;
        } else {
            experience_level = loginData.experience_level;
            hand_preference = loginData.hand_preference;
            preferred_instrument = loginData.preferred_instrument;
        }
        if (TextUtils.isEmpty(preferred_instrument)) {
            Intent intent = new Intent(LoginFZLedSystemActivity.this, WhatsYourInstrumentActivity_existinguser.class);
            // The next setup screen receives the same `loginData` as JSON, in the format
            // `onCreate` here reads.
            intent.putExtra("loginData", new Gson().toJson(loginData));
            startActivity(intent);

        } else if (TextUtils.isEmpty(hand_preference)) {
            Intent intent = new Intent(LoginFZLedSystemActivity.this, WhichHandDoYouStrumActivity_existinguser.class);
            intent.putExtra("loginData", new Gson().toJson(loginData));
            startActivity(intent);
        } else if (experience_level != null && !experience_level.isEmpty()) {
            startActivity(new Intent(LoginFZLedSystemActivity.this, BottomTabActivity.class));
            finish();
        } else {
            startActivity(new Intent(LoginFZLedSystemActivity.this, WhatsLevelYouAreActivity_ExistingUser.class));
        }
    }
    }
