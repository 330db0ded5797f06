/*
 * Plays a course lesson's HLS video in a fullscreen landscape ExoPlayer and, when an LED BLE
 * device is connected, lights fret positions in step with the video using timestamped data parsed
 * from the lesson's JSON file. The intent supplies the lesson list and index; the presenter
 * fetches lesson details and cookies, a parser task turns the JSON into a TreeMap keyed by
 * playback time, and the player is then built, possibly after a resume-or-restart prompt. Player
 * messages scheduled at each map key, plus a floor lookup after seeks, call displayLight to push
 * colors to the device. Releasing the player, on pause, lesson change or exit, reports the play
 * percentage and accumulated watch seconds through the presenter and analytics. A socket call each
 * time playback becomes ready can pause or resume the video, and a connectivity receiver rebuilds
 * the player after a playback error.
 */
package com.nortaza.courses.lessonplayer;

import android.app.Activity;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LED.blelib.LEDBLELib;
import com.LED.blelib.LEDBLELibCallback;
import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.activities.DFUActivity;
import com.nortaza.courses.FzDataParserTask;
import com.nortaza.courses.FzSysexData;
import com.nortaza.network.responseModels.courses.Lesson;
import com.nortaza.network.responseModels.courses.LessonDetails;
import com.nortaza.socket.SocketApiCallListener;
import com.nortaza.socket.SocketRequestData;
import com.nortaza.socket.SocketSingleton;
import com.nortaza.utils.ColorUtils;
import com.nortaza.utils.CommonUtilities;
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
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

/**
 * Implements the view half of the lesson player contract: the presenter calls back into
 * showLessonDetails and onNotAuthorised after the network requests started here.
 */
public class LessonPlayerActivity extends BaseActivity implements LessonPlayerContract.View {
    private LessonPlayerContract.Presenter presenter;

    @BindView(R.id.exo_player)
    PlayerView playerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private ExoPlayer player;

    /**
     * Lighting data keyed by playback position in milliseconds, the same unit as
     * player.getCurrentPosition(), so floorEntry lookups and player message positions can use the
     * keys directly. It stays null until the parser task finishes, and a null map means no
     * lighting is scheduled.
     */
    private TreeMap<Long, List<FzSysexData>> fzDataMap;
    private FzDataParserTask task;
    /**
     * Position state saved by releasePlayer and restored by initializePlayer through seekTo, so a
     * rebuilt player continues where the previous one stopped.
     */
    private boolean playWhenReady = true;
    private long playbackPosition;
    private int currentWindow;
    private String cloudFrontCookies;
    private LessonDetails lessonDetails;

    /**
     * Progress in whole percent (0 to 100), first taken from the lesson list entry and then
     * recomputed when the player is released; a value strictly between 0 and 100 triggers the
     * resume prompt.
     */
    private int playPercentage = 0;
    /**
     * Ensures the duration read and the optional percent-based seek run only on the first
     * STATE_READY after a lesson starts; handleNextPreviousClick clears it for the next lesson.
     */
    private boolean durationSet;
    private long totalDuration;
    private int lessonIndex;
    private List<Lesson> lessonList;
    private boolean boughtOrSubscribed;
    private String lessonName;
    private String lessonId;
    private String courseId;
    private String instructorName;
    private String instructorId;
    private boolean landscape = false;
    /**
     * Wall-clock start of the current watching stretch in milliseconds; 0 means no stretch is
     * being timed, which calculateActualPlaback checks before adding seconds.
     */
    private long startTime;
    private long actualPlaybackSeconds;
    /**
     * When true, the first ready state seeks to playPercentage of the total duration; it is set
     * after the lighting data loads and cleared by the restart choice or by a fresh
     * (non-background) resume.
     */
    private boolean updatePositionByPercent;
    /**
     * Index into the speed choices used by getSpeed; the starting value 3 gives 1.00x.
     */
    int speedOptionIndex = 3;
    private HashMap<String, String> octaveColorMap;
    String mCourseName = "";
    String mChapterName = "";
    private String mChapterId;

    private boolean isLeftHanded;

    private boolean isFourStringed;
    SocketRequestData socketRequestData;
    /**
     * Counts BLE connection attempts made from updateProgressBar; attempts stop once it reaches 2.
     */
    int count = 0;
    boolean isPlayingStatus = true;
    private boolean isVideoPlaying;
    private boolean inBackground;
    private boolean isplayingError = false;
    ResumeLessonAertDialog resumeLessonAertDialog;

