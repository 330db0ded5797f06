/*
 * Runs a tuner screen for guitar, bass or ukulele. A TarsosDSP pitch processor reads the
 * microphone on a background thread. Each detected frequency is matched to the closest pitch of
 * the current Tuning and turned into a semitone offset, and UI-thread work moves a pin across a
 * scrolling plot and flashes a string marker when the note is within 0.15 semitone.
 * InstrumentType, read once in initialiseVariables, selects the layouts, tuning lists, sound font
 * and MIDI base notes, and it is checked throughout. In manual mode a tapped string button plays
 * its note through a SoftSynthesizer and becomes the target; in auto mode the closest detected
 * string is used. Choosing a tuning posts the user's settings to the server, and only the success
 * callback recomputes frequencies, MIDI notes and labels.
 */
package com.nortaza.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchProcessor;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sherlock.com.sun.media.sound.SF2Soundbank;
import cn.sherlock.com.sun.media.sound.SoftSynthesizer;

import com.LED.blelib.LEDBLELib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortaza.R;
import com.nortaza.adapters.SpinnerAdapter;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.helper.TuningDbHelper;
import com.nortaza.helper.TunnerHelper;
import com.nortaza.models.SaveUserSettings;
import com.nortaza.models.TuningDataTable;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.PermissionManagerUtil;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.TunerLibrary.Pitch;
import com.nortaza.utils.TunerLibrary.Tuning;
import com.nortaza.utils.TunerLibrary.Utils;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.PlotView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.kshoji.javax.sound.midi.InvalidMidiDataException;
import jp.kshoji.javax.sound.midi.MidiUnavailableException;
import jp.kshoji.javax.sound.midi.Receiver;
import jp.kshoji.javax.sound.midi.ShortMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tab taps from the bottom navigation arrive through onNavigationItemSelected. mFirebaseAnalytics,
 * the progress and alert dialogs, showSnackbar and performLogout used below are not declared in
 * this class, so they come from BaseActivity.
 */
