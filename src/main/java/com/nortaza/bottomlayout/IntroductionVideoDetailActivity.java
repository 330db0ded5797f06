/*
 * Plays one HLS video whose URL, display name and cookie header value arrive as intent extras, in
 * a player view sized for phone or tablet. onCreate reads the extras and logs an analytics event,
 * then initializePlayer builds the ExoPlayer once, sets up the controller and layout, and prepares
 * a media source from buildMediaSource, which sends the cookie value with its HTTP requests. The
 * player field is shared by the lifecycle callbacks: onPause stops playback and onResume restarts
 * it from the playWhenReady field. When playback reaches its end, the activity finishes itself and
 * releases the player.
 */
package com.nortaza.bottomlayout;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.databinding.ActivityExoPlayerBinding;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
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

public class IntroductionVideoDetailActivity extends BaseActivity implements VideoListener {

    ActivityExoPlayerBinding binding;

    /**
     * This field is never reassigned in this class, so onResume and initializePlayer always ask
     * the player to play; the listener's parameter of the same name shadows it rather than
     * updating it.
     */
    private boolean playWhenReady = true;
    private ExoPlayer player;
    String videoUrl, videoName;
    /**
     * Raw Cookie header value passed in from the list screen; buildMediaSource attaches it to the
     * data source factory, so it must be read from the intent before initializePlayer runs.
     */
    private String cloudFrontCookies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exo_player);

        // The extras, and the analytics event carrying the video name, are handled only when an
        // intent is present.
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("videoUrl");
            videoName = getIntent().getStringExtra("videoName");

            cloudFrontCookies = getIntent().getStringExtra("cloudFrontCookies");

            binding.rlVideo.setVisibility(View.VISIBLE);
            Analytics.with(this).track("settings_onboarding_video_play", new Properties().
                    putValue("settings_onboarding_video_play", videoName));
        }


        // Must run after the extras are read, because it builds the media source from videoUrl and
        // cloudFrontCookies.
        initializePlayer();
        binding.btnskip.setVisibility(View.GONE);

    }

    @Override
    public void onPause() {
        // Pauses the player without touching the playWhenReady field, so onResume can restart
        // playback.
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }

    }

    @Override
    public void onResume() {
        // Restores the requested play state; the null check covers a player that has not been
        // created yet.
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        player.release();

    }

    /**
     * Treats the device as a tablet when the screen layout size bits, isolated with
     * SCREENLAYOUT_SIZE_MASK, equal 4 or SCREENLAYOUT_SIZE_LARGE; any other size class returns
     * false.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Builds and configures the player only on the first call; every call then prepares a new HLS
     * source from videoUrl and adds another event listener to the same player.
     */
    public void initializePlayer() {
        if (player == null) {
            // Hides the fast-forward, play and pause buttons inside the controller layout and
            // leaves the other controls visible; the lookups expect these ids in that layout.
            PlayerControlView playerControlView = binding.videoView.findViewById(R.id.exo_controller);
            View fastForwardButton = playerControlView.findViewById(R.id.exo_ffwd);
            ImageButton playbutton = playerControlView.findViewById(R.id.exo_play);
            ImageButton pausebutton = playerControlView.findViewById(R.id.exo_pause);
            fastForwardButton.setVisibility(View.GONE);
            playbutton.setVisibility(View.GONE);
            pausebutton.setVisibility(View.GONE);
            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            // Adaptive track selection lets the player switch between the HLS variants as
            // bandwidth changes.
            player = ExoPlayerFactory.newSimpleInstance(this,
                    new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(adaptiveTrackSelectionFactory),
                    new DefaultLoadControl());

            player.setPlaybackParameters(new PlaybackParameters(1f));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // Locks the activity to portrait, so the sizing below only has to handle one
            // orientation.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            //this is to set the properties
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) binding.videoView.getLayoutParams();
            params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Tablets get the full parent height. Phones get a fixed 660 dp converted to pixels;
            // at density 2.0, for example, the view is 1320 px tall.
            if (isTablet(getApplicationContext())) {
                params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params1.height = (int) (660 * getApplicationContext().getResources().getDisplayMetrics().density);
            }

            binding.videoView.setLayoutParams(params1);
            binding.videoView.setPlayer(player);
            player.setPlayWhenReady(playWhenReady);
            binding.progressBar.setVisibility(View.GONE);
            // Scales the video to fill the fixed height, and the width follows the aspect ratio.
            binding.videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);

            // The controller's fast-forward and rewind steps are 10,000 ms, that is ten seconds.
            binding.videoView.setFastForwardIncrementMs(10000);
            binding.videoView.setRewindIncrementMs(10000);
        }

        MediaSource mediaSource = getMediaSource(videoUrl);

        // The two false flags tell ExoPlayer to keep the current position and state instead of
        // resetting them when this source is prepared.
        player.prepare(mediaSource, false, false);

        player.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            // Every listed state hides the progress bar; only the ended state does more, closing
            // the screen and releasing the player.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                switch (playbackState) {
                    case Player.STATE_ENDED:
                        binding.progressBar.setVisibility(View.GONE);

                        finish();
                        player.release();
                        break;
                    case Player.STATE_BUFFERING:
                        binding.progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_IDLE:
                        binding.progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_READY:
                        binding.progressBar.setVisibility(View.GONE);
                        break;


                }
            }

            // Logs the cause that matches the error type, because each getter is valid only for
            // its own type. It then shows a generic failure toast for every error, including types
            // not listed here.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                switch (error.type) {
                    case ExoPlaybackException.TYPE_SOURCE:
                        Log.e("IntroductionVideoDetail", "TYPE_SOURCE: " + error.getSourceException().getMessage());
                        break;
                    case ExoPlaybackException.TYPE_RENDERER:
                        Log.e("IntroductionVideoDetail", "TYPE_RENDERER: " + error.getRendererException().getMessage());
                        break;
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        Log.e("IntroductionVideoDetail", "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                        break;
                }

                Toast.makeText(IntroductionVideoDetailActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

            }
        });

    }

    public MediaSource getMediaSource(String url) {
        return buildMediaSource(Uri.parse(url));
    }

    private MediaSource buildMediaSource(Uri uri) {

        // The user agent is built from the app name string; data sources created by this factory
        // carry its default request properties.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(
                Util.getUserAgent(this, getString(R.string.app_name)));
        // Puts the intent's cookie value in the factory's default Cookie header, so the playlist
        // and segment requests made through it all send it.
        dataSourceFactory.getDefaultRequestProperties().set("Cookie", cloudFrontCookies);

        HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);
        return mediaSource;
    }

}
