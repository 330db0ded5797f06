/*
 * Shows a setup screen for existing users with an embedded YouTube player, an install button that
 * opens the Bluetooth connection screen, and a link that opens a mail chooser. The player starts
 * up asynchronously: onCreate calls initialize, and the player reports back through
 * onInitializationSuccess or onInitializationFailure. After a recoverable failure a dialog is
 * shown, and its result arrives in onActivityResult with request code 1, which starts
 * initialization again. The player state callbacks only log.
 */
package com.nortaza.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.databinding.ActivityInstallyourfzsystemScreenBinding;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class InstallYourFzSystemActivity_existinguser extends YouTubeBaseActivity implements
        View.OnClickListener, YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlayerStateChangeListener {

    ActivityInstallyourfzsystemScreenBinding binding;

    private OrientationEventListener orientationEventListener;
    private YouTubePlayer youtubePlayer;
    private int currentPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_installyourfzsystem_screen);

        // The back icon is hidden but still gets a click listener, so it reacts only if something
        // later makes it visible.
        binding.ivBack.setVisibility(View.INVISIBLE);
        binding.ivBack.setOnClickListener(this);
        binding.btnInstall.setOnClickListener(this);
        binding.tvsendmail.setOnClickListener(this);

        // Locks the screen to portrait; the sensor only chooses between upright and upside-down
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        orientationEventListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {

            }
        };

        System.out.println(" on create ====");

        // Returns at once; the outcome arrives later through this activity's OnInitializedListener
        // methods.
        binding.youtubeView.initialize("YOUR API KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // When the player restores its own state, nothing is cued again, so youtubePlayer is set
        // only on a fresh start.
        if (!wasRestored) {
            System.out.println(" on eas store====");

            youtubePlayer = player;
            player.setPlayerStateChangeListener(this);
            // cueVideo loads the video without starting playback, leaving the user to start it.
            player.cueVideo("m856SaPpLkY");
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // A recoverable error gets the library's own error dialog; request code 1 links that
        // dialog's result to the retry in onActivityResult.
        if (result.isUserRecoverableError()) {
            System.out.println(" on iffff====");

            result.getErrorDialog(this, 1).show();
        } else {
            System.out.println(" on elseee====");
            // The error_player string is used as a format pattern, with the failure result's text
            // as its argument.
            String errorMessage = String.format(
                    getString(R.string.error_player), result.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the error dialog opened in onInitializationFailure, so only that
        // dialog's result triggers a retry.
        if (requestCode == 1) {
            System.out.println(" on onActivityResult====");
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR API KEY", this);
        }
    }

    /**
     * Returns the embedded player view, which is also the provider that re-initialization goes
     * through.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return binding.youtubeView;
    }

    @Override
    public void onLoading() {
        System.out.println("onLoading===");
    }

    @Override
    public void onLoaded(String arg0) {
        System.out.println("onLoaded===" + arg0);
    }

    @Override
    public void onAdStarted() {
        System.out.println("onAdStarted");

    }

    @Override
    public void onVideoStarted() {
        System.out.println("onVideoStarted");
    }

    @Override
    public void onVideoEnded() {
        System.out.println("onVideoEnded");
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason arg0) {
        System.out.println(" on onError====");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println(" on destroy====");

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println(" on resume====");

    }

    @Override
    protected void onPause() {
        super.onPause();

        currentPosition = binding.videoView.getCurrentPosition();

        System.out.println(" on pause====");

    }

    @Override
    public void onClick(View v) {
        // Chooses the action by view id, among the three views given this listener in onCreate;
        // any other id does nothing.
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.btnInstall) {
            Intent intent = new Intent(InstallYourFzSystemActivity_existinguser.this,
                    ConnectYourFzWithBtActivity_existinguser.class);
            startActivity(intent);
        } else if (id == R.id.tvsendmail) {
            sendMail();
        }
    }

    public void sendMail() {
        // The message/rfc822 type limits the chooser to mail apps; only the recipient is filled
        // in, and the subject and body are left to the user.
        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.setType("message/rfc822");
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});

        try {
            startActivity(Intent.createChooser(Email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(InstallYourFzSystemActivity_existinguser.this,
                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