    private LEDBLELib ledbleLib;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_plyer_fullscreen_video);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ButterKnife.bind(this);
        ledbleLib = LEDBLELib.getInstance();
        initFullScreenButton();
        presenter = new LessonPlayerPresenter(this);

        lessonIndex = getIntent().getIntExtra("lesson_index", 0);
        courseId = getIntent().getStringExtra("course_id");
        instructorName = getIntent().getStringExtra("curator_name");
        instructorId = getIntent().getStringExtra("s_curator_id");
        mCourseName = getIntent().getStringExtra("name");
        mChapterName = getIntent().getStringExtra("chapter_name");
        mChapterId = getIntent().getStringExtra("chapter-id");
        boughtOrSubscribed = getIntent().getBooleanExtra("buy_or_subscribed", false);

        // The list arrives wrapped with Parceler, and onBackPressed wraps it again with updated
        // percentages so the caller can refresh its rows.
        lessonList = Parcels.unwrap(getIntent().getParcelableExtra("lesson_list"));

        // Starts the asynchronous details request for the lesson at lessonIndex; the player is not
        // built here but after the details and lighting data arrive.
        initCurrentLessonVariables();
        //check screen name for device connect
        SharedPreferenceHelper.setScreenname("premiumSongs", LessonPlayerActivity.this);

        //Getting color values for fretzOctaves
        octaveColorMap = SharedPreferenceHelper.getOctaveColors(getApplicationContext());

        // When the installed version code equals 36, the stored octave colors are dropped so the
        // defaults below are written over them.
        if (CommonUtilities.getVersionCode(getApplicationContext()) == 36) {
            octaveColorMap = null;
        }
        if (octaveColorMap == null) {
            octaveColorMap = ColorUtils.getDefaultOctaveColors();
            SharedPreferenceHelper.setOctaveColors(getApplicationContext(), octaveColorMap);
        }

        // Created after initCurrentLessonVariables so lessonId already holds the current lesson;
        // handleNextPreviousClick updates it when the lesson changes.
        socketRequestData = new SocketRequestData();
        socketRequestData.setLessonId(lessonId);
        socketRequestData.setDeviceId(SharedPreferenceHelper.getDeviceId(getApplicationContext()));
        socketRequestData.setLessonType("course");
        socketRequestData.setPlatform("android");
        // Listens for connectivity changes so the mConnReceiver can rebuild the player after a
        // playback error; it is unregistered in onDestroy.
        registerReceiver(mConnReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Reads title, id and saved percentage for the lesson at lessonIndex, then requests details,
     * logs analytics and updates the next/previous buttons. It assumes lessonIndex is a valid
     * index into lessonList.
     */
    private void initCurrentLessonVariables() {
        lessonName = lessonList.get(lessonIndex).getTitle();
        lessonId = lessonList.get(lessonIndex).getId();
        playPercentage = lessonList.get(lessonIndex).getPlayPercentage();
        getLessonDetails();
        trackLessonDetails();
        handleVisibilityOfNextPrevious();
    }

    /**
     * A neighbor button is shown only when that lesson exists and the user has bought or
     * subscribed or the neighbor is a preview. At the first or last lesson the matching button is
     * hidden; if the neighbor exists but is locked, the button's visibility is left as it was.
     */
    private void handleVisibilityOfNextPrevious() {
        PlayerControlView controller = playerView.findViewById(R.id.exo_controller);
        View next = controller.findViewById(R.id.exo_next);
        View previous = controller.findViewById(R.id.exo_prev);
        //next
        if (lessonIndex < lessonList.size() - 1) {
            int nextIndex = lessonIndex + 1;
            if (boughtOrSubscribed || lessonList.get(nextIndex).isPreview())
                next.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.GONE);
        }
        //previous
        if (lessonIndex > 0) {
            int prevIndex = lessonIndex - 1;
            if (boughtOrSubscribed || lessonList.get(prevIndex).isPreview())
                previous.setVisibility(View.VISIBLE);
        } else {
            previous.setVisibility(View.GONE);
        }
        previous.setOnClickListener(view -> handleNextPreviousClick(false));
        next.setOnClickListener(view -> handleNextPreviousClick(true));
    }

    /**
     * The player is released before lessonIndex changes so the outgoing lesson's percentage and
     * watch time are reported under its own lessonId and list entry. The position fields are then
     * reset so the new lesson starts at 0 with auto-play on.
     */
    private void handleNextPreviousClick(boolean isNext) {
        releasePlayer();
        if (isNext) {
            lessonIndex++;
        } else {
            lessonIndex--;
        }
        playWhenReady = true;
        durationSet = false;
        currentWindow = 0;
        playbackPosition = 0;
        initCurrentLessonVariables();
        socketRequestData.setLessonId(lessonId);
    }

    /**
     * Logs the same lesson-opened event to Firebase Analytics and to Segment, the Segment event
     * also carrying course and instructor fields.
     */
    private void trackLessonDetails() {
        Bundle bundle = new Bundle();
        bundle.putString("lesson_id", lessonId);
        bundle.putString("lesson_name", lessonName);
        bundle.putString("user_email", SharedPreferenceHelper.getUserEmail(this));
        mFirebaseAnalytics.logEvent("marketplace_lesson_details", bundle);
        Analytics.with(this).track("marketplace_lesson_details",
                new Properties().putValue("lesson_name", lessonName)
                        .putValue("course_name", mCourseName)
                        .putValue("course_id", courseId)
                        .putValue("instructor_id", instructorId)
                        .putValue("instructor_name", instructorName)
                        .putValue("lesson_id", lessonId));
    }

    /**
     * Reports accumulated actualPlaybackSeconds and playPercentage; updatePlayPercentage calls it
     * before resetting the seconds to 0.
     */
    private void trackLessonWatched() {
        Bundle bundle = new Bundle();
        bundle.putString("lesson_id", lessonId);
        bundle.putLong("duration_in_seconds", actualPlaybackSeconds);
        bundle.putString("lesson_name", lessonName);
        bundle.putString("user_email", SharedPreferenceHelper.getUserEmail(this));
        mFirebaseAnalytics.logEvent("marketplace_lesson_watched", bundle);
        Analytics.with(this).track("marketplace_lesson_watched",
                new Properties().putValue("lesson_name", lessonName)
                        .putValue("course_name", mCourseName)
                        .putValue("chapter_name", mChapterName)
                        .putValue("course_id", courseId)
                        .putValue("instructor_id", instructorId)
                        .putValue("instructor_name", instructorName)
                        .putValue("video_percentage", playPercentage)
                        .putValue("playback_time_seconds", actualPlaybackSeconds)
                        .putValue("lesson_id", lessonId));
    }

    /**
     * Missing lighting data shows a dialog first, whose action continues into checkForResume, so
     * playback can go ahead without lights.
     */
    private void checkForFzData() {
        if (fzDataMap == null) {
            showNoFzDataDlialog();
        } else {
            checkForResume();
        }
    }

    /**
     * For example, playPercentage 40 shows the prompt, while 0 or 100 starts from the beginning.
     * When the activity is in the background the player is not built here; onResume builds it
     * later because lessonDetails is already set.
     */
    private void checkForResume() {
        if (playPercentage > 0 && playPercentage < 100) {
            showResumePopup();
        } else {
            updatePositionByPercent = false;
            if (!inBackground) {
                initializePlayer();
            }
        }
    }

    /**
     * Restart clears updatePositionByPercent so the saved percentage is ignored; resume leaves it
     * true so the first ready state seeks to that percentage of the video.
     */
    private void showResumePopup() {
        resumeLessonAertDialog = new ResumeLessonAertDialog(this, new ResumeLessonAertDialog.DialogClickListener() {
            @Override
            public void onRestartClick() {
                updatePositionByPercent = false;
                initializePlayer();
            }

            @Override
            public void onResumeClick() {
                initializePlayer();
            }
        }, playPercentage, lessonDetails.getDuration());
        resumeLessonAertDialog.show();
    }

    /**
     * Any exception while creating or showing the dialog is printed and the flow stops there.
     */
    private void showNoFzDataDlialog() {
        try {
            NoFzDataAlertDialog dialog = new NoFzDataAlertDialog(this, this::checkForResume);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing lessonDetails first keeps onResume from building a player with the previous
     * lesson's video while the new request is pending.
     */
    private void getLessonDetails() {
        lessonDetails = null;
        progressBar.setVisibility(View.VISIBLE);
        presenter.getLessonDetails(courseId, lessonId);
    }

    /**
     * Toggles between portrait and landscape and swaps the icon to match, but the button itself is
     * hidden at the end, so this listener is reachable only if something else makes it visible.
     */
    private void initFullScreenButton() {
        PlayerControlView controlView = playerView.findViewById(R.id.exo_controller);
        ImageView fullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        View fullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        fullScreenButton.setOnClickListener(v -> {
            if (landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                landscape = false;
                fullScreenIcon.setImageResource(R.drawable.ic_fullscreen_expand);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullScreenIcon.setImageResource(R.drawable.ic_fullscreen_shrink);
                landscape = true;
            }
        });
        fullScreenButton.setVisibility(View.GONE);
    }

    @Override
    public void showLessonDetails(LessonDetails lessonDetails, String cloudFrontCookies) {
        if (null != lessonDetails) {
            this.lessonDetails = lessonDetails;
            this.cloudFrontCookies = cloudFrontCookies;
            downloadFzDataFile(lessonDetails.getJsonUrl());
        }
    }

    @Override
    public void onNotAuthorised(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Parses the JSON off the main thread on the shared pool executor. The callback hides the
     * progress bar, stores the map (null when no data was produced) and sets
     * updatePositionByPercent before deciding between the no-data dialog and the resume flow.
     */
    private void downloadFzDataFile(String fzDataUrl) {
        task = new FzDataParserTask(this, fzDataMap -> {
            progressBar.setVisibility(View.GONE);
            this.fzDataMap = fzDataMap;
            updatePositionByPercent = true;
            checkForFzData();
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fzDataUrl);
    }

    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    private void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    public boolean socketConnect() {
        return false;
    }

    /**
     * Requires lessonDetails to be non-null, since its video URL is read below. When the BLE
     * library instance exists, any current player is released so a new one is built on each call
     * with the current speed, saved window and position, instrument settings and 10-second seek
     * steps.
     */
    public void initializePlayer() {

        LEDBLELib ledbleLib = this.ledbleLib;
        if (ledbleLib != null) {
            ledbleLib.onResume();
            if (player != null) {
                player.release();
            }
            player = null;
        }
        if (player == null) {
            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(factory), new DefaultLoadControl());
            player.setPlaybackParameters(new PlaybackParameters(getSpeed()));
            playerView.setPlayer(player);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);
            //4String and lefthanded
            String instType = SharedPreferenceHelper.isInstrumentTypeBass(this);
            // Ukulele and bass count as four-stringed, which shifts mirrored string numbers in
            // displayLight; the flag is only ever set to true here.
            if (instType.equalsIgnoreCase("ukulele") || instType.equalsIgnoreCase("bass")) {
                isFourStringed = true;
            }
            isLeftHanded = SharedPreferenceHelper.isLeftHanded(this);

            playerView.setFastForwardIncrementMs(10000);
            playerView.setRewindIncrementMs(10000);
            // Lighting messages are scheduled only when data exists and the device is already
            // connected at build time; a later connection gets lights only through seek handling.
            if (fzDataMap != null && ledbleLib != null && ledbleLib.isConnected()) {
                setPlayerMessages();
            }
        }
        MediaSource mediaSource = null;
        if (null != lessonDetails.getVideoUrl()) {
            mediaSource = getMediaSource(lessonDetails.getVideoUrl());
        }
        // The two false flags keep the position and state set by seekTo above instead of resetting
        // them.
        player.prepare(mediaSource, false, false);
        callEventlistner(player);
        socketConnect();
        PlayerControlView controller = playerView.findViewById(R.id.exo_controller);
        View speed = controller.findViewById(R.id.exo_settings);
        speed.setVisibility(View.VISIBLE);
        speed.setOnClickListener(view -> showSpeedOptions());
    }

    /**
     * Adds a listener on each call, so it should run once per new player instance, as
     * initializePlayer does.
     */
    public void callEventlistner(ExoPlayer player) {
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                updateProgressBar();
                Log.v("LessonPlayerActivity", "Play state: " + playbackPosition);
                // Each time playback becomes ready with play requested, the socket is told the
                // video played. Its answer pauses (false) or starts (true) the player, and in both
                // cases startTime begins a new timed stretch.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    SocketSingleton.sendvideoPlayedListner(socketRequestData, new SocketApiCallListener() {
                        @Override
                        public void onApiCallStatus(boolean status) {
                            if (status == false) {
                                pausePlayer();
                                startTime = System.currentTimeMillis();
                                progressBar.setVisibility(View.GONE);
                            } else {
                                startPlayer();
                                startTime = System.currentTimeMillis();
                                progressBar.setVisibility(View.GONE);

                            }
                        }
                    });
                } else if (playbackState == Player.STATE_ENDED) {
                    //when video ended
                    if (socketConnect()) {
                        SocketSingleton.sendvideoEndedListner(socketRequestData);
                    }

                } else if (playWhenReady) {
                    isVideoPlaying = false;
                    calculateActualPlaback();
                    if (playbackState != Player.STATE_ENDED) {
                        isplayingError = true;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    isVideoPlaying = false;
                    calculateActualPlaback();
                    if (socketConnect()) {
                        SocketSingleton.sendvideoPausedListner(socketRequestData);
                    }

                }
                // On the first ready state the duration is captured for percentage math. With
                // updatePositionByPercent set, 40 percent of a 600,000 ms video gives a seek to
                // 240,000 ms.
                if (playbackState == Player.STATE_READY && !durationSet) {
                    try {
                        totalDuration = player.getDuration();
                        durationSet = true;
                        if (updatePositionByPercent) {
                            double playPercent = (double) playPercentage / 100;
                            playbackPosition = (long) (playPercent * totalDuration);
                            Log.v("LessonPlayerActivity", "Percent position: " + playbackPosition);
                            player.seekTo(playbackPosition);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                isplayingError = true;//check when internet is there and onconnectivitychange enabled
                Toast.makeText(LessonPlayerActivity.this, getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                // Position and window are saved so a rebuild after reconnection resumes at the
                // failure point.
                playbackPosition = player.getCurrentPosition();
                currentWindow = player.getCurrentWindowIndex();
            }


            @Override
            public void onPositionDiscontinuity(int reason) {
                if (fzDataMap == null || ledbleLib == null || !ledbleLib.isConnected()) {
                    return;
                }
                try {
                    Long positionKey = getClosestPreviousValue(player.getCurrentPosition());
                    if (positionKey == null) {
                        ledbleLib.sendBufferClear();
                        ledbleLib.clear();
                        return;
                    }
                    displayLight(positionKey);
                    Log.v("TRIGGER", "" + positionKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On a connectivity broadcast reporting a connected network after a playback error, an
     * existing player is rebuilt from the saved position.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            Parcelable parcelable = intent.getParcelableExtra("networkInfo");
            NetworkInfo networkInfo = (NetworkInfo) parcelable;
            if (networkInfo.isConnected()) {
                if (isplayingError) {
                    if (player != null) {
                        initializePlayer();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Reposted by updateProgressBar, so the method keeps running about once per second while the
     * player is active.
     */
    private final Runnable updateProgressAction = () -> updateProgressBar();


    /**
     * Besides scheduling itself, it tries to connect the saved BLE device when on this screen and
     * not connected, at most two attempts per count. The delay aims just after the next whole
     * second of video: at position 12,850 ms, 1000 - 850 = 150 is under 200, so 1000 is added for
     * 1150 ms; at 12,300 ms the delay is 700 ms.
     */
    private void updateProgressBar() {

        String deviceaddress = SharedPreferenceHelper.getDeviceAddress_videoplayer(getApplicationContext());
        String screenname = SharedPreferenceHelper.getScreenname(getApplicationContext());
        if (!deviceaddress.isEmpty() && screenname.equals("premiumSongs")) {
            try {
                if (ledbleLib != null) {

                    if (!ledbleLib.isConnected() && !deviceaddress.isEmpty() && count < 2) {

                        if (ledbleLib != null) {
                            SharedPreferenceHelper.setScreenname("premiumSongs", getApplicationContext());
                            ledbleLib.startService(deviceaddress, mLibCallback);
                            try {
                                ledbleLib.connect(deviceaddress);
                            } catch (Exception e) {

                            }
                        }

                        ++count;
                    }
                } else count = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Handler handler = new Handler();
        if (player != null) player.getDuration();
        long position = player == null ? 0 : player.getCurrentPosition();
        if (player != null) player.getBufferedPosition();
        handler.removeCallbacks(updateProgressAction);
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // Idle or ended players stop the self-rescheduling loop; a later state change calls this
        // method again.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs;
            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            handler.postDelayed(updateProgressAction, delayMs);
        }
    }

    /**
     * Maps speedOptionIndex 0 to 3 to 0.25x, 0.50x, 0.75x and 1.00x; any other index also gives
     * 1.00x.
     */
    private float getSpeed() {
        switch (speedOptionIndex) {
            case 0:
                return 0.25f;
            case 1:
                return 0.50f;
            case 2:
                return 0.75f;
            case 3:
            default:
                return 1.00f;
        }
    }

    private void showSpeedOptions() {
        String[] items = getResources().getStringArray(R.array.playback_speeds);
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.LPAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        // The tapped row index becomes speedOptionIndex; the new speed is applied and logged only
        // when a player exists, otherwise it takes effect when the next player is built.
        builder.setSingleChoiceItems(items, speedOptionIndex, (dialog, which) -> {
            speedOptionIndex = which;
            if (null != player) {
                player.setPlaybackParameters(new PlaybackParameters(getSpeed()));
                Analytics.with(this).track("playback_speed_changed_lesson",
                        new Properties().putValue("course_name", mCourseName)
                                .putValue("chapter_name", mChapterName)
                                .putValue("lesson_name", lessonName)
                                .putValue("lesson_id", lessonId)
                                .putValue("instructor_id", instructorId)
                                .putValue("instructor_name", instructorName)
                                .putValue("video_percentage", playPercentage)
                                .putValue("course_id", courseId)
                                .putValue("chapter_id", mChapterId)
                                .putValue("speed", "" + getSpeed()));
            }
            dialog.dismiss();
        })
                .setTitle(getString(R.string.playback_speed))
                .show();
    }

    /**
     * Adds whole elapsed seconds since startTime and closes the stretch; 65,900 ms elapsed adds 65
     * seconds, the fraction being dropped. Does nothing when no stretch is open.
     */
    private void calculateActualPlaback() {
        if (startTime > 0) {
            actualPlaybackSeconds = actualPlaybackSeconds + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime);
            startTime = 0;
        }
    }

    /**
     * floorEntry returns the greatest key at or below the position: with keys 1000 and 2500,
     * position 2400 gives 1000 and position 500 gives null.
     */
    private Long getClosestPreviousValue(Long last) {
        Map.Entry<Long, List<FzSysexData>> entry = fzDataMap.floorEntry(last);
        Log.d("NoteOnMapSize", String.valueOf(entry));
        if (entry != null) {
            return entry.getKey();
        }
        return null;
    }

    /**
     * Schedules one player message per lighting key at that playback position with the key as
     * payload; setDeleteAfterDelivery(false) keeps each message so it fires again when playback
     * passes that point after a backward seek.
     */
    private void setPlayerMessages() {
        for (Long key : fzDataMap.keySet()) {
            player.createMessage((messageType, message) -> {
                Log.v("Trigger", "" + message);
                displayLight((Long) message);
            })
                    .setPayload(key).setPosition(key).setDeleteAfterDelivery(false).send();
        }
    }

    /**
     * Saves window and position for a later rebuild, turns auto-play off, releases the player,
     * then reports progress. Does nothing when no player exists.
     */
    public void releasePlayer() {
        if (player != null) {
            playWhenReady = false;
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
            calculateActualPlaback();
            updatePlayPercentage();
        }
    }

    /**
     * Percentage is position over total duration: 90,000 ms of 600,000 ms gives 15. It is stored
     * on the list entry and sent to the presenter only when the position is above 0, and watch
     * time is sent and logged only when some seconds were counted, after which the counter resets.
     */
    private void updatePlayPercentage() {
        if (playbackPosition > 0) {
            playPercentage = (int) (((double) playbackPosition / totalDuration) * 100);
            Log.v("LessonPlayerActivity", "playbackPosition: " + playbackPosition + "Percentage : " + playPercentage + " Total duration : " + totalDuration);
            lessonList.get(lessonIndex).setPlayPercentage(playPercentage);
            presenter.updateLessonPlayPercentage(courseId, lessonId, playPercentage);
        }
        if (actualPlaybackSeconds > 0) {
            if (startTime > 0) {
                actualPlaybackSeconds = actualPlaybackSeconds + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime);
            }
            Log.v("LessonPlayerActivity", "Actual playback: " + actualPlaybackSeconds);
            presenter.updateActualPlaybackTime(courseId, lessonId, (int) actualPlaybackSeconds);
            startTime = 0;
            trackLessonWatched();
            actualPlaybackSeconds = 0;
        }
    }

    /**
     * Parses the URL and builds an HLS source whose requests carry the stored cookies.
     */
    public MediaSource getMediaSource(String userUrl) {
        Uri uri = Uri.parse(userUrl);
        return buildMediaSource(uri);
    }

    private MediaSource buildMediaSource(Uri uri) {
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getString(R.string.app_name)));
        dataSourceFactory.getDefaultRequestProperties().set("Cookie", cloudFrontCookies);
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    @Override
    public void onPause() {
        inBackground = true;
        releasePlayer();
        if (ledbleLib != null) {
            ledbleLib.onPause();
        }
        Log.v("METHOD", "onPause");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        SharedPreferenceHelper.setScreenname("premiumSongs", getApplicationContext());
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ledbleLib != null) {
            ledbleLib.onResume();
        }
        if (null != lessonDetails) {
            if (!inBackground) {
                updatePositionByPercent = false;
            }
            initializePlayer();
        }
        SharedPreferenceHelper.setScreenname("premiumSongs", getApplicationContext());
        inBackground = false;
        Log.v("LessonPlayerActivity", "onResume");
    }

    @Override
    protected void onDestroy() {
        if (null != task) {
            task.cancel(true);
        }
        releasePlayer();
        if (SubscriptionPopupTriggerUtils.promptShouldBeShow(this)) {
            SubscriptionPopupTriggerUtils.triggerSubscriptionPopup(this);
        }
        unregisterReceiver(mConnReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (null != player) {
            playPercentage = (int) ((player.getCurrentPosition() / (double) totalDuration) * 100);
            lessonList.get(lessonIndex).setPlayPercentage(playPercentage);
            Intent intent = new Intent();
            intent.putExtra("lesson_list", Parcels.wrap(lessonList));
            setResult(Activity.RESULT_OK, intent);
            // Computed in whole seconds with truncation: 125,400 ms of a 600,000 ms video gives
            // 125 * 100 / 600 = 20.
            long videoPlayed = (long) (player.getCurrentPosition() / (double) 1000) * 100 / (long) (player.getDuration() / (double) 1000);
            Analytics.with(this).track("marketplace_lesson_watched",
                    new Properties().putValue("lesson_name", lessonName)
                            .putValue("course_name", mCourseName)
                            .putValue("chapter_name", mChapterName)
                            .putValue("course_id", courseId)
                            .putValue("instructor_id", instructorId)
                            .putValue("instructor_name", instructorName)
                            .putValue("video_percentage", videoPlayed)
                            .putValue("playback_time_seconds", actualPlaybackSeconds)
                            .putValue("lesson_id", lessonId));

            releasePlayer();
            if (socketConnect()) {
                SocketSingleton.sendvideoEndedListner(socketRequestData);
            }
            if (resumeLessonAertDialog != null) {
                resumeLessonAertDialog.dismiss();
            }
        }
        finish();
    }


    /**
     * Clears the device and then sets one LED per entry in the list stored at this key. Entries
     * whose first value is 0x08 light a whole string with the DONTPLAY_OCTAVE color; others light
     * one fret on one string, with fixed color triples replaced by the matching named colors from
     * octaveColorMap.
     */
    private void displayLight(Long key) {
        List<FzSysexData> sysexList = fzDataMap.get(key);
        ledbleLib.sendBufferClear();
        ledbleLib.clear();
        if (sysexList != null && sysexList.size() > 0) {
            Log.v("Trigger", "" + sysexList);
            for (int x = 0; x < sysexList.size(); x++) {
                int[] fretData = sysexList.get(x).getData();
                Log.d("lessons_lights", "fret :" + fretData[2] + "String: " + fretData[1]);
                if (fretData[0] == 0x08) {
                    int string = fretData[1];

                    // Left-handed mode mirrors the string number, and four-stringed instruments
                    // add 2: string 0 becomes 5, or 7 on four strings; string 3 becomes 2, or 4.
                    if (isLeftHanded) {
                        string = 5 - string;
                        if (isFourStringed) {
                            string += 2;
                        }
                    }

                    String dont_play = "DONTPLAY_OCTAVE";
                    int[] rgb = ColorUtils.getRGBArray(octaveColorMap.get(dont_play));
                    rgb = setColorToOctave(rgb);
                    // The chosen color is written back into the entry's array before sending, so
                    // it is stored in that list entry.
                    fretData[3] = rgb[0];
                    fretData[4] = rgb[1];
                    fretData[5] = rgb[2];
                    ledbleLib.set_across((byte) string, (byte) fretData[3], (byte) fretData[4], (byte) fretData[5], (byte) 9, (byte) 0x00);

                } else {
                    int string = fretData[1];

                    if (isLeftHanded) {
                        string = 5 - string;
                        if (isFourStringed) {
                            string += 2;
                        }
                    }

                    // Triples that match none of these cases are sent with the values they already
                    // have.
                    if (fretData[3] == 0 && fretData[4] == 0 && fretData[5] == 15) {
                        String sec_octave = "sec_octave";
                        int[] rgb = ColorUtils.getRGBArray(octaveColorMap.get(sec_octave));
                        rgb = setColorToOctave(rgb);
                        fretData[3] = rgb[0];
                        fretData[4] = rgb[1];
                        fretData[5] = rgb[2];
                    } else if (fretData[3] == 0 && fretData[4] == 15 && fretData[5] == 0) {
                        String third_octave = "third_octave";
                        int rgb[] = ColorUtils.getRGBArray(octaveColorMap.get(third_octave));
                        rgb = setColorToOctave(rgb);
                        fretData[3] = rgb[0];
                        fretData[4] = rgb[1];
                        fretData[5] = rgb[2];
                    } else if (fretData[3] == 12 && fretData[4] == 15 && fretData[5] == 0) {
                        String fourth_octave = "fourth_octave";
                        int rgb[] = ColorUtils.getRGBArray(octaveColorMap.get(fourth_octave));
                        rgb = setColorToOctave(rgb);
                        fretData[3] = rgb[0];
                        fretData[4] = rgb[1];
                        fretData[5] = rgb[2];
                    } else if (fretData[3] == 12 && fretData[4] == 0 && fretData[5] == 15) {
                        String fifth_octave = "fifth_octave";
                        int[] rgb = ColorUtils.getRGBArray(octaveColorMap.get(fifth_octave));
                        rgb = setColorToOctave(rgb);
                        fretData[3] = rgb[0];
                        fretData[4] = rgb[1];
                        fretData[5] = rgb[2];
                    } else if ((fretData[3] == 15 && fretData[4] == 12 && fretData[5] == 12) || (fretData[3] == 12 && fretData[4] == 15 && fretData[5] == 15)) {
                        String play_octave = "PLAY_OCTAVE";
                        int[] rgb = ColorUtils.getRGBArray(octaveColorMap.get(play_octave));
                        rgb = setColorToOctave(rgb);
                        fretData[3] = rgb[0];
                        fretData[4] = rgb[1];
                        fretData[5] = rgb[2];
                    }
                    ledbleLib.set((byte) fretData[2], (byte) string, (byte) fretData[3], (byte) fretData[4], (byte) fretData[5], (byte) 9, (byte) fretData[0]);

                }
            }
        }
    }

    /**
     * Callbacks for the connection started in updateProgressBar; the connect state is broadcast
     * locally and saved in preferences.
     */
    protected LEDBLELibCallback mLibCallback = new LEDBLELibCallback() {
        @Override
        public void onConnected() {
            Intent connect = new Intent();
            connect.setAction("action_connect");
            LocalBroadcastManager.getInstance(LessonPlayerActivity.this).sendBroadcast(connect);
            SharedPreferenceHelper.setHardwareUser(true, LessonPlayerActivity.this);
            SharedPreferenceHelper.setFZConnection(true, LessonPlayerActivity.this);

            Toast.makeText(LessonPlayerActivity.this, "Device connected", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDisconnected() {
            try {
                // Any exception from disconnect is printed and the service is still stopped and
                // BLE stopped.
                ledbleLib.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ledbleLib.stopService();
            ledbleLib.sendBLEStop();
            SharedPreferenceHelper.setHardwareUser(false, LessonPlayerActivity.this);

            Toast.makeText(LessonPlayerActivity.this, "Device disconnected", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDataReceived(byte[] value) {

        }

        @Override
        public void onServiceDiscovered(List<BluetoothGattService> gattServices) {
            // A device in DFU mode is disconnected and, after a 100 ms pause, handed to
            // DFUActivity with the stored address while this activity finishes. Otherwise device
            // information is read with short pauses between reads before sendBLEStart.
            if (ledbleLib.isDFU()) {
                Log.e("TAG", "DFU Mode");
                String address = SharedPreferenceHelper.getDeviceAddress(LessonPlayerActivity.this);
                ledbleLib.disconnect();

                SystemClock.sleep(100);
                Intent dfuIntent = new Intent(LessonPlayerActivity.this, DFUActivity.class);
                dfuIntent.putExtra("bluetooth_address", address);
                startActivity(dfuIntent);
                finish();
            } else {
                try {
                    if (!ledbleLib.isLED()) {
                        Toast.makeText(LessonPlayerActivity.this, "Connected (Not LED)", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(100);
                    ledbleLib.readManufacturerName();
                    Thread.sleep(50);
                    ledbleLib.readModelNumberString();
                    Thread.sleep(50);
                    ledbleLib.readSerialNumber();
                    Thread.sleep(50);
                    ledbleLib.readHardwareRevision();
                    Thread.sleep(50);
                    ledbleLib.readBattery();
                } catch (Exception e) {
                }
                ledbleLib.sendBLEStart();
            }
        }

        @Override
        public void onManufactureNameString(String str) {

        }

        @Override
        public void onModelNumberString(String str) {

        }

        @Override
        public void onSerialNumberString(String str) {

        }

        @Override
        public void onHardwareRevisionString(String str) {

        }

        @Override
        public void onBatteryString(String batteryLevel) {
        }
    };


    /**
     * Returns the array it is given, unchanged.
     */
    private int[] setColorToOctave(int rgb[]) {
        return rgb;
    }
}
