/*
 * Plays an onboarding video in a YouTube player and then hands the user to OnBoardingActivity or
 * back to the caller. onCreate starts asynchronous player initialization. The result arrives in
 * onInitializationSuccess or onInitializationFailure, and the player is kept in youtubePlayer. An
 * orientation listener, enabled in onCreate and disabled in onDestroy, rotates the screen from
 * sensor readings and reads youtubePlayer to switch to full screen in landscape. The skip button,
 * the back arrow and the end of the video each close this activity, and the skip button and video
 * end first start OnBoardingActivity.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nortaza.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubeActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener {

    /**
     * Ties the recovery dialog shown in onInitializationFailure to the retry in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private YouTubePlayerView youTubeView;
    private ImageView mSkipButton, mBackArrow;
    /**
     * Null until onInitializationSuccess runs; changeOrientation checks for that.
     */
    private YouTubePlayer youtubePlayer;
    private OrientationEventListener orientationEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_onboarding);
        ButterKnife.bind(this);
        // Each sensor reading is routed to changeOrientation, which picks portrait or landscape.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                changeOrientation(orientation);
            }
        };
        // If the device cannot report orientation, the listener is never enabled and the screen
        // keeps its default orientation handling.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
        mBackArrow = findViewById(R.id.image_back);
        youTubeView =  findViewById(R.id.youtube_view);
        mSkipButton =  findViewById(R.id.image_skip_button);
        // Returns at once; the outcome is delivered to this activity's OnInitializedListener
        // callbacks.
        youTubeView.initialize("YOUR API KEY", this);
        attachClickListner();
    }
    private void changeOrientation(int orientation) {

        // Each reading is rounded to the nearest of 0, 90, 180 and 270. A flat device leaves
        // the requested orientation unchanged.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Readings run from 0 to 359, and the % 4 folds readings near 360 back to 0. For example,
        // 100 gives 145 / 90 = 1, then 1 * 90 = 90, which is landscape. 350 gives 395 / 90 = 4,
        // and 4 % 4 = 0, which is portrait.
        switch(((orientation + 45) / 90 % 4) * 90) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case 90:
            case 270:
               setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
               // youtubePlayer stays null until initialization succeeds, so sensor
               // events before that only rotate the screen.
               if (youtubePlayer != null){
                   youtubePlayer.setFullscreen(true);

               }
                break;

            case 180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
        }
    }

    private void attachClickListner() {
        // Only a launch whose extras carry "from_help_screen" simply closes. A launch with no
        // extras, or with other extras, opens OnBoardingActivity with a marker extra. The null
        // check on extras is needed because getString is called on the Bundle.
        mSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().getString("from_help_screen") == null){
                        Intent intent = new Intent(YoutubeActivity.this, OnBoardingActivity.class);
                        intent.putExtra("from_Youtube_To_Onboarding", "from_Youtube_To_Onboarding");
                        // With CLEAR_TOP, an OnBoardingActivity already in the task is brought
                        // forward and the activities above it are removed, instead of stacking a
                        // second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }


                } else {
                    Intent intent = new Intent(YoutubeActivity.this, OnBoardingActivity.class);
                    intent.putExtra("from_Youtube_To_Onboarding", "from_Youtube_To_Onboarding");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });

        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Set listeners to listen for events, and call methods to cue a video and control the player
        this.youtubePlayer = youTubePlayer;
        youTubePlayer.setPlayerStateChangeListener(this);
        if (!wasRestored) {
            // A restored player keeps its video, so it is only cued the first time.
            youTubePlayer.cueVideo("m856SaPpLkY");
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Recoverable errors show the library's dialog, whose result comes back to
        // onActivityResult under RECOVERY_DIALOG_REQUEST. Other errors only show a toast, and the
        // player stays uninitialized.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String error = String.format(
                    getString(R.string.player_error), youTubeInitializationResult.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so initialization is retried however the recovery dialog
        // was closed.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR API KEY", this);
        }
    }


    /**
     * The player view itself is the provider, so the retry re-initializes the same view.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String s) {
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoEnded() {
        // Unlike the skip path, this intent sets no CLEAR_TOP flag.
        Intent intent = new Intent(YoutubeActivity.this, OnBoardingActivity.class);
        intent.putExtra("from_Youtube_To_Onboarding", "from_Youtube_To_Onboarding");
        startActivity(intent);
        finish();
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
    }

    @Override
    protected void onDestroy() {
        // Stops sensor callbacks so that changeOrientation is not called after the activity is
        // destroyed.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }

        super.onDestroy();
    }
}
