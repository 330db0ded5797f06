/*
 * Plays a premium song video as an HLS stream through ExoPlayer, limits guests and unsubscribed
 * users to a preview window, and lights an LED fretboard in step with timed note data. onCreate
 * asks the presenter for the song details. showSongDetails stores them with the stream cookie and
 * starts an AsyncTask parser on the data URL; when the parse finishes, checkForFzData either shows
 * a no-data dialog or builds the player. initializePlayer creates the player, seeks by login
 * status, polls the position to raise sign-in or subscription panels, and, when the LED library
 * exists, schedules one player message per note time that calls displayLight. Lifecycle callbacks
 * release and rebuild the player, and playback seconds gathered between play and pause are
 * reported to the presenter when the player is released.
 */
package com.nortaza.premiumsongs.player;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.nortaza.activities.LoginActivity;
import com.nortaza.courses.FzDataParserTask;
import com.nortaza.courses.FzSysexData;
import com.nortaza.courses.lessonplayer.NoFzDataAlertDialog;
import com.nortaza.fragments.UserDetailApiCallListener;
import com.nortaza.models.UserDetails;
import com.nortaza.models.UserProfileModel;
import com.nortaza.models.premiumsongs.Data;
import com.nortaza.models.premiumsongs.DataResponse;
import com.nortaza.models.premiumsongs.PremiumSong;
import com.nortaza.models.premiumsongs.PremiumSongDetails;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.onboarding.InitialScreenActivity;
import com.nortaza.premiumsongs.PremiumVideoFragment;
import com.nortaza.socket.SocketApiCallListener;
import com.nortaza.socket.SocketRequestData;
import com.nortaza.socket.SocketSingleton;
import com.nortaza.utils.ColorUtils;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the contract's View: the presenter answers song-detail, email-check and magic-link
 * requests by calling the overriding methods below, all of which either build the player or show
 * one of the bound overlay panels.
 */
public class PremiumSongPlayerActivity extends BaseActivity implements PremiumSongPlayerContract.View {

    /**
     * Hosts the control view whose fullscreen and speed buttons are looked up by id after
     * ButterKnife binds this field in onCreate.
     */
    @BindView(R.id.exoplayer)
    PlayerView playerView;


    /**
     * Sign-in panel shown to guests by showGuestUserPopupFromPremiumSong once the preview end is
     * reached.
     */
    @BindView(R.id.rl_login_user)
    RelativeLayout rl_login_user;


    /**
     * Subscription offer panel, shown by showAlertForSubscription when the trial has not been
     * redeemed.
     */
    @BindView(R.id.rl_subscribe_more)
    RelativeLayout rl_subscribe_more;
    /**
     * Panel shown instead of the offer when the trial is redeemed and expired, or the stored flag
     * says subscriber.
     */
    @BindView(R.id.rl_no_promo_subscribe)
    RelativeLayout rl_no_promo_subscribe;
    /**
     * Verification panel with resend and OK actions, shown when the email is unverified after a
     * trial was redeemed.
     */
    @BindView(R.id.rl_emailNotVerify)
    RelativeLayout rl_emailNotVerify;
    /**
     * Shown after a guest's email gets a magic link; its OK button logs out and goes to login.
     */
    @BindView(R.id.rl_responseEmailExistOrNot)
    RelativeLayout rl_responseEmailExistOrNot;
    @BindView(R.id.rl_responseactive2Weektrail)
    RelativeLayout rl_responseactive2Weektrail;
    @BindView(R.id.tvSignIn)
    TextView tvSignIn;
    @BindView(R.id.tvCloseLogin)
    ImageView tvCloseLogin;
    @BindView(R.id.tvCloseSubscribe)
    ImageView tvCloseSubscribe;
    @BindView(R.id.tvCloseSubscribe1)
    ImageView tvCloseSubscribe1;
    @BindView(R.id.tvCloseSubscribe2)
    ImageView tvCloseSubscribe2;
    @BindView(R.id.tvLearnMore)
    TextView tvLearnMore;
    @BindView(R.id.tvLearnMore1)
    TextView tvLearnMore1;
    @BindView(R.id.tvLetsRock)
    TextView tvLetsRock;
    @BindView(R.id.tvGetOne)
    TextView tvGetOne;
    @BindView(R.id.tvViewMore)
    TextView tvViewMore;
    @BindView(R.id.tvCloseOk)
    TextView tvCloseOk;
    @BindView(R.id.tvCloseOkFreeTrail)
    TextView tvCloseOkFreeTrail;
    @BindView(R.id.tvOk_emailnotverify)
    TextView tvOk_emailnotverify;
    @BindView(R.id.tvWithEmailExist)
    TextView tvWithEmailExist;
    @BindView(R.id.tvWithEmailExist1)
    TextView tvWithEmailExist1;
    @BindView(R.id.tvresendlink)
    GothamTextViewBook tvresendlink;


    /**
     * Created in onCreate with this activity as its view; every network request in this class goes
     * through it.
     */
    private PremiumSongPlayerPresenter presenter;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Null whenever released; initializePlayer builds a new instance and every use after release
     * goes through a null check or a caught exception.
     */
    private ExoPlayer player;
    /**
     * Saved by releasePlayer and onPlayerError so a subscribed user's rebuilt player seeks back to
     * the same window and position; both start at 0.
     */
    private int currentWindow;
    private long playbackPosition;
    private boolean playWhenReady = true;
    /**
     * Note groups keyed by playback position in milliseconds, as compared with
     * player.getCurrentPosition(); a TreeMap so floorEntry can find the group at or before any
     * position. Stays null until the parse callback runs, and stays null if it delivers null.
     */
    private TreeMap<Long, List<FzSysexData>> fzDataMap;
    /**
     * Kept so onDestroy can cancel a parse still running when the activity goes away.
     */
    private FzDataParserTask task;
    /**
     * Never changed from 0 in this class, so the percent-based seek on first READY computes
     * position 0.
     */
    private int playPercentage = 0;
    /**
     * Lets the first READY state seek by percentage; initPlayer and onResume clear it before the
     * player is built.
     */
    private boolean updatePositionByPercent;
    /**
     * Set on the first READY state and never reset here, so totalDuration is captured only once
     * per activity.
     */
    private boolean durationSet;
    /**
     * Tracks the fullscreen toggle so the next click flips orientation the other way.
     */
    private boolean landscape = false;
    /**
     * Set on any player error and never cleared in this class, so every later connectivity
     * broadcast with a live network rebuilds the player.
     */
    private boolean isplayingError = false;
    /**
     * Sent as the Cookie header on every stream request built by buildMediaSource; set in
     * showSongDetails before the player is built.
     */
    private String cloudFrontCookies;
    /**
     * Read by displayLight to shift the mirrored string index for four-string instruments; only
     * ever set to true here.
     */
    private boolean isFourStringed;
    private boolean isLeftHanded;
    /**
     * Singleton from LEDBLELib.getInstance(); each LED call is guarded by a null check on it.
     */
    private LEDBLELib ledbleLib;
    /**
     * True from onPause until the end of the next onResume, so initPlayer does not build a player
     * while the activity is hidden.
     */
    private boolean inBackground;

