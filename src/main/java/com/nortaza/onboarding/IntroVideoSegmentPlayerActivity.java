/*
 * Runs the onboarding intro video screen. It shows an animated splash for six seconds, then
 * requests onboarding segment videos built from stored subtypes and the instrument type. It keeps
 * the CloudFront cookies from the response headers and plays the returned HLS URLs back to back in
 * one ExoPlayer through a single ConcatenatingMediaSource. The skip and back buttons move between
 * windows of that concatenation. Finishing the last segment, skipping on it, or a failed request
 * marks onboarding and login done, releases the player and opens BottomTabActivity with
 * finishAffinity. The player is only created in the request's success callback, after the cookies
 * are stored, so every HLS source carries them.
 */
package com.nortaza.onboarding;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.LED.blelib.LEDBLELib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.courses.CookiesUtils;
import com.nortaza.databinding.ActivityExoPlayerIntroBinding;
import com.nortaza.models.videoSegment.SegmentVideo;
import com.nortaza.models.videoSegment.VideoSegmentResponse;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroVideoSegmentPlayerActivity extends BaseActivity implements VideoListener {


    /**
     * Cookie string taken from the segment response headers and set as the Cookie header on every
     * HLS data source; it is null until the request succeeds.
     */
    private String cloudFrontCookies;
    ActivityExoPlayerIntroBinding binding;
    private ExoPlayer player;
    /**
     * Restored in onResume; nothing in this class assigns it after declaration, so resuming always
     * asks the player to play.
     */
    private boolean playWhenReady = true;
    private boolean landscape = false;
    boolean fullscreen = false;
    long currentPlayingVodPosition;
    /**
     * Replaced wholesale by the API response; because initializePlayer adds sources in list order,
     * player window i plays element i, and the list size bounds the skip and back seeks.
     */
    ArrayList<SegmentVideo> segmentVideos;
    /**
     * Subtype strings read from preferences and joined with commas for the segment request.
     */
    ArrayList<String> subtypeReq;
    private LEDBLELib ledbleLib;

    String deviceAddress;
    /**
     * Created once in onCreate; initializePlayer appends one HLS source per segment to it.
     */
    ConcatenatingMediaSource concatenatedSource;
    /**
     * animationStart replaces this handler before the splash timer is posted, so the dot animation
     * and the six-second timer share one handler that onDestroy clears in one call.
     */
    Handler animationhandler = new Handler();
    Runnable animationrunnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exo_player_intro);
        subtypeReq = new ArrayList<>();
        // The empty list made on the line above is immediately replaced by the stored list.
        subtypeReq = SharedPreferenceHelper.getIntroVideoSegment(this);
        ledbleLib = LEDBLELib.getInstance();
        segmentVideos = new ArrayList<>();
        concatenatedSource = new ConcatenatingMediaSource();
        deviceAddress = SharedPreferenceHelper.getDeviceAddress(getApplicationContext());
        if (deviceAddress == null) {
            // An empty string keeps the device_address extra non-null on every exit to
            // BottomTabActivity.
            deviceAddress = "";
        }
        // The splash and its dot animation start before the timer below is posted.
        showfzLogo();
        // After 6000 ms the splash is hidden, the repeating dot runnable is removed, and the
        // segment request starts; the player does not exist until that request succeeds.
        animationhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.rlFzlogo.setVisibility(View.GONE);
                binding.rlVideo.setVisibility(View.VISIBLE);
                animationhandler.removeCallbacks(animationrunnable);

                getSegmentVideoUrl(subtypeReq);
            }
        }, 6000);

        binding.btnskipVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    addWhiteButtonColor(binding.btnskipVideo);
                    // Example with 3 segments: on window 0 or 1 the player seeks to the next
                    // window; on window 2 (size - 1 == 2) skip leaves onboarding. With an empty
                    // list size - 1 is -1 and neither branch matches.
                    if (segmentVideos.size() - 1 > player.getCurrentWindowIndex()) {
                        player.seekToDefaultPosition(player.getCurrentWindowIndex() + 1);
                        removeWhiteButtonColor(binding.btnskipVideo);
                        Analytics.with(IntroVideoSegmentPlayerActivity.this).track("app_onboarding_video_skip", new Properties());
                    } else if (segmentVideos.size() - 1 == player.getCurrentWindowIndex()) {
                        removeWhiteButtonColor(binding.btnskipVideo);
                        nextScreemCall();
                        // Same extras as the other exits: device address, screenOpenFrom "newUser"
                        // and tuneractivity 0.
                        startActivity(new Intent(IntroVideoSegmentPlayerActivity.this, BottomTabActivity.class).
                                putExtra("device_address", deviceAddress).
                                putExtra("screenOpenFrom", "newUser")
                                .putExtra("tuneractivity", 0));
                        finishAffinity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Shows the pressed back icon now; showBackImgAnimation resets it and seeks
                    // after a delay.
                    binding.ivBack.setImageResource(R.drawable.ic_videoback_button_on);
                    showBackImgAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pressed style for a button; removeWhiteButtonColor undoes it one second later.
     */
    @Override
    public void addWhiteButtonColor(Button button) {
        button.setBackgroundResource(R.drawable.ic_white_button_background);
        button.setTextColor(Color.parseColor("#7245E6"));
    }

    @Override
    public void removeWhiteButtonColor(Button btn) {
        // The restore is delayed 1000 ms so the pressed look stays visible for a second after the
        // tap.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn.setBackgroundResource(R.drawable.ic_violet_button_back_btn);
                    btn.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }, 1000);
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    /**
     * After 500 ms restores the back icon and seeks to the previous window, but only when the
     * current window is not 0. For example, window 2 goes to window 1, and window 0 stays where it
     * is.
     */
    public void showBackImgAnimation() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.ivBack.setImageResource(R.drawable.ic_videoback_button);
                    if (player != null && segmentVideos.size() - 1 >= player.getCurrentWindowIndex() && player.getCurrentWindowIndex() != 0) {
                        player.seekToDefaultPosition(player.getCurrentWindowIndex() - 1);
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // nextScreemCall runs here as well, so onboarding is marked done whenever this screen is
        // destroyed. The pending splash and dot callbacks are then cleared.
        super.onDestroy();
        nextScreemCall();
        animationhandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets the onboarding and logged-in flags, then releases the player. The release sits in a try
     * because player is still null when the request fails before initializePlayer runs.
     */
    public void nextScreemCall() {
        SharedPreferenceHelper.setOnBoardingStatus(true, getApplicationContext());
        SharedPreferenceHelper.setLoggedInStatus(true, getApplicationContext());
        try {
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared exit for a non-successful response and a network failure. It shows the error toast,
     * marks onboarding done, and opens the bottom-tab screen with the same extras as the other
     * exits.
     */
    private void leaveOnboardingAfterError() {
        Toast.makeText(this, getString(R.string.video_player_error), Toast.LENGTH_SHORT).show();
        nextScreemCall();
        startActivity(new Intent(this, BottomTabActivity.class)
                .putExtra("device_address", deviceAddress)
                .putExtra("screenOpenFrom", "newUser")
                .putExtra("tuneractivity", 0));
        finishAffinity();
    }

    /**
     * Masks the screen size bits of screenLayout and treats the device as a tablet when they equal
     * 4 (held in xlarge) or SCREENLAYOUT_SIZE_LARGE.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * The player and view setup run only while player is null. The segment loop, control styling,
     * prepare and listener below run on every call.
     */
    public void initializePlayer() {
        if (player == null) {
            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(adaptiveTrackSelectionFactory), new DefaultLoadControl());
            // Fixed normal speed (1f).
            PlaybackParameters params = new PlaybackParameters(1f);
            player.setPlaybackParameters(params);
            Analytics.with(IntroVideoSegmentPlayerActivity.this).track("app_onboarding_video_view", new Properties());
            // Clears system UI visibility flags and locks the screen to portrait before the view
            // is sized.
            getWindow().getDecorView().setSystemUiVisibility(0);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.videoView.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            if (isTablet(getApplicationContext())) {
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                // Phones get a fixed 660 dp height converted to pixels. For example, a density of
                // 2.0 gives 1320 px. Tablets fill the parent instead.
                layoutParams.height = ((int) (660 * getApplicationContext().getResources().getDisplayMetrics().density));
            }
            binding.videoView.setLayoutParams(layoutParams);
            binding.videoView.setPlayer(player);
            player.setPlayWhenReady(true);
            binding.progressBar.setVisibility(View.GONE);
            // Keeps the view height and derives the width from the video aspect ratio.
            binding.videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        }
        // Each URL becomes one HLS source appended in list order, matching window indices to list
        // positions.
        for (int i = 0; i < segmentVideos.size(); i++) {
            MediaSource mediaSource = getMediaSource(segmentVideos.get(i).getVideoUrl());
            concatenatedSource.addMediaSource(mediaSource);
        }
        // Controls from the custom controller layout. All the listed ones are hidden except
        // exo_play and exo_ffwd, which get icons chosen by screen size.
        PlayerControlView controlView = binding.videoView.findViewById(R.id.exo_controller);
        View fullscreenbtn;

        TextView labelbtn, radioBtn;
        ImageButton nextButton, pauseonButton, rewindBtn;
        ImageButton frameLayout, extraButton;

        ImageButton play_button, fasforward_button;
        View sliderViewexo;
        View sliderbar;
        fullscreenbtn = controlView.findViewById(R.id.exo_fullscreen_button);
        radioBtn = controlView.findViewById(R.id.exo_position);
        labelbtn = controlView.findViewById(R.id.exo_duration);
        rewindBtn = controlView.findViewById(R.id.exo_prev);
        nextButton = controlView.findViewById(R.id.exo_next);
        pauseonButton = controlView.findViewById(R.id.exo_play_pause);
        frameLayout = controlView.findViewById(R.id.frameLayout);
        extraButton = controlView.findViewById(R.id.exo_extra_button);
        sliderViewexo = controlView.findViewById(R.id.sliderViewexo);
        sliderbar = controlView.findViewById(R.id.sliderbar);

        play_button = controlView.findViewById(R.id.exo_play);
        fasforward_button = controlView.findViewById(R.id.exo_ffwd);

        fullscreenbtn.setVisibility(View.GONE);
        labelbtn.setVisibility(View.GONE);
        radioBtn.setVisibility(View.GONE);
        rewindBtn.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        pauseonButton.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        extraButton.setVisibility(View.GONE);
        sliderViewexo.setVisibility(View.GONE);
        sliderbar.setVisibility(View.GONE);

        rewindBtn.setImageResource(R.drawable.pause);
        pauseonButton.setImageResource(R.drawable.pause);
        if (isTablet(getApplicationContext())) {
            fasforward_button.setImageResource(R.drawable.ic_video__videolarge_button);
            play_button.setImageResource(R.drawable.ic_video_player_forward_button);
        } else {
            fasforward_button.setImageResource(R.drawable.ic_video_big_button);
            play_button.setImageResource(R.drawable.ic_video_player_forwardsmall_button);
        }
        // Prepares the concatenation with resetPosition and resetState both false.
        player.prepare(concatenatedSource, false, false);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Records the position on every state change before acting on the new state.
                currentPlayingVodPosition = player.getCurrentPosition();
                switch (playbackState) {
                    case Player.STATE_READY:
                        binding.progressBar.setVisibility(View.GONE);
                        break;
                    // STATE_ENDED comes only after the last window of the concatenation finishes,
                    // so it exits onboarding just as skip does on the last segment.
                    case Player.STATE_ENDED:
                        if (playbackState != Player.STATE_IDLE) {
                            binding.progressBar.setVisibility(View.GONE);
                            nextScreemCall();
                            startActivity(new Intent(IntroVideoSegmentPlayerActivity.this, BottomTabActivity.class)
                                    .putExtra("tuneractivity", 0)
                                    .putExtra("screenOpenFrom", "newUser")
                                    .putExtra("device_address", deviceAddress));
                            finishAffinity();
                        }
                        break;
                    default:
                        if (playbackState != Player.STATE_IDLE) {
                            binding.progressBar.setVisibility(View.GONE);

                        } else {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Builds a type-specific log message for the three handled error types; any other
                // type only shows the toast. Unlike a request failure, a playback error keeps the
                // user on this screen.
                String toastMessage;
                switch (error.type) {
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        toastMessage = "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage();
                        Log.e("PremiumSongPlayer", toastMessage);
                        break;
                    case ExoPlaybackException.TYPE_RENDERER:
                        toastMessage = "TYPE_RENDERER: " + error.getRendererException().getMessage();
                        Log.e("PremiumSongPlayer", toastMessage);
                        break;
                    case ExoPlaybackException.TYPE_SOURCE:
                        toastMessage = "TYPE_SOURCE: " + error.getSourceException().getMessage();
                        Log.e("PremiumSongPlayer", toastMessage);
                        break;
                }
                Toast.makeText(IntroVideoSegmentPlayerActivity.this, getString(R.string.video_player_error),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });
    }

    /**
     * Starts the dot animation, shows the splash container, and loads the splash drawable as a GIF
     * with Glide, caching its source data on disk.
     */
    private void showfzLogo() {
        animationStart();
        binding.rlFzlogo.setVisibility(View.VISIBLE);
        binding.rlVideo.setVisibility(View.GONE);
        Glide
                .with(this)
                .load(R.drawable.habit_video_splash)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(binding.splash);
    }

    /**
     * Logs each URL before building its source.
     */
    public MediaSource getMediaSource(String url) {
        Log.e("AAAAAA", url);
        return buildMediaSource(Uri.parse(url));
    }

    /**
     * Each source gets its own HTTP data source factory with a user agent built from the app name.
     * The CloudFront cookies are set as a default Cookie header, so both playlist and segment
     * requests send them.
     */
    private MediaSource buildMediaSource(Uri uri) {
        String userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        DefaultHttpDataSourceFactory manifestDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);

        manifestDataSourceFactory.getDefaultRequestProperties().set("Cookie", cloudFrontCookies);

        return new HlsMediaSource.Factory(manifestDataSourceFactory).createMediaSource(uri);

    }

    /**
     * Cycles the dot text once per second: tick 1 shows "", tick 2 ".", tick 3 "..", tick 4 "...",
     * then the count resets to 0 so tick 5 starts again from "". It reposts itself every 1000 ms
     * until removed.
     */
    public void animationStart() {
        animationhandler = new Handler();
        animationrunnable = new Runnable() {
            int count = 0;

            @Override
            public void run() {
                count++;
                if (count == 1) {
                    binding.tvAnimation.setText("");
                } else if (count == 2) {
                    binding.tvAnimation.setText(".");
                } else if (count == 3) {
                    binding.tvAnimation.setText("..");
                } else if (count == 4) {
                    binding.tvAnimation.setText("...");
                }
                if (count == 4) {
                    count = 0;
                }
                animationhandler.postDelayed(this, 1000);
            }
        };
        animationhandler.postDelayed(animationrunnable, 1000);
    }

    /**
     * Empty, so the system back press is ignored here; only ivBack moves between segments.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the activity leaves the foreground; onResume restores it from
        // playWhenReady.
        if (player != null) {
            player.setPlayWhenReady(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }

    }

    /**
     * Builds the instrument filter as "any," plus the stored instrument type. For example, a
     * stored "guitar" gives "any,guitar". The subtypes ["a","b"] are joined to "a,b".
     */
    public void getSegmentVideoUrl(ArrayList<String> subtypeReq) {
        String instrument = null;
        String typeFilter = "any";
        instrument = typeFilter + "," + SharedPreferenceHelper.getInstrumentType(getApplicationContext());
        final String reqSubtype = String.join(",", subtypeReq);
        ApiClient.getApiInterface().getVideoSegment_onboarding(SharedPreferenceHelper.getAuthToken(this), "onboarding",
                reqSubtype, instrument).enqueue(new Callback<VideoSegmentResponse>() {
            @Override
            public void onResponse(Call<VideoSegmentResponse> call, Response<VideoSegmentResponse> response) {
                // An unsuccessful response, or onFailure, shows an error and leaves onboarding.
                if (response.isSuccessful()) {
                    Headers headers = response.headers();
                    // The cookies are stored before initializePlayer, because buildMediaSource
                    // reads them for every source.
                    cloudFrontCookies = CookiesUtils.getCloudFrontCookies(headers);
                    VideoSegmentResponse responseBody = response.body();
                    // Replaces the segment list with the response data before the player adds
                    // sources from it.
                    segmentVideos = responseBody.getData().getSegmentVideos();
                    initializePlayer();
                } else {
                    leaveOnboardingAfterError();
                }
            }

            @Override
            public void onFailure(Call<VideoSegmentResponse> call, Throwable t) {
                leaveOnboardingAfterError();
            }
        });
    }
}
