/*
 * Lets the user pick one of four skill levels for their instrument and reports the choice.
 * onCreateView inflates the data-bound layout and hooks the hardware back key, and onViewCreated
 * wires the four level rows and the back icon to onClick and fills in instrument-specific
 * captions. Each level click saves the level in shared preferences, returns to a new settings
 * screen through onBackPressed, and calls updateAdditionalData, which logs an analytics event and
 * sends the level with four stored tutorial flags to the server. Both back paths set
 * BaseActivity.isWhatLevelBack to 5.
 */
package com.nortaza.bottomlayout;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.databinding.ActivityWhatslevelyouareScreenBinding;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.utils.SharedPreferenceHelper;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WhatsLevelYouAreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Instrument as stored, or "Guitar" when the stored value is empty; the no-experience caption
     * uses it without recasing.
     */
    String instrument;

    ActivityWhatslevelyouareScreenBinding binding;
    View rootView;

    /**
     * Instrument with only its first letter in upper case, so a stored "bASS" becomes "Bass".
     */
    String str_instrument;

    @Override
    public View onCreateView(LayoutInflater inflaterMain, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflaterMain, R.layout.activity_whatslevelyouare_screen, container, false);
        rootView = binding.getRoot();
        fragmentBackPress(rootView);
        return rootView;
    }

    @Override
    public void fragmentBackPress(View rootView) {
        // The root must be focusable and hold focus, or the key listener below never receives the
        // back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up of back is consumed, so one press acts once; a null name with
                // POP_BACK_STACK_INCLUSIVE pops every back stack entry.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    BaseActivity.isWhatLevelBack = 5;
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivBack.setOnClickListener(this);
        binding.llAdvanced.setOnClickListener(this);
        binding.llBeginner.setOnClickListener(this);
        binding.llIntermediate.setOnClickListener(this);
        binding.llNoExperience.setOnClickListener(this);

        setInstrumentType();
    }


    public void setInstrumentType() {
        instrument = SharedPreferenceHelper.getInstrumentType(getContext());
        // The "Guitar" fallback also keeps substring(0, 1) below from running on an empty string.
        if (instrument.isEmpty()) {
            instrument = "Guitar";

        }
        str_instrument = (instrument.substring(0, 1).toUpperCase() + instrument.substring(1).toLowerCase());

        // "Bass" gets "es" and every other name gets "s", giving "Basses catch fire" but "Guitars
        // catch fire".
        if (str_instrument.equals("Bass")) {
            binding.tvDesadvanced.setText(str_instrument + "es catch fire when I play.");

        } else {
            binding.tvDesadvanced.setText(str_instrument + "s catch fire when I play.");

        }
        binding.tvDesnoexp.setText("I've never really touched a " + instrument + " before.");

    }

    @Override
    public void onClick(View v) {
        // Each level row saves its label, goes back to settings and reports the label, with the
        // no-experience row saved as "Basics". The back icon animates and goes back without
        // changing the level.
        switch (v.getId()) {
            case R.id.llAdvanced: {
                onBackPressed();
                SharedPreferenceHelper.setExperienceLevel("Advanced", getContext());
                updateAdditionalData("Advanced");
                break;
            }
            case R.id.llBeginner: {
                SharedPreferenceHelper.setExperienceLevel("Beginner", getContext());
                onBackPressed();
                updateAdditionalData("Beginner");
                break;
            }
            case R.id.llIntermediate: {
                onBackPressed();
                SharedPreferenceHelper.setExperienceLevel("Intermediate", getContext());
                updateAdditionalData("Intermediate");
                break;
            }
            case R.id.llNoExperience: {
                SharedPreferenceHelper.setExperienceLevel("Basics", getContext());
                onBackPressed();
                updateAdditionalData("Basics");
                break;
            }
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                onBackPressed();
                break;

        }
    }

    public void updateAdditionalData(String levelValue) {

        // Records the chosen level as "skill_selected" on the settings_skill_level_changed event.
        Analytics.with(getActivity()).track("settings_skill_level_changed", new Properties().putValue("skill_selected", levelValue));

        boolean showTuningTutorial = SharedPreferenceHelper.getNeedTuningTutorial(getContext());
        boolean showHoldingTutorial = SharedPreferenceHelper.getNeedHoldingTutorial(getContext());
        boolean showNoteTutorial = SharedPreferenceHelper.getNeedNoteTutorial(getContext());
        boolean showChordTutorial = SharedPreferenceHelper.getNeedChordTutorial(getContext());
        String authToken = SharedPreferenceHelper.getAuthToken(getContext());

        // Sends the level with the four tutorial flags as currently stored, authorized by the
        // saved token; the callbacks leave the screen unchanged whatever the outcome.
        Call<BaseResponse> updateSoundFormatCall = ApiClient.getApiInterface().putAdditionalData_onboarding(authToken, levelValue, showTuningTutorial, showHoldingTutorial, showNoteTutorial, showChordTutorial);
        updateSoundFormatCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });
    }

    public void backpressMethod() {
        // Replaces this screen with a new SettingsNewFragment built with 1, through the base
        // class's loadFragment with an empty second argument.
        loadFragment(new SettingsNewFragment(1),"");
        BaseActivity.isWhatLevelBack = 5;

    }

    /**
     * Returns true after going back to settings, so the caller sees the press as handled.
     */
    public boolean onBackPressed() {
        backpressMethod();
        return true;
    }
}
