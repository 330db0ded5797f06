/*
 * Shows three onboarding rows that slide in one after another, then builds and stores the intro
 * video segment list and syncs the user's settings with the server before moving to
 * SuccessActivity. The last reveal, posted after 1000 ms, drives everything after it: it reads the
 * stored preferences and saves the segment list. It then calls updateAdditionalData, whose
 * callback calls callSaveUserSetting, whose outcome leads to openSuccessScreen or a logout. The
 * shared static list Constants.subtype is filled here and emptied again just before leaving the
 * screen.
 */
package com.nortaza.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.databinding.ActivityOptimizinglearingexpScreenBinding;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.Constants;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OptimizingLearingExpActivity extends BaseActivity implements View.OnClickListener {

    ActivityOptimizinglearingexpScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_optimizinglearingexp_screen);


        binding.llFirst.setOnClickListener(this);
        binding.llSecond.setOnClickListener(this);
        binding.llThird.setOnClickListener(this);
        // A no-argument Handler created in onCreate posts to the main thread's looper, so these
        // runnables can touch views. The delays of 200, 600 and 1000 ms reveal the rows in order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.llFirst.setVisibility(View.VISIBLE);
                Animation slider = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.left_to_right);
                binding.llFirst.startAnimation(slider);
            }
        }, 200);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.llSecond.setVisibility(View.VISIBLE);
                Animation slider = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.left_to_right);
                binding.llSecond.startAnimation(slider);

            }
        }, 600);
        // Besides revealing the third row, this runnable starts all of the screen's preference and
        // network work, one second after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.llThird.setVisibility(View.VISIBLE);
                Animation slider = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.left_to_right);
                binding.llThird.startAnimation(slider);


                String yourlevel = SharedPreferenceHelper.getExperienceLevel(getApplicationContext());
                boolean tuning = SharedPreferenceHelper.getNeedTuningTutorial(getApplicationContext());
                boolean holding = SharedPreferenceHelper.getNeedHoldingTutorial(getApplicationContext());
                boolean notesTab = SharedPreferenceHelper.getNeedNoteTutorial(getApplicationContext());
                boolean chord = SharedPreferenceHelper.getNeedChordTutorial(getApplicationContext());
                boolean istactiile = SharedPreferenceHelper.getHardwareUser(getApplicationContext());


                // Build the list of intro video segments from the onboarding answers
                ArrayList<String> segmentList = Constants.subtype;
                // segmentList is the same object as Constants.subtype, not a copy, so clearing it
                // drops any entries left from an earlier run.
                segmentList.clear();
                segmentList.add("Segment-1");

                if (holding) {
                    segmentList.add("Segment-2.1");
                }
                if (tuning) {
                    segmentList.add("Segment-2.2");
                }
                // The chord segment is added before the notes segment, so order does not follow
                // the numbering. For example, holding, chord and notesTab true, tuning false and a
                // non-hardware user give Segment-1, Segment-2.1, Segment-2.4, Segment-2.3B,
                // Segment-3.1B.
                if (chord) {
                    segmentList.add("Segment-2.4");
                }
                if (notesTab) {
                    if (istactiile) {
                        segmentList.add("Segment-2.3A");
                    } else {
                        segmentList.add("Segment-2.3B");
                    }
                }
                // Exactly one Segment-3.1 variant is always appended, whatever the other answers
                // are.
                if (istactiile) {
                    segmentList.add("Segment-3.1A");
                } else {
                    segmentList.add("Segment-3.1B");
                }

                // The list is stored before any network call, so it survives the later clear in
                // openSuccessScreen.
                SharedPreferenceHelper.setIntroVideoSegment(getApplicationContext(), segmentList);


                updateAdditionalData(yourlevel, tuning, holding, notesTab, chord);


            }
        }, 1000);
    }


    /**
     * Guest users get no request and go straight on to the next screen. Offline users only get a
     * toast, and this screen does not navigate on.
     */
    public void callSaveUserSetting() {
        // The initial value is always overwritten by one of the two branches below.
        String hand= "left";
        if (SharedPreferenceHelper.isLeftHanded(this)) {
            hand="left";
        }else{
            hand="right";
        }


        if (!SharedPreferenceHelper.isGuestUser(this)) {
            if (CommonUtilities.isNetworkAvailable(this)) {
                // The result is handled by mResponseCallback, which decides whether to navigate or
                // log out.
                ApiClient.getApiInterface().saveUserSettings(SharedPreferenceHelper.getAuthToken(this), 0, 0, hand, "Standard", "Standard",
                        SharedPreferenceHelper.getInstrumentType(this)).enqueue(mResponseCallback);
            } else {
                Toast.makeText(this, getString(R.string.internet_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            openSuccessScreen();
        }

    }

    /**
     * The wait of 2000 ms lets the screen stay visible before moving on. finishAffinity removes
     * this activity and the ones below it in the task, so Back does not return into onboarding.
     */
    private void openSuccessScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Constants.subtype.clear();
                Intent intent = new Intent(OptimizingLearingExpActivity.this, SuccessActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        }, 2000);
    }


    /**
     * Navigates on a successful response only when the request URL contains
     * users/saveUserSettings. A successful response to any other URL leaves the user on this
     * screen.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            // Logs the request's URL, method and body merged into one string, whatever the
            // response was.
            LogHelper.logInfo(OptimizingLearingExpActivity.this, "Request: "
                    , JsonToStringConverter.mergeAndConvert(call.request().url().toString()
                            , call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                String request_url = call.request().url().toString();
                if (request_url.contains("users/saveUserSettings")) {
                    hideProgressDialog();
                    openSuccessScreen();

                }

            } else {
                // A 401 logs the user out. Other error codes still move on to the next screen.
                if (response.code() == 401) {
                    performLogout(true);
                } else {
                    openSuccessScreen();
                }

            }
        }

        // A transport failure shows a snackbar and does not navigate, so the user stays on this
        // screen.
        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            showSnackbar(getString(R.string.msg_no_network), 0);
            LogHelper.logInfo(OptimizingLearingExpActivity.this, "Request: "
                    , JsonToStringConverter.mergeAndConvert(call.request().url().toString()
                            , call.request().method(), call.request().body()));
            // The same request summary goes to both LogHelper and Logcat.
            Log.e("Request: "
                    , JsonToStringConverter.mergeAndConvert(call.request().url().toString()
                            , call.request().method(), call.request().body()));

        }
    };

    /**
     * Sends the experience level and the four tutorial flags first. Saving the settings is chained
     * after this call, so the two requests never run at the same time.
     */
    public void updateAdditionalData(String yourlevel, boolean tuning, boolean holding, boolean notesTab, boolean chord) {
        Call<BaseResponse> call = ApiClient.getApiInterface()
                .putAdditionalData_onboarding(SharedPreferenceHelper.getAuthToken(getApplicationContext()), yourlevel, tuning, holding, notesTab, chord);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {
                // Called for any HTTP response, including error codes. onFailure below also
                // goes on to the settings save.
                callSaveUserSetting();

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure here also continues, so a failure on this call alone never
                // blocks the settings save.
                callSaveUserSetting();

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the txt_correction id is handled, and it closes this screen. Clicks from views with
        // any other id, including the three rows registered in onCreate unless one has that id, do
        // nothing.
        switch (view.getId()) {
            case R.id.txt_correction:
                finish();
                break;

        }
    }
}