    private PremiumSongDetails premiumSongDetails;
    private String songId;
    private String songName;

    /**
     * Colors looked up by key in displayLight; loaded from preferences in onCreate, with defaults
     * stored when missing.
     */
    private HashMap<String, String> octaveColorMap;
    private long totalDuration;
    /**
     * Dismissed by both paths of mResponseCallback.
     */
    private ProgressDialog progressDialog;
    String userEmail;
    /**
     * Refreshed from SharedPreferences just before each gating decision, so values read in
     * onCreate may be stale by then.
     */
    boolean is_subscriber, trail_redeemed, emailVerified, trailExpire;
    Boolean is_active_subscriber;
    Boolean isSubscribed;

    /**
     * Counts LED connection attempts in updateProgressBar; capped at 2 and reset to 0 once a
     * connection is seen.
     */
    int count = 0;
    /**
     * Compared case-insensitively with GUEST, unSubscribed and Subscribed; any other value skips
     * the initial seek and the preview loop.
     */
    String loginStatus;
    /**
     * Wall-clock milliseconds at which the played event was answered; 0 means no open interval to
     * add to actualPlaybackSeconds.
     */
    private long startTime;
    private long actualPlaybackSeconds;
    private boolean isVideoPlaying;
    /**
     * Identifies this song to the socket calls; filled in onCreate with the song id, device id,
     * type "song" and platform.
     */
    SocketRequestData socketRequestData;
    /**
     * Rebuilt from JSON kept in SharedPreferences, so artist and curator details come from the
     * listing screen rather than the details request.
     */
    PremiumSong premiumSong;
    private String songIndex;
    boolean iscloseClick;

    /**
     * Preview bounds in milliseconds, converted from the seconds in the song details each time the
     * player is built.
     */
    private int getPreviewStart, getPreviewEnd;
    /**
     * Runs the preview's polling loop: one at a time, gone with the activity.
     */
    private final Handler previewHandler = new Handler();
    /**
     * Result of the guest email check; a false value triggers a magic link for the new address.
     */
    Boolean getEmailRegisterOrNot;

    String getLicenceMsg;
    /**
     * Registered in onCreate and unregistered in onDestroy. After a playback error it rebuilds the
     * player when the network reports connected, and hides the spinner whether or not a player
     * existed.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info.isConnected() && isplayingError) {
                if (player != null) {
                    initializePlayer();
                }
                progressBar.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Logged once per details response, from showSongDetails.
     */
    private void trackPremiumSongDetails() {
        Bundle bundle = new Bundle();
        bundle.putString("premium_song_id", songId);
        bundle.putString("premium_song_name", songName);
        bundle.putString("user_email", SharedPreferenceHelper.getUserEmail(this));
        mFirebaseAnalytics.logEvent("premium_song_details", bundle);
    }

    /**
     * Called from updateActualPlaybackTime before the counter is reset, so the event carries the
     * seconds just reported.
     */
    private void trackPremiumSongWatched() {
        Bundle bundle = new Bundle();
        bundle.putString("premium_song_id", songId);
        bundle.putLong("duration_in_seconds", actualPlaybackSeconds);
        bundle.putString("premium_song_name", songName);
        bundle.putString("user_email", SharedPreferenceHelper.getUserEmail(this));
        mFirebaseAnalytics.logEvent("premium_song_watched", bundle);
    }


    /**
     * Runs from the parse callback: with no note data the dialog decides when playback starts,
     * otherwise the player is built at once.
     */
    private void checkForFzData() {
        if (fzDataMap == null) {
            showNoFzDataDlialog();
        } else {
            initPlayer();
        }
    }

    /**
     * Clears the percent flag before building; while hidden it builds nothing, and onResume builds
     * instead because premiumSongDetails is already set by then.
     */
    private void initPlayer() {
        updatePositionByPercent = false;


        if (!inBackground) {
            initializePlayer();
        }
    }

    private void showNoFzDataDlialog() {
        // initPlayer is passed as the dialog's callback, so after this path the player is built
        // only when the dialog invokes it.
        NoFzDataAlertDialog alertDialog = new NoFzDataAlertDialog(PremiumSongPlayerActivity.this, this::initPlayer);
        alertDialog.show();
    }

    /**
     * Wires the fullscreen toggle, which swaps the requested orientation and the icon, then hides
     * the button, so the toggle is not reachable from the controls as shown.
     */
    private void initFullScreenButton() {
        PlayerControlView controlView = playerView.findViewById(R.id.exo_controller);
        ImageView fullScreenIcon = controlView.findViewById(R.id.fullscreen_icon);
        View fullScreenButton = controlView.findViewById(R.id.fullscreen_button);
        fullScreenButton.setOnClickListener(v -> {
            if (landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                landscape = false;
                fullScreenIcon.setImageResource(R.drawable.exo_icon_fullscreen_enter);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullScreenIcon.setImageResource(R.drawable.exo_icon_fullscreen_exit);
                landscape = true;
            }
        });

        controlView.findViewById(R.id.fullscreen_button).setVisibility(View.GONE);

    }

    private void downloadFzDataFile(String jsonUrl) {
        // The callback hides the spinner, stores the map and sets the percent flag, then hands
        // over to checkForFzData, whose initPlayer clears that flag again.
        task = new FzDataParserTask(this, dataMap -> {
            progressBar.setVisibility(View.GONE);
            this.fzDataMap = dataMap;
            Log.v("Lesson Player", "Data: " + fzDataMap);
            updatePositionByPercent = true;
            checkForFzData();
        });
        // Running on the thread-pool executor lets this parse proceed alongside other AsyncTasks
        // instead of waiting in the serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonUrl);
    }

    int speedOptionIndex = 3;
    String mSpeed = "0.25f";