public class TunerActivityNew extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private static Handler uiHandler = new Handler();
    /**
     * Written on the audio thread by each pitch callback and read back there for matching. Because
     * it is static, every instance of this activity shares it.
     */
    private static float currentFreq;
    /**
     * Reused output buffer for getLocationOnScreen; after that call, index 1 holds the scroll
     * view's top edge on screen.
     */
    final int[] outLocation = new int[2];
    private final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Capture rate in Hz, shared by the minimum-buffer calculation in onCreate and findAudioRecord
     * and by the dispatcher and pitch processor in startAnalyze.
     */
    private final int sampleRate = 44100;
    private final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
    @BindView(R.id.action_bar_title)
    GothamTextViewBook mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tuner_spinner)
    Spinner mTunerSpinner;
    @BindView(R.id.tuner_spinner_arrow)
    ImageView mTunerSpinnerArrow;
    @BindView(R.id.acoustic_button)
    Button mAcousticToggle;
    @BindView(R.id.auto_button)
    Button mAutoToggle;
    @BindView(R.id.manual_button)
    Button mManualToggle;
    @BindView(R.id.tune_text_view)
    TextView mTune;
    @BindView(R.id.electric_button)
    Button mElectricToggle;
    @BindView(R.id.guitar_type_toggle)
    RadioGroup mTypeGuitar;
    @BindView(R.id.tuning_type_toggle)
    RadioGroup mTypeTuning;
    @BindView(R.id.acoustic_guitar_layout)
    FrameLayout mAcousticGuitarLayout;
    @BindView(R.id.acoustic_guitar_holder)
    ImageView mAcousticImage;
    @BindView(R.id.five_layout_ac)
    TextView mFiveAc;
    @BindView(R.id.six_layout_ac)
    TextView mSixAc;
    @BindView(R.id.four_layout_ac)
    TextView mFourAc;
    @BindView(R.id.three_layout_ac)
    TextView mThreeAc;
    @BindView(R.id.two_layout_ac)
    TextView mTwoAc;
    @BindView(R.id.one_layout_ac)
    TextView mOneAc;
    @BindView(R.id.six_tuned_layout_ac)
    RelativeLayout mSixTunedAc;
    @BindView(R.id.five_tuned_layout_ac)
    RelativeLayout mFiveTunedAc;
    @BindView(R.id.four_tuned_layout_ac)
    RelativeLayout mFourTunedAc;
    @BindView(R.id.three_tuned_layout_ac)
    RelativeLayout mThreeTunedAc;
    @BindView(R.id.two_tuned_layout_ac)
    RelativeLayout mTwoTunedAc;
    @BindView(R.id.one_tuned_layout_ac)
    RelativeLayout mOneTunedAc;
    @BindView(R.id.electric_guitar_layout)
    FrameLayout mElectricGuitarLayout;
    @BindView(R.id.electric_guitar_holder)
    ImageView mElectricGuitarImage;
    @BindView(R.id.five_layout_ec)
    TextView mFiveEc;
    @BindView(R.id.six_layout_ec)
    TextView mSixEc;
    @BindView(R.id.four_layout_ec)
    TextView mFourEc;
    @BindView(R.id.three_layout_ec)
    TextView mThreeEc;
    @BindView(R.id.two_layout_ec)
    TextView mTwoEc;
    @BindView(R.id.one_layout_ec)
    TextView mOneEc;
    @BindView(R.id.six_tuned_layout_ec)
    RelativeLayout mSixTunedEc;
    @BindView(R.id.five_tuned_layout_ec)
    RelativeLayout mFiveTunedEc;
    @BindView(R.id.four_tuned_layout_ec)
    RelativeLayout mFourTunedEc;
    @BindView(R.id.three_tuned_layout_ec)
    RelativeLayout mThreeTunedEc;
    @BindView(R.id.two_tuned_layout_ec)
    RelativeLayout mTwoTunedEc;
    @BindView(R.id.one_tuned_layout_ec)
    RelativeLayout mOneTunedEc;
    @BindView(R.id.popup_image)
    ImageView mPopup;
    @BindView(R.id.right_note_image)
    ImageView mRightNoteGif;
    @BindView(R.id.right_note)
    TextView mRightNote;
    @BindView(R.id.right_note_layout)
    RelativeLayout mRightNoteLayout;
    @BindView(R.id.swipe_left)
    TextView mSwipeLeft;
    @BindView(R.id.swipe_right)
    TextView mSwipeRight;
    @BindView(R.id.graph_image)
    ImageView mGraphImage;
    @BindView(R.id.graph_layout)
    RelativeLayout mGraphLayout;
    @BindView(R.id.note_radio_group)
    RadioGroup mNotesRadioGroup;
    @BindView(R.id.one_button)
    RadioButton mOneLayout;
    @BindView(R.id.two_button)
    RadioButton mTwoLayout;
    @BindView(R.id.three_button)
    RadioButton mThreeLayout;
    @BindView(R.id.four_button)
    RadioButton mFourLayout;
    @BindView(R.id.five_button)
    RadioButton mFiveLayout;
    @BindView(R.id.six_button)
    RadioButton mSixLayout;
    @BindView(R.id.tuned_text)
    TextView tunedText;
    @BindView(R.id.acoustic_guitar_layout_bass)
    FrameLayout mAcousticBassLayout;
    @BindView(R.id.acoustic_guitar_holder_bass)
    ImageView mAcousticBassImage;
    @BindView(R.id.one_layout_ac_bass)
    TextView mOneAcBass;
    @BindView(R.id.two_layout_ac_bass)
    TextView mTwoAcBass;
    @BindView(R.id.three_layout_ac_bass)
    TextView mThreeAcBass;
    @BindView(R.id.four_layout_ac_bass)
    TextView mFourAcBass;
    @BindView(R.id.one_tuned_layout_ac_bass)
    RelativeLayout mOneTunedAcBass;
    @BindView(R.id.two_tuned_layout_ac_bass)
    RelativeLayout mTwoTunedAcBass;
    @BindView(R.id.three_tuned_layout_ac_bass)
    RelativeLayout mThreeTunedAcBass;
    @BindView(R.id.four_tuned_layout_ac_bass)
    RelativeLayout mFourTunedAcBass;
    @BindView(R.id.electric_guitar_layout_bass)
    FrameLayout mElectricBassLayout;
    @BindView(R.id.electric_guitar_holder_bass)
    ImageView mElectricBassImage;
    @BindView(R.id.one_layout_ec_bass)
    TextView mOneEcBass;
    @BindView(R.id.two_layout_ec_bass)
    TextView mTwoEcBass;
    @BindView(R.id.three_layout_ec_bass)
    TextView mThreeEcBass;
    @BindView(R.id.four_layout_ec_bass)
    TextView mFourEcBass;
    @BindView(R.id.one_tuned_layout_ec_bass)
    RelativeLayout mOneTunedEcBass;
    @BindView(R.id.two_tuned_layout_ec_bass)
    RelativeLayout mTwoTunedEcBass;
    @BindView(R.id.three_tuned_layout_ec_bass)
    RelativeLayout mThreeTunedEcBass;
    @BindView(R.id.four_tuned_layout_ec_bass)
    RelativeLayout mFourTunedEcBass;
    @BindView(R.id.note_radio_group_bass)
    RadioGroup mNotesRadioGroupBass;
    @BindView(R.id.one_button_bass)
    RadioButton mOneLayoutBass;
    @BindView(R.id.two_button_bass)
    RadioButton mTwoLayoutBass;
    @BindView(R.id.three_button_bass)
    RadioButton mThreeLayoutBass;
    @BindView(R.id.four_button_bass)
    RadioButton mFourLayoutBass;
    @BindView(R.id.five_button_bass)
    RadioButton mFiveLayoutBass;
    @BindView(R.id.six_button_bass)
    RadioButton mSixLayoutBass;
    @BindView(R.id.five_layout_ac_bass)
    TextView mFiveAcBass;
    @BindView(R.id.six_layout_ac_bass)
    TextView mSixAcBass;
    @BindView(R.id.six_tuned_layout_ac_bass)
    RelativeLayout mSixTunedAcBass;
    @BindView(R.id.five_tuned_layout_ac_bass)
    RelativeLayout mFiveTunedAcBass;
    @BindView(R.id.five_layout_ec_bass)
    TextView mFiveEcBass;
    @BindView(R.id.six_layout_ec_bass)
    TextView mSixEcBass;
    @BindView(R.id.six_tuned_layout_ec_bass)
    RelativeLayout mSixTunedEcBass;
    @BindView(R.id.five_tuned_layout_ec_bass)
    RelativeLayout mFiveTunedEcBass;
    @BindView(R.id.pin)
    ImageView pin;
    @BindView(R.id.pinLayout)
    RelativeLayout pinLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView plotScrollView;
    @BindView(R.id.plotter)
    PlotView plotView;
    @BindView(R.id.pinText)
    TextView pinText;
    @BindView(R.id.guitar_layout)
    LinearLayout guitarLayout;
    @BindView(R.id.bass_layout)
    LinearLayout bassLayout;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;


    /**
     * Badge added to the fifth bottom-navigation item by addBadgeView; it is shown only when the
     * LED library reports a connection at creation time.
     */
    View notificationBadge;

    TuningDbHelper tuningDbHelper;

    LEDBLELib ledbleLib;

    /**
     * Tunings stored for the current instrument. They back the spinner, and getSelectionPosition
     * searches them by name.
     */
    private List<TuningDataTable> tuningDataByInstrument;
    private Animation mFadeIn, mFadeOut, mScaleUp, mScaleDown;
    private SpinnerAdapter mAdapter;
    /**
     * Set while a fade or popup translate animation plays and cleared by their end listeners.
     */
    private boolean mAnimationRunning;
    /**
     * Marker view of the string being tuned. The manual toggle, playSound and checkForTune set it,
     * and the fade animations run on it. The fade-in end handler starts fade-out on whatever this
     * field holds at that moment.
     */
    private RelativeLayout mChosenTuned;
    /**
     * Reference frequency in manual mode. handlePitch measures the distance against this instead
     * of against the closest pitch.
     */
    private float mChosenFreq;
    /**
     * Previous reading from handlePitch, compared with the next one to detect a held note.
     */
    private float mLastFreq;
    /**
     * Screen x that the pin drifts toward while the note is off. onWindowFocusChanged sets it to
     * the centre, and showPopup moves it by the error.
     */
    private float limit;
    /**
     * Target frequency per string index. changeFrequencyArray overwrites the first six entries for
     * guitar or the first four otherwise, and the manual-mode code compares detected pitches with
     * these values.
     */
    private float mFrequencyArray[] = {82.41f, 110.00f, 146.83f, 196.00f, 246.94f, 329.63f};
    private int mStandardFrequencyIndexes[] = {28, 33, 38, 43, 47, 52};
    /**
     * MIDI note per string that manual mode plays. getMidiNote fills it as base note plus the
     * selected tuning's offset.
     */
    private int midiNotes[] = new int[6];
    /**
     * Base MIDI notes per instrument. getMidiNote adds each tuning's offsets to these and never
     * changes the arrays themselves.
     */
    private int mStandardMidiNote[] = {40, 45, 50, 55, 59, 64};
    private int mStandardMidiNoteForBass[] = {28, 33, 38, 43};
    private int mStandardMidiNoteForUkulele[] = {67, 60, 64, 69};
    /**
     * Closest-pitch index from the last reading; onSaveInstanceState stores it.
     */
    private int mPitchIndex;
    /**
     * Incremented on the audio thread when two readings agree within 1 Hz. The UI step runs
     * checkForTune once it reaches 1 and then resets it to 0.
     */
    private int mNoteCounter;
    private TranslateAnimation mTranslateAnimationOne, mTranslateAnimationTwo, mTranslateAnimationThree;
    /**
     * True for auto mode, where the closest pitch picks the string; false for manual mode, where a
     * tapped button fixes it.
     */
    private boolean mAuto;
    /**
     * Popup marker views that the three translate-animation handlers move and that
     * clearOtherImages hides; the oldest entry sits at index 0.
     */
    private ArrayList<RelativeLayout> mPopupCounter;
    private boolean scrollingStarted = false;
    private boolean firstRun = true;
    private boolean shouldPlayDing = false;
    /**
     * Pixels the pin moves per timer tick, set to about 2.45% of the screen width in
     * onWindowFocusChanged and reset to 0 when focus is lost.
     */
    private int fastMovingRate;
    private int slowMovingRate;
    /**
     * Subtracted from currentX so that the pin's centre, not its left edge, sits on the plotted x.
     */
    private int halfPinWidth;
    private int screenCenter;
    /**
     * Set by checkForTune. autoScroll then aims the pin at screenCenter when this is true and at
     * limit when it is false.
     */
    private boolean isTuned;
    private int incrementBy;
    /**
     * Pixels added to the plot view's height on each timer tick, 2.5% of the scroll view's height.
     */
    private double scrollValue = 0;
    /**
     * Screen width in pixels, taken from the plot view when the window gains focus.
     */
    private int xCoordinate;
    /**
     * Indexed by the closest-pitch index in auto mode, so entry i must be the marker for pitch i
     * of mTuning.
     */
    private RelativeLayout[] acousticTunedPins = new RelativeLayout[6];
    private RelativeLayout[] electricTunedPins = new RelativeLayout[6];
    private RelativeLayout[] acousticTunedPinsBass = new RelativeLayout[4];
    private RelativeLayout[] electricTunedPinsBass = new RelativeLayout[4];
    /**
     * Note name per string. changeFrequencyArray overwrites it from mTuning, and playSound copies
     * the tapped entry into mTuneValue.
     */
    private String[] standardNotes = {"E", "A", "D", "G", "B", "E"};
    /**
     * Note name shown on the pin and in the tuned text. handlePitch sets it in auto mode;
     * playSound and the manual checks set it otherwise.
     */
    private String mTuneValue;
    /**
     * Pitch set for the selected tuning, built by changeFrequencyArray. The audio callback reads
     * it for every reading.
     */
    private Tuning mTuning;

    private AudioDispatcher dispatcher;
    private PitchDetectionHandler pdh;
    private PitchProcessor pitchProcessor;
    private AudioRecord audioRecord;
    /**
     * Written on the audio thread and by the UI step. autoScroll draws and moves the pin toward
     * limit only while it is true; otherwise it hides the labels and recentres the pin.
     */
    private boolean shouldDraw;
    Thread audioThread;
    private boolean isLeftHandPrefrence;
    /**
     * True between the start and end of a ding transfer. The UI step skips tune checks while it is
     * set, so the ding is not read as input.
     */
    private boolean isSoundPlaying;
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private boolean mProcessing = false;

    private SimpleExoPlayer mExoPlayer;
    private TrackSelector mTrackSelector;
    private TrackSelection.Factory mTrackSelectionFactory;
    private BandwidthMeter mBandwidthMeter;
    private DataSource.Factory mDataSourceFactory;
    private LoadControl mLoadControl;
    private ExtractorsFactory mExtractorsFactory;
    /**
     * Instrument name from preferences. It is compared case-insensitively with guitar and bass
     * almost everywhere; any other value uses the four-string bass views.
     */
    private String InstrumentType;
    /**
     * Gates playDing to one ding per 2000 ms.
     */
    private Long mTimeStampForDing;
    /**
     * Gates displayStringTuned to one tuned animation per 2000 ms; the scale-up start handler
     * refreshes it.
     */
    private Long mTimeStampForAnimation;
    private boolean mScaleAnimationRunning;
    /**
     * Number of tunings flagged popular, which initialiseVariables places at the front of tunings.
     */
    int popular;
    ArrayList<String> tunings;
    private SoftSynthesizer synth;
    /**
     * MIDI input of the synthesizer that playSound uses. It stays null if initSynth fails.
     */
    private Receiver recv;
    /**
     * False until the first successful settings save. Until then, spinner events resend the stored
     * tuning name rather than the selected item.
     */
    private Boolean shouldCallApi = Boolean.FALSE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuner_new);
        // Must exist before initialiseVariables, which loads the spinner's tunings from it.
        tuningDbHelper = new TuningDbHelper(this);

        // Binds the annotated views. Every call below touches them, so binding has to come first.
        ButterKnife.bind(this);
        overridePendingTransition(0, 0);

        // Sets InstrumentType, the spinner adapter, the animations and the timer that the
        // following calls depend on.
        initialiseVariables();
        // Adds listeners to animations created in initialiseVariables, so it cannot run before
        // that call.
        attachListeners();
        registerLocalBroadcastReciver();
        // Reads InstrumentType to pick the sound font.
        initSynth();
        // Both this call and the next read the spinner's current item, so they need the adapter
        // installed in initialiseVariables.
        getMidiNote();
        changeFrequencyArray();
        // Assigned before addBadgeView, which checks the connection state to decide whether the
        // badge shows.
        ledbleLib = LEDBLELib.getInstance();

        // Guitar fills the six-string marker arrays. Bass and ukulele both fill the four-string
        // bass arrays and labels.
        if (InstrumentType.equalsIgnoreCase("guitar")) {
            populateViewArrays();
            setBubbleName();
        } else {
            populateBassViewArrays();
            setBassBubbleNames();
        }
        // The player must exist before the first ding, which the tuned animation can trigger.
        prepareExoplayer();
        // Both timestamps start at creation, so neither the ding nor the tuned animation can fire
        // in the first 2 seconds.
        mTimeStampForDing = System.currentTimeMillis();
        mTimeStampForAnimation = System.currentTimeMillis();
        // getMinBufferSize reports the size in bytes for 16-bit mono at 44100 Hz.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfiguration, audioEncoding);
        isLeftHandPrefrence = SharedPreferenceHelper.isLeftHanded(this);

        // Halving turns bytes into 16-bit samples; for example 3584 bytes gives 1792 shorts. The
        // compound assignment also stores the halved value back in bufferSize.
        sampleBuffer = new short[bufferSize /= 2];

        mFirebaseAnalytics.logEvent("tuner_invoked", new Bundle());
        SharedPreferenceHelper.setSettingPreviousScreen("Tuner Activity", this);
        addBadgeView();


        // Tab taps reach onNavigationItemSelected. Index 2 is checked to match the tab number that
        // method uses for the tuner.
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        bottomNavigation.getMenu().getItem(2).setChecked(true);
    }

    /**
     * Inflates the badge into the fifth item of the navigation menu view. Any failure in the casts
     * or lookups is printed, and the screen continues without a badge.
     */
    private void addBadgeView()
    {
        try {
            BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
            BottomNavigationItemView v = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(4);
            notificationBadge = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
            v.addView(notificationBadge);


            if (ledbleLib != null && ledbleLib.isConnected()) {
                notificationBadge.setVisibility(View.VISIBLE);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies pitch names 0 to 5 onto the acoustic and electric string labels and onto the manual
     * note buttons. Nothing happens when mTuning is null or has no pitches; any non-empty tuning
     * must have at least six pitches.
     */
    private void setBubbleName() {


        if (mTuning != null) {

            if (mTuning.pitches.length > 0) {

                mOneAc.setText(mTuning.pitches[0].name);
                mTwoAc.setText(mTuning.pitches[1].name);
                mThreeAc.setText(mTuning.pitches[2].name);
                mFourAc.setText(mTuning.pitches[3].name);
                mFiveAc.setText(mTuning.pitches[4].name);
                mSixAc.setText(mTuning.pitches[5].name);

                mOneEc.setText(mTuning.pitches[0].name);
                mTwoEc.setText(mTuning.pitches[1].name);
                mThreeEc.setText(mTuning.pitches[2].name);
                mFourEc.setText(mTuning.pitches[3].name);
                mFiveEc.setText(mTuning.pitches[4].name);
                mSixEc.setText(mTuning.pitches[5].name);

                mOneLayout.setText(mTuning.pitches[0].name);
                mTwoLayout.setText(mTuning.pitches[1].name);
                mThreeLayout.setText(mTuning.pitches[2].name);
                mFourLayout.setText(mTuning.pitches[3].name);
                mFiveLayout.setText(mTuning.pitches[4].name);
                mSixLayout.setText(mTuning.pitches[5].name);

            }

        }

    }

    /**
     * Four-string version for the bass layouts. It reads mTuning.pitches directly, so
     * changeFrequencyArray must already have built a tuning with four or more pitches.
     */
    private void setBassBubbleNames() {

        mOneAcBass.setText(mTuning.pitches[0].name);
        mTwoAcBass.setText(mTuning.pitches[1].name);
        mThreeAcBass.setText(mTuning.pitches[2].name);
        mFourAcBass.setText(mTuning.pitches[3].name);

        mOneEcBass.setText(mTuning.pitches[0].name);
        mTwoEcBass.setText(mTuning.pitches[1].name);
        mThreeEcBass.setText(mTuning.pitches[2].name);
        mFourEcBass.setText(mTuning.pitches[3].name);

        mOneLayoutBass.setText(mTuning.pitches[0].name);
        mTwoLayoutBass.setText(mTuning.pitches[1].name);
        mThreeLayoutBass.setText(mTuning.pitches[2].name);
        mFourLayoutBass.setText(mTuning.pitches[3].name);
    }

    @OnClick(R.id.back_arrow)
    void onBackArrowClick() {
        onBackPressed();
    }

    /**
     * Records the previous screen and opens settings with an extra naming this tuner as the
     * source, then calls onBackPressed to leave this screen.
     */
    @OnClick(R.id.settings)
    void onSettingClick() {
        SharedPreferenceHelper.setSettingPreviousScreen("Tuner", this);
        Intent intent = new Intent(TunerActivityNew.this, SettingsNewActivity.class);
        intent.putExtra("tunner_activity_to_settings", "tunner_activity_to_settings");
        startActivity(intent);
        onBackPressed();
    }


    /**
     * Loads a SoundFont chosen by instrument: one file for bass and the guitar file for guitar and
     * any other value. It then opens a software synthesizer with every instrument from that bank.
     */
    private void initSynth() {
        try {
            SF2Soundbank soundbank;
            if (InstrumentType.equalsIgnoreCase("bass")) {
                soundbank = new SF2Soundbank(this.getAssets().open("1276-FReTLeZzz.sf2"));
            } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                soundbank = new SF2Soundbank(this.getAssets().open("754-Studio Guitar.SF2"));
            } else {
                soundbank = new SF2Soundbank(this.getAssets().open("754-Studio Guitar.SF2"));
            }
            synth = new SoftSynthesizer();
            synth.open();
            synth.loadAllInstruments(soundbank);
            // Channel 0 gets program 0 and channel 1 gets program 1; playSound sends its notes on
            // channel 1.
            synth.getChannels()[0].programChange(0);
            synth.getChannels()[1].programChange(1);

            recv = synth.getReceiver();
        } catch (IOException | MidiUnavailableException e) {
            // On an IO or MIDI failure a toast is shown and recv stays null.
            Toast.makeText(this, "SYNTH FAIL", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Index i maps to string i on both bodies; checkForTune indexes these arrays with the
     * closest-pitch index.
     */
    private void populateViewArrays() {
        acousticTunedPins[0] = mOneTunedAc;
        acousticTunedPins[1] = mTwoTunedAc;
        acousticTunedPins[2] = mThreeTunedAc;
        acousticTunedPins[3] = mFourTunedAc;
        acousticTunedPins[4] = mFiveTunedAc;
        acousticTunedPins[5] = mSixTunedAc;

        electricTunedPins[0] = mOneTunedEc;
        electricTunedPins[1] = mTwoTunedEc;
        electricTunedPins[2] = mThreeTunedEc;
        electricTunedPins[3] = mFourTunedEc;
        electricTunedPins[4] = mFiveTunedEc;
        electricTunedPins[5] = mSixTunedEc;
    }

    /**
     * Only four bass markers are stored, so the closest-pitch index for bass or ukulele must stay
     * below 4.
     */
    private void populateBassViewArrays() {
        acousticTunedPinsBass[0] = mOneTunedAcBass;
        acousticTunedPinsBass[1] = mTwoTunedAcBass;
        acousticTunedPinsBass[2] = mThreeTunedAcBass;
        acousticTunedPinsBass[3] = mFourTunedAcBass;


        electricTunedPinsBass[0] = mOneTunedEcBass;
        electricTunedPinsBass[1] = mTwoTunedEcBass;
        electricTunedPinsBass[2] = mThreeTunedEcBass;
        electricTunedPinsBass[3] = mFourTunedEcBass;
    }

    /**
     * Builds the ExoPlayer used by ding. transferListener is passed into the data source factory
     * so that isSoundPlaying follows each ding load.
     */
    private void prepareExoplayer() {
        mBandwidthMeter = new DefaultBandwidthMeter();
        mDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this,
                getResources().getString(R.string.app_name)), transferListener);
        mTrackSelectionFactory = new AdaptiveTrackSelection.Factory(mBandwidthMeter);
        mTrackSelector = new DefaultTrackSelector(mTrackSelectionFactory);
        mLoadControl = new DefaultLoadControl();
        mExtractorsFactory = new DefaultExtractorsFactory();
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(this, mTrackSelector, mLoadControl);

    }

    /**
     * Wires the layout, button, animation and spinner listeners. The animation fields must already
     * be loaded, and the note buttons start disabled because auto mode is the default.
     */
    private void attachListeners() {
        // Fires on every layout pass of the tree, so markers are repositioned whenever the
        // measured image width changes.
        mAcousticImage.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        mOneLayout.setOnClickListener(onClickListener);
        mTwoLayout.setOnClickListener(onClickListener);
        mThreeLayout.setOnClickListener(onClickListener);
        mFourLayout.setOnClickListener(onClickListener);
        mFiveLayout.setOnClickListener(onClickListener);
        mSixLayout.setOnClickListener(onClickListener);

        // Only the first four bass buttons get the bass click listener.
        mOneLayoutBass.setOnClickListener(onClickListenerBass);
        mTwoLayoutBass.setOnClickListener(onClickListenerBass);
        mThreeLayoutBass.setOnClickListener(onClickListenerBass);
        mFourLayoutBass.setOnClickListener(onClickListenerBass);

        if (!InstrumentType.equalsIgnoreCase("bass")) {
            notesButtonsUnclickable();
        } else {
            notesButtonsUnclickableBass();
        }


        // Fade-out is the second half of the marker flash; mAnimationRunning is cleared only when
        // it ends.
        mFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimationRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimationRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Fade-in chains straight into fade-out on the current mChosenTuned, which gives one flash
        // per tuned detection.
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimationRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mChosenTuned.startAnimation(mFadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // When the scale-down ends the tuned text is hidden until the next tuned detection.
        mScaleDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tunedText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Starting the scale-up hides the right-note layout and resets the 2-second animation
        // gate, so displayStringTuned cannot restart it while it plays.
        mScaleUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mRightNoteLayout.setVisibility(View.GONE);
                mRightNote.setVisibility(View.GONE);
                mScaleAnimationRunning = true;
                mTimeStampForAnimation = System.currentTimeMillis();
            }

            // Shows the right-note gif and plays the ding, which has its own 2-second gate. One
            // second later the tuned text scales down, and that animation's end hides it.
            @Override
            public void onAnimationEnd(Animation animation) {
                mRightNoteGif.setVisibility(View.VISIBLE);
                mScaleAnimationRunning = false;
                playDing();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tunedText.startAnimation(mScaleDown);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Shows the acoustic body for the current instrument; bass and ukulele share the bass
        // layouts. It also swaps the toggle backgrounds.
        mAcousticToggle.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                if (InstrumentType.equalsIgnoreCase("guitar")) {
                    mAcousticGuitarLayout.setVisibility(View.VISIBLE);
                    mElectricGuitarLayout.setVisibility(View.GONE);

                } else if (InstrumentType.equalsIgnoreCase("bass")) {
                    mAcousticBassLayout.setVisibility(View.VISIBLE);
                    mElectricBassLayout.setVisibility(View.GONE);
                } else {
                    mAcousticBassLayout.setVisibility(View.VISIBLE);
                    mElectricBassLayout.setVisibility(View.GONE);
                }

                mAcousticToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_left_items));
                mElectricToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_right_items));
            }
        });

        // Shows the electric body for the current instrument and marks the electric half of the
        // toggle as selected.
        mElectricToggle.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {

                mAcousticToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_left));
                mElectricToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_right_selected_items));

                if (InstrumentType.equalsIgnoreCase("guitar")) {
                    mElectricGuitarLayout.setVisibility(View.VISIBLE);
                    mAcousticGuitarLayout.setVisibility(View.GONE);
                } else if (InstrumentType.equalsIgnoreCase("bass")) {
                    mElectricBassLayout.setVisibility(View.VISIBLE);
                    mAcousticBassLayout.setVisibility(View.GONE);
                } else {
                    mElectricBassLayout.setVisibility(View.VISIBLE);
                    mAcousticBassLayout.setVisibility(View.GONE);
                }
            }
        });
        // Back to auto mode: clears the note label, disables the note buttons and unchecks them,
        // so the closest detected pitch chooses the string again.
        mAutoToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAutoToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_left_selected_items));
                mManualToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_right));
                mAuto = true;

                mTune.setText("");
                if (InstrumentType.equalsIgnoreCase("guitar")) {
                    notesButtonsUnclickable();
                    mNotesRadioGroup.clearCheck();
                } else if (InstrumentType.equalsIgnoreCase("bass")) {
                    notesButtonsUnclickableBass();
                    mNotesRadioGroupBass.clearCheck();
                } else {
                    notesButtonsUnclickableBass();
                    mNotesRadioGroupBass.clearCheck();
                }

            }
        });

        // Switches to manual mode. The note buttons are enabled, string one is preselected on
        // whichever body is visible, and mFrequencyArray[0] is the target until another string is
        // tapped.
        mManualToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAutoToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_left_selected));
                mManualToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_right_selected));
                mAuto = false;

                mTune.setText("");
                if (InstrumentType.equalsIgnoreCase("guitar")) {

                    notesButtonsClickable();
                    mOneLayout.setChecked(true);
                    if (mAcousticGuitarLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = mOneTunedAc;
                    } else {
                        mChosenTuned = mOneTunedEc;
                    }

                    pinText.setText(mOneLayout.getText());

                } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                    notesButtonsClickableBass();
                    mOneLayoutBass.setChecked(true);
                    if (mAcousticBassLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = mOneTunedAcBass;
                    } else {
                        mChosenTuned = mOneTunedEcBass;
                    }

                    pinText.setText(mOneLayoutBass.getText());

                } else {
                    notesButtonsClickableBass();
                    mOneLayoutBass.setChecked(true);
                    if (mAcousticBassLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = mOneTunedAcBass;
                    } else {
                        mChosenTuned = mOneTunedEcBass;
                    }

                    pinText.setText(mOneLayoutBass.getText());
                }
                // The target is the first string's frequency whichever instrument is shown,
                // matching the button checked above.
                mChosenFreq = mFrequencyArray[0];
            }
        });
        // When the first step ends, the newest popup is moved by half the graph height less a
        // quarter of it and two-thirds of the popup height. For example, with a graph 400 px tall
        // and a 60 px popup: 200 − (100 + 40) = 60 px.
        mTranslateAnimationOne.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The graph image's height is the reference for all three popup steps.
                float top = mGraphImage.getTop();
                float bottom = mGraphImage.getBottom();
                float H = bottom - top;
                float N = H / 2;

                double popupYDisplace = N;
                double oneFourth = N / 2;
                double newHeight = mPopup.getHeight();
                popupYDisplace = (float) (popupYDisplace - (oneFourth + (newHeight / 1.5)));
                if (mPopupCounter.size() == 1) {
                    RelativeLayout mPop = mPopupCounter.get(0);
                    mPop.clearAnimation();
                    mPop.setY(mPop.getY() + (float) popupYDisplace);
                } else if (mPopupCounter.size() == 2) {
                    RelativeLayout mPop = mPopupCounter.get(1);
                    mPop.clearAnimation();
                    mPop.setY(mPop.getY() + (float) popupYDisplace);
                } else if (mPopupCounter.size() == 3) {
                    RelativeLayout mPop = mPopupCounter.get(2);
                    mPop.clearAnimation();
                    mPop.setY(mPop.getY() + (float) popupYDisplace);
                }
                mAnimationRunning = false;
                Log.e("A1: ", "Stopped");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The second step places the popup at an absolute y of half the graph plus a quarter less
        // the popup height. For example, 400 px and 60 px give 200 + (100 − 60) = 240 px.
        mTranslateAnimationTwo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                float top = mGraphImage.getTop();
                float bottom = mGraphImage.getBottom();
                float H = bottom - top;
                float N = H / 2;
                float popupYDisplace = N;
                popupYDisplace = (float) (popupYDisplace + (N / 2 - mPopup.getHeight()));
                if (mPopupCounter.size() == 2) {
                    RelativeLayout mPop = mPopupCounter.get(0);

                    mPop.clearAnimation();
                    // setY here is absolute, unlike the relative moves in the first and third
                    // steps.
                    mPop.setY(popupYDisplace);

                } else if (mPopupCounter.size() == 3) {
                    RelativeLayout mPop = mPopupCounter.get(1);
                    mPop.clearAnimation();
                    mPop.setY(popupYDisplace);
                }
                mAnimationRunning = false;
                Log.e("A2: ", "Stopped");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The third step pushes the oldest popup down by the full graph height plus its own
        // height, then drops it from mPopupCounter.
        mTranslateAnimationThree.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                float top = mGraphImage.getTop();
                float bottom = mGraphImage.getBottom();
                float H = bottom - top;
                float popupYDisplace = H;
                popupYDisplace = (float) (popupYDisplace + mPopup.getHeight());
                RelativeLayout mPop = mPopupCounter.get(0);
                mPop.clearAnimation();
                mPop.setY(mPop.getY() + (float) popupYDisplace);

                mPopupCounter.remove(0);

                mAnimationRunning = false;
                Log.e("A3: ", "Stopped");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Every selection first saves settings to the server; local tuning data only changes in
        // ResponseCallback. While shouldCallApi is false the stored tuning name is sent instead of
        // the selected item, which keeps the saved tuning for the first event after the adapter is
        // set.
        mTunerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtilities.isNetworkAvailable(TunerActivityNew.this)) {
                    if (shouldCallApi) {
                        TuningDataTable tuningDataTable = (TuningDataTable) mTunerSpinner.getSelectedItem();
                        String name = tuningDataTable.getName();
                        saveTunning(name);
                    } else {
                        String tuning = SharedPreferenceHelper.getTuning(TunerActivityNew.this);
                        saveTunning(tuning);
                    }
                } else {
                    // Offline, nothing is saved and the current tuning stays in use.
                    Toast.makeText(TunerActivityNew.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The arrow image opens the spinner's dropdown by clicking the spinner itself.
        mTunerSpinnerArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTunerSpinner.performClick();
            }
        });

    }

    /**
     * Minimum record buffer. It holds bytes at first and becomes a sample count after the halving
     * in onCreate.
     */
    private int bufferSize = 0;
    /**
     * Audio Recording Buffer.
     */
    private short[] sampleBuffer = null;


    /**
     * Logs analytics, shows a progress dialog and posts the user's settings with this tuning name.
     * The work continues in ResponseCallback.
     */
    private void saveTunning(String name) {

        trackTuningChanged(name);
        showProgressDialog("Loading...", true);
        // Only the exact name Standard, in any case, counts as the standard preset; for example
        // Drop D is sent as Custom.
        int i = name.equalsIgnoreCase("Standard") ? 0 : 1;
        String hand = "Right";
        if (SharedPreferenceHelper.isLeftHanded(TunerActivityNew.this)) {
            hand = "Left";
        }

        String tuningPreset = "Standard";
        if (i == 1) {
            tuningPreset = "Custom";
        }

        // Sends the auth token, song speed, capo, hand, preset, tuning name and instrument type as
        // stored in preferences.
        Call<SaveUserSettings> call = ApiClient.getApiInterface().saveUserSettings(SharedPreferenceHelper.getAuthToken(this),
                SharedPreferenceHelper.getSongSpeed(this),
                SharedPreferenceHelper.getCapo(this),
                hand,
                tuningPreset,
                name,
                SharedPreferenceHelper.isInstrumentTypeBass(TunerActivityNew.this)
        );
        call.enqueue(ResponseCallback);

    }

    /**
     * Handles the save-settings reply. On success it commits the tuning locally and rebuilds every
     * derived array and label; a 401 logs the user out; other errors only hide the dialog.
     */
    Callback ResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            LogHelper.logInfo(TunerActivityNew.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(),
                    call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                // Only the save-settings endpoint is handled; other successful URLs only hide the
                // dialog.
                if (call.request().url().toString().contains("users/saveUserSettings")) {
                    hideProgressDialog();
                    // After the first successful save shouldCallApi becomes true, so later spinner
                    // events send the selected item's name.
                    if (shouldCallApi) {
                        TuningDataTable tuningDataTable = (TuningDataTable) mTunerSpinner.getSelectedItem();
                        SharedPreferenceHelper.setTuning(tuningDataTable.getName(), TunerActivityNew.this);
                        int selectionPosition = getSelectionPosition(tuningDataTable.getName());
                        mTunerSpinner.setSelection(selectionPosition);
                    } else {
                        shouldCallApi = true;
                        SharedPreferenceHelper.setTuning(SharedPreferenceHelper.getTuning(TunerActivityNew.this), TunerActivityNew.this);
                        int selectionPosition = getSelectionPosition(SharedPreferenceHelper.getTuning(TunerActivityNew.this));
                        mTunerSpinner.setSelection(selectionPosition);
                    }
                    // The standard and custom flags are mutually exclusive and follow the stored
                    // tuning name.
                    if (SharedPreferenceHelper.getTuning(TunerActivityNew.this).equalsIgnoreCase("Standard")) {
                        SharedPreferenceHelper.setStandardTuning(true, TunerActivityNew.this);
                        SharedPreferenceHelper.setcustomTuning(false, TunerActivityNew.this);
                    } else {
                        SharedPreferenceHelper.setStandardTuning(false, TunerActivityNew.this);
                        SharedPreferenceHelper.setcustomTuning(true, TunerActivityNew.this);
                    }
                    SaveUserSettings saveUserSettings = (SaveUserSettings) response.body();
                    String message = saveUserSettings.message;
                    // The order matters: mTuning and frequencies first, then MIDI notes, then
                    // labels, because the bubble-name setters read mTuning.
                    changeFrequencyArray();
                    getMidiNote();
                    changeNotes();

                    if (InstrumentType.equalsIgnoreCase("guitar")) {
                        setBubbleName();
                    } else {
                        setBassBubbleNames();
                    }
                }
            } else if (response.code() == 401) {
                performLogout(true);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            showSnackbar(getString(R.string.internal_error), 0);
            LogHelper.logInfo(TunerActivityNew.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(),
                    call.request().method(), call.request().body()));
            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(),
                    call.request().method(), call.request().body()));
        }
    };

    /**
     * Sends the tuning name to Firebase and to Segment together with the instrument type.
     */
    private void trackTuningChanged(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("tuning_name", name);
        mFirebaseAnalytics.logEvent("tuning_changed", bundle);
        Analytics.with(this).track("tuning_changed",
                new Properties()
                        .putValue("tuning_selected", name)
                        .putValue("instrument_selected", InstrumentType)
                        .putValue("tuning_selected", name)
                        .putValue("instrument_selected", InstrumentType));
    }

    /**
     * Case-sensitive exact match that returns the first matching index. When nothing matches it
     * returns 0, so an unknown name selects the first tuning.
     */
    private int getSelectionPosition(String name) {
        int position = 0;
        for (int i = 0; i < tuningDataByInstrument.size(); i++) {
            if (name.equals(tuningDataByInstrument.get(i).getName())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Writes the selected tuning's note names onto the note buttons; nothing changes when the item
     * has no notes.
     */
    private void changeNotes() {

        TuningDataTable tuningDataTable = (TuningDataTable) mTunerSpinner.getSelectedItem();
        ArrayList<String> notes = tuningDataTable.getNotes();

        if (notes != null) {

            if (InstrumentType.equalsIgnoreCase("guitar")) {
                mOneLayout.setText(notes.get(0));
                mTwoLayout.setText(notes.get(1));
                mThreeLayout.setText(notes.get(2));
                mFourLayout.setText(notes.get(3));
                mFiveLayout.setText(notes.get(4));
                mSixLayout.setText(notes.get(5));
            } else if (InstrumentType.equalsIgnoreCase("bass")) {
                mOneLayout.setText(notes.get(0));
                mTwoLayout.setText(notes.get(1));
                mThreeLayout.setText(notes.get(2));
                mFourLayout.setText(notes.get(3));
            } else {
                mOneLayout.setText(notes.get(0));
                mTwoLayout.setText(notes.get(1));
                mThreeLayout.setText(notes.get(2));
                mFourLayout.setText(notes.get(3));
            }

        }
    }

    /**
     * Builds mTuning from the stored tuning name and the selected item's notes, then copies each
     * string's frequency and name into mFrequencyArray and standardNotes. Any exception, such as a
     * null selected item, is printed and the previous values stay.
     */
    private void changeFrequencyArray() {

        try {
            TuningDataTable tuningDataTable = (TuningDataTable) mTunerSpinner.getSelectedItem();
            // guitars have six strings, every other instrument four
            int size = 4;
            if (InstrumentType.equalsIgnoreCase("guitar")) {
                mTuning = Tuning.getTuning(TunerActivityNew.this, SharedPreferenceHelper.getTuning(TunerActivityNew.this), tuningDataTable.getNotes());
                size = 6;
            } else if (InstrumentType.equalsIgnoreCase("bass")) {
                mTuning = Tuning.getTuningBass(TunerActivityNew.this, SharedPreferenceHelper.getTuning(TunerActivityNew.this), tuningDataTable.getNotes());
            } else {
                mTuning = Tuning.getTuningUkulele(TunerActivityNew.this, SharedPreferenceHelper.getTuning(TunerActivityNew.this), tuningDataTable.getNotes());
            }
            // Arrays are copied only when the first pitch exists; a tuning without pitch data
            // leaves the old targets in place.
            if (mTuning.pitches[0] != null) {
                for (int i = 0; i < size; i++)
                    mFrequencyArray[i] = mTuning.pitches[i].frequency;
                for (int i = 0; i < size; i++)
                    standardNotes[i] = mTuning.pitches[i].name;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes midiNotes as base note plus the tuning's per-string offset. For example, guitar
     * base 40 with offset −2 gives 38, and strings without an offset keep their base.
     */
    private void getMidiNote() {
        int length = 6;
        int[] mStandardMidiNote1 = new int[6];
        int[] formula = mStandardMidiNote;
        // A String switch is case-sensitive, unlike the equalsIgnoreCase checks elsewhere; any
        // other value keeps the guitar base set in the declaration.
        switch (InstrumentType) {
            case "guitar":
                formula = mStandardMidiNote;
                break;
            case "ukulele":
                formula = mStandardMidiNoteForUkulele;
                break;
            case "bass":
                formula = mStandardMidiNoteForBass;
                break;
        }
        // The loop length follows the base array, six for guitar and four for bass and ukulele, so
        // only those entries of midiNotes are written.
        length = formula.length;
        Log.v("SELECTED_ITEM", String.valueOf(mTunerSpinner.getSelectedItem()));
        TuningDataTable tuningDataTable = (TuningDataTable) mTunerSpinner.getSelectedItem();
        // Offsets come from the selected spinner item; entries not supplied stay 0.
        ArrayList<Integer> formulas = tuningDataTable.getFormulas();
        for (int i = 0; i < formulas.size(); i++)
            mStandardMidiNote1[i] = formulas.get(i);


        for (int i = 0; i < length; ++i) {
            midiNotes[i] = formula[i] + mStandardMidiNote1[i];
        }

    }

    /**
     * Picks the plain or flipped body image and places each marker at image x plus width divided
     * by a fixed factor. For a 900 px image at x 0, 900 / 3.9 ≈ 231 px and 900 / 1.75 ≈ 514 px.
     * Left-handed reverses the string order over the same acoustic factors.
     */
    private void setStringPositions(boolean isLeftHand) {
        if (isLeftHand) {
            mAcousticImage.setImageResource(R.drawable.flip_guitar_holder);
            mElectricGuitarImage.setImageResource(R.drawable.flip_guitar_siliat_alag_vada);
            mSixTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 3.9)));
            mFiveTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 3.1)));
            mFourTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 2.6)));
            mThreeTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 2.3)));
            mTwoTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 2)));
            mOneTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 1.75)));
            mSixTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 4.1)));
            mFiveTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 3.3)));
            mFourTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 2.8)));
            mThreeTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 2.35)));
            mTwoTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 2)));
            mOneTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 1.8)));
        } else {
            mAcousticImage.setImageResource(R.drawable.guitar_holder);
            mElectricGuitarImage.setImageResource(R.drawable.guitar_siliat_alag);
            mOneTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 3.9)));
            mTwoTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 3.1)));
            mThreeTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 2.6)));
            mFourTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 2.3)));
            mFiveTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 2)));
            mSixTunedAc.setX((float) (mAcousticImage.getX() + (mAcousticImage.getWidth() / 1.75)));

            mOneTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 3.9)));
            mTwoTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 3.1)));
            mThreeTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 2.5)));
            mFourTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 2.15)));
            mFiveTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 1.9)));
            mSixTunedEc.setX((float) (mElectricGuitarImage.getX() + (mElectricGuitarImage.getWidth() / 1.75)));
        }
    }

    /**
     * Bass version over six marker slots. The two branches swap the body images and use their own
     * factors per string, and positions depend on the measured image width.
     */
    private void setBassStringPositions(boolean isLeftHand) {
        if (isLeftHand) {
            mAcousticBassImage.setImageResource(R.drawable.bass_guitar_holder);
            mElectricBassImage.setImageResource(R.drawable.bass_guitar_siliat_alag);
            mSixTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 2.5)));
            mFiveTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 3.1)));
            mFourTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 3.1)));
            mThreeTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 2.6)));
            mTwoTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 2.3)));
            mOneTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 2)));
            mSixTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 4.1)));
            mFiveTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 3.3)));
            mFourTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 3.055)));
            mThreeTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 2.45)));
            mTwoTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 2.1)));
            mOneTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 1.8)));
        } else {
            mAcousticBassImage.setImageResource(R.drawable.flip_bass_guitar_holder);
            mElectricBassImage.setImageResource(R.drawable.flip_bass_siliat_alag_vada);
            mOneTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 3.75)));
            mTwoTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 3.1)));
            mThreeTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 2.6)));
            mFourTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 2.3)));
            mFiveTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 2)));
            mSixTunedAcBass.setX((float) (mAcousticBassImage.getX() + (mAcousticBassImage.getWidth() / 1.75)));

            mOneTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 3.7)));
            mTwoTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 2.9)));
            mThreeTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 2.4)));
            mFourTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 2)));
            mFiveTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 1.9)));
            mSixTunedEcBass.setX((float) (mElectricBassImage.getX() + (mElectricBassImage.getWidth() / 1.75)));
        }
    }


    /**
     * Reads isLeftHandPrefrence, which onCreate loads once from preferences.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (InstrumentType.equalsIgnoreCase("guitar")) {
                setStringPositions(isLeftHandPrefrence);
            } else {
                setBassStringPositions(isLeftHandPrefrence);
            }

        }
    };


    /**
     * Enables the six guitar note buttons for manual mode.
     */
    private void notesButtonsClickable() {
        mOneLayout.setEnabled(true);
        mTwoLayout.setEnabled(true);
        mThreeLayout.setEnabled(true);
        mFourLayout.setEnabled(true);
        mFiveLayout.setEnabled(true);
        mSixLayout.setEnabled(true);

    }

    /**
     * Disables the six guitar note buttons so they cannot be tapped in auto mode.
     */
    private void notesButtonsUnclickable() {
        mOneLayout.setEnabled(false);
        mTwoLayout.setEnabled(false);
        mThreeLayout.setEnabled(false);
        mFourLayout.setEnabled(false);
        mFiveLayout.setEnabled(false);
        mSixLayout.setEnabled(false);

    }

    /**
     * Enables all six bass-row buttons, including the fifth and sixth.
     */
    private void notesButtonsClickableBass() {
        mOneLayoutBass.setEnabled(true);
        mTwoLayoutBass.setEnabled(true);
        mThreeLayoutBass.setEnabled(true);
        mFourLayoutBass.setEnabled(true);
        mFiveLayoutBass.setEnabled(true);
        mSixLayoutBass.setEnabled(true);

    }

    private void notesButtonsUnclickableBass() {
        mOneLayoutBass.setEnabled(false);
        mTwoLayoutBass.setEnabled(false);
        mThreeLayoutBass.setEnabled(false);
        mFourLayoutBass.setEnabled(false);
        mFiveLayoutBass.setEnabled(false);
        mSixLayoutBass.setEnabled(false);

    }

    /**
     * Routes each guitar note button to its click method, which plays the note only in manual
     * mode.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.one_button:
                    oneClick();
                    break;

                case R.id.two_button:
                    twoClick();
                    break;

                case R.id.three_button:
                    threeClick();
                    break;

                case R.id.four_button:
                    fourClick();
                    break;

                case R.id.five_button:
                    fiveClick();
                    break;

                case R.id.six_button:
                    sixClick();
                    break;
            }
        }
    };
    /**
     * Checks the tapped bass button and clears the other three explicitly before delegating to the
     * matching click method.
     */
    View.OnClickListener onClickListenerBass = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.one_button_bass:
                    mOneLayoutBass.setChecked(true);
                    mTwoLayoutBass.setChecked(false);
                    mThreeLayoutBass.setChecked(false);
                    mFourLayoutBass.setChecked(false);

                    oneClickBass();
                    break;

                case R.id.two_button_bass:
                    mOneLayoutBass.setChecked(false);
                    mTwoLayoutBass.setChecked(true);
                    mThreeLayoutBass.setChecked(false);
                    mFourLayoutBass.setChecked(false);

                    twoClickBass();
                    break;

                case R.id.three_button_bass:
                    mOneLayoutBass.setChecked(false);
                    mTwoLayoutBass.setChecked(false);
                    mThreeLayoutBass.setChecked(true);
                    mFourLayoutBass.setChecked(false);

                    threeClickBass();
                    break;

                case R.id.four_button_bass:
                    mOneLayoutBass.setChecked(false);
                    mTwoLayoutBass.setChecked(false);
                    mThreeLayoutBass.setChecked(false);
                    mFourLayoutBass.setChecked(true);

                    fourClickBass();
                    break;
            }
        }
    };

    /**
     * Reads the instrument, loads its tunings and builds the popularity-ordered names. It installs
     * the spinner adapter, loads animations and sets the screen to auto mode with the acoustic
     * body showing.
     */
    private void initialiseVariables() {
        // Despite the method name, the helper returns the instrument name as a string. Guitar and
        // bass are matched without case; anything else is treated as ukulele here.
        InstrumentType = SharedPreferenceHelper.isInstrumentTypeBass(this);
        if (InstrumentType.equalsIgnoreCase("guitar")) {
            tuningDataByInstrument = tuningDbHelper.getTuningDataByInstrument("guitar");

        } else if (InstrumentType.equalsIgnoreCase("bass")) {
            tuningDataByInstrument = tuningDbHelper.getTuningDataByInstrument("bass");
        } else {
            tuningDataByInstrument = tuningDbHelper.getTuningDataByInstrument("ukulele");
        }

        HashMap<String, Integer> map = new HashMap<String, Integer>();
        TunnerHelper tunnerHelper = new TunnerHelper(TunerActivityNew.this);
        // Builds tunings with names flagged 1 first and names flagged 0 after, and popular holds
        // the length of the first group. Both loops index the name list by position up to the map
        // size.
        if (!InstrumentType.equalsIgnoreCase("bass")) {

            map = tunnerHelper.getPopularity();
            tunings = new ArrayList<>();


            for (int i = 0; i < map.size(); i++) {
                if (map.get(tunnerHelper.getTuningNames().get(i)) == 1) {
                    tunings.add(tunnerHelper.getTuningNames().get(i));
                }
            }
            popular = tunings.size();
            for (int i = 0; i < tunnerHelper.getPopularity().size(); i++) {
                if (map.get(tunnerHelper.getTuningNames().get(i)) == 0) {
                    tunings.add(tunnerHelper.getTuningNames().get(i));
                }
            }
        } else if (InstrumentType.equalsIgnoreCase("bass")) {

            map = tunnerHelper.getPopularityBass();
            tunings = new ArrayList<>();


            for (int i = 0; i < map.size(); i++) {
                if (map.get(tunnerHelper.getTuningNamesBass().get(i)) == 1) {
                    tunings.add(tunnerHelper.getTuningNamesBass().get(i));
                }
            }
            popular = tunings.size();
            for (int i = 0; i < tunnerHelper.getPopularityBass().size(); i++) {
                if (map.get(tunnerHelper.getTuningNamesBass().get(i)) == 0) {
                    tunings.add(tunnerHelper.getTuningNamesBass().get(i));
                }
            }
        } else {
            map = tunnerHelper.getPopularityUkulele();
            tunings = new ArrayList<>();


            for (int i = 0; i < map.size(); i++) {
                if (map.get(tunnerHelper.getTuningNamesUkulele().get(i)) == 1) {
                    tunings.add(tunnerHelper.getTuningNamesUkulele().get(i));
                }
            }
            popular = tunings.size();
            for (int i = 0; i < tunnerHelper.getPopularityUkulele().size(); i++) {
                if (map.get(tunnerHelper.getTuningNamesUkulele().get(i)) == 0) {
                    tunings.add(tunnerHelper.getTuningNamesUkulele().get(i));
                }
            }
        }


        mPopupCounter = new ArrayList<>();

        // The spinner shows tuningDataByInstrument, not the popularity-ordered names list.
        mAdapter = new SpinnerAdapter(this, R.layout.item_spinner_row_nothing_selected, tuningDataByInstrument);
        mTunerSpinner.setAdapter(mAdapter);
        mTunerSpinner.setEnabled(true);

        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.tunner_acoustic_fade_in);
        mFadeOut = AnimationUtils.loadAnimation(this, R.anim.tunner_acoustic_fade_out);
        mScaleUp = AnimationUtils.loadAnimation(this, R.anim.tunner_scale_up);
        mScaleDown = AnimationUtils.loadAnimation(this, R.anim.tunner_scale_down);

        // fillAfter keeps the tuned text at its scaled-up size until the scale-down replaces it.
        mScaleUp.setRepeatCount(0);
        mScaleUp.setFillAfter(true);
        if (InstrumentType.equalsIgnoreCase("bass")) {
            bassLayout.setVisibility(View.VISIBLE);
            guitarLayout.setVisibility(View.GONE);
            mAcousticBassLayout.setVisibility(View.VISIBLE);
            mElectricBassLayout.setVisibility(View.GONE);
        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
            guitarLayout.setVisibility(View.VISIBLE);
            bassLayout.setVisibility(View.GONE);
            mAcousticGuitarLayout.setVisibility(View.VISIBLE);
            mElectricGuitarLayout.setVisibility(View.GONE);
        } else {
            bassLayout.setVisibility(View.VISIBLE);
            guitarLayout.setVisibility(View.GONE);
            mAcousticBassLayout.setVisibility(View.VISIBLE);
            mElectricBassLayout.setVisibility(View.GONE);
        }
        mAcousticToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_left_items));
        mElectricToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_right_items));
        mAutoToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_left_selected_items));
        mManualToggle.setBackground(ContextCompat.getDrawable(TunerActivityNew.this, R.drawable.bg_btn_toggle_transparent_right));
        mAuto = true;
        mTune.setText("");

        if (!InstrumentType.equalsIgnoreCase("bass")) {
            notesButtonsUnclickable();
            mNotesRadioGroup.clearCheck();
        } else {
            notesButtonsUnclickableBass();
            mNotesRadioGroupBass.clearCheck();
        }
        mAuto = true;

        mTitle.setText(getString(R.string.tunner));


        // Vertical pixel offsets for the three popup steps; their end handlers reposition the
        // views because the translation itself does not move them.
        mTranslateAnimationOne = new TranslateAnimation(
                0, 0,         // X from, X to
                0, 40);     // Y from, Y to
        mTranslateAnimationTwo = new TranslateAnimation(
                0, 0,         // X from, X to
                0, 160);     // Y from, Y to

        mTranslateAnimationThree = new TranslateAnimation(
                0, 0,         // X from, X to
                0, 200);     // Y from, Y to

        loadGifs();
        mRightNote.setVisibility(View.INVISIBLE);
        // onWindowFocusChanged creates its own timer again before scheduling.
        timer = new Timer();

    }


    private Timer timer;

    /**
     * On focus it measures the screen and starts the plot timer; on loss it cancels the timer and
     * zeroes the geometry. For example, a 1080 px width gives a fast rate of (int)(26.46) = 26 px,
     * a slow rate of 13 px and a centre of 540 px.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // A cancelled java.util.Timer cannot schedule again, so every focus gain needs a fresh
            // one.
            timer = new Timer();
            plotScrollView.getLocationOnScreen(outLocation);
            plotView.setShooterY(outLocation[1] + plotScrollView.getHeight());
            xCoordinate = plotView.getScreenWidth();
            fastMovingRate = (int) ((double) xCoordinate * .0245);
            slowMovingRate = fastMovingRate / 2;

            screenCenter = xCoordinate / 2;
            currentX = screenCenter;

            plotView.setPlotScrollView(plotScrollView);
            limit = screenCenter;
            halfPinWidth = pinLayout.getWidth() / 2;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pinLayout.getLayoutParams();
            // Negative bottom padding equal to the pin's top margin.
            plotScrollView.setPadding(0, 0, 0, -params.topMargin);
            // For example, an 800 px scroll view gives 20 px of growth per tick.
            scrollValue = ((double) (plotScrollView.getHeight())) * .025;
            plotView.setScrollValue((int) scrollValue);
            autoScroll();
        } else {
            // Stops the plot timer and clears the geometry so that nothing moves while the window
            // is unfocused.
            scrollingStarted = false;
            timer.cancel();
            xCoordinate = 0;
            fastMovingRate = 0;
            slowMovingRate = 0;
            screenCenter = 0;
            currentX = 0;
            limit = 0;
            halfPinWidth = 0;

        }

    }

    /**
     * Builds a microphone dispatcher and an FFT_YIN pitch processor and runs them on a new thread.
     * Each buffer produces one handlePitch call on that thread, and UI changes are posted to the
     * main thread.
     */
    public void startAnalyze() {


        // 7168-sample buffers with no overlap at 44100 Hz; the processor below uses the same size.
        dispatcher = AudioDispatcherFactory.fromDefaultMicrophone(sampleRate, 7168, 0);

        pdh = new PitchDetectionHandler() {
            @Override
            public void handlePitch(PitchDetectionResult res, AudioEvent e) {

                currentFreq = res.getPitch();
                // Auto mode tracks whichever pitch of the tuning is closest to the reading.
                final int pitchIndex = mTuning.closestPitchIndex(currentFreq);
                Log.d("CLOSESTPITCHINDEX", pitchIndex + "");
                final Pitch pitch = mTuning.pitches[pitchIndex];
                Log.d("PITCHFREQUENCY", pitch.frequency + "");
                Log.d("CHOSENFREQ", mChosenFreq + "");


                double distance;
                if (mAuto) {
                    // Cents from the closest pitch: 112 Hz against 110 Hz gives 1200 ×
                    // log2(1.01818) ≈ 31.2 cents, so displacement is 0.312 semitone.
                    distance = 1200 * Utils.log2(currentFreq / pitch.frequency);
                    mTuneValue = pitch.name;
                } else {
                    // In manual mode the distance is measured from the tapped string's frequency,
                    // whatever pitch is closest.
                    distance = 1200 * Utils.log2(currentFreq / mChosenFreq);
                }
                double numSemitones = distance / 100.0;
                final float displacement = (float) numSemitones;
                // Readings outside 50–600 Hz, or 0–200 Hz for bass, hide the pin trace; a negative
                // result falls below both minimums.
                final int minRange = InstrumentType.equalsIgnoreCase("bass") ? 0 : 50;
                final int maxRange = InstrumentType.equalsIgnoreCase("bass") ? 200 : 600;
                if (currentFreq < minRange || currentFreq > maxRange) {
                    shouldDraw = false;

                } else {
                    Log.d("FREQUENCY", currentFreq + "");
                    // Counts a reading only when its rounded value is within 1 Hz of the previous
                    // one. For example, 110.4 then 110.9 rounds to 110 and 111, which counts.
                    if (Math.round(currentFreq) <= Math.round(mLastFreq) + 1 && Math.round(currentFreq) >= Math.round(mLastFreq) - 1) {
                        mNoteCounter = mNoteCounter + 1;
                    }
                }
                // Stored for every reading, in or out of range, so the next comparison uses it.
                mPitchIndex = pitchIndex;
                mLastFreq = currentFreq;
                // checkForTune touches views, so it runs on the UI thread with the values captured
                // from this reading.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped while the ding is loading, so the device's own sound does not
                        // move the pin.
                        if (!isSoundPlaying) {
                            if (mNoteCounter >= 1) {
                                shouldDraw = true;

                                mNoteCounter = 0;
                                checkForTune(pitch, displacement, pitchIndex);
                            }
                        }
                    }
                });
            }
        };

        pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, sampleRate, 7168, pdh);
        dispatcher.addAudioProcessor(pitchProcessor);
        // The dispatcher runs its read loop on this thread until stopAnalyze stops it.
        audioThread = new Thread(dispatcher, "Audio Thread");
        audioThread.start();


    }

    /**
     * Stops a running dispatcher, interrupts its thread and drops the reference. A stopped or
     * missing dispatcher is left alone.
     */
    public void stopAnalyze() {
        if (dispatcher != null && !dispatcher.isStopped()) {
            dispatcher.stop();
            if (audioThread != null && !audioThread.isInterrupted()) {
                audioThread.interrupt();
                audioThread = null;
            }
        }
    }


    /**
     * Every 60 ms the plot view grows by scrollValue and the pin steps toward its target. For
     * example, at 540 px with limit 602.4 and a 26 px rate it moves to 566, then 592, then 618,
     * which lies inside the band and stays put.
     */
    private void autoScroll() {
        scrollingStarted = true;
        timer.scheduleAtFixedRate(new TimerTask() { // period 60, delay 10
            @Override
            public void run() {
                // The layout params are changed on the timer thread, but they are applied to the
                // view only inside the UI runnable.
                final RelativeLayout.LayoutParams plotViewParams = (RelativeLayout.LayoutParams) plotView.getLayoutParams();
                plotViewParams.height += scrollValue;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        plotView.setLayoutParams(plotViewParams);
                        plotView.invalidate();
                        plotView.plot(currentX);
                        if (shouldDraw) {
                            plotView.setPaintColor(Color.WHITE);
                            if (!isTuned) {
                                tunedText.setVisibility(View.INVISIBLE);
                                // Untuned: the pin settles once it is less than one step past
                                // limit, otherwise it steps toward it.
                                if (currentX > limit && currentX < limit + fastMovingRate) {
                                    currentX += 0;
                                } else if (currentX < limit) {
                                    currentX += fastMovingRate;
                                } else if (currentX > limit) {
                                    currentX -= fastMovingRate;
                                }
                            } else {
                                // Tuned: within one step of the centre the pin snaps to it.
                                if (currentX > screenCenter - fastMovingRate && currentX < screenCenter + fastMovingRate) {
                                    currentX = screenCenter;
                                } else if (currentX < screenCenter) {
                                    currentX += fastMovingRate;
                                } else if (currentX > screenCenter) {
                                    currentX -= fastMovingRate;
                                }

                            }
                        } else {
                            // With no valid reading the trace goes transparent, the labels hide
                            // and the pin drifts back to the centre.
                            plotView.setPaintColor(Color.TRANSPARENT);
                            pinText.setText(null);
                            mSwipeLeft.setVisibility(View.INVISIBLE);
                            mSwipeRight.setVisibility(View.INVISIBLE);
                            tunedText.setVisibility(View.INVISIBLE);
                            if (currentX > screenCenter - fastMovingRate && currentX < screenCenter + fastMovingRate) {
                                currentX = screenCenter;
                            } else if (currentX < screenCenter) {
                                currentX += fastMovingRate;
                            } else if (currentX > screenCenter) {
                                currentX -= fastMovingRate;
                            }
                        }
                        // Runs on every tick, so the pin always follows currentX.
                        pinLayout.setX(currentX - halfPinWidth);
                    }
                });
            }
        }, 10, 60);
    }

    /**
     * Shows the note on the pin, arrows beyond 0.15 semitone, and sets limit to the centre plus
     * 200 px per semitone, clamped to the screen. For example, 540 + 0.312 × 200 = 602.4; −3 gives
     * −60, which clamps to the pin width.
     */
    private void showPopup(String tuneValue, float diff) {

        tunedText.setVisibility(View.INVISIBLE);
        pinText.setText(tuneValue);
        if (diff <= -0.15) {
            mSwipeLeft.setVisibility(View.VISIBLE);
            mSwipeRight.setVisibility(View.INVISIBLE);
        } else if (diff >= 0.15) {
            mSwipeLeft.setVisibility(View.INVISIBLE);
            mSwipeRight.setVisibility(View.VISIBLE);
        }

        limit = (xCoordinate / 2) + (diff * 200);
        if (limit <= 0) {
            limit = pin.getWidth();
        } else if (limit >= xCoordinate) {
            limit = xCoordinate - pin.getWidth();
        }
    }

    /**
     * Pin centre x that autoScroll advances each tick.
     */
    private int currentX;
    /**
     * Ties isSoundPlaying to the ding's data transfer so the tuner ignores input while the file
     * loads.
     */
    TransferListener transferListener = new TransferListener() {
        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            isSoundPlaying = true;
        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {

        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            isSoundPlaying = false;
        }

        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {

        }
    };

    /**
     * Loads the wave and right-note animations as GIFs, caching the source data on disk.
     */
    private void loadGifs() {

        Glide.with(this)
                .load(R.drawable.waves)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(mGraphImage);


        Glide.with(this)
                .load(R.drawable.right_note)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(mRightNoteGif);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tunner, menu);
        return true;
    }

    /**
     * Settings opens the settings screen and then leaves this one; home acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.settings:
                Intent intent = new Intent(this, SettingsNewActivity.class);
                intent.putExtra("tunner_activity_to_settings", "tunner_activity_to_settings");
                startActivity(intent);
                onBackPressed();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With the record permission it opens a recorder and starts analysis. Without it, a dialog
     * offers the request or finishes the activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (PermissionManagerUtil.checkPermission(Manifest.permission.RECORD_AUDIO, this)) {
            audioRecord = findAudioRecord();
            startAnalyze();
        } else {
            DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Request code 443 is the one onRequestPermissionsResult checks.
                    PermissionManagerUtil.requestPermissions(TunerActivityNew.this,
                            permission, 443);
                }
            };

            DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            };

            showAlertDialog(getResources().getString(R.string.permission_required),
                    getResources().getString(R.string.permission_required_to_record_audio),
                    android.R.drawable.ic_dialog_info,
                    positiveButtonListener, negativeButtonListener);
        }
    }

    private String[] permission = {Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onPause() {
        // The dispatcher is stopped here; onStart builds it after a stop, onResume after a pause
        // alone.
        stopAnalyze();
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * Restarts only a dispatcher that exists and was stopped, and only while the permission is
     * still granted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dispatcher != null && dispatcher.isStopped()
                && PermissionManagerUtil.checkPermission(Manifest.permission.RECORD_AUDIO, this)) {
            startAnalyze();
        }
    }

    /**
     * Returns an initialised mono 16-bit recorder at 44100 Hz, or null when the buffer size is
     * invalid, the recorder fails to initialise or construction throws.
     */
    private AudioRecord findAudioRecord() {
        try {
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        sampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize);

                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    return recorder;
                }
            }
        } catch (Exception e) {
            Log.e("Main", "Couldn't setup mic!");
        }
        return null;
    }

    /**
     * Starts analysis once the record permission from code 443 is granted; a denial leaves the
     * tuner idle.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 443: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startAnalyze();
                }
            }
        }
    }

    /**
     * Stores the last pitch index and frequency with the saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("pitch_index", mPitchIndex);
        outState.putFloat("last_freq", mLastFreq);
        super.onSaveInstanceState(outState);
    }

    /**
     * Within 0.15 semitone (15 cents) either way the string counts as tuned: arrows and popups
     * hide, a marker is picked and displayStringTuned animates it. Otherwise the pin aims
     * off-centre through showPopup.
     */
    private void checkForTune(Pitch tunePitch, float difference, int index) {
        TextView textView = new TextView(this);
        if (difference < 0.15 && difference > -0.15) {
            isTuned = true;
            if (limit < screenCenter) {
                incrementBy = fastMovingRate;
            } else if (limit > screenCenter) {
                incrementBy = -fastMovingRate;
            }
            mSwipeLeft.setVisibility(View.INVISIBLE);
            mSwipeRight.setVisibility(View.INVISIBLE);
            clearOtherImages();

            // In auto mode the marker comes from the closest-pitch index on whichever body is
            // visible.
            if (mAuto) {
                if (InstrumentType.equalsIgnoreCase("guitar")) {
                    if (mAcousticGuitarLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = acousticTunedPins[index];
                        if (mChosenTuned != null) {
                            mChosenTuned.invalidate();
                        }
                    } else {
                        mChosenTuned = electricTunedPins[index];
                    }
                } else {
                    if (mAcousticBassLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = acousticTunedPinsBass[index];
                        if (mChosenTuned != null) {
                            mChosenTuned.invalidate();
                        }
                    } else {
                        mChosenTuned = electricTunedPinsBass[index];
                    }
                }
                displayStringTuned();
            } else {
                // In manual mode the marker flashes only when the closest pitch is the chosen
                // string's own; both frequencies are copied from mTuning, so exact float equality
                // holds for that pitch.
                if (mChosenTuned == mOneTunedAc || mChosenTuned == mOneTunedEc) {
                    if (tunePitch.frequency == mFrequencyArray[0]) {
                        mChosenTuned.startAnimation(mFadeIn);
                        mTuneValue = String.valueOf(mOneLayout.getText());
                    }
                } else if (mChosenTuned == mTwoTunedAc || mChosenTuned == mTwoTunedEc) {
                    if (tunePitch.frequency == mFrequencyArray[1]) {
                        mChosenTuned.startAnimation(mFadeIn);
                        mTuneValue = String.valueOf(mTwoLayout.getText());
                    }
                } else if (mChosenTuned == mThreeTunedAc || mChosenTuned == mThreeTunedEc) {
                    if (tunePitch.frequency == mFrequencyArray[2]) {
                        mChosenTuned.startAnimation(mFadeIn);
                        mTuneValue = String.valueOf(mThreeLayout.getText());
                    }
                } else if (mChosenTuned == mFourTunedAc || mChosenTuned == mFourTunedEc) {
                    if (tunePitch.frequency == mFrequencyArray[3]) {
                        mChosenTuned.startAnimation(mFadeIn);
                        mTuneValue = String.valueOf(mFourLayout.getText());
                    }
                } else if (mChosenTuned == mFiveTunedAc || mChosenTuned == mFiveTunedEc) {
                    if (tunePitch.frequency == mFrequencyArray[4]) {
                        mChosenTuned.startAnimation(mFadeIn);
                        mTuneValue = String.valueOf(mFiveLayout.getText());
                    }
                } else if (mChosenTuned == mSixTunedAc || mChosenTuned == mSixTunedEc) {
                    if (tunePitch.frequency == mFrequencyArray[5]) {
                        mChosenTuned.startAnimation(mFadeIn);
                        mTuneValue = String.valueOf(mSixLayout.getText());
                    }
                }
                displayStringTuned();
            }
        } else {
            tunedText.setVisibility(View.GONE);
            isTuned = false;
            tunedText.setVisibility(View.INVISIBLE);
            mRightNote.setVisibility(View.INVISIBLE);
            mRightNoteGif.setVisibility(View.GONE);
            showPopup(mTuneValue, difference);
        }
        pinText.setText(mTuneValue);
        textView.setText(mTuneValue);

    }

    /**
     * Starts the tuned display at most once per 2000 ms, and not while the scale-up is running:
     * the marker flash, then the tuned text scale-up whose end plays the ding.
     */
    private void displayStringTuned() {
        pinText.setText(mTuneValue);
        if (System.currentTimeMillis() > mTimeStampForAnimation + 2000 && !mScaleAnimationRunning) {
            tunedText.setVisibility(View.VISIBLE);
            mChosenTuned.startAnimation(mFadeIn);
            tunedText.setText(mTuneValue);
            shouldPlayDing = true;
            tunedText.startAnimation(mScaleUp);

        }
        shouldPlayDing = false;

    }


    /**
     * Hides every popup in mPopupCounter but leaves them in the list.
     */
    private void clearOtherImages() {
        if (mPopupCounter.size() > 0) {
            for (int i = 0; i < mPopupCounter.size(); i++) {
                RelativeLayout mPop = mPopupCounter.get(i);
                mPop.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Stops analysis here only when mProcessing is set; onPause stops the dispatcher in any case.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mProcessing) {
            stopAnalyze();
            mProcessing = false;
        }
    }

    /**
     * Plays a file once through the prepared ExoPlayer; the asset URI scheme reads it from the
     * app's assets.
     */
    private void ding(String dingFile) {
        ExtractorMediaSource dataSource = new ExtractorMediaSource(Uri.parse(dingFile),
                mDataSourceFactory, mExtractorsFactory, null, null);
        mExoPlayer.prepare(dataSource);
        mExoPlayer.setPlayWhenReady(true);
    }

    /**
     * Sounds a MIDI note on channel 1 for one second and makes the tapped string the manual
     * target.
     */
    private void playSound(final int midiNote, final int stringIndex) {
        final ShortMessage[] message = new ShortMessage[1];

        try {
            // Velocity 127, and a timestamp of −1 asks the receiver to act at once.
            message[0] = new ShortMessage(ShortMessage.NOTE_ON, 1, midiNote, 127);
            recv.send(message[0], -1);

            // The note-off message replaces the note-on in the shared one-element array and is
            // sent one second later on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {

                        message[0] = new ShortMessage(ShortMessage.NOTE_OFF, 1, midiNote, 127);

                    } catch (InvalidMidiDataException e) {
                        e.printStackTrace();
                    }

                    recv.send(message[0], -1);
                }
            }, 1000);

        } catch (InvalidMidiDataException e) {
            e.printStackTrace();
        }

        // Picks the marker for the tapped string on the visible body. Indexes 4 and 5 exist only
        // on the guitar layouts.
        switch (stringIndex) {
            case 0:
                pinText.setText(mOneLayout.getText());
                if ((!InstrumentType.equalsIgnoreCase("bass"))) {


                    if (mAcousticGuitarLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = mOneTunedAc;
                    } else {
                        mChosenTuned = mOneTunedEc;
                    }
                } else {
                    if (mAcousticBassLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = mOneTunedAcBass;
                    } else {
                        mChosenTuned = mOneTunedEcBass;
                    }
                }
                break;
            case 1:
                pinText.setText(mTwoLayout.getText());

                if (!InstrumentType.equalsIgnoreCase("bass")) {


                    if (mAcousticGuitarLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = mTwoTunedAc;
                    } else {
                        mChosenTuned = mTwoTunedEc;
                    }
                } else {
                    if (mAcousticBassLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = mTwoTunedAcBass;
                    } else {
                        mChosenTuned = mTwoTunedEcBass;
                    }
                }


                break;
            case 2:
                pinText.setText(mThreeLayout.getText());
                if (!InstrumentType.equalsIgnoreCase("bass")) {


                    if (mAcousticGuitarLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = mThreeTunedAc;
                    } else {
                        mChosenTuned = mThreeTunedEc;
                    }
                } else {
                    if (mAcousticBassLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = mThreeTunedAcBass;
                    } else {
                        mChosenTuned = mThreeTunedEcBass;
                    }
                }

                break;
            case 3:
                pinText.setText(mFourLayout.getText());
                if (!InstrumentType.equalsIgnoreCase("bass")) {
                    if (mAcousticGuitarLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = mFourTunedAc;
                    } else {
                        mChosenTuned = mFourTunedEc;
                    }
                } else {
                    if (mAcousticBassLayout.getVisibility() == View.VISIBLE) {
                        mChosenTuned = mFourTunedAcBass;
                    } else {
                        mChosenTuned = mFourTunedEcBass;
                    }
                }

                break;
            case 4:
                pinText.setText(mFiveLayout.getText());

                if (mAcousticGuitarLayout.getVisibility() == View.VISIBLE) {
                    mChosenTuned = mFiveTunedAc;
                } else {
                    mChosenTuned = mFiveTunedEc;
                }
                break;
            case 5:
                pinText.setText(mSixLayout.getText());

                if (mAcousticGuitarLayout.getVisibility() == View.VISIBLE) {
                    mChosenTuned = mSixTunedAc;
                } else {
                    mChosenTuned = mSixTunedEc;
                }
                break;
        }
        // All callers in this class pass 0 to 5, so the target frequency and note name come from
        // the same index.
        if (stringIndex >= 0) {
            mChosenFreq = mFrequencyArray[stringIndex];
            mTuneValue = standardNotes[stringIndex];

        }

    }


    /**
     * Bass string buttons play their note only in manual mode; in auto mode a tap does nothing
     * here.
     */
    private void oneClickBass() {

        if (!mAuto) {
            playSound(midiNotes[0], 0);
        }
    }

    private void twoClickBass() {
        if (!mAuto) {
            playSound(midiNotes[1], 1);
        }
    }


    private void threeClickBass() {
        if (!mAuto) {
            playSound(midiNotes[2], 2);
        }
    }

    private void fourClickBass() {
        if (!mAuto) {
            playSound(midiNotes[3], 3);
        }
    }

    /**
     * Guitar string buttons play their note only in manual mode.
     */
    private void oneClick() {
        if (!mAuto) {
            playSound(midiNotes[0], 0);
        }
    }


    private void twoClick() {
        if (!mAuto) {
            playSound(midiNotes[1], 1);
        }
    }


    private void threeClick() {
        if (!mAuto) {
            playSound(midiNotes[2], 2);
        }
    }

    private void fourClick() {
        if (!mAuto) {
            playSound(midiNotes[3], 3);
        }
    }

    private void fiveClick() {
        if (!mAuto) {
            playSound(midiNotes[4], 4);
        }
    }

    private void sixClick() {
        if (!mAuto) {
            playSound(midiNotes[5], 5);
        }
    }


    /**
     * Plays the bundled ding at most once every 2000 ms and restarts the gate after each one.
     */
    private void playDing() {
        if (System.currentTimeMillis() > mTimeStampForDing + 2000) {

            ding("asset:///chords_sounds/ding.mp3");

            mTimeStampForDing = System.currentTimeMillis();
        }

    }

    /**
     * Listens locally for hand preference changes sent from elsewhere in the app.
     */
    private void registerLocalBroadcastReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("hand_preference_change");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Unregisters the receiver and releases the player and synthesizer that onCreate created.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        mExoPlayer.release();
        if (synth != null) synth.close();
        super.onDestroy();
    }

    /**
     * On a hand change it rereads the preference and repositions the markers right away.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "hand_preference_change":
                    boolean leftHanded = SharedPreferenceHelper.isLeftHanded(TunerActivityNew.this);
                    if (InstrumentType.equalsIgnoreCase("guitar")) {
                        setStringPositions(leftHanded);
                    } else {
                        setBassStringPositions(leftHanded);
                    }
                    break;
            }
        }
    };

    /**
     * Maps the tapped item to a tab index: songs and unknown items 0, roll 1, tune 2, learn 3,
     * connect 4. It then opens the tabbed screen on that tab.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int tab = 2;
        switch (item.getItemId())
        {
            case R.id.navigation_songs:
                // falls through to default
            default:
                tab = 0;
                break;

            case R.id.navigation_learn:
                tab = 3;
                break;

            case R.id.navigation_connect:
                tab = 4;
                break;

            case R.id.navigation_roll:
                tab = 1;
                break;

            case R.id.navigation_tune:
                break;
        }

        return loadFragment(tab);
    }

    /**
     * Launches the tab activity with the chosen index. It returns false, so the navigation view
     * does not mark the tapped item selected here.
     */
    private boolean loadFragment(int songs) {
        startActivity(new Intent(this, BottomTabActivity.class).putExtra("tuneractivity", songs));
        return false;
    }
}
