/*
 * Plays an install walkthrough video in an embedded YouTube player and offers actions to continue
 * to Bluetooth pairing, email support or go back. onCreate binds the buttons, keeps the screen in
 * portrait and starts player initialization. On success the video is cued; on a recoverable
 * failure an error dialog with request code 1 opens, and onActivityResult retries initialization.
 * The install button is tinted on tap and reset in onResume.
 */
package com.nortaza.onboarding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.databinding.ActivityInstallyourfzsystemScreenBinding;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class InstallYourFzSystemActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlayerStateChangeListener {

    ActivityInstallyourfzsystemScreenBinding binding;
    /**
     * Kept after a successful initialization together with its state listener.
     */
    private YouTubePlayer youtubePlayer;
    /**
     * Saved in onPause from the video view's playback position.
     */
    private int currentPosition;
    private OrientationEventListener orientationEventListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_installyourfzsystem_screen);
        binding.ivBack.setOnClickListener(this);
        binding.btnInstall.setOnClickListener(this);
        binding.tvsendmail.setOnClickListener(this);

        // Allows either portrait direction, following the device sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // The orientation callback is empty; onDestroy disables the listener.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
            }
        };

        binding.youtubeView.initialize("YOUR API KEY", this);

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // b is the wasRestored flag; the video is cued only on a fresh player, so a restored
        // player keeps its state. cueVideo loads the video without starting playback.
        if (!b) {
            this.youtubePlayer = youTubePlayer;
            youTubePlayer.setPlayerStateChangeListener(this);
            youTubePlayer.cueVideo("m856SaPpLkY");
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Recoverable errors show the library's dialog with request code 1, which onActivityResult
        // matches to retry. Other errors show a toast built from the error_player format string.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, 1).show();
        } else {
            String errorMessage = String.format(getString(R.string.error_player), youTubeInitializationResult.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one passed to the error dialog, so only its result retries
        // initialization.
        if (requestCode == 1) {
            getYouTubePlayerProvider().initialize("YOUR API KEY", this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return binding.youtubeView;
    }

    @Override
    protected void onDestroy() {
        if (orientationEventListener != null)
            orientationEventListener.disable();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fully transparent filter with SRC_ATOP leaves the background as drawn, undoing the tap
        // tint, and the text goes back to purple.
        binding.btnInstall.getBackground().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
        binding.btnInstall.setTextColor(Color.parseColor("#7245E6"));

    }

    @Override
    protected void onPause() {
        super.onPause();
        currentPosition = binding.videoView.getCurrentPosition();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivBack:
                callBackAnimation(binding.ivBack);
                break;

            case R.id.btnInstall:

                // Tinted purple with white text until onResume resets both on return.
                binding.btnInstall.getBackground().setColorFilter(0xFF7245E6, PorterDuff.Mode.SRC_ATOP);
                binding.btnInstall.setTextColor(Color.parseColor("#FFFFFF"));
                startActivity(new Intent(this, ConnectYourFzWithBtActivity.class));

                break;

            case R.id.tvsendmail:
                sendMail();
                break;

        }

    }

    /**
     * The message/rfc822 type limits the chooser to apps that handle email. If no app can take it,
     * ActivityNotFoundException is caught and a toast is shown instead.
     */
    public void sendMail() {

        Intent mail = new Intent(android.content.Intent.ACTION_SEND);
        mail.setType("message/rfc822");
        mail.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@demo.example"});
        try {
            startActivity(Intent.createChooser(mail, "Send mail..."));
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The state-change callbacks from here down are required by the listener interface and do
     * nothing.
     */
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

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
    }

    /**
     * Shows the pressed back icon, then finishes after 200 ms. The Handler posts to the looper of
     * the calling thread, here the UI thread.
     */
    public void callBackAnimation(AppCompatImageView appCompatImageView) {
        appCompatImageView.setImageResource(R.drawable.dark_back_btn);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

}