    /**
     * Reports watch analytics and releases the player before leaving, so the playback-time report
     * in releasePlayer also runs on back.
     */
    @Override
    public void onBackPressed() {
        if (player != null) {
            try {
                // Seconds are truncated before multiplying: duration 200000 ms gives 200, position
                // 50500 ms gives 50 then 5000, and 5000 / 200 gives 25 percent. A duration under
                // one second divides by zero, which the catch below absorbs, skipping analytics
                // but not the release.
                long durationSeconds = (long) (player.getDuration() / 1000.0);
                long positionPercent = (long) (player.getCurrentPosition() / 1000.0) * 100;
                videoPercentage = positionPercent / durationSeconds;
                String artistName = premiumSong.getArtistName() == null || premiumSong.getArtistName().isEmpty() ?
                        "" : premiumSong.getArtistName();
                Analytics.with(this).track("marketplace_song_watched",
                        new Properties().putValue("artist_name", artistName)
                                .putValue("song_name", songName)
                                .putValue("song_id", songId)
                                .putValue("instructor_id", premiumSong.getCuratorDetails()
                                        .getCuratorId())
                                .putValue("instructor_name", premiumSong.getCuratorDetails()
                                        .getCuratorName())
                                .putValue("video_percentage", videoPercentage)
                                .putValue("playback_time_seconds", actualPlaybackSeconds));

                if (socketConnect()) {
                    SocketSingleton.sendvideoEndedListner(socketRequestData);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            releasePlayer();
        }
        super.onBackPressed();
    }

    /**
     * Returns false, so every socket ended and paused send guarded by it is skipped.
     */
    public boolean socketConnect() {
        return false;
    }


    String getVersion = "";

    /**
     * Handles logout and profile responses by matching the request URL path, so the same callback
     * serves both request types.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // Dismissed first so the dialog closes whichever branch follows.
            progressDialog.dismiss();
            LogHelper.logInfo(PremiumSongPlayerActivity.this, "Request: ",
                    JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(),
                            call.request().body()));

            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("user/logout")) {
                    LogHelper.logInfo(PremiumSongPlayerActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    LoginResponse loginResponse = (LoginResponse) response.body();

                    int success = loginResponse.success;
                    int duration = loginResponse.data.sessionDuration;
                    // sessionDuration is treated as milliseconds: 90000 becomes 90 seconds for the
                    // logout event.
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                    // Only success == 1 clears the session and goes to the initial screen; any
                    // other value just logs the body.
                    if (success == 1) {
                        mFirebaseAnalytics.logEvent("logout", new Bundle());

                        Intent intent = new Intent();
                        intent.setAction("action_logout");
                        LocalBroadcastManager.getInstance(PremiumSongPlayerActivity.this).sendBroadcast(intent);
                        SharedPreferenceHelper.clearPrefrences(getApplicationContext());
                        SharedPreferenceHelper.setLoggedInStatus(false, getApplicationContext());
                        Intent intentlogout = new Intent(PremiumSongPlayerActivity.this, InitialScreenActivity.class);
                        startActivity(intentlogout);
                        String version = CommonUtilities.checkVersion(PremiumSongPlayerActivity.this);
                        Analytics.with(PremiumSongPlayerActivity.this).track("os_update", new Properties().putValue("os_version", version));
                        Analytics.with(PremiumSongPlayerActivity.this).track("logout", new Properties().putValue("session_length_seconds", seconds).putValue("screen_name", "Profile"));
                    } else
                        Log.e("Response: ", JsonToStringConverter.convertToJson(response.body()));
                } else if (call.request().url().toString().contains("user/getUserProfile")) {
                    LogHelper.logInfo(PremiumSongPlayerActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    // Copies the subscription, trial and email flags into preferences, where
                    // showAlertForSubscription and the preview loop read them.
                    UserDetails userDetails = ((UserProfileModel) response.body()).userDetails;
                    if (userDetails != null) {


                        SharedPreferenceHelper.setIsNewSubscriber(userDetails.isNewSubscriber, PremiumSongPlayerActivity.this);
                        SharedPreferenceHelper.setIsSubscribe(userDetails.is_subscriber, PremiumSongPlayerActivity.this);
                        SharedPreferenceHelper.setTrailRedeemed(userDetails.trial_redeemed, PremiumSongPlayerActivity.this);
                        SharedPreferenceHelper.setEmailVerified(userDetails.email_verified, PremiumSongPlayerActivity.this);
                    }
                }
            } else {
                // A 401 clears stored preferences and sends the user to the initial screen, the
                // same end state as a successful logout.
                if (response.code() == 401) {
                    SharedPreferenceHelper.clearPrefrences(getApplicationContext());
                    SharedPreferenceHelper.setLoggedInStatus(false, getApplicationContext());
                    Intent intent = new Intent();
                    intent.setAction("action_logout");
                    Intent intentlogout = new Intent(PremiumSongPlayerActivity.this, InitialScreenActivity.class);
                    startActivity(intentlogout);
                    LocalBroadcastManager.getInstance(PremiumSongPlayerActivity.this).sendBroadcast(intent);
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            progressDialog.dismiss();


            LogHelper.logInfo(PremiumSongPlayerActivity.this, "Request: ",
                    JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(),
                            call.request().body()));
            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(),
                    call.request().body()));

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_song_player);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Binding must happen before initFullScreenButton and any view access below.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        presenter = new PremiumSongPlayerPresenter(this);
        ledbleLib = LEDBLELib.getInstance();
        SharedPreferenceHelper.setScreenname("premiumSongs", PremiumSongPlayerActivity.this);
        String data = SharedPreferenceHelper.getPremiumSong(this);
        premiumSong = new Gson().fromJson(data, PremiumSong.class);

        songId = getIntent().getStringExtra("song_id");
        songName = getIntent().getStringExtra("song_name");
        loginStatus = SharedPreferenceHelper.getIsUserType(this);
        songIndex = getIntent().getStringExtra("song_index");
        Log.e("premiumSong>>>", new Gson().toJson(premiumSong));
        Log.e("loginStatus>>>", String.valueOf(loginStatus));
        Log.e("songIndex>>>", String.valueOf(songIndex));
        Log.e("loginStatus>>>", String.valueOf(songId));
        Log.e("loginStatus>>>", String.valueOf(songName));
        Log.e("loginStatus>>1411>", SharedPreferenceHelper.getIsUserType(this));

        initFullScreenButton();
        presenter.getPremiumSongDetails(songId);
        progressDialog = new ProgressDialog(this, R.style.AlertDialogTheme);
        userEmail = SharedPreferenceHelper.getUserEmail(getApplicationContext());
        is_subscriber = SharedPreferenceHelper.getIsSubscribe(getApplicationContext());
        trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(getApplicationContext());
        emailVerified = SharedPreferenceHelper.getEmailVerified(getApplicationContext());
        trailExpire = SharedPreferenceHelper.getTrailExpire(getApplicationContext());
        octaveColorMap = SharedPreferenceHelper.getOctaveColors(getApplicationContext());
        // When the app's version code equals 36, stored colors are dropped so the defaults below
        // replace them.
        if (CommonUtilities.getVersionCode(getApplicationContext()) == 36) {
            octaveColorMap = null;
        }
        if (octaveColorMap == null) {
            octaveColorMap = ColorUtils.getDefaultOctaveColors();
            SharedPreferenceHelper.setOctaveColors(getApplicationContext(), octaveColorMap);
        }
        socketRequestData = new SocketRequestData();
        socketRequestData.setLessonId(songId);
        socketRequestData.setDeviceId(SharedPreferenceHelper.getDeviceId(getApplicationContext()));
        socketRequestData.setLessonType("song");
        socketRequestData.setPlatform("android");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


    }

    @Override
    protected void onRestart() {
        // Restores the screen name that updateProgressBar checks before trying an LED connection.
        SharedPreferenceHelper.setScreenname("premiumSongs", getApplicationContext());
        super.onRestart();
    }

    long videoPercentage;

    /**
     * Requires premiumSongDetails to be set, since its preview bounds and video URL are read
     * unguarded; callers reach here only after showSongDetails or from panels shown after it.
     */
    public void initializePlayer() {
        // Whenever the LED library exists, the old player is released and cleared, so the build
        // branch below always runs and creates a new player.
        if (ledbleLib != null) {
            ledbleLib.onResume();
            if (player != null) {
                player.release();
            }
            player = null;
        }
        if (player == null) {
            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            player = ExoPlayerFactory.newSimpleInstance(this,
                    new DefaultRenderersFactory(this), new DefaultTrackSelector(adaptiveTrackSelectionFactory), new DefaultLoadControl());
            // Speed is taken from speedOptionIndex, so a chosen speed survives each rebuild.
            PlaybackParameters playbackParameters = new PlaybackParameters(getSpeed());
            player.setPlaybackParameters(playbackParameters);
            playerView.setPlayer(player);
            // Playback does not start by itself; the user starts it from the controls.
            player.setPlayWhenReady(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


            // Details carry whole seconds; a preview end of 45 becomes 45000 ms, the unit of
            // getCurrentPosition.
            getPreviewEnd = premiumSongDetails.getPreviewEnd() * 1000;
            getPreviewStart = premiumSongDetails.getPreviewStart() * 1000;

            Log.e("getPreviewEnd", String.valueOf(getPreviewEnd));
            Log.e("getPreviewStart", String.valueOf(getPreviewStart));
            Log.e("LOGIN_STATUS>>>", loginStatus);
            Log.e("getCurrentPosition>>>", String.valueOf(player.getCurrentPosition()));
            Log.e("getDuration>>>", String.valueOf(premiumSongDetails.getDuration()));
            // Guests start at the preview start. The runnable then re-posts itself every 500 ms
            // until this method builds the player again, which replaces the loop, or the activity
            // is destroyed.
            previewHandler.removeCallbacksAndMessages(null);
            if (loginStatus.equalsIgnoreCase("GUEST")) {


                player.seekTo(getPreviewStart);
                final Handler handler = previewHandler;

                try {
                    // Polls the position; once the preview ends, stops playback and asks the guest to sign in
                    handler.postDelayed(new Runnable() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void run() {

                            try {
                                // If the player has been released, the null dereference here is
                                // swallowed below and the runnable still re-posts, so the loop
                                // keeps ticking until it is replaced or the activity is destroyed.
                                if (player.getCurrentPosition() >= getPreviewEnd) {
                                    player.seekTo(getPreviewStart);
                                    player.stop();
                                    progressBar.setVisibility(View.GONE);
                                    showGuestUserPopupFromPremiumSong();

                                }
                            } catch (Exception e) {
                            }
                            handler.postDelayed(this, 500);
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (loginStatus.equalsIgnoreCase("unSubscribed")) {
                player.seekTo(getPreviewStart);
                final Handler handler = previewHandler;
                try {
                    // Polls the position; once the preview ends, shows the subscription prompt
                    handler.postDelayed(new Runnable() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void run() {
                            try {
                                if (player.getCurrentPosition() >= getPreviewEnd) {
                                    is_subscriber = SharedPreferenceHelper.getIsSubscribe(PremiumSongPlayerActivity.this);
                                    trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(PremiumSongPlayerActivity.this);
                                    emailVerified = SharedPreferenceHelper.getEmailVerified(PremiumSongPlayerActivity.this);
                                    userEmail = SharedPreferenceHelper.getUserEmail(PremiumSongPlayerActivity.this);
                                    trailExpire = SharedPreferenceHelper.getTrailExpire(PremiumSongPlayerActivity.this);
                                    is_active_subscriber = SharedPreferenceHelper.getUserActiveSubcriber(PremiumSongPlayerActivity.this);
                                    // Taken together, the prompt appears only for a non-subscriber
                                    // whose trial is unredeemed, redeemed and expired, or whose
                                    // email is unverified; a non-subscriber with an active trial
                                    // and verified email keeps playing past the preview end.
                                    if (!is_subscriber) {
                                        if (!is_subscriber && !trail_redeemed) {
                                            showAlertForSubscription();
                                        } else if (trail_redeemed && trailExpire || is_subscriber) {
                                            showAlertForSubscription();
                                        } else if (!emailVerified && !trail_redeemed) {
                                            showAlertForSubscription();
                                        } else if (!emailVerified) {
                                            showAlertForSubscription();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                            handler.postDelayed(this, 1000);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (loginStatus.equalsIgnoreCase("Subscribed")) {
                // Subscribed users resume where the last release or error left them, which is 0 on
                // the first build.
                player.seekTo(currentWindow, playbackPosition);

            }


            // Four-string handling is switched on only for ukulele or bass values of this
            // preference.
            String songvalue = SharedPreferenceHelper.isInstrumentTypeBass(this);
            if (songvalue.equalsIgnoreCase("ukulele") || songvalue.equalsIgnoreCase("bass")) {
                isFourStringed = true;
            }

            isLeftHanded = SharedPreferenceHelper.isLeftHanded(this);
            // Fast-forward and rewind each move 10 seconds.
            playerView.setFastForwardIncrementMs(10000);
            playerView.setRewindIncrementMs(10000);

            // Note messages are scheduled only when both the note data and the LED library exist;
            // each rebuilt player gets its own set.
            if (fzDataMap != null) {
                if (this.ledbleLib != null) {
                    setPlayerMessages();
                }
            }

        }


        player.setPlayWhenReady(false);
        // This part runs on every call, including when no new player was built above.
        MediaSource mediaSource = getMediaSource(premiumSongDetails.getVideoUrl());
        getLicenceMsg = premiumSongDetails.getLicenseText();

        // resetPosition false keeps the seek made above instead of returning to the start.
        player.prepare(mediaSource, false, false);

        player.addListener(new Player.EventListener() {
            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                // After a seek, relights the note group at or before the new position; if there is
                // none yet, the board is cleared so stale lights do not remain.
                if (PremiumSongPlayerActivity.this.fzDataMap != null) {
                    if ((ledbleLib != null) && (ledbleLib.isConnected())) {
                        Long currentPosition = getClosestPreviousValue(player.getCurrentPosition());
                        if (currentPosition == null) {

                            ledbleLib.sendBufferClear();
                            ledbleLib.clear();
                            return;
                        }
                        displayLight(currentPosition);
                        Log.v("TRIGGER", "" + currentPosition);
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                updateProgressBar();
                Log.v("LessonPlayerActivity", "Play state: " + playbackPosition);
                // Ready with play requested: the socket played call decides the outcome, starting
                // or pausing, and both results open a new timing interval.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                    SocketSingleton.sendvideoPlayedListner(socketRequestData, new SocketApiCallListener() {
                        @Override
                        public void onApiCallStatus(boolean isSuccessful) {
                            if (!isSuccessful) {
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

                } else if ((playbackState == Player.STATE_ENDED)) {

                    if (socketConnect()) {
                        SocketSingleton.sendvideoEndedListner(socketRequestData);
                    }

                } else if (playWhenReady) {
                    isVideoPlaying = false;
                    calculateActualPlaback();
                    if (playbackState != Player.STATE_ENDED) {
                        progressBar.setVisibility(View.VISIBLE);
                    }


                } else {
                    progressBar.setVisibility(View.GONE);
                    isVideoPlaying = false;
                    calculateActualPlaback();
                    if (socketConnect()) {
                        SocketSingleton.sendvideoPausedListner(socketRequestData);
                    }

                }
                // On the first READY state only, the duration is stored and, if the percent flag
                // is set, a position is derived: 40 percent of 300000 ms gives 120000 ms, although
                // guests and unsubscribed users go to the preview start instead.
                if (playbackState == Player.STATE_READY && !durationSet) {
                    totalDuration = player.getDuration();
                    durationSet = true;
                    if (updatePositionByPercent) {
                        double playPercentageDouble = (double) playPercentage;
                        double totalDurationDouble = (double) totalDuration;
                        playbackPosition = (long) ((playPercentageDouble / 100) * totalDurationDouble);
                        Log.v("LessonPlayerActivity", "Percent position: " + playbackPosition);
                        if (loginStatus.equalsIgnoreCase("GUEST")) {
                            player.seekTo(getPreviewStart);
                        } else if (loginStatus.equalsIgnoreCase("unSubscribed")) {
                            player.seekTo(getPreviewStart);
                        } else if (loginStatus.equalsIgnoreCase("Subscribed")) {
                            player.seekTo(playbackPosition);

                        }

                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                isplayingError = true;
                playbackPosition = player.getCurrentPosition();
                currentWindow = player.getCurrentWindowIndex();
                switch (e.type) {
                    case ExoPlaybackException.TYPE_SOURCE:
                        Log.e("PremiumSongPlayer", "TYPE_SOURCE: " + e.getSourceException().getMessage());

                        break;

                    case ExoPlaybackException.TYPE_RENDERER:
                        Log.e("PremiumSongPlayer", "TYPE_RENDERER: " + e.getRendererException().getMessage());
                        break;

                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        Log.e("PremiumSongPlayer", "TYPE_UNEXPECTED: " + e.getUnexpectedException().getMessage());
                        break;
                }
                Toast.makeText(PremiumSongPlayerActivity.this, getString(R.string.video_playback_error), Toast.LENGTH_SHORT).show();

            }
        });

        PlayerControlView controller = playerView.findViewById(R.id.exo_controller);

        // The speed button is shown on each build and opens the selector.
        View speedView = controller.findViewById(R.id.exo_speed);
        speedView.setVisibility(View.VISIBLE);
        speedView.setOnClickListener(view -> showSpeedOptions());

    }


    /**
     * Pauses without releasing, keeping the position; used when the socket played call reports
     * failure.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        int playbackState = (player == null ? Player.STATE_IDLE : player.getPlaybackState());
    }

    private void startPlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        int playbackState = (player == null ? Player.STATE_IDLE : player.getPlaybackState());
    }

    /**
     * Maps the selector index to a rate; 3 and any unknown index fall through to 1.0, so
     * out-of-range values play at normal speed.
     */
    private float getSpeed() {
        float speed;
        switch (speedOptionIndex) {
            default:
            case 3:
                speed = 1.0f;
                break;
            case 2:
                speed = 0.75f;
                break;
            case 1:
                speed = 0.5f;
                break;
            case 0:
                speed = 0.25f;
                break;
        }
        return speed;
    }

    /**
     * The checked item is the current index and the tapped position is stored as the new index, so
     * entry 0 of the options array maps to 0.25 and entry 3 to 1.0.
     */
    private void showSpeedOptions() {

        String[] speedOptions = getResources().getStringArray(R.array.speedOptions);

        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.SpeedOptionsDialogTheme);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setSingleChoiceItems(speedOptions, speedOptionIndex, (dialog, which) -> {
            speedOptionIndex = which;
            if (player != null) {
                PlaybackParameters playbackParameters = new PlaybackParameters(getSpeed());
                player.setPlaybackParameters(playbackParameters);
            }
            dialog.dismiss();


            // Converts the index to the speed text sent to analytics, replacing the initial field
            // value.
            if (speedOptionIndex == 0) {
                mSpeed = "0.25";
            } else if (speedOptionIndex == 1) {
                mSpeed = "0.5";
            } else if (speedOptionIndex == 2) {
                mSpeed = "0.75";
            } else if (speedOptionIndex == 3) {
                mSpeed = "1.0";
            }
            Analytics.with(this).track("playback_speed_changed_song",
                    new Properties().putValue("speed", mSpeed)
                            .putValue("artist_name", premiumSong.getArtistName())
                            .putValue("song_name", songName)
                            .putValue("song_id", songId)
                            .putValue("instructor_id", premiumSong.getCuratorDetails().getCuratorId())
                            .putValue("instructor_name", premiumSong.getCuratorDetails().getCuratorName())
                            .putValue("song_name", songName));

        }).setTitle(getString(R.string.select_speed)).show();
    }

    /**
     * Folds the open interval into the counter with whole-second truncation: 7900 ms adds 7
     * seconds. Zeroing startTime afterwards keeps a second call from adding the same span again.
     */
    private void calculateActualPlaback() {
        if (startTime > 0) {
            long currentTime = System.currentTimeMillis();
            long playDuration = currentTime - startTime;
            long seconds = TimeUnit.MILLISECONDS.toSeconds(playDuration);
            actualPlaybackSeconds += seconds;
            startTime = 0;
        }
    }


    /**
     * Re-runs itself through updateProgressAction while the player is active and, on each run,
     * tries to connect the LED board when a device address is stored and this screen is current.
     */
    private void updateProgressBar() {
       String deviceADDRESS= SharedPreferenceHelper.getDeviceAddress_videoplayer(getApplicationContext());
       String scname=SharedPreferenceHelper.getScreenname(getApplicationContext());
       if (!deviceADDRESS.isEmpty()&&(scname.equals("premiumSongs"))) {
           try {
               if (ledbleLib != null) {

                   if (!ledbleLib.isConnected()) {

                       // Retries the LED connection at most twice until it succeeds
                       if (!deviceADDRESS.isEmpty() && count < 2) {
                           if (ledbleLib != null) {
                               SharedPreferenceHelper.setScreenname("premiumSongs", getApplicationContext());
                               ledbleLib.startService(deviceADDRESS, mLibCallback);
                               try {
                                   ledbleLib.connect(deviceADDRESS);
                               } catch (Exception e) {

                               }
                           }
                           // After two failed attempts no more are made until a connected state is
                           // seen and resets the count.
                           count++;

                       }
                   } else {
                       count = 0;
                   }
               }
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
        final Handler handler = new Handler();

        long duration = player == null ? 0 : player.getDuration();
        long position = player == null ? 0 : player.getCurrentPosition();
        handler.removeCallbacks(updateProgressAction);
        int playbackState = (player == null ? Player.STATE_IDLE : player.getPlaybackState());
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs;
            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                // Aligns the next tick to the next whole second of playback, never sooner than 200
                // ms: position 12345 gives 655 ms, position 12900 gives 100 then 1100 ms.
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                // Paused or buffering ticks every second; idle or ended posts nothing, which ends
                // the loop until the next state change.
                delayMs = 1000;
            }
            handler.postDelayed(updateProgressAction, delayMs);
        }
    }

    /**
     * Returns the greatest note key not after the position, or null before the first note: with
     * keys 1000, 2500 and 4000, position 3000 gives 2500 and position 500 gives null. Callers
     * check that fzDataMap is non-null first.
     */
    private Long getClosestPreviousValue(Long searchKey) {
        Map.Entry<Long, List<FzSysexData>> previousEntry = fzDataMap.floorEntry(searchKey);
        Log.d("NoteOnMapSize", String.valueOf(previousEntry));
        if (previousEntry != null) {
            return previousEntry.getKey();
        }
        return null;
    }

    /**
     * One message per note key, fired at that playback position with the key as payload; keeping
     * messages after delivery lets them fire again when playback passes the same point after a
     * seek back.
     */
    private void setPlayerMessages() {
        for (Long key : fzDataMap.keySet()) {
            player.createMessage((messageType, payload) -> {
                Log.v("Trigger", "" + payload);
                displayLight((Long) payload);
            }).setPayload(key).setPosition(key).setDeleteAfterDelivery(false).send();
        }
    }

    /**
     * Saves the position before releasing, then closes the timing interval before reporting, so
     * the report includes time up to the release.
     */
    public void releasePlayer() {
        if (player != null) {
            playWhenReady = false;
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
            calculateActualPlaback();
            updateActualPlaybackTime();
        }
    }

    /**
     * Reports only when some seconds were counted, then resets the counter so the next release
     * starts from zero. When called from releasePlayer, startTime is already 0 and the inner
     * branch adds nothing.
     */
    private void updateActualPlaybackTime() {
        if (actualPlaybackSeconds > 0) {
            if (startTime > 0) {
                long currentTime = System.currentTimeMillis();
                long playDuration = currentTime - startTime;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(playDuration);
                actualPlaybackSeconds += seconds;
            }
            Log.v("LessonPlayerActivity", "Actual playback: " + actualPlaybackSeconds);
            presenter.updateActualPlaybackTime(songId, (int) actualPlaybackSeconds);

            startTime = 0;
            trackPremiumSongWatched();
            actualPlaybackSeconds = 0;
        }
    }

    /**
     * Held as one instance so removeCallbacks can match it before each re-post.
     */
    private final Runnable updateProgressAction = () -> updateProgressBar();

    public MediaSource getMediaSource(String url) {
        Log.e("AAAAAA", url);
        return buildMediaSource(Uri.parse(url));
    }

    /**
     * Every request from this factory carries the stored cookie, and the HLS factory expects the
     * URL to be an HLS playlist.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultHttpDataSourceFactory dataSourceFactory
                = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getString(R.string.app_name)));

        dataSourceFactory.getDefaultRequestProperties().set("Cookie", cloudFrontCookies);

        return new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);
    }

    /**
     * Marks the activity hidden so data arriving late does not build a player while it is not
     * visible, and releases the player, which onResume builds again.
     */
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
    public void onResume() {
        // On the first resume the details have not arrived yet, so nothing is built; the parse
        // callback builds the player later.
        super.onResume();

        LEDBLELib ledbleLib = this.ledbleLib;
        if (ledbleLib != null) {
            ledbleLib.onResume();
        }

        if (premiumSongDetails != null) {
            // inBackground is still true when returning from onPause, so the percent flag is
            // cleared only on a first resume.
            if (!inBackground) {
                updatePositionByPercent = false;
            }
            initializePlayer();
        }

        SharedPreferenceHelper.setScreenname("premiumSongs", getApplicationContext());

        // Cleared after the build above so initPlayer, reached from late data, may build again.
        inBackground = false;

        Log.v("LessonPlayerActivity", "onResume");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the parse callback from building a player for a finished activity.
        if (task != null) {
            task.cancel(true);
        }
        releasePlayer();
        // Stops the preview loop, whose runnable would otherwise keep re-posting after the
        // activity is gone.
        previewHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mConnReceiver);
        super.onDestroy();
    }

    /**
     * Clears the board, then sends every entry of the key's group: index 1 is the string and index
     * 2 the fret, as the log line shows. Left-handed play mirrors the string as 5 minus it, and
     * four-string left-handed play adds 2, so string 1 becomes 4 then 6.
     */
    private  void displayLight(Long key) {
        List<FzSysexData> dataList = fzDataMap.get(key);
        ledbleLib.sendBufferClear();
        ledbleLib.clear();
        if (dataList != null && dataList.size() > 0) {
            Log.v("Trigger", "" + dataList);
            for (int index = 0; index < dataList.size(); index++) {

                FzSysexData fzSysexData = dataList.get(index);
                int[] fzData = fzSysexData.getData();
                Log.d("lessons_lights", "fret :" + fzData[2] + "String: " + fzData[1]);
                // Entries with a first value of 8 are sent with set_across using the
                // DONTPLAY_OCTAVE color; all others go to set with their fret.
                if (fzData[0] == 8) {
                    int string = isLeftHanded ? (5 - fzData[1]) : fzData[1];

                    if (isFourStringed && isLeftHanded) {
                        string = 2 + string;
                    }
                    int[] rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("DONTPLAY_OCTAVE")));
                    // The replacement color is written back into the stored data array, so later
                    // deliveries of the same key see the new values instead of the parsed ones.
                    fzData[3] = rgbArray[0];
                    fzData[4] = rgbArray[1];
                    fzData[5] = rgbArray[2];
                    ledbleLib.set_across((byte) (string), (byte) fzData[3], (byte) fzData[4], (byte) fzData[5], (byte) 9, (byte) (0));

                } else {
                    int string = isLeftHanded ? (5 - fzData[1]) : fzData[1];
                    if (isFourStringed && isLeftHanded) {
                        string = 2 + string;
                    }
                    // Each known color triplet is replaced with the matching octave color from
                    // octaveColorMap; triplets matching none are sent as parsed.
                    if (fzData[3] == 0 && fzData[4] == 0 && fzData[5] == 15) {
                        int[] rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("sec_octave")));
                        fzData[3] = rgbArray[0];
                        fzData[4] = rgbArray[1];
                        fzData[5] = rgbArray[2];
                    } else if (fzData[3] == 0 && fzData[4] == 15 && fzData[5] == 0) {
                        int[] rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("third_octave")));
                        fzData[3] = rgbArray[0];
                        fzData[4] = rgbArray[1];
                        fzData[5] = rgbArray[2];
                    } else if (fzData[3] == 12 && fzData[4] == 15 && fzData[5] == 0) {
                        int[] rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("fourth_octave")));
                        fzData[3] = rgbArray[0];
                        fzData[4] = rgbArray[1];
                        fzData[5] = rgbArray[2];
                    } else if (fzData[3] == 12 && fzData[4] == 0 && fzData[5] == 15) {
                        int[] rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("fifth_octave")));
                        fzData[3] = rgbArray[0];
                        fzData[4] = rgbArray[1];
                        fzData[5] = rgbArray[2];
                    } else if ((fzData[3] == 15 && fzData[4] == 12 && fzData[5] == 12) || (fzData[3] == 12 && fzData[4] == 15 && fzData[5] == 15)) {
                        int[] rgbArray = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("PLAY_OCTAVE")));
                        fzData[3] = rgbArray[0];
                        fzData[4] = rgbArray[1];
                        fzData[5] = rgbArray[2];
                    }
                    // Values are cast to bytes, so colors above 127 wrap to negative byte values.
                    ledbleLib.set((byte) fzData[2], (byte) string, (byte) fzData[3], (byte) fzData[4], (byte) fzData[5], (byte) 9, (byte) fzData[0]);
                }
            }
        }
    }

    /**
     * Returns the given array unchanged; every color lookup in displayLight passes through it.
     */
    private int[] setColorToOctave(int[] rgbArray) {
        return rgbArray;
    }

    @Override
    public void showSongDetails(String cloudFrontCookie, PremiumSongDetails premiumSongDetails) {
        this.premiumSongDetails = premiumSongDetails;

        trackPremiumSongDetails();

        cloudFrontCookies = cloudFrontCookie;
        downloadFzDataFile(this.premiumSongDetails.getJsonUrl());
        getVersion = String.valueOf(this.premiumSongDetails.getSongVersion());
    }

    @Override
    public void showResponseEmailRegistredOrNot(String message, String email, Data data) {
        getEmailRegisterOrNot = data.isEmailRegistered();
        if (!getEmailRegisterOrNot) {
            presenter.generateMagicLink(email, "");
        } else {
            Toast.makeText(this, "Email already exists", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void responseGenerateMagicLinkGuestUser(String email, String message, String holding_screen) {
        emailVerified = SharedPreferenceHelper.getEmailVerified(getApplicationContext());

        if (holding_screen.equalsIgnoreCase("")) {

            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            rl_login_user.setVisibility(View.GONE);
            rl_responseEmailExistOrNot.setVisibility(View.VISIBLE);
            tvWithEmailExist.setText("We sent you a verification email to " + email + "\n" + " You'll need to click the link to complete the process.");
            tvCloseOk.setOnClickListener(view13 -> {
                rl_responseEmailExistOrNot.setVisibility(View.GONE);
                // Closing the verification notice logs out through the base class and continues
                // with the given email.
                performLogoutAndGoLogin(email);
            });
            Analytics.with(this).track("trial_redeemed", new Properties().putValue("screen_name", "Play Premium Song"));
        } else if (holding_screen.equalsIgnoreCase("no")) {
            // A resend resumes the preview by rebuilding the player.
            initializePlayer();

        } else {
            rl_login_user.setVisibility(View.GONE);
            rl_subscribe_more.setVisibility(View.GONE);
            // Uses the flag re-read at the top of this method: verified users get the trial dialog
            // and resume; others get the verification panel.
            if (emailVerified) {
                Analytics.with(this).track("trial_redeemed", new Properties().putValue("screen_name", "Course Details"));
                showAlertDialogWithOkDoActive("", "You're in! Enjoy the free trial!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        rl_subscribe_more.setVisibility(View.GONE);
                        dialog.dismiss();
                        initializePlayer();
                    }


                });
            } else {
                rl_subscribe_more.setVisibility(View.GONE);
                rl_no_promo_subscribe.setVisibility(View.GONE);
                rl_emailNotVerify.setVisibility(View.VISIBLE);
                tvWithEmailExist1.setText("We sent you a verification email to " + email + "\n" + " You'll need to click the link to complete the process.");
                tvresendlink.setOnClickListener(v -> {
                    rl_emailNotVerify.setVisibility(View.GONE);
                    presenter.generateMagicLink(userEmail, "no");
                });

                tvOk_emailnotverify.setOnClickListener(view13 -> {
                    // OK refreshes the profile first and rebuilds only when the refresh reports
                    // success, so the panel stays up if it fails.
                    getUserProfileData(new UserDetailApiCallListener() {
                        @Override
                        public void onApiCallStatus(boolean status) {
                            if (status) {
                                rl_emailNotVerify.setVisibility(View.GONE);
                                initializePlayer();

                            }
                        }
                    });
                });

            }

        }

    }


    @BindView(R.id.et_email_id)
    TextInputEditText etEmailId;

    @Override
    public void onNotAuthorised(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        onBackPressed();
    }

    @Override
    public void responseGenerateMagicLinkForLoggedInUser(String url, DataResponse magicUrl) {
        rl_responseactive2Weektrail.setVisibility(View.GONE);

        String url11 = magicUrl.getMagicUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url11));
        startActivityForResult(intent, 111);
    }

    /**
     * Re-reads the stored flags, picks one panel, and in each matching branch seeks to the preview
     * start and stops playback; the buttons' listeners are set again on every call, replacing the
     * earlier ones.
     */
    private void showAlertForSubscription() {

        if (socketConnect()) {
            SocketSingleton.sendvideoPausedListner(socketRequestData);
        }
        is_subscriber = SharedPreferenceHelper.getIsSubscribe(PremiumSongPlayerActivity.this);
        trail_redeemed = SharedPreferenceHelper.getTrailRedeemed(PremiumSongPlayerActivity.this);
        emailVerified = SharedPreferenceHelper.getEmailVerified(PremiumSongPlayerActivity.this);
        userEmail = SharedPreferenceHelper.getUserEmail(PremiumSongPlayerActivity.this);
        trailExpire = SharedPreferenceHelper.getTrailExpire(PremiumSongPlayerActivity.this);
        is_active_subscriber = SharedPreferenceHelper.getUserActiveSubcriber(PremiumSongPlayerActivity.this);
        rl_login_user.setVisibility(View.GONE);
        if (!is_subscriber && !trail_redeemed) {
            rl_subscribe_more.setVisibility(View.VISIBLE);
            rl_no_promo_subscribe.setVisibility(View.GONE);
            player.seekTo(getPreviewStart);
            progressBar.setVisibility(View.GONE);
            player.stop();

        } else if (trail_redeemed && trailExpire || is_subscriber) {
            rl_subscribe_more.setVisibility(View.GONE);
            rl_no_promo_subscribe.setVisibility(View.VISIBLE);
            player.seekTo(getPreviewStart);
            progressBar.setVisibility(View.GONE);
            player.stop();

        } else if (!emailVerified && !trail_redeemed) {
            rl_subscribe_more.setVisibility(View.VISIBLE);
            rl_no_promo_subscribe.setVisibility(View.GONE);
            player.seekTo(getPreviewStart);
            progressBar.setVisibility(View.GONE);
            player.stop();

        } else if (!emailVerified) {

            progressBar.setVisibility(View.GONE);
            player.seekTo(getPreviewStart);
            player.stop();
            rl_emailNotVerify.setVisibility(View.VISIBLE);
            rl_subscribe_more.setVisibility(View.GONE);
            rl_no_promo_subscribe.setVisibility(View.GONE);
            tvresendlink.setOnClickListener(v -> {
                rl_emailNotVerify.setVisibility(View.GONE);
                presenter.generateMagicLink(userEmail, "no");
            });

            tvOk_emailnotverify.setOnClickListener(view13 -> {
                getUserProfileData(new UserDetailApiCallListener() {
                    @Override
                    public void onApiCallStatus(boolean status) {
                        if (status) {
                            rl_emailNotVerify.setVisibility(View.GONE);
                            initializePlayer();

                        }
                    }
                });
            });

        }

        // Requests a magic link for the logged-in user; the response opens it and returning closes
        // the player.
        tvGetOne.setOnClickListener(view1 -> {
            callgenerateMagicLinkForLoggedInUserAPI();
        });

        // Both learn-more buttons open the pass page with request code 111, so returning from it
        // closes this player through onActivityResult.
        tvLearnMore.setOnClickListener(view1 -> {
            rl_subscribe_more.setVisibility(View.GONE);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitar-lights.example/all-access-pass"));
            startActivityForResult(intent, 111);

        });

        tvLearnMore1.setOnClickListener(view1 -> {
            rl_subscribe_more.setVisibility(View.GONE);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guitar-lights.example/all-access-pass"));
            startActivityForResult(intent, 111);
        });
        // Each close button rebuilds the player, which for unsubscribed users seeks back to the
        // preview start, so the preview plays again.
        tvCloseSubscribe.setOnClickListener(view6 -> {
            rl_subscribe_more.setVisibility(View.GONE);
            initializePlayer();
        });
        tvCloseSubscribe1.setOnClickListener(view14 -> {
            rl_subscribe_more.setVisibility(View.GONE);
            initializePlayer();
        });
        tvCloseSubscribe2.setOnClickListener(view15 -> {
            rl_no_promo_subscribe.setVisibility(View.GONE);
            initializePlayer();
        });

        // Asks for a magic link with holding screen "yes", which leads to the trial dialog or the
        // verification panel.
        tvViewMore.setOnClickListener(view1 -> {
            presenter.generateMagicLink(userEmail, "yes");
        });

    }


    public void callgenerateMagicLinkForLoggedInUserAPI() {
        presenter.generateMagicLinkForLoggedInUser();
    }

    /**
     * Sign-in replaces the task with the login screen, close replays the preview, and the email
     * button validates the address before asking the presenter whether it is registered.
     */
    public void showGuestUserPopupFromPremiumSong() {
        rl_login_user.setVisibility(View.VISIBLE);
        rl_subscribe_more.setVisibility(View.GONE);
        tvSignIn.setLinkTextColor(getResources().getColor(R.color.refFB));
        tvSignIn.setMovementMethod(LinkMovementMethod.getInstance());
        tvSignIn.setOnClickListener(view -> {
                    startActivity(new Intent(PremiumSongPlayerActivity.this, LoginActivity.class));
                    finishAffinity();
                }
        );
        tvCloseLogin.setOnClickListener(view -> {
            rl_login_user.setVisibility(View.GONE);
            iscloseClick = true;
            initializePlayer();
        });

        tvLetsRock.setOnClickListener(view -> {
            String stringEmailId = etEmailId.getText().toString();
            // Only addresses matching the platform's email pattern reach the presenter; anything
            // else just shows a toast.
            if (stringEmailId == null || stringEmailId.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(stringEmailId).matches()) {
                Toast.makeText(this, "Email must be a valid", Toast.LENGTH_SHORT).show();
            } else {
                String emailId = etEmailId.getText().toString();
                presenter.getIsEmailRegisterOrNot(emailId);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            isSubscribed = true;
            PremiumVideoFragment.callback.onSubscribed(isSubscribed, SharedPreferenceHelper.getSongIndexForTrim(this));
            Log.v("PremiumSongPlayer", "Subscribed successfully");
        } else if (requestCode == 111) {
            rl_responseactive2Weektrail.setVisibility(View.GONE);
            onBackPressed();
        } else {
            Log.v("PremiumSongPlayer", "Subscribe cancel");
        }
    }

    /**
     * Passed to startService in updateProgressBar, so these callbacks follow each connection
     * attempt made there.
     */
    protected LEDBLELibCallback mLibCallback = new LEDBLELibCallback() {
        @Override
        public void onConnected() {
            Intent intent = new Intent();
            intent.setAction("action_connect");
            LocalBroadcastManager.getInstance(PremiumSongPlayerActivity.this).sendBroadcast(intent);
            SharedPreferenceHelper.setHardwareUser(true, PremiumSongPlayerActivity.this);
            SharedPreferenceHelper.setFZConnection(true, PremiumSongPlayerActivity.this);
            Toast.makeText(PremiumSongPlayerActivity.this, "Device connected", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDisconnected() {
            // A failed disconnect is logged and the service is still stopped, so cleanup continues
            // either way.
            try {
                ledbleLib.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ledbleLib.stopService();
            ledbleLib.sendBLEStop();
            SharedPreferenceHelper.setHardwareUser(false, PremiumSongPlayerActivity.this);
            Toast.makeText(PremiumSongPlayerActivity.this, "Device disconnected", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onServiceDiscovered(List<BluetoothGattService> services) {
            // A board in DFU mode is handed to DFUActivity with the stored address, and this
            // player finishes.
            if (ledbleLib.isDFU()){
                Log.e("TAG", "DFU Mode");
                String mDeviceAddress = SharedPreferenceHelper.getDeviceAddress(PremiumSongPlayerActivity.this);
                ledbleLib.disconnect();
                SystemClock.sleep(100);
                Intent intent = new Intent(PremiumSongPlayerActivity.this, DFUActivity.class);
                intent.putExtra("bluetooth_address", mDeviceAddress);
                startActivity(intent);
                finish();
            }else {
                try {
                    if (!ledbleLib.isLED()) {
                            Toast.makeText(PremiumSongPlayerActivity.this, "Connected (Not LED)", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Device information is read with short pauses between requests; an exception
                // aborts the remaining reads, but sendBLEStart below still runs.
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

        // Received data and device information strings are ignored on this screen.
        @Override
        public void onDataReceived(byte[] bytes) {
        }

        @Override
        public void onManufactureNameString(String s) {

        }

        @Override
        public void onModelNumberString(String s) {

        }

        @Override
        public void onSerialNumberString(String s) {

        }


        @Override
        public void onHardwareRevisionString(String s) {
        }

        @Override
        public void onBatteryString(String s) {
        }
    };
}
