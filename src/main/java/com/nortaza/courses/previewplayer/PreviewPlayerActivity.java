/*
 * Streams an HLS course preview with ExoPlayer and, when an LED BLE device is connected, lights
 * positions timed to the video. onResume either builds the player, if the timed light map is
 * already held, or downloads and parses the JSON data through FzDataParserTask. That task's
 * callback hides the progress bar and either builds the player or shows a dialog whose callback
 * builds it. initializePlayer schedules one player message per map timestamp, each calling
 * displayLight, and seeks relight the nearest earlier timestamp. onPause releases the player and
 * saves its window and position, so the next build resumes there paused.
 */
package com.nortaza.courses.previewplayer;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.courses.FzDataParserTask;
import com.nortaza.courses.FzSysexData;
import com.nortaza.courses.lessonplayer.NoFzDataAlertDialog;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.subcriptionpopuputility.SubscriptionPopupTriggerUtils;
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
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PreviewPlayerActivity extends BaseActivity {
    private boolean inBackground;

    private String jsonUrl;
    private LEDBLELib ledbleLib;
    private boolean isLeftHanded;
    private boolean isFourStringed;
    private OrientationEventListener orientationEventListener;

    @BindView(R.id.player_view)
    PlayerView playerView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private ExoPlayer player;
    private String videoUrl;
    /**
     * Starts true so the first build plays at once; releasePlayer sets it false, so after a pause
     * the rebuilt player waits at the saved position.
     */
    private boolean playWhenReady = true;
    private int currentWindow;
    private long playbackPosition;
    private boolean landscape = false;
    /**
     * Keys are playback positions in milliseconds, matched against player.getCurrentPosition and
     * used as message positions; the sorted map lets floorEntry find the latest key at or before a
     * position. Stays null until the download callback stores a result, and null means the video
     * plays without lights.
     */
    private TreeMap<Long, List<FzSysexData>> fzDataMap;
    private String cloudFrontCookies;
    private FzDataParserTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_preview_player);

        // The listener reports the device angle in degrees; when the sensor cannot report it, the
        // field is set to null so onDestroy skips disable.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {

                changeOrientation(orientation);
            }
        };
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener = null;
        }

        // Binding must come before initFullScreenButton, which reads playerView.
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ledbleLib = LEDBLELib.getInstance();
        videoUrl = getIntent().getStringExtra("video_url");
        jsonUrl = getIntent().getStringExtra("json_url");
        // The extra key is used as it stands; its value becomes the Cookie header on every HLS
        // request made in buildMediaSource.
        cloudFrontCookies = getIntent().getStringExtra("cloude_front_cookies");
        initFullScreenButton();
        logCourseviewProperty();
    }

    private void logCourseviewProperty() {
        mFirebaseAnalytics.setUserProperty("Course_preview_viewed", "true");
    }

    /**
     * Sensor variants keep the chosen axis but let the screen turn 180 degrees within it. Each
     * reading is rounded to the nearest of 0, 90, 180 and 270; an unknown reading leaves the
     * orientation unchanged.
     */
    private void changeOrientation(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Adding 45 and dividing by 90 rounds to the nearest quarter turn, and % 4 folds readings
        // from 315 upward back to 0: 130 gives 175 / 90 = 1, so 90 and sensor landscape; 350 gives
        // 395 / 90 = 4, % 4 = 0, so sensor portrait.
        switch (((orientation + 45) / 90 % 4) * 90) {
            case 0:
                setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case 90:
                setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case 180:
                setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case 270:
                setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
        }
    }

    /**
     * Reached from the download callback; a null map, from a failed or empty parse, goes through
     * the dialog first.
     */
    private void checkForFzData() {
        if (fzDataMap == null) {
            showNoFzDataDlialog();
        } else {
            initializePlayer();
        }
    }

    private void showNoFzDataDlialog() {
        // The dialog's callback still builds the player, so the video can play with no light data.
        NoFzDataAlertDialog dialog = new NoFzDataAlertDialog(PreviewPlayerActivity.this, () -> {
            initializePlayer();
        });
        dialog.show();
    }

    private void initFullScreenButton() {
        FrameLayout controlView = (PlayerControlView) playerView.findViewById(R.id.exo_controller);

        ImageView fullscreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        View fullscreenButton = controlView.findViewById(R.id.exo_fullscreen_button);

        // Flips between fixed portrait and fixed landscape and swaps the icon to match; the flag
        // only tracks this button.
        fullscreenButton.setOnClickListener(view -> {
            if (landscape) {
                setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                landscape = false;
                fullscreenIcon.setImageResource(R.drawable.lessons_video_full_screen_btn);
            } else {
                setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
                fullscreenIcon.setImageResource(R.drawable.lesson_play_full_screen_portrait);
                landscape = true;
            }
        });
        // The button stays hidden, so screen orientation is driven by the sensor listener and
        // initializePlayer.
        fullscreenButton.setVisibility(View.GONE);
    }

    private void downloadFzDataFile(String jsonUrl) {
        // Runs once parsing finishes; the stored map may be null, and checkForFzData picks the
        // dialog or the player.
        task = new FzDataParserTask(this, fzDataMap -> {
            progressBar.setVisibility(View.GONE);
            this.fzDataMap = fzDataMap;
            checkForFzData();
        });
        // The thread pool lets this download run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonUrl);
    }

    public void initializePlayer() {
        // A player is only created on the first call or after releasePlayer; prepare and the
        // listener below run on every call.
        if (player == null) {
            AdaptiveTrackSelection.Factory adaptiveTrackSelection =
                    new AdaptiveTrackSelection.Factory();

            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(adaptiveTrackSelection), new DefaultLoadControl());
            playerView.setPlayer(player);
            setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
            player.setPlayWhenReady(playWhenReady);
            // Restores the window and position saved by releasePlayer, both 0 on the first build.
            player.seekTo(currentWindow, playbackPosition);

            // The helper returns a type name; "ukulele" or "bass" marks four strings, which
            // changes the left-handed string mapping in displayLight.
            String instrumentType = SharedPreferenceHelper.isInstrumentTypeBass(this);

            if (instrumentType.equalsIgnoreCase("ukulele")
                    || instrumentType.equalsIgnoreCase("bass")) {
                isFourStringed = true;
            }
            isLeftHanded = SharedPreferenceHelper.isLeftHanded(this);

            //set fast forward value
            playerView.setFastForwardIncrementMs(10 * 1000);
            // Both skips are 10 * 1000 = 10000 ms, so each button moves 10 seconds.
            playerView.setRewindIncrementMs(10 * 1000);

            // Light messages are only scheduled when the map is held and the device is connected
            // at build time; a device connected later gets none until the player is rebuilt.
            if (fzDataMap != null && ledbleLib != null && ledbleLib.isConnected()) {
                setPlayerMessages();
            }

        }
        MediaSource mediaSource = getMediaSource(videoUrl);
        // Passing false for resetPosition keeps the position just set by seekTo instead of
        // starting at 0.
        player.prepare(mediaSource, false, false);

        player.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The bar shows only while playback is wanted but the player is not yet ready,
                // that is while buffering.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                } else if (playWhenReady) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Errors only show a short toast; the player is not rebuilt.
                Toast.makeText(PreviewPlayerActivity.this, getString(R.string.exoplayer_error_message), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                // Scheduled messages fire only when playback crosses their position, so after a
                // seek the lights are set here from the new position. A null key means the
                // position lies before the first timestamp, so the device is just cleared.
                if (fzDataMap != null && ledbleLib != null && ledbleLib.isConnected()) {
                    Long closestKey = getClosestPreviousValue(player.getCurrentPosition());
                    if(closestKey == null){
                        ledbleLib.sendBufferClear();
                        ledbleLib.clear();
                        return;
                    }
                    displayLight(closestKey);
                    Log.v("TRIGGER", "" + closestKey);
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });
    }

    /**
     * floorEntry returns the greatest key not above the position: with keys 1000 and 2500,
     * position 2000 gives 1000 and position 500 gives null.
     */
    private Long getClosestPreviousValue(Long currentKey) {
        Map.Entry<Long, List<FzSysexData>> entry = fzDataMap.floorEntry(currentKey);
        Log.d("NoteOnMapSize", String.valueOf(entry));
        if (entry != null) {
            return entry.getKey();
        } else {
            return null;
        }
    }

    private void setPlayerMessages() {
        // The key is both the message position and its payload, which displayLight uses to look up
        // the list. Keeping messages after delivery lets them fire again when playback seeks back
        // past them.
        for (Long key : fzDataMap.keySet()) {
            player.createMessage((messageType, payload) ->
            {
                Log.v("Trigger", "" + payload);
                displayLight((Long) payload);
            })
                    .setPayload(key)
                    .setPosition(key)
                    .setDeleteAfterDelivery(false)
                    .send();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            playWhenReady = false;
            // Position and window are read before release, since the player cannot be queried
            // afterwards.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }

    public MediaSource getMediaSource(String uriString) {
        Uri uri = Uri.parse(uriString);
        MediaSource mediaSource = buildMediaSource(uri);
        return mediaSource;
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The user agent is built from the application name string.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getString(R.string.application_name)));

        // Setting the default request property sends the cookie header with every request this
        // factory makes, segments included.
        dataSourceFactory.getDefaultRequestProperties().set("Cookie", cloudFrontCookies);

        // Only HLS streams are built, whatever the URL.
        HlsMediaSource.Factory streamWithId = new HlsMediaSource.Factory(dataSourceFactory);

        return streamWithId.createMediaSource(uri);
    }

    @Override
    public void onPause() {
        inBackground = true;
        if (ledbleLib != null) ledbleLib.onPause();
        // A download still running is stopped here; onResume starts it again while no map is held.
        if (task != null) task.cancel(true);
        // Releasing here means the player is rebuilt on each resume.
        releasePlayer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ledbleLib != null) ledbleLib.onResume();
        // The map is kept across pauses, so only a resume without it downloads; a download
        // cancelled in onPause is started again here.
        if (fzDataMap != null) {
            initializePlayer();
        } else {
            downloadFzDataFile(jsonUrl);
        }
    }

    @Override
    protected void onDestroy() {
        if (task != null) task.cancel(true);
        if (orientationEventListener != null) orientationEventListener.disable();
        // The subscription popup is shown on the way out only when the utility says it is due.
        if (SubscriptionPopupTriggerUtils.promptShouldBeShow(this)) SubscriptionPopupTriggerUtils.triggerSubscriptionPopup(this);
        super.onDestroy();
    }

    /**
     * Looks up the exact timestamp and clears the device before sending, so each timestamp
     * replaces the previous lights instead of adding to them.
     */
    private void displayLight(Long timeStamp) {

        List<FzSysexData> fzSysexDataList = fzDataMap.get(timeStamp);

        ledbleLib.sendBufferClear();
        ledbleLib.clear();

        if (fzSysexDataList != null && fzSysexDataList.size() > 0) {
            Log.v("Trigger", "" + fzSysexDataList);
            for (int i = 0; i < fzSysexDataList.size(); i++) {
                int[] data = fzSysexDataList.get(i).getData();

                Log.d("lessons_lights", "fret :" + data[2] + "String: " + data[1]);
                // A first element of 0x08 sends a whole-string set_across without a fret; any
                // other value sends a single set with the fret from data[2] and passes data[0]
                // through as the last argument.
                if (data[0] == 0x08) {
                    int stringNumber = data[1];
                    if (isLeftHanded) {
                        // Left-handed play mirrors the string index: with six strings 0 becomes 5;
                        // with four strings 5 - n + 2 maps 2 to 5 and 5 to 2.
                        stringNumber = 5 - stringNumber;
                        if (isFourStringed) {
                            stringNumber += 2;
                        }
                    }
                    ledbleLib.set_across((byte) stringNumber, (byte) data[3], (byte) data[4], (byte) data[5], (byte) 0x09, (byte) 0);
                } else {
                    int stringNumber = data[1];
                    if (isLeftHanded) {
                        stringNumber = 5 - stringNumber;
                        if (isFourStringed) {
                            stringNumber += 2;
                        }
                    }
                    ledbleLib.set((byte) data[2], (byte) stringNumber, (byte) data[3], (byte) data[4], (byte) data[5], (byte) 0x09, (byte) data[0]);

                }

            }
        }
    }

}
