/*
 * An Android screen for looking up chords. It reads chord fingerings from an SQLite database
 * chosen by instrument, draws them as dots and X marks on a fretboard diagram, and sends the same
 * positions to an LED fretboard through LEDBLELib. Three number-picker wheels pick the root, the
 * type and the voicing, in that order. Each change rebuilds the lists of the wheels below it, then
 * plotX redraws and setFavroiteStatus syncs the favourites strip. The arrays rootNotes, chordType
 * and mVoicing must stay in step with the wheel ranges, because most methods index them with the
 * wheels' current values. The screen also keeps a per-instrument favourites list that can be
 * stepped by swipe or by a background Timer, optionally shuffled, and it hosts a metronome dialog
 * that plays tick and tock samples through ExoPlayer on a second Timer.
 */
package com.nortaza.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.LED.blelib.LEDBLELib;
import com.SMobiLogger.SLog;
import com.nortaza.R;
import com.nortaza.adapters.ChordsSQLiteAdapter;
import com.nortaza.adapters.FavroiteChordsAdapter;
import com.nortaza.bottomlayout.WebViewActivity;
import com.nortaza.dialogs.BottomSheetDialog;
import com.nortaza.dialogs.ItemClickListener;
import com.nortaza.dialogs.NonFzUserMessageDialog;
import com.nortaza.dialogs.PalmDialog;
import com.nortaza.dialogs.TimePickerNumberDialog;
import com.nortaza.helper.TunnerHelper;
import com.nortaza.manager.CenterLayoutManager;
import com.nortaza.manager.ScalesManager;
import com.nortaza.models.ChordsDetails;
import com.nortaza.models.FavChords;
import com.nortaza.models.FretLocation;
import com.nortaza.models.NewChordModel;
import com.nortaza.utils.ColorUtils;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.OnSwipeTouchListener;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.utils.ZipManager;
import com.nortaza.utils.ratingutility.RatingTriggerUtils;
import com.nortaza.utils.subcriptionpopuputility.SubscriptionPopupTriggerUtils;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewMedium;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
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
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.shawnlin.numberpicker.NumberPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChordsActivityNew extends BaseActivity implements View.OnClickListener, ItemClickListener {

    /**
     * Fragment tag used for every dialog fragment this screen adds, including the time picker, so
     * the tag alone does not tell which dialog is showing.
     */
    private static String PALM_DIALOG = "palm-dialog";
    /**
     * Dot and X views created at run time and added to mChordsLayout; plotX removes every one of
     * them before drawing the next chord, so each view added here must also be added to this list.
     */
    private ArrayList<GothamTextViewBook> mTextViewCollection;
    /**
     * Timer for cycling favourites; cancelTimer sets it back to null, and setVisilityOfTimer and
     * updateTimeValue treat a non-null value as a running cycle.
     */
    Timer timer;
    /**
     * Created in initialiseVariables and replaced by startTimer each time the metronome starts;
     * onPause, onBackPressed and the back arrow cancel it.
     */
    Timer timerMetronome;
    private ImageView image_view_needle;
    /**
     * Views bound by ButterKnife.bind in onCreate; nothing may touch them before that call.
     */
    @BindView(R.id.mChordsLayout)
    RelativeLayout mChordsLayout;
    @BindView(R.id.mChordTypeLayout)
    RelativeLayout mChordTypeLayout;
    @BindView(R.id.spinner_layout)
    LinearLayout mSpinnerLayout;
    @BindView(R.id.mChordNameWheel)
    NumberPicker mChordNameWheel;
    @BindView(R.id.mChordTypeWheel)
    NumberPicker mChordTypeWheel;
    @BindView(R.id.mVoicingPicker)
    NumberPicker mVoicingPicker;
    @BindView(R.id.mChordNameLayout)
    RelativeLayout mChordNameLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTitle)
    GothamTextViewMedium mTitle;
    @BindView(R.id.mChordGraphImage)
    ImageView mChordGraphImage;
    @BindView(R.id.mProgressBar)
    RelativeLayout mProgressBar;
    @BindView(R.id.mTextForAPIStatus)
    TextView mTextForAPIStatus;
    @BindView(R.id.zero_fret_background)
    View mZeroFretBackground;
    /**
     * Never drawn into directly; its measured width and height are the reference used to centre
     * every dot and X on a string and between fret lines.
     */
    @BindView(R.id.mXForReference)
    GothamTextViewBook mXForReference;
    /**
     * The four horizontal fret lines; the layout methods set their Y positions, and setPosition
     * reads them to place markers between them.
     */
    @BindView(R.id.one_h)
    View mOneH;
    @BindView(R.id.two_h)
    View mTwoH;
    @BindView(R.id.three_h)
    View mThreeH;
    @BindView(R.id.four_h)
    View mFourH;
    /**
     * The five fret-number labels down the side of the diagram, filled by setFretPosition with
     * capo-adjusted numbers.
     */
    @BindView(R.id.one_chord)
    GothamTextViewBook mOneChord;
    @BindView(R.id.two_chord)
    GothamTextViewBook mTwoChord;
    @BindView(R.id.three_chord)
    GothamTextViewBook mThreeChord;
    @BindView(R.id.four_chord)
    GothamTextViewBook mFourChord;
    @BindView(R.id.five_chord)
    GothamTextViewBook mFiveChord;
    /**
     * String lines whose X positions are set by the layout listener; setXPositionForBass and
     * setXPositionForGuitar place markers relative to them.
     */
    @BindView(R.id.six_string)
    View mSixString;
    @BindView(R.id.five_string)
    View mFiveString;
    @BindView(R.id.four_string)
    View mFourString;
    @BindView(R.id.three_string)
    View mThreeString;
    @BindView(R.id.two_string)
    View mTwoString;
    @BindView(R.id.one_string)
    View mOneString;
    @BindView(R.id.mArpeggioButton)
    GothamTextViewBook mArpeggioButton;
    @BindView(R.id.mShowChordsButton)
    GothamTextViewBook mShowChordsButton;
    @BindView(R.id.mFavouriteChordsRecyclerView)
    RecyclerView mFavroiteChordsRecyclerView;
    @BindView(R.id.mFavroite)
    CheckBox mFavroite;
    @BindView(R.id.metronome_icon)
    ImageView mMetronome_icon;
    @BindView(R.id.imageview_clock)
    ImageView imageViewClock;
    @BindView(R.id.textview_time)
    TextView textViewTime;
    @BindView(R.id.imageview_shuffle)
    ImageView imageViewShuffle;

    @BindView(R.id.chord_textview_no_fav)
    TextView textViewNoFav;
    @BindView(R.id.chord_timer_layout)
    LinearLayout layoutTimer;
    @BindView(R.id.left_faded_bar)
    View favotireChordLeftFadedBar;
    @BindView(R.id.right_faded_bar)
    View favotireChordRightFadedBar;
    private TreeMap<String, ArrayList<ChordsDetails>> mChordsDetails;
    String mRootName;
    /**
     * Display arrays behind mVoicingPicker and mChordTypeWheel; the wheels return indexes into
     * these, so each array is rebuilt whenever its wheel's range changes.
     */
    private String[] mVoicing;
    private String[] chordType;
    private ArrayList<NewChordModel> mChordsList;
    /**
     * Set true by any wheel's scroll listener while a fling is under way; the value-change
     * listeners ignore changes while it is true and leave the reload to the idle scroll callback,
     * so one gesture causes one reload.
     */
    private boolean mIsScrolling;
    private ArrayList<String> mArpeggioNotes;
    private Context mContext;
    private ChordsSQLiteAdapter mSqlAdapter;
    private int mSelectedName;
    private int mSelectedType;
    /**
     * Favourites of the current instrument, reloaded from shared preferences in every onResume,
     * kept to at most seven entries by addFavChord and written back through updateFavoriteChords.
     */
    private ArrayList<FavChords> mFavouriteChords;
    private FavroiteChordsAdapter mFavroiteChordsAdapter;
    private CenterLayoutManager mLayoutManager;
    private String InstrumentType;
    private boolean isSoundPlaying;
    private ArrayList<FretLocation> fretLocations;
    private boolean isTypeTouched;
    private HashMap<String, String> octaveColorMap;
    private ArrayList<int[]> colors;
    /**
     * Filled from the database by setChordTypeAndName; the name wheel takes its range from this
     * array's fixed length, so it always spans indexes 0 to 11.
     */
    private String[] rootNotes = new String[12];
    private int mStartingFret = 0;
    /**
     * Index of the favourite found to match the current selection by the last setFavroiteStatus
     * call; it keeps its old value when nothing matches.
     */
    private int mFavFromStatus = -1;
    private boolean isVoicingChangeFromFavroite = false;
    /**
     * Capo offset re-read from preferences in onCreate, initiateSpinners, onResume and plotX; it
     * is added to the fret labels and LED fret numbers, and a value of zero turns on the
     * open-string zone of the diagram.
     */
    private int mCapo = 0;
    /**
     * ExoPlayer pipeline rebuilt by setUpExoplayer each time the metronome dialog opens; play
     * depends on mDataSourceFactory, mExtractorsFactory and mExoPlayer built there.
     */
    private BandwidthMeter mBandwidthMeter;
    private DataSource.Factory mDataSourceFactory;
    private TrackSelection.Factory mTrackSelectionFactory;
    private TrackSelector mTrackSelector;
    private LoadControl mLoadControl;
    private ExtractorsFactory mExtractorsFactory;
    private SimpleExoPlayer mExoPlayer;
    /**
     * Replaced in every onResume and in showMetronomeDialog, so onPause can call isShowing on it
     * after any resume.
     */
    private Dialog metronomeDialog;
    /**
     * Metronome dialog views looked up by initDialogId; they are set only once showMetronomeDialog
     * has run.
     */
    private RadioGroup radio_group_bar;
    private NumberPicker picker_beats;
    private GothamTextViewBook start_button;
    private RadioButton b_1, b_2, b_3, b_4, b_5;
    /**
     * True while the metronome timer is running; it decides the start button label and the
     * metronome icon.
     */
    boolean isRotating;
    /**
     * Beats since the metronome started; startTimer plays tock when this count modulo the beats
     * per bar is zero, and stopRotation resets it so a restart begins on that beat.
     */
    int beatCount = 0;
    private ImageView miv_close_dialog;
    /**
     * The task scheduled on timer; it is created and discarded together with it.
     */
    private MyTimerTask task;
    private boolean isCommandRunning = true;
    /**
     * Retrofit callback that saves a downloaded zip to app storage and unpacks it into the
     * databases directory that the SQLite adapters open; a failed connection hides the progress
     * dialog and shows a toast.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                hideProgressDialog();

                File downloadedFile = null;
                // Takes the text after the first '=' of the first header's value, up to the next
                // ';'; for a value of "attachment; filename=x.zip; y" that gives "x.zip".
                String fileName = response.headers().value(0).split("=")[1].split(";")[0];
                downloadedFile = writeResponseBodyToDisk((ResponseBody) response.body());

                ZipManager zipManager = new ZipManager();
                // Unpacks into the same files/databases directory that prepareChords copies the
                // bundled databases to.
                zipManager.unzip(downloadedFile.getPath(), getFilesDir() + "/databases/");
            } else {
                // A 401 calls performLogout(true); any other failing code gets no feedback, and
                // the progress dialog is hidden only on the success path.
                if (response.code() == 401) {
                    performLogout(true);
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            Toast.makeText(ChordsActivityNew.this, "connection Failed", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Both ledbleLib and mBLE come from LEDBLELib.getInstance(); ledbleLib decides which first-run
     * dialog to show, and mBLE carries all LED output.
     */
    LEDBLELib ledbleLib;
    private int countBufferClrear = 0;
    private LEDBLELib mBLE;
    /**
     * Seconds between favourite changes, 4 until updateTimeValue reads the saved interval; the
     * timer period is this value times 1000 ms.
     */
    private int timeValue = 4;
    /**
     * True means the next timer tick is the first since the cycle started, so changeChordsSerially
     * keeps the current favourite on that tick instead of advancing; handleTimer sets it back to
     * true when the cycle stops.
     */
    private boolean timerInvoked = true;
    /**
     * Given to DefaultDataSourceFactory, so isSoundPlaying is true from the start to the end of
     * reading a metronome sample.
     */
    TransferListener transferListener = new TransferListener() {
        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {

        }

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
    };
    private int permissionCode = 102;
    /**
     * Set in onResume; onPause adds the time since then to the chords time counter used for the
     * rating prompt.
     */
    private long entryTime;
    /**
     * X marks collected by setPosition while a chord is drawn; setFretPosition sends them to the
     * LED board and then clears the list, so each chord starts empty.
     */
    private ArrayList<FretLocation> mRedFretLocations = new ArrayList<>();
    /**
     * Redraws the diagram when a capo change is broadcast; plotX re-reads the capo itself.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "capo_value_change": {
                    plotX();
                }
            }
        }
    };
    private Response<ResponseBody> downloadResponse = null;
    /**
     * Records that the user touched a wheel and returns false, so the picker still receives and
     * handles the touch.
     */
    View.OnTouchListener typeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent arg1) {
            isTypeTouched = true;
            return false;
        }
    };
    /**
     * Runs on every layout pass of mChordsLayout, so string and fret-line positions follow its
     * size; any instrument value other than bass or guitar uses the four-string bass layout.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            boolean isLeftHanded = SharedPreferenceHelper.isLeftHanded(ChordsActivityNew.this);
            String instrumentType = SharedPreferenceHelper.isInstrumentTypeBass(ChordsActivityNew.this);

            if(instrumentType.equalsIgnoreCase("bass"))
            {
                uiModificationForBassView(isLeftHanded);
            }
            else if(instrumentType.equalsIgnoreCase("guitar"))
            {
                uiModificationForGuitarView(isLeftHanded);
            }
            else {
                uiModificationForBassView(isLeftHanded);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chords_new);
        ButterKnife.bind(this);
        octaveColorMap = SharedPreferenceHelper.getOctaveColors(this);
        // When the app's version code equals 36, the stored octave colours are discarded and the
        // defaults below are stored in their place.
        if (CommonUtilities.getVersionCode(this) == 36)
            octaveColorMap = null;
        if (octaveColorMap == null) {
            octaveColorMap = ColorUtils.getDefaultOctaveColors();
            SharedPreferenceHelper.setOctaveColors(this, octaveColorMap);
        }
        ledbleLib = LEDBLELib.getInstance();
        mCapo = SharedPreferenceHelper.getCapo(this);
        // Must run before prepareChords, because it sets InstrumentType, which selects the
        // database file.
        initialiseVariables();
        attachListeners();
        registerLocalBroadcastReciver();
        populateColors();
        // The database is prepared at once only when both storage permissions are held; otherwise
        // onRequestPermissionsResult calls prepareChords after the user answers.
        if (CommonUtilities.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            prepareChords();
        } else {
            ActivityCompat.requestPermissions(ChordsActivityNew.this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, permissionCode);
        }
        // Shows the palm dialog or the bottom sheet unless the screen was opened back from
        // settings.
        openPalmScreen();
        updateTimeValue();
        setUpSwipeGesture();
    }

    /**
     * Picks the database file for the instrument (bass, guitar, or any other value for ukulele),
     * marks any copy already there for deletion when the VM exits, copies the bundled asset into
     * files/databases, and then fills the wheels from that copy.
     */
    private void prepareChords() {
        if (InstrumentType.equalsIgnoreCase("bass")) {
            File chordsBD = new File(getFilesDir() + "/databases/chords_database_for_bass.sqlite");
            chordsBD.deleteOnExit();
            CommonUtilities.copyAsset(this, "chords_database_for_bass.sqlite", getAssets(), getFilesDir() + "/databases/");
        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
            File chordsBD = new File(getFilesDir() + "/databases/chords_database_updated.sqlite");
            chordsBD.deleteOnExit();

            CommonUtilities.copyAsset(this, "chords_database_updated.sqlite", getAssets(), getFilesDir() + "/databases/");
        } else {
            File chordsBD = new File(getFilesDir() + "/databases/chords_database_for_ukulele.sqlite");
            chordsBD.deleteOnExit();
            CommonUtilities.copyAsset(this, "chords_database_for_ukulele.sqlite", getAssets(), getFilesDir() + "/databases/");
        }

        // initiateSpinners opens the same path that was copied to, so the two instrument branches
        // must name the same file.
        initiateSpinners();

    }

    /**
     * A right swipe on the diagram steps to the previous favourite and a left swipe to the next;
     * both stop at the ends of the list.
     */
    private void setUpSwipeGesture() {
        mChordsLayout.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeRight() {

                changeChordsSerially(false, false);
            }

            public void onSwipeLeft() {
                changeChordsSerially(false, true);
            }
        });

    }

    /**
     * The clock toggles the timed cycle; the shuffle icon is shown only while the clock is
     * selected, and handleTimer starts or stops the timer from the clock's new state.
     */
    @OnClick({R.id.imageview_clock, R.id.imageview_shuffle})
    public void onTimeShuffleClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_clock:
                imageViewClock.setSelected(!imageViewClock.isSelected());
                imageViewShuffle.setVisibility(imageViewClock.isSelected() ? View.VISIBLE : View.GONE);
                handleTimer();
                break;
            case R.id.imageview_shuffle:
                imageViewShuffle.setSelected(!imageViewShuffle.isSelected());
                break;
        }
    }

    @OnLongClick(R.id.imageview_clock)
    public boolean onClockLongClick() {
        showTimePicker();
        return true;
    }

    @OnClick(R.id.textview_time)
    public void onTimeTextViewClick() {
        showTimePicker();
    }

    /**
     * Starting schedules a fresh MyTimerTask with no delay and a period of timeValue seconds, so 4
     * gives a tick now and then every 4000 ms; because timerInvoked is true, that first tick keeps
     * the current chord. Stopping cancels the timer and re-arms timerInvoked for the next start.
     */
    private void handleTimer() {
        try {
            if (imageViewClock.isSelected()) {
                task = new MyTimerTask();
                timer = new Timer();
                timer.schedule(task, 0, timeValue * 1000);
                mFirebaseAnalytics.logEvent("chord_cycle_invoked", new Bundle());
                Analytics.with(this).track("chord_cycle_invoked", new Properties());
            } else {
                cancelTimer();
                timerInvoked = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the interval as, for example, "4s", and when a cycle is running replaces its timer so
     * the new period applies; the new task's first tick runs immediately.
     */
    private void updateTimeValue() {
        timeValue = SharedPreferenceHelper.getChordsTimeInterval(this);
        textViewTime.setText(String.format(Locale.getDefault(), "%ds", timeValue));
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            task = null;
            task = new MyTimerTask();
            timer = new Timer();
            timer.schedule(task, 0, timeValue * 1000);
        }
    }

    /**
     * The intent extra "from_settings_to_chord" marks a return from settings; only without it is
     * the first-run dialog shown.
     */
    private void openPalmScreen() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("from_settings_to_chord") == null)
                showPlamDialog();
        } else
            showPlamDialog();
    }

    /**
     * With a connected LED board, the palm dialog appears only while the stored chords-screen
     * count is below 3. Without one, a bottom sheet is shown, built with this activity, which
     * handles its item clicks in onClick(int, String).
     */
    private void showPlamDialog() {
        if (ledbleLib != null && ledbleLib.isConnected()) {
            if (SharedPreferenceHelper.getCountOfChordsScreen(this) < 3) {
                PalmDialog palmDialog = new PalmDialog(this);
                Bundle b = new Bundle();
                b.putString("is_chords_screen_open", "is_chords_screen_open");
                palmDialog.setArguments(b);
                getSupportFragmentManager().beginTransaction()
                        .add(palmDialog, PALM_DIALOG).addToBackStack(null).commit();
            }
        } else {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.show(getSupportFragmentManager(), "ModalBottomSheet");
        }
    }

    /**
     * Opens the picker with the current interval; the chosen seconds are saved and applied at once
     * through updateTimeValue.
     */
    private void showTimePicker() {
        final TimePickerNumberDialog timePickerNumberDialog = new TimePickerNumberDialog();
        Bundle b = new Bundle();
        b.putInt("time", timeValue);
        timePickerNumberDialog.setArguments(b);
        timePickerNumberDialog.setTimePickListner(seconds -> {
            SharedPreferenceHelper.setChordsTimeInterval(ChordsActivityNew.this, seconds);
            updateTimeValue();
        });
        getSupportFragmentManager().beginTransaction()
                .add(timePickerNumberDialog, PALM_DIALOG).addToBackStack(null).commit();
    }


    /**
     * Opens the database for the instrument. If it has any root names, fills the wheels top-down:
     * setChordTypeAndName sets the root wheel before setChordsType reads it, and setChordsType
     * builds chordType before setVoicing indexes it. setLessonsChords may then override the
     * selection. restoreValues runs even when the database has no roots.
     */
    private void initiateSpinners() {

        if (InstrumentType.equalsIgnoreCase("bass")) {
            mSqlAdapter = new ChordsSQLiteAdapter(this, getFilesDir() + "/databases/chords_database_for_bass.sqlite");
        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
            mSqlAdapter = new ChordsSQLiteAdapter(this, getFilesDir() + "/databases/chords_database_updated.sqlite");
        } else {
            mSqlAdapter = new ChordsSQLiteAdapter(this, getFilesDir() + "/databases/chords_database_for_ukulele.sqlite");
        }
        if (mSqlAdapter.getRootName(this).size() > 0) {
            setChordTypeAndName();
            setChordsType();
            setVoicing();
            mCapo = SharedPreferenceHelper.getCapo(this);
            hideProgressDialog();
            mFavroite.setVisibility(View.VISIBLE);
            setLessonsChords();
            // The first draw is delayed 100 ms, giving the layout listener a chance to position
            // the string and fret views that setPosition reads.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    plotX();
                }
            }, 100);
        }
        restoreValues();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Leave the screen if any storage permission was denied
        if (requestCode == permissionCode) {
            boolean hasDenied = false;
            // An empty result array, as when the request is cancelled, leaves hasDenied false, so
            // the screen goes on to prepareChords.
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    hasDenied = true;
                    break;
                }
            }
            if (hasDenied) {
                onBackPressed();
            } else {
                prepareChords();
            }
        }

    }

    /**
     * Applies the three wheel indexes that onSettingsClick put in the intent. It first rebuilds
     * the type and voicing arrays for the saved root, so each saved index falls inside its wheel's
     * new range before setValue is called.
     */
    private void restoreValues() {
        if (getIntent().getExtras() == null)
            return;
        if (getIntent().getExtras().getString("from_settings_to_chord") == null)
            return;
        Bundle bundle = getIntent().getExtras();
        int chordNameWheel = (int) bundle.get("root_name");
        int chordTypeWheel = (int) bundle.get("chord_type");
        int voicingPicker = (int) bundle.get("Voicing");
        TunnerHelper tunnerHelper = new TunnerHelper(this);
        HashMap<Integer, String> map = tunnerHelper.getChordTypes();

        mChordTypeWheel.setDisplayedValues(null);
        ArrayList<String> chordTypes = mSqlAdapter.getChordTypeWithRespectToRootName(rootNotes[chordNameWheel], this);
        Collections.sort(chordTypes);
        chordType = new String[chordTypes.size()];
        int index = 0;
        for (String typeID : chordTypes) {
            chordType[index] = map.get(Integer.parseInt(typeID));
            index++;
        }
        mChordTypeWheel.setMinValue(0);
        mChordTypeWheel.setMaxValue(chordType.length - 1);
        mChordTypeWheel.setDisplayedValues(chordType);

        String type = "";
        String typeName = "";
        TunnerHelper tunnerHelper1 = new TunnerHelper(ChordsActivityNew.this);
        HashMap<Integer, String> mChordTypeArray = tunnerHelper1.getChordTypes();
        // Reverse lookup from a display name to its type id; the first map entry with that name
        // wins, and if none matches, type stays empty and is passed on as is.
        for (Map.Entry<Integer, String> entry : mChordTypeArray.entrySet()) {
            if (entry.getValue().equals(chordType[chordTypeWheel])) {
                type = String.valueOf(entry.getKey());
                typeName = entry.getValue();
                break;
            }
        }

        mVoicingPicker.setDisplayedValues(null);
        ArrayList<String> voicingArray = mSqlAdapter.getVoicingWithRespectToRootNameAndChordType(rootNotes[chordNameWheel], type);
        mVoicing = new String[voicingArray.size()];
        int voicingCount = 0;
        for (String voicing : voicingArray) {
            mVoicing[voicingCount] = voicing;
            voicingCount++;
        }
        mVoicingPicker.setMinValue(0);
        mVoicingPicker.setMaxValue(mVoicing.length - 1);
        mVoicingPicker.setDisplayedValues(mVoicing);

        mChordNameWheel.setValue(chordNameWheel);
        mChordTypeWheel.setValue(chordTypeWheel);
        mVoicingPicker.setValue(voicingPicker);
        mRootName = String.valueOf(chordNameWheel);
        Log.e("CHORD_ROOT", mRootName);

    }

    /**
     * Linear search of rootNotes; a name that is not found gives position 0, so an unknown root
     * selects the first wheel entry.
     */
    private int getRootNamePositionForLesson(String rootName) {
        int position = 0;
        // Match the rootnotes array to given rootname
        for (int count = 0; count < rootNotes.length; count++) {
            if (rootNotes[count].equals(rootName)) {
                position = count;
                break;
            }
        }

        return position;
    }

    //set the chord graph for the lessons
    private void setLessonsChords() {
        if (getIntent().getExtras() == null)
            return;
        if (getIntent().getExtras() != null) {
            // Resets the voicing before the root and type change, so the voicing index from the
            // previous selection is not carried into the new range.
            mVoicingPicker.setValue(0);
            // The lesson passes a chord short name; the adapter turns it into a root name and a
            // type id, which are then matched to wheel positions.
            String refrence = getIntent().getExtras().getString("chord_refrence");
            int chordTypePosition = mSqlAdapter.getChordTypeFromShortName(refrence);

            String lettervalue = mSqlAdapter.getRootNameFromShortName(refrence);
            int rootNamePosition = getRootNamePositionForLesson(lettervalue);
            mChordNameWheel.setValue(rootNamePosition);
            // Rebuilds chordType for the new root and resets the type wheel to 0, which stays
            // selected if no display name below matches the lesson's type.
            setChordsType();
            HashMap<Integer, String> chordsMap = new TunnerHelper(this).getChordTypes();
            String chordType = chordsMap.get(chordTypePosition);

            //Match the chords types to set proper chord type position
            for (int count = 0; count < this.chordType.length; count++) {
                if (this.chordType[count].equals(chordType)) {
                    mChordTypeWheel.setValue(count);
                    break;
                }
            }
            setVoicing();
            plotX();
        }

    }

    /**
     * Cancels only the metronome before finishing; onPause, which runs as the activity finishes,
     * still stops the cycle timer and pauses BLE.
     */
    @OnClick
    void onBackArrowClick() {
        timerMetronome.cancel();
        finish();
    }

    @OnClick
    void onPalmIconClick() {
        PalmDialog palmDialog = new PalmDialog(this);
        getSupportFragmentManager().beginTransaction()
                .add(palmDialog, PALM_DIALOG).addToBackStack(null).commit();
    }

    /**
     * showMetronomeDialog creates fresh dialog views each time, so the label is set from
     * isRotating to match a metronome left running by an earlier dialog.
     */
    @OnClick
    void onMetronomeIconClick() {

        showMetronomeDialog();
        if (isRotating)
            start_button.setText("Stop Metronome");
        else
            start_button.setText("Start Metronome");

    }

    /**
     * Passes the three wheel indexes so restoreValues can reselect the chord on return, and
     * finishes this screen so it is recreated when settings opens it again.
     */
    @OnClick
    void onSettingsClick() {

        SharedPreferenceHelper.setSettingPreviousScreen("Chord", this);
        Intent intent = new Intent(ChordsActivityNew.this, SettingsNewActivity.class);
        intent.putExtra("chord_activity", "chord_activity");
        intent.putExtra("root_name", mChordNameWheel.getValue());
        intent.putExtra("chord_type", mChordTypeWheel.getValue());
        intent.putExtra("Voicing", mVoicingPicker.getValue());
        startActivity(intent);
        finish();
    }


    /**
     * Builds a new favourites list for the instrument from preferences, where a missing list gives
     * an empty one, and binds a new adapter. The loop selects the entry labelled "Cmaj (1)" if
     * present; each earlier non-matching entry resets the selection to -1, so with no such entry
     * the selection ends at -1. An empty list never enters the loop.
     */
    private void setFavroiteRecyclerView() {
        mFavouriteChords = new ArrayList<>();
        if (InstrumentType.equalsIgnoreCase("bass")) {
            if (SharedPreferenceHelper.getBassFavChords(this) != null) {
                mFavouriteChords.addAll(SharedPreferenceHelper.getBassFavChords(this));
            }
        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
            if (SharedPreferenceHelper.getFavChords(this) != null) {
                mFavouriteChords.addAll(SharedPreferenceHelper.getFavChords(this));
            }
        } else {
            if (SharedPreferenceHelper.getUkeFavChords(this) != null) {
                mFavouriteChords.addAll(SharedPreferenceHelper.getUkeFavChords(this));
            }
        }
        mLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mFavroiteChordsRecyclerView.setLayoutManager(mLayoutManager);
        mFavroiteChordsAdapter = new FavroiteChordsAdapter(this, mFavouriteChords, mFavouriteChords.size());
        mFavroiteChordsRecyclerView.setAdapter(mFavroiteChordsAdapter);
        for (int i = 0; i < this.mFavouriteChords.size(); i++) {
            Log.d("mFavouriteChords", mFavouriteChords.get(i).chordShortName);
            if (mFavouriteChords.get(i).chordShortName.equals("Cmaj (1)")) {
                Log.d("index", String.valueOf(i));
                mFavroiteChordsAdapter.setmSelectedItemPosition(i);
                mFavroite.setChecked(true);
                mFavroiteChordsRecyclerView.scrollToPosition(i);
                mFavroiteChordsAdapter.notifyItemChanged(i);
                mFavroiteChordsAdapter.notifyDataSetChanged();
                break;
            } else {
                mFavroiteChordsAdapter.setmSelectedItemPosition(-1);
                mFavroiteChordsAdapter.notifyDataSetChanged();
            }
        }
        // Shows the left fade bar once the list's content is wider than the view after a scroll.
        mFavroiteChordsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean isScrollable = recyclerView.computeHorizontalScrollRange() > recyclerView.getWidth();
                if (isScrollable) {
                    favotireChordLeftFadedBar.setVisibility(View.VISIBLE);
                } else {
                    favotireChordLeftFadedBar.setVisibility(View.GONE);
                }
            }
        });
        //set timer visibility
       setVisilityOfTimer();
    }

    /**
     * Cycling needs at least two favourites, so the timer controls and right fade are shown only
     * then. With fewer, a running cycle is stopped by clicking the clock, which toggles it off
     * through handleTimer, and both fades are hidden. The empty-list message is shown only when
     * there are no favourites.
     */
    private void setVisilityOfTimer() {
      if (mFavouriteChords != null && mFavouriteChords.size() > 1) {
            layoutTimer.setVisibility(View.VISIBLE);
            favotireChordRightFadedBar.setVisibility(View.VISIBLE);
        }
        else {
          //if timer is on cancel the timer
           if (imageViewClock.isSelected() && timer != null)
               imageViewClock.performClick();
            layoutTimer.setVisibility(View.GONE);
            favotireChordRightFadedBar.setVisibility(View.GONE);
            favotireChordLeftFadedBar.setVisibility(View.GONE);
        }
        if (mFavouriteChords != null && mFavouriteChords.size() > 0)
            textViewNoFav.setVisibility(View.GONE);
        else
            textViewNoFav.setVisibility(View.VISIBLE);
    }

    /**
     * Fills colors with thirteen RGB triplets whose components lie in the 0 to 255 range.
     */
    private void populateColors() {

        colors = new ArrayList<>();
        colors.add(new int[]{0, 0, 255});
        colors.add(new int[]{0, 200, 255});
        colors.add(new int[]{200, 100, 255});
        colors.add(new int[]{150, 50, 150});
        colors.add(new int[]{255, 0, 200});
        colors.add(new int[]{255, 100, 0});
        colors.add(new int[]{255, 0, 0});
        colors.add(new int[]{200, 50, 50});
        colors.add(new int[]{150, 50, 0});
        colors.add(new int[]{50, 150, 0});
        colors.add(new int[]{0, 255, 100});
        colors.add(new int[]{0, 255, 100});
        colors.add(new int[]{0, 255, 0});
    }

    private void attachListeners() {
        // Arpeggio mode needs a connected LED board; otherwise the connect dialog is shown and
        // nothing else happens.
        mArpeggioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBLE == null || (mBLE != null && !mBLE.isConnected())) {
                    showNoFzDialog();
                    return;
                }
                try {

                    // Stops the favourites cycle and clears the LED buffer and board, so the chord
                    // shape does not stay lit under the arpeggio.
                    cancelTimer();
                    if (mBLE != null) {
                        mBLE.sendBufferClear();
                        mBLE.clear();
                    }
                    Handler handler = new Handler();


                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 100);

                    // After 100 ms the buttons swap, and ScalesManager gets the arpeggio notes for
                    // the current selection, the saved tuning ("Standard" when none is saved), the
                    // capo and the octave colours.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowChordsButton.setVisibility(View.VISIBLE);
                                    mArpeggioButton.setVisibility(View.INVISIBLE);
                                    mArpeggioNotes = getArpeggioArray();
                                    final String tuning = SharedPreferenceHelper.getTuning(ChordsActivityNew.this);
                                    ScalesManager manager = new ScalesManager(ChordsActivityNew.this, TextUtils.isEmpty(tuning) ? "Standard" : tuning, mBLE, mCapo);
                                    manager.setOctaveColorMap(octaveColorMap);
                                    manager.setArpeggio(mArpeggioNotes);
                                    mFirebaseAnalytics.logEvent("chord_arpeggio_view", new Bundle());
                                    Analytics.with(ChordsActivityNew.this).track("chord_arpeggio_view", new Properties()
                                            .putValue("chord_type", chordType[mChordTypeWheel.getValue()])
                                            .putValue("chord_root", rootNotes[mChordNameWheel.getValue()]));
                                }
                            });
                        }
                    }, 100);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Root change sequence: rebuild the types (which resets the type wheel to 0), rebuild the
        // voicings for that type, leave arpeggio mode, redraw, sync the favourite checkbox, and
        // stop a running cycle by clicking the clock. Types must be rebuilt before voicings
        // because setVoicing indexes chordType.
        mChordNameWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (!mIsScrolling) {
                    mIsScrolling = false;
                    mSelectedName = mChordNameWheel.getValue();

                    setChordsType();
                    setVoicing();
                    setArpeggioButtonVisibility();
                    plotX();
                    setFavroiteStatus();
                    if (imageViewClock.isSelected())
                        imageViewClock.performClick();

                }
            }
        });
        // Any scroll state sets mIsScrolling so value changes during the fling are ignored; the
        // idle state runs the same reload once for the settled value.
        mChordNameWheel.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                mIsScrolling = true;
                if (scrollState == SCROLL_STATE_IDLE) {
                    mIsScrolling = false;
                    mSelectedName = mChordNameWheel.getValue();
                    setChordsType();
                    setVoicing();
                    setArpeggioButtonVisibility();
                    plotX();
                    setFavroiteStatus();
                    if (imageViewClock.isSelected())
                        imageViewClock.performClick();
                }
            }
        });

        // The type and voicing listeners are attached through post, so they are not yet installed
        // while onCreate goes on to fill the wheels synchronously.
        mChordTypeWheel.post(new Runnable() {
            @Override
            public void run() {
                // A type change keeps the root, logs the newly shown type through trackChord,
                // rebuilds only the voicings and redraws.
                mChordTypeWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (!mIsScrolling) {
                            mSelectedType = mChordTypeWheel.getValue();
                            trackChord(chordType[mSelectedType]);
                            setVoicing();
                            setArpeggioButtonVisibility();
                            plotX();
                            setFavroiteStatus();
                            if (imageViewClock.isSelected())
                                imageViewClock.performClick();

                        }
                    }
                });
                mChordTypeWheel.setOnTouchListener(typeTouchListener);
                mChordTypeWheel.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker view, int scrollState) {
                        mIsScrolling = true;
                        if (scrollState == SCROLL_STATE_IDLE) {
                            mIsScrolling = false;
                            mSelectedType = mChordTypeWheel.getValue();
                            trackChord(chordType[mSelectedType]);
                            setVoicing();
                            setArpeggioButtonVisibility();
                            plotX();
                            setFavroiteStatus();
                            if (imageViewClock.isSelected())
                                imageViewClock.performClick();
                        }
                    }
                });
            }
        });
        mVoicingPicker.post(new Runnable() {
            @Override
            public void run() {
                // A voicing change needs no list rebuild; it only redraws, syncs the favourite
                // checkbox and stops a running cycle.
                mVoicingPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (!mIsScrolling) {
                            setArpeggioButtonVisibility();
                            plotX();
                            setFavroiteStatus();
                            if (imageViewClock.isSelected())
                                imageViewClock.performClick();
                        }
                    }
                });
                mVoicingPicker.setOnTouchListener(typeTouchListener);
                mVoicingPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker view, int scrollState) {
                        mIsScrolling = true;
                        if (scrollState == SCROLL_STATE_IDLE) {
                            mIsScrolling = false;

                            setArpeggioButtonVisibility();
                            plotX();
                            setFavroiteStatus();
                            if (imageViewClock.isSelected())
                                imageViewClock.performClick();
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels and purges the timer, nulls it and its task so a null timer means no cycle is
     * running, and deselects the clock and shuffle icons; timerInvoked is left for handleTimer to
     * reset.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            task = null;
            imageViewClock.setSelected(false);
            imageViewShuffle.setSelected(false);
        }
    }

    /**
     * A visible show-chords button means arpeggio mode is on; any new selection switches the
     * buttons back to chord mode.
     */
    private void setArpeggioButtonVisibility() {
        if (mShowChordsButton.getVisibility() == View.VISIBLE) {
            mArpeggioButton.setVisibility(View.VISIBLE);
            mShowChordsButton.setVisibility(View.INVISIBLE);
        }
    }

    private void initialiseVariables() {
        timerMetronome = new Timer();
        InstrumentType = SharedPreferenceHelper.isInstrumentTypeBass(this);
        mChordsDetails = new TreeMap<>();
        mArpeggioNotes = new ArrayList<>();
        mTitle.setText(getString(R.string.chrod_title_text));
        // This listener positions the string and fret views on each layout pass, so later drawing
        // code can read their coordinates.
        mChordsLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);// To set the distance between strings
        mChordsList = new ArrayList<>();
        fretLocations = new ArrayList<>();
        mTextViewCollection = new ArrayList<GothamTextViewBook>();
        mContext = this;
        mMetronome_icon.setVisibility(View.VISIBLE);
        mBLE = LEDBLELib.getInstance();
        if (null != mBLE) {
            mBLE.onResume();
        }
    }

    /**
     * Copies the sorted root names into rootNotes and shows them on the name wheel; value 3
     * selects the fourth root name in sorted order.
     */
    private void setChordTypeAndName() {
        ArrayList<String> rootArray = mSqlAdapter.getRootName(this);
        Collections.sort(rootArray);
        int position = 0;
        for (String root : rootArray) {
            rootNotes[position] = root;
            position++;
        }
        mChordNameWheel.setDisplayedValues(null);
        mChordNameWheel.setMinValue(0);
        mChordNameWheel.setMaxValue(rootNotes.length - 1);
        mChordNameWheel.setDisplayedValues(rootNotes);
        mChordNameWheel.setValue(3);

    }

    /**
     * Type ids from the database are sorted as strings, so "1", "10", "2" stay in that order
     * before being mapped to display names. An id with no name leaves a null in its slot. The
     * displayed values are cleared before the range changes and set again afterwards, so the old
     * array never has to cover the new range. The wheel is reset to its first type.
     */
    private void setChordsType() {
        TunnerHelper tunnerHelper = new TunnerHelper(this);
        HashMap<Integer, String> map = tunnerHelper.getChordTypes();

        mChordTypeWheel.setDisplayedValues(null);
        ArrayList<String> chordTypes = mSqlAdapter.getChordTypeWithRespectToRootName(rootNotes[mChordNameWheel.getValue()], this);
        Collections.sort(chordTypes);
        chordType = new String[chordTypes.size()];
        int index = 0;
        for (String typeID : chordTypes) {
            if (map.get(Integer.parseInt(typeID)) != null)
                chordType[index] = map.get(Integer.parseInt(typeID));
            index++;
        }
        mChordTypeWheel.setMinValue(0);
        mChordTypeWheel.setMaxValue(chordType.length - 1);
        mChordTypeWheel.setDisplayedValues(chordType);
        mChordTypeWheel.setValue(0);

    }


    /**
     * Finds the type id for the displayed type name, loads the voicing names for the current root
     * and type into mVoicing, and resets the voicing wheel to 0.
     */
    private void setVoicing() {
        String type = "";
        TunnerHelper tunnerHelper = new TunnerHelper(this);
        HashMap<Integer, String> mChordTypeArray = tunnerHelper.getChordTypes();
        for (Map.Entry<Integer, String> entry : mChordTypeArray.entrySet()) {
            if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                type = String.valueOf(entry.getKey());
                break;
            }
        }
        mVoicingPicker.setDisplayedValues(null);
        ArrayList<String> voicingArray = mSqlAdapter.getVoicingWithRespectToRootNameAndChordType(rootNotes[mChordNameWheel.getValue()], type);
        mVoicing = new String[voicingArray.size()];
        int voicingCount = 0;
        for (String voicing : voicingArray) {
            mVoicing[voicingCount] = voicing;
            voicingCount++;
        }
        mVoicingPicker.setMinValue(0);
        mVoicingPicker.setMaxValue(mVoicing.length - 1);
        mVoicingPicker.setDisplayedValues(mVoicing);
        mVoicingPicker.setValue(0);
    }

    @Override
    protected void onResume() {
        // A fresh dialog here keeps onPause's isShowing call working when the metronome was never
        // opened.
        metronomeDialog = new Dialog(this);
        try {
            if (null != mBLE) {
                mBLE.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCapo = SharedPreferenceHelper.getCapo(this);
        // Favourites are reloaded on every resume so changes made on other screens show;
        // setFavroiteStatus then marks the current chord in the new list.
        setFavroiteRecyclerView();
        super.onResume();
        entryTime = System.currentTimeMillis();
        setFavroiteStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Same as onSettingsClick, except that no voicing index is put in the intent.
            case R.id.mSettingsOption: {
                SharedPreferenceHelper.setSettingPreviousScreen("Chord", this);
                Intent intent = new Intent(ChordsActivityNew.this, SettingsNewActivity.class);
                intent.putExtra("chord_activity", "chord_activity");
                intent.putExtra("root_name", mChordNameWheel.getValue());
                intent.putExtra("chord_type", mChordTypeWheel.getValue());
                startActivity(intent);
                finish();
            }
            break;
            case R.id.action_palm_icon: {
                PalmDialog palmDialog = new PalmDialog(this);
                getSupportFragmentManager().beginTransaction()
                        .add(palmDialog, PALM_DIALOG).addToBackStack(null).commit();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the LED library before the default back handling finishes the screen, then stops the
     * cycle and metronome timers.
     */
    @Override
    public void onBackPressed() {
        try {
            if (null != mBLE) {
                mBLE.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
        cancelTimer();
        timerMetronome.cancel();
        finish();
    }

    /**
     * Four-string layout: bass string views five and six are hidden, and the four visible strings
     * sit at 1/5 to 4/5 of the graph image's right edge, minus a view width. With x 0 and width
     * 1000 that gives 200, 400, 600 and 800. Left-handed placement reverses the order.
     */
    private void uiModificationForBassView(boolean isLeftHanded) {
        mSixString.setVisibility(View.GONE);
        mFiveString.setVisibility(View.GONE);
        if (isLeftHanded) {
            mFourString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) / 5 - (mThreeString.getWidth()));
            mThreeString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 2 / 5 - (mFourString.getWidth()));
            mTwoString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 3 / 5 - (mFiveString.getWidth()));
            mOneString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 4 / 5 - (mSixString.getWidth()));
            // With no capo, the first fret line sits at height/11, the open-string background
            // fills the space above it, and the other lines are spaced over the remaining height.
            // With height 1300 and 4 px lines: 1300/11 is 118 in integer division, so line one
            // sits at 114. diff = 100 - 4 = 96, and lines two to four sit at 301 + 92 = 393, 694
            // and 995.
            if (mCapo == 0) {
                mZeroFretBackground.setVisibility(View.VISIBLE);
                mOneH.setY((mChordsLayout.getHeight() / 11) - mOneH.getHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mZeroFretBackground.getLayoutParams();
                layoutParams.height = (int) mOneH.getY();
                // Layout params are reapplied only when the height actually changes, which avoids
                // requesting another layout from inside the global layout callback on every pass.
                if (mZeroFretBackground.getHeight() != layoutParams.height) mZeroFretBackground.setLayoutParams(layoutParams);
                float diff = (mChordsLayout.getHeight() / 13 - mOneH.getHeight());
                mTwoH.setY((mChordsLayout.getHeight() - (diff)) / 4 - (mTwoH.getHeight() - (diff)));
                mThreeH.setY((mChordsLayout.getHeight() - diff) * 2 / 4 - (mThreeH.getHeight() - (diff)));
                mFourH.setY((mChordsLayout.getHeight() - diff) * 3 / 4 - (mFourH.getHeight() - (diff)));
            } else {
                mZeroFretBackground.setVisibility(View.GONE);
                mOneH.setY(mChordsLayout.getHeight() / 5 - mOneH.getHeight());
                mTwoH.setY(mChordsLayout.getHeight() * 2 / 5 - mTwoH.getHeight());
                mThreeH.setY(mChordsLayout.getHeight() * 3 / 5 - mThreeH.getHeight());
                mFourH.setY(mChordsLayout.getHeight() * 4 / 5 - mFourH.getHeight());
            }

        } else {
            mOneString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) / 5 - mOneString.getWidth());
            mTwoString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 2 / 5 - mTwoString.getWidth());
            mThreeString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 3 / 5 - mThreeString.getWidth());
            mFourString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 4 / 5 - mFourString.getWidth());
            if (mCapo == 0) {
                mZeroFretBackground.setVisibility(View.VISIBLE);
                mOneH.setY((mChordsLayout.getHeight() / 11) - mOneH.getHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mZeroFretBackground.getLayoutParams();
                layoutParams.height = (int) mOneH.getY();
                if (mZeroFretBackground.getHeight() != layoutParams.height) mZeroFretBackground.setLayoutParams(layoutParams);
                float diff = (mChordsLayout.getHeight() / 13 - mOneH.getHeight());
                mTwoH.setY((mChordsLayout.getHeight() - (diff)) / 4 - (mTwoH.getHeight() - (diff)));
                mThreeH.setY((mChordsLayout.getHeight() - diff) * 2 / 4 - (mThreeH.getHeight() - (diff)));
                mFourH.setY((mChordsLayout.getHeight() - diff) * 3 / 4 - (mFourH.getHeight() - (diff)));
            } else {
                mZeroFretBackground.setVisibility(View.GONE);
                mOneH.setY(mChordsLayout.getHeight() / 5 - mOneH.getHeight());
                mTwoH.setY(mChordsLayout.getHeight() * 2 / 5 - mTwoH.getHeight());
                mThreeH.setY(mChordsLayout.getHeight() * 3 / 5 - mThreeH.getHeight());
                mFourH.setY(mChordsLayout.getHeight() * 4 / 5 - mFourH.getHeight());
            }
        }
    }

    /**
     * Six-string layout: the strings sit at 1/7 to 6/7 of the graph image's right edge, so an edge
     * of 700 gives 100 to 600 before each view width is subtracted. Left-handed placement puts
     * string six first; the fret lines follow the same rules as the bass layout.
     */
    private void uiModificationForGuitarView(boolean isLeftHanded) {
        if (isLeftHanded) {
            mSixString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) / 7 - (mOneString.getWidth()));
            mFiveString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 2 / 7 - (mTwoString.getWidth()));
            mFourString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 3 / 7 - (mThreeString.getWidth()));
            mThreeString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 4 / 7 - (mFourString.getWidth()));
            mTwoString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 5 / 7 - (mFiveString.getWidth()));
            mOneString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 6 / 7 - (mSixString.getWidth()));
            if (mCapo == 0) {
                mZeroFretBackground.setVisibility(View.VISIBLE);
                mOneH.setY((mChordsLayout.getHeight() / 11) - mOneH.getHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mZeroFretBackground.getLayoutParams();
                layoutParams.height = (int) mOneH.getY();
                if (mZeroFretBackground.getHeight() != layoutParams.height) mZeroFretBackground.setLayoutParams(layoutParams);
                float diff = (mChordsLayout.getHeight() / 13 - mOneH.getHeight());
                mTwoH.setY((mChordsLayout.getHeight() - (diff)) / 4 - (mTwoH.getHeight() - (diff)));
                mThreeH.setY((mChordsLayout.getHeight() - diff) * 2 / 4 - (mThreeH.getHeight() - (diff)));
                mFourH.setY((mChordsLayout.getHeight() - diff) * 3 / 4 - (mFourH.getHeight() - (diff)));
            } else {
                mZeroFretBackground.setVisibility(View.GONE);
                mOneH.setY(mChordsLayout.getHeight() / 5 - mOneH.getHeight());
                mTwoH.setY(mChordsLayout.getHeight() * 2 / 5 - mTwoH.getHeight());
                mThreeH.setY(mChordsLayout.getHeight() * 3 / 5 - mThreeH.getHeight());
                mFourH.setY(mChordsLayout.getHeight() * 4 / 5 - mFourH.getHeight());
            }

        } else {
            mOneString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) / 7 - mOneString.getWidth());
            mTwoString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 2 / 7 - mTwoString.getWidth());
            mThreeString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 3 / 7 - mThreeString.getWidth());
            mFourString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 4 / 7 - mFourString.getWidth());
            mFiveString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 5 / 7 - mFiveString.getWidth());
            mSixString.setX((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 6 / 7 - mSixString.getWidth());
            if (mCapo == 0) {
                mZeroFretBackground.setVisibility(View.VISIBLE);
                mOneH.setY((mChordsLayout.getHeight() / 11) - mOneH.getHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mZeroFretBackground.getLayoutParams();
                layoutParams.height = (int) mOneH.getY();
                if (mZeroFretBackground.getHeight() != layoutParams.height) mZeroFretBackground.setLayoutParams(layoutParams);
                float diff = (mChordsLayout.getHeight() / 13 - mOneH.getHeight());
                mTwoH.setY((mChordsLayout.getHeight() - (diff)) / 4 - (mTwoH.getHeight() - (diff)));
                mThreeH.setY((mChordsLayout.getHeight() - diff) * 2 / 4 - (mThreeH.getHeight() - (diff)));
                mFourH.setY((mChordsLayout.getHeight() - diff) * 3 / 4 - (mFourH.getHeight() - (diff)));
            } else {
                mZeroFretBackground.setVisibility(View.GONE);
                mOneH.setY(mChordsLayout.getHeight() / 5 - mOneH.getHeight());
                mTwoH.setY(mChordsLayout.getHeight() * 2 / 5 - mTwoH.getHeight());
                mThreeH.setY(mChordsLayout.getHeight() * 3 / 5 - mThreeH.getHeight());
                mFourH.setY(mChordsLayout.getHeight() * 4 / 5 - mFourH.getHeight());
            }
        }
    }

    /**
     * Redraws the current chord. It re-reads the capo, finds the type id for the displayed type
     * name, and loads the fret records for root, type and voicing. An empty result leaves the old
     * diagram in place. Otherwise it removes every marker view, takes the highest fret among the
     * records and hands both to setFretPosition.
     */
    private void plotX() {
        mCapo = SharedPreferenceHelper.getCapo(this);
        ArrayList<FretLocation> susArray = new ArrayList<>();
        String type = "";
        TunnerHelper tunnerHelper = new TunnerHelper(this);
        HashMap<Integer, String> mChordTypeArray = tunnerHelper.getChordTypes();
        for (Map.Entry<Integer, String> entry : mChordTypeArray.entrySet()) {
            if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                type = String.valueOf(entry.getKey());
                break;
            }
        }
        ArrayList<FretLocation> tuningList = mSqlAdapter.getTuningRecords(this, rootNotes[mChordNameWheel.getValue()], type, mVoicing[mVoicingPicker.getValue()]);
        if (tuningList.size() > 0) {
            int tunningValue = 0;
            if (mTextViewCollection.size() > 0) {
                int size = mTextViewCollection.size();
                // Each pass removes the current first element, so running size times empties the
                // list and the layout of markers.
                for (int i = 0; i < size; i++) {
                    mChordsLayout.removeView(mTextViewCollection.get(0));
                    mTextViewCollection.remove(0);
                }
            }
            ArrayList<FretLocation> mTuningArray = mSqlAdapter.getTuningRecords(this, rootNotes[mChordNameWheel.getValue()], type, mVoicing[mVoicingPicker.getValue()]);
            for (int count = 0; count < mTuningArray.size(); count++) {
                if (mTuningArray.get(count).fret > tunningValue) {
                    tunningValue = mTuningArray.get(count).fret;
                }
            }
            setFretPosition(tunningValue, mTuningArray);
        }
    }

    /**
     * The receiver was registered in onCreate, so it is unregistered here; the metronome player is
     * released before a subscription prompt may be triggered.
     */
    @Override
    protected void onDestroy() {
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        if (mExoPlayer != null) {
            mExoPlayer.release();
            mExoPlayer = null;
        }
        if (SubscriptionPopupTriggerUtils.promptShouldBeShow(this))
            SubscriptionPopupTriggerUtils.triggerSubscriptionPopup(this);
        super.onDestroy();
    }

    /**
     * Fills the fret labels for a five-row window and draws every record. When the highest fret is
     * above 4, the first label shows the capo (or 0) and the others show the last four frets plus
     * the capo: fretMax 7 with capo 0 gives 0, 4, 5, 6, 7, and with capo 2 gives 2, 6, 7, 8, 9.
     * Otherwise the labels are 0 to 4 plus the capo.
     */
    private void setFretPosition(int fretMax, ArrayList<FretLocation> fretLocations2) {
        if (fretMax > 4) {
            int temp = fretMax - 4;
            for (int count = 0; count <= 4; count++) {
                if (count == 0) {
                    if (mCapo == 0) {
                        mOneChord.setText("0");
                    } else {
                        mOneChord.setText(Integer.toString((0 + mCapo)));
                    }
                } else if (count == 1) {
                    mTwoChord.setText(Integer.toString((temp + mCapo)));
                } else if (count == 2) {
                    mThreeChord.setText(Integer.toString((temp + mCapo)));
                } else if (count == 3) {
                    mFourChord.setText(Integer.toString((temp + mCapo)));
                } else if (count == 4) {
                    mFiveChord.setText(Integer.toString((temp + mCapo)));
                }
                temp++;
            }
        } else {
            int[] Count = {0, 1, 2, 3, 4};
            ArrayList<GothamTextViewBook> textViewArray = new ArrayList<>();
            // With no capo, the first label's weight is set to 0.5, matching the narrower
            // open-string zone at the top of the diagram.
            if (mCapo == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOneChord.getLayoutParams();
                layoutParams.weight = 0.5f;
                mOneChord.setLayoutParams(layoutParams);
            }
            textViewArray.add(mOneChord);
            textViewArray.add(mTwoChord);
            textViewArray.add(mThreeChord);
            textViewArray.add(mFourChord);
            textViewArray.add(mFiveChord);
            for (int count = 0; count < 5; count++) {
                if (count > 0)
                    textViewArray.get(count).invalidate();
                textViewArray.get(count).setText(Integer.toString((Count[count] + mCapo)));
            }
        }

        fretLocations.clear();
        // Strings that received a coloured dot are added here by setFretWithDesireColor.
        ArrayList<Integer> usedStrings = new ArrayList<>();
        for (int i = 0; i < fretLocations2.size(); i++) {
            // dead string: mark every fret of the string with an X
            if (fretLocations2.get(i).colour[0] == 3 && fretLocations2.get(i).colour[1] == 0 && fretLocations2.get(i).colour[2] == 0) {
                for (int j = 4; j >= 0; j--) {
                    final GothamTextViewBook textForDead = new GothamTextViewBook(this);
                    textForDead.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.smaller_dot_size));
                    textForDead.setTextColor(ContextCompat.getColor(this, R.color.cutomGrey));
                    textForDead.setPadding(10, 0, 0, 0);
                    textForDead.setText("X");
                    setPosition(textForDead, fretLocations2.get(i).string, j, false);
                    mChordsLayout.addView(textForDead);
                    mTextViewCollection.add(textForDead);
                }
            }

            // gray dot
            if (fretLocations2.get(i).colour[0] == 11 && fretLocations2.get(i).colour[1] == 15 && fretLocations2.get(i).colour[2] == 15) {
                setFretWithDesireColor(usedStrings, fretMax, fretLocations2, i, getResources().getDrawable(R.drawable.dot_for_gray));
            }

            // green dot
            if (fretLocations2.get(i).colour[0] == 0 && fretLocations2.get(i).colour[1] == 255 && fretLocations2.get(i).colour[2] == 0) {
                setFretWithDesireColor(usedStrings, fretMax, fretLocations2, i, getResources().getDrawable(R.drawable.dot_for_green));
            }

            // blue dot
            if (fretLocations2.get(i).colour[0] == 0 && fretLocations2.get(i).colour[1] == 0 && fretLocations2.get(i).colour[2] == 255) {
                setFretWithDesireColor(usedStrings, fretMax, fretLocations2, i, getResources().getDrawable(R.drawable.dot_for_blue));
            }

            // purple dot
            if (fretLocations2.get(i).colour[0] == 255 && fretLocations2.get(i).colour[1] == 0 && fretLocations2.get(i).colour[2] == 255) {
                setFretWithDesireColor(usedStrings, fretMax, fretLocations2, i, getResources().getDrawable(R.drawable.dot_for_forth));
            }

            // yellow dot
            if (fretLocations2.get(i).colour[0] == 11 && fretLocations2.get(i).colour[1] == 15 && fretLocations2.get(i).colour[2] == 0) {
                setFretWithDesireColor(usedStrings, fretMax, fretLocations2, i, getResources().getDrawable(R.drawable.dot_yellow));
            }

        }
        // After the screen is drawn, the LED board is resumed, cleared and given every record,
        // then the X-marked strings, and the X list is cleared. Any exception, including mBLE
        // being null, is caught and printed, so the diagram on screen still stands.
        try {
            mBLE.onResume();
            setfretLocationInBLE(fretLocations2);

            setRedFretLocationsInBLE(mRedFretLocations);
            mRedFretLocations.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates one coloured dot and places it on its string. When the highest fret is above 4,
     * frets map to window rows from the bottom up: with a top of 7, fret 7 goes to row 4, 6 to 3,
     * 5 to 2 and 4 to 1, and anything lower, including open strings, goes to row 0. Otherwise the
     * fret number is the row.
     */
    private void setFretWithDesireColor(ArrayList<Integer> susArray, int tunningValue, ArrayList<FretLocation> fretLocations2, int i, Drawable background) {
        final GothamTextViewBook textViewDynamic = new GothamTextViewBook(this);
        textViewDynamic.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dots_text_size));
        textViewDynamic.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        textViewDynamic.setBackground(background);
        textViewDynamic.setHeight((int) getResources().getDimension(R.dimen.smaller_dot_size));
        textViewDynamic.setWidth((int) getResources().getDimension(R.dimen.smaller_dot_size));

        //Add used strings to array
        susArray.add(fretLocations2.get(i).string);

        if (tunningValue > 4) {
            int z;
            if (tunningValue == fretLocations2.get(i).fret) {
                z = 4;
            } else if (tunningValue - 1 == fretLocations2.get(i).fret) {
                z = 3;
            } else if (tunningValue - 2 == fretLocations2.get(i).fret) {
                z = 2;
            } else if (tunningValue - 3 == fretLocations2.get(i).fret) {
                z = 1;
            } else {
                z = 0;
            }
            setPosition(textViewDynamic, fretLocations2.get(i).string, z, true);
        } else {
            setPosition(textViewDynamic, fretLocations2.get(i).string, fretLocations2.get(i).fret, true);
        }
        mChordsLayout.addView(textViewDynamic);
        mTextViewCollection.add(textViewDynamic);
    }

    /**
     * Sends each X-marked string to the LED board. Left-handed play mirrors the string index:
     * guitar uses 5 - string, while bass and other instruments use 5 - string + 2, so string 5
     * maps to 2 and string 2 maps to 5. Right-handed bass and other instruments skip strings 0 and
     * 1, which their layout hides.
     */
    private void setRedFretLocationsInBLE(ArrayList<FretLocation> redLocations) {
        if (mBLE != null) {
            try {
                boolean isLeftHanded = SharedPreferenceHelper.isLeftHanded(this);
                if (isLeftHanded) {
                    for (FretLocation red : redLocations) {
                        Log.d("Red location in BLE", "fret: " + red.fret + " string: " + red.string);
                        if (InstrumentType.equalsIgnoreCase("bass")) {
                            mBLE.set_across((byte) (5 - red.string + 2), (byte) 0x03, (byte) (0x00), (byte) (0x00), (byte) (0x09), (byte) (0x00));
                        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                            mBLE.set_across((byte) (5 - red.string), (byte) 0x03, (byte) (0x00), (byte) (0x00), (byte) (0x09), (byte) (0x00));
                        } else {
                            mBLE.set_across((byte) (5 - red.string + 2), (byte) 0x03, (byte) (0x00), (byte) (0x00), (byte) (0x09), (byte) (0x00));
                        }

                    }
                } else {
                    //Right Hand
                    for (FretLocation red : redLocations) {
                        Log.d("Red location in BLE", "fret: " + red.fret + " string: " + red.string);
                        if (InstrumentType.equalsIgnoreCase("bass")) {
                            if (red.string > 1) {
                                mBLE.set_across((byte) (red.string), (byte) 0x03, (byte) (0x00), (byte) (0x00), (byte) (0x09), (byte) (0x00));
                            }

                        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                            mBLE.set_across((byte) (red.string), (byte) 0x03, (byte) (0x00), (byte) (0x00), (byte) (0x09), (byte) (0x00));
                        } else {
                            if (red.string > 1) {
                                mBLE.set_across((byte) (red.string), (byte) 0x03, (byte) (0x00), (byte) (0x00), (byte) (0x09), (byte) (0x00));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                SLog.e(mContext, "CHORDS_BLE", e.toString());
            }
        }
    }

    /**
     * Clears the board, then lights each record. The string index is mirrored for left-handed play
     * as in setRedFretLocationsInBLE, and the capo is added to the fret, so fret 3 with capo 2
     * lights fret 5; positions above 14 are skipped. The colour bytes go out in the order
     * colour[0], colour[2], colour[1].
     */
    private void setfretLocationInBLE(ArrayList<FretLocation> locations) {
        try {
            if (mBLE != null) {
                mBLE.sendBufferClear();
                mBLE.clear();
                final int[] count = {0};
                for (FretLocation location : locations) {
                    boolean isLeftHanded = SharedPreferenceHelper.isLeftHanded(this);
                    int led_string = location.string;
                    if (isLeftHanded)
                        if (InstrumentType.equalsIgnoreCase("bass")) {
                            led_string = 5 - location.string + 2;
                        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                            led_string = 5 - location.string;

                        } else {
                            led_string = 5 - location.string + 2;
                        }
                    int fret = location.fret + mCapo;

                    if (fret <= 14) {
                        if (InstrumentType.equalsIgnoreCase("bass")) {
                            if (isLeftHanded) {
                                mBLE.set((byte) (fret), (byte) (led_string), (byte) (location.colour[0]), (byte) (location.colour[2]), (byte) (location.colour[1]), (byte) 0x09, (byte) (0x00));
                            } else if (led_string > 1) {
                                mBLE.set((byte) (fret), (byte) (led_string), (byte) (location.colour[0]), (byte) (location.colour[2]), (byte) (location.colour[1]), (byte) 0x09, (byte) (0x00));
                            }

                        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                            mBLE.set((byte) (fret), (byte) (led_string), (byte) (location.colour[0]), (byte) (location.colour[2]), (byte) (location.colour[1]), (byte) 0x09, (byte) (0x00));

                        } else {
                            if (isLeftHanded) {
                                mBLE.set((byte) (fret), (byte) (led_string), (byte) (location.colour[0]), (byte) (location.colour[2]), (byte) (location.colour[1]), (byte) 0x09, (byte) (0x00));
                            } else if (led_string > 1) {
                                mBLE.set((byte) (fret), (byte) (led_string), (byte) (location.colour[0]), (byte) (location.colour[2]), (byte) (location.colour[1]), (byte) 0x09, (byte) (0x00));
                            }
                        }

                        Log.d("location in BLE", "fret: " + location.fret + " string: " + location.string);
                        count[0]++;
                    }

                    // Every posted check runs 100 ms later, after this loop has finished on the
                    // main thread, so it sees the final count; only when exactly five positions
                    // were sent is the buffer cleared, once, because the first check resets the
                    // count.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (count[0] == 5) {
                                count[0] = 0;
                                mBLE.sendBufferClear();
                            }
                        }
                    }, 100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SLog.e(mContext, "CHORDS_BLE", e.toString());
        }
    }


    /**
     * Stops the favourites cycle and the metronome. If the metronome dialog is open, it is
     * dismissed and the icon, label and isRotating are reset. The LED library is paused, and time
     * spent since onResume is added to the rating counter until its limit is reached.
     */
    @Override
    protected void onPause() {
        cancelTimer();
        timerMetronome.cancel();
        if (metronomeDialog.isShowing()) {
            metronomeDialog.dismiss();
            mMetronome_icon.setBackgroundResource(R.drawable.metronome_16x18_intial);
            start_button.setText(getString(R.string.start_metronome_text));
            isRotating = false;
        }
        try {
            mBLE.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();

        if (!RatingTriggerUtils.isChordsTimeLimitCompleted(ChordsActivityNew.this)) {
            long exitTime = System.currentTimeMillis();
            long totaltime = exitTime - entryTime;
            RatingTriggerUtils.saveChordsSpentTime(totaltime, ChordsActivityNew.this);
        }
    }

    /**
     * Four-string instruments use string indexes 2 to 5, mapped from the one view to the four
     * view, and each marker is centred by half the reference width; indexes 0 and 1 hide the
     * marker, and any other value leaves its X unchanged.
     */
    private void setXPositionForBass(GothamTextViewBook Xposition, int string) {
        switch (string) {
            case 5:
                Xposition.setX(mOneString.getX() - mXForReference.getWidth() / 2);
                break;
            case 4:
                Xposition.setX(mTwoString.getX() - mXForReference.getWidth() / 2);
                break;
            case 3:
                Xposition.setX(mThreeString.getX() - mXForReference.getWidth() / 2);
                break;
            case 2:
                Xposition.setX(mFourString.getX() - mXForReference.getWidth() / 2);
                break;
            case 1:
                Xposition.setVisibility(View.GONE);
                break;
            case 0:
                Xposition.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Index 0 maps to the six view through to 5 on the one view, each marker centred by half the
     * reference width; other values leave X unchanged.
     */
    private void setXPositionForGuitar(GothamTextViewBook Xposition, int string) {
        switch (string) {
            case 0:
                Xposition.setX(mSixString.getX() - mXForReference.getWidth() / 2);
                break;
            case 1:
                Xposition.setX(mFiveString.getX() - mXForReference.getWidth() / 2);
                break;
            case 2:
                Xposition.setX(mFourString.getX() - mXForReference.getWidth() / 2);
                break;
            case 3:
                Xposition.setX(mThreeString.getX() - mXForReference.getWidth() / 2);
                break;
            case 4:
                Xposition.setX(mTwoString.getX() - mXForReference.getWidth() / 2);
                break;
            case 5:
                Xposition.setX(mOneString.getX() - mXForReference.getWidth() / 2);
                break;
            default:
                break;
        }
    }

    /**
     * Places a marker at a string and a window row. Markers that are not coloured are X marks, and
     * their string and fret are recorded for the LED board. Rows repeat every five frets: 0, 5, 10
     * and 15 sit in the top zone, 1, 6 and 11 between lines one and two, and so on, with rows 4, 9
     * and 14 half a gap below line four. Frets above 15 leave Y unchanged.
     */
    private void setPosition(GothamTextViewBook tempTvX, int string, int fret, boolean isColored) {

        final GothamTextViewBook textViewDynamic = tempTvX;
        FretLocation location = new FretLocation();
        location.string = string;
        location.fret = fret;
        if (!isColored) {
            Log.d("Fret And Color", "fret: " + location.fret + "color: " + location.colour);
            mRedFretLocations.add(location);
        }

        if (InstrumentType.equalsIgnoreCase("bass")) {
            setXPositionForBass(textViewDynamic, string);
        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
            setXPositionForGuitar(textViewDynamic, string);
        } else {
            setXPositionForBass(textViewDynamic, string);
        }

        switch (fret) {
            case 0:
                // With no capo, open-string markers sit in the top zone at height/30; with a capo,
                // the open-string background is hidden and the marker moves to height/10.
                if (mCapo == 0) {
                    textViewDynamic.setY((float) (((double) (mChordsLayout.getHeight() / 30) - ((double) ((mXForReference.getHeight()) / 2.4)))));
                } else {
                    mZeroFretBackground.setVisibility(View.GONE);
                    textViewDynamic.setY(mChordsLayout.getHeight() / 10 - mXForReference.getHeight() / 2);

                }
                break;
            case 1:
                textViewDynamic.setY((mOneH.getY() + mTwoH.getY()) / 2 - mXForReference.getHeight() / 2);
                break;
            case 2:
                float divisor = (float) ((mTwoH.getY() + mThreeH.getY()) / 2 - mXForReference.getHeight() / 2.5);
                textViewDynamic.setY(divisor);
                break;
            case 3:
                float divisorFourH = (float) ((mThreeH.getY() + mFourH.getY()) / 2 - mXForReference.getHeight() / 2.5);
                textViewDynamic.setY(divisorFourH);
                break;
            case 4:
                float divisorFiveH = (float) ((mFourH.getY() + (mFourH.getY() - mThreeH.getY()) / 2) - mXForReference.getHeight() / 1.8);
                textViewDynamic.setY(divisorFiveH);
                break;
            case 5:
                textViewDynamic.setY(mChordsLayout.getHeight() / 10 - mXForReference.getHeight() / 2);
                break;
            case 6:
                float fifthFret = (mOneH.getY() + mTwoH.getY()) / 2 - mXForReference.getHeight() / 2;
                textViewDynamic.setY(fifthFret);
                break;
            case 7:
                float sixthFret = (float) ((mTwoH.getY() + mThreeH.getY()) / 2 - mXForReference.getHeight() / 2.5);
                textViewDynamic.setY(sixthFret);
                break;
            case 8:
                float sevFr = (float) ((mThreeH.getY() + mFourH.getY()) / 2 - mXForReference.getHeight() / 2.5);
                textViewDynamic.setY(sevFr);
                break;
            case 9:
                float eigFr = (float) ((mFourH.getY() + (mFourH.getY() - mThreeH.getY()) / 2) - mXForReference.getHeight() / 1.8);
                textViewDynamic.setY(eigFr);
                break;
            case 10:
                textViewDynamic.setY(mChordsLayout.getHeight() / 10 - mXForReference.getHeight() / 2);
                break;
            case 11:
                float nineFr = (mOneH.getY() + mTwoH.getY()) / 2 - mXForReference.getHeight() / 2;
                textViewDynamic.setY(nineFr);
                break;
            case 12:
                float tenthFret = (float) ((mTwoH.getY() + mThreeH.getY()) / 2 - mXForReference.getHeight() / 2.5);
                textViewDynamic.setY(tenthFret);
                break;
            case 13:
                float elevenFr = (float) ((mThreeH.getY() + mFourH.getY()) / 2 - mXForReference.getHeight() / 2.5);
                textViewDynamic.setY(elevenFr);
                break;
            case 14:
                float twelfthFr = (float) ((mFourH.getY() + (mFourH.getY() - mThreeH.getY()) / 2) - mXForReference.getHeight() / 1.8);
                textViewDynamic.setY(twelfthFr);
                break;
            case 15:
                textViewDynamic.setY(mChordsLayout.getHeight() / 10 - mXForReference.getHeight() / 2);
                break;
            default:
                break;
        }
    }

    @OnClick
    public void openNameSpinner() {
        mChordNameWheel.performClick();
    }

    @OnClick
    public void openTypeSpinner() {
        mChordTypeWheel.performClick();
    }

    /**
     * Only the "capo_value_change" action reaches mBroadcastReceiver.
     */
    private void registerLocalBroadcastReciver() {
        // Register receivers to update UI from service events.
        IntentFilter filter = new IntentFilter();
        filter.addAction("capo_value_change");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * The checkbox has already switched state when this runs, so checked means the user just added
     * the chord.
     */
    @OnClick
    void onFavroiteClick() {
        if (mFavroite.isChecked()) {
            addFavChord();
        } else {
            removeFromFavChord();
        }
    }

    /**
     * Builds the label "short name (voicing)" for the current selection, removes matching
     * favourites, saving after each removal, and updates the timer controls for the new count.
     */
    private void removeFromFavChord() {
        String type = "";
        TunnerHelper tunnerHelper = new TunnerHelper(this);
        HashMap<Integer, String> mChordTypeArray = tunnerHelper.getChordTypes();
        for (Map.Entry<Integer, String> entry : mChordTypeArray.entrySet()) {
            if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                type = String.valueOf(entry.getKey());
                break;
            }
        }
        String shortName = mSqlAdapter.getShortName(rootNotes[mChordNameWheel.getValue()], type, mVoicing[mVoicingPicker.getValue()], this);
        for (int i = 0; i < mFavouriteChords.size(); i++) {
            if (mFavouriteChords.get(i).chordShortName.equals(shortName + " (" + mVoicing[mVoicingPicker.getValue()] + ")")) {
                mFavouriteChords.remove(i);
                mFavroiteChordsAdapter.notifyItemChanged(i);
                mFavroiteChordsAdapter.notifyDataSetChanged();
                updateFavoriteChords();
            }
        }

        //set the visiblity of timer
      setVisilityOfTimer();
    }

    /**
     * A favourite counts as the current chord when its label contains the short name and its
     * voicing field equals the selected voicing; the first such entry is highlighted and scrolled
     * to. With an empty list the loop never runs and the checkbox keeps its previous state.
     * Exceptions, such as wheel arrays not yet built, are caught and printed.
     */
    public void setFavroiteStatus() {
        try {
            String type = "";
            TunnerHelper tunnerHelper = new TunnerHelper(this);
            HashMap<Integer, String> mChordTypeArray = tunnerHelper.getChordTypes();
            for (Map.Entry<Integer, String> entry : mChordTypeArray.entrySet()) {
                if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                    type = String.valueOf(entry.getKey());
                    break;
                }
            }
            String shortName = mSqlAdapter.getShortName(rootNotes[mChordNameWheel.getValue()], type, mVoicing[mVoicingPicker.getValue()], this);
            for (int i = 0; i < mFavouriteChords.size(); i++) {
                if (mFavouriteChords.get(i).chordShortName.contains(shortName) && mFavouriteChords.get(i).voicing.equals(mVoicing[mVoicingPicker.getValue()])) {
                    mFavFromStatus = i;
                    mFavroite.setChecked(true);
                    break;
                } else {
                    mFavroite.setChecked(false);
                }
            }

            if (mFavroite.isChecked()) {
                isVoicingChangeFromFavroite = true;
                mFavroiteChordsAdapter.setmSelectedItemPosition(mFavFromStatus);
                mFavroiteChordsRecyclerView.scrollToPosition(mFavFromStatus);
                mFavroiteChordsAdapter.notifyItemChanged(mFavFromStatus);
                mFavroiteChordsAdapter.notifyDataSetChanged();
            } else {
                mFavroiteChordsAdapter.setmSelectedItemPosition(-1);
                mFavroiteChordsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the shown type with the current root to both Firebase Analytics and Segment.
     */
    private void trackChord(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("chord_type", type);
        mFirebaseAnalytics.logEvent("chord_viewed", bundle);
        Analytics.with(this).track("chord_viewed", new Properties()
                .putValue("chord_type", type)
                .putValue("chord_root", rootNotes[mChordNameWheel.getValue()]));
    }

    /**
     * Builds a favourite labelled "short name (voicing)" for the current selection. Up to six
     * existing entries, it is appended; at seven, the oldest entry at index 0 is dropped and the
     * new one is appended and selected at index 6, so the list never exceeds seven. Only the
     * non-empty branch sends the Segment event, while the Firebase event is always logged.
     */
    private void addFavChord() {
        String type = "";
        String typeName = "";
        TunnerHelper tunnerHelper = new TunnerHelper(this);
        HashMap<Integer, String> mChordTypeArray = tunnerHelper.getChordTypes();
        for (Map.Entry<Integer, String> entry : mChordTypeArray.entrySet()) {
            if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                type = String.valueOf(entry.getKey());
                typeName = entry.getValue();
                break;
            }
        }
        String shortName = mSqlAdapter.getShortName(rootNotes[mChordNameWheel.getValue()], type, mVoicing[mVoicingPicker.getValue()], this);
        FavChords chords = new FavChords();
        if (mFavouriteChords.size() != 0) {
            for (int i = 0; i < mFavouriteChords.size(); i++) {
                if (!mFavouriteChords.get(i).chordShortName.contains(shortName + " (" + mVoicing[mVoicingPicker.getValue()] + ")")) {
                    chords.rootName = rootNotes[mChordNameWheel.getValue()];
                    chords.chordType = typeName;
                    chords.voicing = mVoicing[mVoicingPicker.getValue()];
                    chords.chordShortName = shortName + " (" + mVoicing[mVoicingPicker.getValue()] + ")";
                    if (mFavouriteChords.size() < 7) {
                        mFavouriteChords.add(chords);
                        mFavroiteChordsAdapter.notifyDataSetChanged();
                        updateFavoriteChords();
                    } else {
                        mFavouriteChords.remove(0);
                        mFavouriteChords.add(chords);
                        mFavroiteChordsAdapter.notifyItemChanged(6);
                        mFavroiteChordsAdapter.setmSelectedItemPosition(6);
                        mFavroiteChordsAdapter.notifyDataSetChanged();
                        updateFavoriteChords();
                    }
                    Analytics.with(this).track("chord_favourited", new Properties().putValue("chord_type", chords.chordType).putValue("chord_root", chords.rootName));

                    break;
                }
            }
        } else {
            chords.chordShortName = shortName + " (" + mVoicing[mVoicingPicker.getValue()] + ")";
            chords.rootName = rootNotes[mChordNameWheel.getValue()];
            chords.chordType = typeName;
            chords.voicing = mVoicing[mVoicingPicker.getValue()];
            mFavouriteChords.add(chords);
            mFavroiteChordsAdapter.notifyDataSetChanged();
            updateFavoriteChords();
        }

        // Scrolls to the end, where the new entry is.
        mFavroiteChordsRecyclerView.scrollToPosition(mFavouriteChords.size() - 1);
        mFavroiteChordsAdapter.notifyDataSetChanged();

        //set the visiblity of timer
        setVisilityOfTimer();
        mFirebaseAnalytics.logEvent("chord_favourited", new Bundle());
    }

    /**
     * Saves the list under the current instrument's key: bass, guitar, or any other value for
     * ukulele.
     */
    private void updateFavoriteChords() {
        if (InstrumentType.equalsIgnoreCase("bass")) {
            SharedPreferenceHelper.setBassFavChords(mFavouriteChords, this);
        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
            SharedPreferenceHelper.setFavChords(mFavouriteChords, this);
        } else {
            SharedPreferenceHelper.setUkeFavChords(mFavouriteChords, this);
        }

    }

    /**
     * Leaves arpeggio mode and redraws the chord, which also sends it to the LED board again;
     * without a connected board, only the connect dialog appears.
     */
    @OnClick
    void onShowChordsButtonClick() {
        if (mBLE == null || (mBLE != null && !mBLE.isConnected())) {
            showNoFzDialog();
            return;
        }
        mArpeggioButton.setVisibility(View.VISIBLE);
        mShowChordsButton.setVisibility(View.INVISIBLE);
        plotX();
        mFirebaseAnalytics.logEvent("chord_viewed", new Bundle());
        Analytics.with(this).track("chord_viewed", new Properties().putValue("chord_type", chordType[mChordTypeWheel.getValue()]).putValue("chord_root", rootNotes[mChordNameWheel.getValue()]));
    }

    private void showNoFzDialog() {
        // Connect opens DeviceScanActivity_existinguser with "from_lesson_player" set to true;
        // cancel only closes the dialog.
        NonFzUserMessageDialog dialog = new NonFzUserMessageDialog(this, new NonFzUserMessageDialog.DialogClickListener() {
            @Override
            public void onConnectClick() {
                Intent intent = new Intent(ChordsActivityNew.this, DeviceScanActivity_existinguser.class);
                intent.putExtra("from_lesson_player", true);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {
            }
        });
        dialog.show();
    }

    /**
     * Finds the type id for the displayed type name and asks the adapter for the arpeggio note
     * names of the current root, type and voicing; a lookup error is logged through SLog, and an
     * empty id is then passed on.
     */
    private ArrayList<String> getArpeggioArray() {
        String mTypeFzIDs = "";
        TunnerHelper tunnerHelper = new TunnerHelper(this);
        HashMap<Integer, String> mChordTypeArray = tunnerHelper.getChordTypes();
        try {
            for (Map.Entry<Integer, String> entry : mChordTypeArray.entrySet()) {
                if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                    mTypeFzIDs = String.valueOf(entry.getKey());
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            SLog.e(mContext, "ARPEGGIOS", e.toString());
        }

        return mSqlAdapter.getNoteNameForArpeggio(rootNotes[mChordNameWheel.getValue()], mTypeFzIDs, mVoicing[mVoicingPicker.getValue()]);
    }

    /**
     * Writes the body to files/.fzf/chords.zip, creating the folder if needed. An existing file is
     * returned as is, without reading the body. Otherwise the body is copied in 4096-byte chunks.
     * An IOException, or a file that cannot be created, gives null; both streams are closed in the
     * finally block.
     */
    private File writeResponseBodyToDisk(ResponseBody body) {
        try {
            File futureStudioIconFile = null;
            File path = new File(getFilesDir(), ".fzf");
            if (!path.exists())
                path.mkdirs();
            futureStudioIconFile = new File(path, "chords.zip");

            if (futureStudioIconFile.exists()) {
                return futureStudioIconFile;
            }

            if (futureStudioIconFile.createNewFile()) {


                InputStream inputStream = null;
                OutputStream outputStream = null;

                try {
                    byte[] fileReader = new byte[4096];

                    long fileSize = body.contentLength();
                    long fileSizeDownloaded = 0;

                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(futureStudioIconFile);

                    while (true) {
                        int read = inputStream.read(fileReader);

                        if (read == -1) {
                            break;
                        }

                        outputStream.write(fileReader, 0, read);

                        fileSizeDownloaded += read;

                        Log.d("tag", "file download: " + fileSizeDownloaded + " of " + fileSize);
                    }

                    outputStream.flush();

                    return futureStudioIconFile;
                } catch (IOException e) {
                    return null;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }


        } catch (IOException e) {
            return null;
        }
        return null;

    }

    /**
     * Moves the highlighted favourite. A selection of -1 is treated as 0. Nothing moves with fewer
     * than two favourites. Swipes stop at either end. Timer ticks advance one position; from the
     * last entry they go to 0, so with three favourites and 2 selected the next is 0.
     */
    private void changeChordsSerially(boolean isTimer, boolean leftSwipe) {
        int selectedPosition = mFavroiteChordsAdapter.getmSelectedItemPosition();
        if (selectedPosition == -1) {
            mFavroiteChordsAdapter.setmSelectedItemPosition(0);
            selectedPosition = 0;
        }
        if (mFavouriteChords != null && mFavouriteChords.size() > 1 && selectedPosition > -1) {
            if (isTimer) {
                // after the last chord the timer starts again from the first one
                int nextPosition = 0;
                if (selectedPosition < mFavouriteChords.size() - 1) {
                    if (!timerInvoked) {
                        nextPosition = selectedPosition + 1;
                    } else {
                        timerInvoked = false;
                        nextPosition = selectedPosition;
                    }
                }
                notifyAdapter(nextPosition);
            }
            /*swipe left*/
            else if (leftSwipe) {
                if (selectedPosition < mFavouriteChords.size() - 1) {
                    notifyAdapter(selectedPosition + 1);
                }
            } else {
                /*swipe right*/
                if (selectedPosition > 0) {
                    notifyAdapter(selectedPosition - 1);
                }
            }
        }
    }
    /**
     * The scroll is always queued on the RecyclerView. The selection change is queued only if the
     * list is idle at call time, so a tick during a user scroll moves the list but keeps the old
     * highlight. Posting also moves the work from the Timer thread onto the main thread.
     */
    private void notifyAdapter(int value) {
        mFavroiteChordsRecyclerView.post(() -> mFavroiteChordsRecyclerView.scrollToPosition(value));
        if (mFavroiteChordsRecyclerView.getScrollState() == mFavroiteChordsRecyclerView.SCROLL_STATE_IDLE)
            mFavroiteChordsRecyclerView.post(() -> {
                mFavroiteChordsAdapter.setmSelectedItemPosition(value);
                mFavroiteChordsAdapter.notifyDataSetChanged();
            });
    }

    /**
     * Runs on the Timer's background thread. In shuffle mode it draws random indexes until one
     * differs from the current selection: with three favourites and 1 selected, it repeats until 0
     * or 2. With a selection of -1, the first draw is accepted.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            if (mFavouriteChords != null && mFavouriteChords.size() > 1) {
                int maxNumber = mFavouriteChords.size();
                if (imageViewShuffle.isSelected()) {
                    /*shuffle mode is on*/
                    Random random = new Random();
                    int selectedPosition = mFavroiteChordsAdapter.getmSelectedItemPosition();
                    int nextInt = selectedPosition;
                    while (nextInt == selectedPosition) {
                        nextInt = random.nextInt(maxNumber + 0);
                    }
                    Log.v("INDEX", nextInt + "");
                    notifyAdapter(nextInt);
                } else {
                    /*Shuffle is off*/
                    changeChordsSerially(true, false);
                }
            }
        }
    }

    /**
     * Builds a new player each time the metronome dialog opens, releasing any earlier one first so
     * only one player is held. The data source factory uses the app name as its user agent and
     * carries transferListener.
     */
    private void setUpExoplayer() {
        mBandwidthMeter = new DefaultBandwidthMeter();
        mDataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getResources().getString(R.string.app_name)), transferListener);
        mTrackSelectionFactory = new AdaptiveTrackSelection.Factory(mBandwidthMeter);
        mTrackSelector = new DefaultTrackSelector(mTrackSelectionFactory);
        mLoadControl = new DefaultLoadControl();
        mExtractorsFactory = new DefaultExtractorsFactory();
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(this, mTrackSelector, mLoadControl);

    }

    /**
     * A tempo change is saved at once and, while the metronome runs, restarts its timer at 60/bpm
     * seconds: 120 bpm gives 0.5 s, or 500 ms. b1 is checked before the bar listener is attached,
     * so that check does not save anything; setRadiogroupView, which runs afterwards, goes through
     * the listener.
     */
    private void attachListner() {
        picker_beats.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                SharedPreferenceHelper.setMetronomeBpm(picker.getValue(), ChordsActivityNew.this);
                if (isRotating) {
                    double currentValue = picker_beats.getValue();
                    double angle = 60/ currentValue;
                    timerMetronome.cancel();
                    timerMetronome = null;
                    startTimer(angle * 1000);
                }
            }
        });

        radio_group_bar.check(R.id.b1);
        radio_group_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = radio_group_bar.findViewById(checkedId);
                int index = radio_group_bar.indexOfChild(radioButton);
                SharedPreferenceHelper.setMetronomeBpb(index, ChordsActivityNew.this);
                Log.e("index", "" + index);
            }
        });
    }

    /**
     * Reads beats per bar from the checked button's text (for example "4" gives 4) and saves that
     * button's position in the group. It is called on every beat.
     */
    private int getDevidend() {

        int selectedId = radio_group_bar.getCheckedRadioButtonId();

        // find the radiobutton by returned id
        RadioButton radioButton = (RadioButton) metronomeDialog.findViewById(selectedId);
        String bpb = radioButton.getText().toString();
         View radioButtonIntaller = radio_group_bar.findViewById(selectedId);
         int index = radio_group_bar.indexOfChild(radioButtonIntaller);

        SharedPreferenceHelper.setMetronomeBpb(index, this);

        return Integer.parseInt(bpb);
    }


    /**
     * Resetting beatCount makes the next start begin on the bar's first beat.
     */
    private void stopRotation() {
        start_button.setText("Start Metronome");
        timerMetronome.cancel();
        beatCount = 0;

    }

    /**
     * Converts the picker's tempo to a beat period: 90 bpm gives 60/90 s, and startTimer truncates
     * 666.67 ms to 666 ms.
     */
    private void startRotation() {
        start_button.setText("Stop Metronome");
        double currentValue = picker_beats.getValue();
        double angle = 60 / currentValue;

        startTimer(angle * 1000);

    }

    /**
     * Each beat prepares a new media source from the asset URI on the shared player and starts it,
     * replacing the sample that was playing.
     */
    private void play(String path) {
        MediaSource audioSource = new ExtractorMediaSource(Uri.parse(path), mDataSourceFactory,
                mExtractorsFactory, null, null);
        mExoPlayer.prepare(audioSource);
        mExoPlayer.setPlayWhenReady(true);
    }

    /**
     * Order matters: the content view must be set before initDialogId looks up views, and
     * setPickerView restores the saved tempo before attachListner installs the value listener, so
     * restoring does not restart a timer.
     */
    public void showMetronomeDialog() {


        metronomeDialog = new Dialog(this);
        metronomeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        metronomeDialog.setCancelable(true);
        metronomeDialog.setContentView(R.layout.metronome_dialog);
        initDialogId(metronomeDialog);
        addDialogListner();
        setPickerView();
        attachListner();
        setRadiogroupView();
        setUpExoplayer();
        metronomeDialog.show();

    }


    public void addDialogListner() {
        start_button.setOnClickListener(this);
        miv_close_dialog.setOnClickListener(this);

    }

    /**
     * Looks up every dialog view from the freshly inflated dialog; these fields point at the
     * latest dialog only.
     */
    public void initDialogId(Dialog dialog) {

        miv_close_dialog = (ImageView) dialog.findViewById(R.id.iv_close_dialog);
        LinearLayout popup_beats = (LinearLayout) dialog.findViewById(R.id.popup_beats);
        radio_group_bar = (RadioGroup) dialog.findViewById(R.id.radio_group);
        picker_beats = (NumberPicker) dialog.findViewById(R.id.picker_beats);
        start_button = (GothamTextViewBook) dialog.findViewById(R.id.start_button);
        image_view_needle = (ImageView) dialog.findViewById(R.id.image_view_needle);
        b_1 = (RadioButton) dialog.findViewById(R.id.b1);
        b_2 = (RadioButton) dialog.findViewById(R.id.b2);
        b_3 = (RadioButton) dialog.findViewById(R.id.b3);
        b_4 = (RadioButton) dialog.findViewById(R.id.b4);
        b_5 = (RadioButton) dialog.findViewById(R.id.b5);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing only dismisses the dialog; a running metronome keeps playing.
            case R.id.iv_close_dialog:

                if (metronomeDialog.isShowing()) {
                    metronomeDialog.dismiss();
                }

                break;
            case R.id.start_button:
                // The tempo is saved on every start or stop, then the icon and isRotating flip
                // together with the timer.
                SharedPreferenceHelper.setMetronomeBpm(picker_beats.getValue(), this);
                if (isRotating) {
                    isRotating = false;
                    mMetronome_icon.setBackgroundResource(R.drawable.metronome_16x18_intial);
                    stopRotation();
                } else {
                    mMetronome_icon.setBackgroundResource(R.drawable.metronome_16x18_pressed);
                    isRotating = true;
                    startRotation();
                }
                break;
        }
    }

    /**
     * Schedules beats at a fixed rate with no initial delay, so the first sound plays at once;
     * each beat is run on the UI thread, where the player is driven. With 3 beats per bar, beats
     * 0, 3 and 6 play tock and the rest play tick.
     */
    public void startTimer(double angle) {
        timerMetronome = new Timer();
        timerMetronome.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // first beat of each bar plays the accented sound
                        if (beatCount % getDevidend() > 0) {
                            play("asset:///metronome_sounds/tick.wav");
                        } else {
                            play("asset:///metronome_sounds/tock.wav");
                        }

                        beatCount++;
                    }
                });
            }
        }, 0, (long) angle);

    }

    /**
     * A saved tempo of zero or less leaves the picker at its default value.
     */
    public void setPickerView() {
        int metronomeBpm = SharedPreferenceHelper.getMetronomeBpm(this);
        if (metronomeBpm > 0)
            picker_beats.setValue(metronomeBpm);
    }

    /**
     * Saved bar indexes 0 to 4 check b1 to b5; any other value leaves b1, checked by
     * attachListner, in place.
     */
    public void setRadiogroupView() {
        int metronomeBpb = SharedPreferenceHelper.getMetronomeBpB(this);
        switch (metronomeBpb) {
            case 0:
                radio_group_bar.check(R.id.b1);
                break;

            case 1:
                radio_group_bar.check(R.id.b2);
                break;

            case 2:
                radio_group_bar.check(R.id.b3);
                break;

            case 3:
                radio_group_bar.check(R.id.b4);
                break;
            case 4:
                radio_group_bar.check(R.id.b5);
                break;
            default:
                break;

        }

    }

    @Override
    public void onClick(int index, String text) {
        if (index == 0) {
            if (SharedPreferenceHelper.getCountOfChordsScreen(this) < 3) {
                PalmDialog palmDialog = new PalmDialog(this);
                Bundle b = new Bundle();
                b.putString("is_chords_screen_open", "is_chords_screen_open");
                palmDialog.setArguments(b);
                getSupportFragmentManager().beginTransaction()
                        .add(palmDialog, PALM_DIALOG).addToBackStack(null).commit();
            }
        } else if (index == 1) {
            startActivity(new Intent(ChordsActivityNew.this, WebViewActivity.class)
                    .putExtra("BrowseUrl",
                            "https://www.guitar-store.example/?utm_campaign=WhatLEDs&utm_medium=app&utm_source=FZ-Android&utm_content=Chord"));
        }
    }

    /**
     * Returning true without inflating anything means this screen adds no items to the options
     * menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
