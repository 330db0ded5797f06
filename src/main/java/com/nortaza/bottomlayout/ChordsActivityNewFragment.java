/*
 * Shows a chord picker whose three wheels (root, chord type, voicing) are filled from a
 * per-instrument SQLite chord database copied out of the app assets. The chosen chord is drawn as
 * finger markers over a fretboard image and sent to an LED fretboard over BLE. On each resume,
 * resetColorOnFz runs either initData (which runs prepareChords, then initiateSpinners, then
 * plotX) or a plain redraw; plotX always hands off to setFretPosition, which places views through
 * setPosition and writes LEDs through setfretLocationInBLE. The arrays rootNotes, chordType and
 * mVoicing must stay index-aligned with their wheels, so every wheel listener rebuilds the lists
 * that depend on it before plotX. Favourites are stored per instrument in shared preferences and
 * can be stepped by swipe or by a Timer, and a metronome dialog plays accent and tick sounds
 * through ExoPlayer on a second Timer.
 */
package com.nortaza.bottomlayout;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.LED.blelib.LEDBLELib;
import com.SMobiLogger.SLog;
import com.nortaza.R;
import com.nortaza.activities.ColorFingerActivity;
import com.nortaza.activities.DeviceScanActivity_existinguser;
import com.nortaza.activities.SettingsNewActivity;
import com.nortaza.adapters.ChordsSQLiteAdapter;
import com.nortaza.adapters.FavroiteChordsAdapter;
import com.nortaza.dialogs.BottomSheetDialog;
import com.nortaza.dialogs.ItemClickListener;
import com.nortaza.dialogs.NonFzUserMessageDialog;
import com.nortaza.dialogs.TimePickerNumberDialog;
import com.nortaza.fragments.BaseFragment;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.segment.analytics.Analytics;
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

/**
 * Implements View.OnClickListener for the metronome dialog's start and close buttons, and
 * ItemClickListener for the choice made in the bottom sheet opened by showPlamDialog.
 */
public class ChordsActivityNewFragment extends BaseFragment implements View.OnClickListener, ItemClickListener {

    /**
     * The ButterKnife-bound views below are valid only after ButterKnife.bind in onCreateView;
     * every method that touches them runs from onResume or later.
     */
    @BindView(R.id.Toolbar)
    Toolbar mToolbar;
    @BindView(R.id.name)
    RelativeLayout mChordNameLayout;
    @BindView(R.id.type)
    RelativeLayout mChordTypeLayout;
    /**
     * Voicing wheel; its index selects an entry of mVoicing, which setVoicing rebuilds whenever
     * the root or type changes.
     */
    @BindView(R.id.voice)
    NumberPicker mVoicingPicker;
    @BindView(R.id.chordGraphImageView)
    ImageView mChordGraphImage;
    /**
     * Container for the fretboard image and the marker TextViews; its measured height drives every
     * fret-line and marker Y position.
     */
    @BindView(R.id.fretLocations)
    RelativeLayout mChordsLayout;
    @BindView(R.id.chordName)
    NumberPicker mChordNameWheel;
    @BindView(R.id.chordType)
    NumberPicker mChordTypeWheel;
    /**
     * Never positioned itself; its width and height are used as the marker size when centring each
     * marker on a string line and between fret lines.
     */
    @BindView(R.id.xForReference)
    GothamTextViewBook mXForReference;
    @BindView(R.id.progressbar)
    RelativeLayout mProgressBar;
    /**
     * The six string-line views are moved by the layout listener and then read as X anchors by
     * setXPositionForBass and setXPositionForGuitar.
     */
    @BindView(R.id.fretLocationStringSix)
    View mSixString;
    @BindView(R.id.fretLocationStringFive)
    View mFiveString;
    @BindView(R.id.fretLocationStringFour)
    View mFourString;
    @BindView(R.id.fretLocationStringThree)
    View mThreeString;
    @BindView(R.id.fretLocationStringTwo)
    View mTwoString;
    @BindView(R.id.fretLocationStringOne)
    View mOneString;
    /**
     * The four horizontal fret-line views get their Y from the layout listener, and setPosition
     * places markers midway between pairs of them.
     */
    @BindView(R.id.oneh)
    View mOneH;
    @BindView(R.id.twoh)
    View mTwoH;
    @BindView(R.id.threeh)
    View mThreeH;
    @BindView(R.id.fourh)
    View mFourH;
    /**
     * Band shown above the first fret line only when no capo is set; its height is set to the
     * first fret line's Y.
     */
    @BindView(R.id.zeroFretBackground)
    View mZeroFretBackground;
    /**
     * Five fret-number labels at the side of the diagram, rewritten by setFretPosition from the
     * chord's highest fret and the capo.
     */
    @BindView(R.id.one)
    GothamTextViewBook mOneChord;
    @BindView(R.id.two)
    GothamTextViewBook mTwoChord;
    @BindView(R.id.three)
    GothamTextViewBook mThreeChord;
    @BindView(R.id.four)
    GothamTextViewBook mFourChord;
    @BindView(R.id.five)
    GothamTextViewBook mFiveChord;
    @BindView(R.id.title_toolbar)
    GothamTextViewBook mTitle;
    /**
     * Shown only in arpeggio mode, where tapping it returns to the chord display; it and the
     * arpeggio button swap visibility.
     */
    @BindView(R.id.show_chords)
    GothamTextViewBook mShowChordsButton;
    @BindView(R.id.spinner_layout)
    LinearLayout mSpinnerLayout;
    @BindView(R.id.text_view_time)
    TextView textViewTime;
    @BindView(R.id.mFavoriteChord)
    CheckBox mFavroite;
    /**
     * Horizontal list of favourites; its adapter's selected position is the cursor used by swipe
     * and timer stepping.
     */
    @BindView(R.id.favorite_chords_recyclerView)
    RecyclerView mFavroiteChordsRecyclerView;
    @BindView(R.id.arpeggios)
    GothamTextViewBook mArpeggioButton;
    @BindView(R.id.api_status)
    TextView mTextForAPIStatus;
    @BindView(R.id.textView_no_favorites)
    TextView textViewNoFav;
    @BindView(R.id.constraint_timer)
    LinearLayout layoutTimer;
    @BindView(R.id.favotireChordLeftFadedBar)
    View favotireChordLeftFadedBar;
    @BindView(R.id.favotireChordRightFadedBar)
    View favotireChordRightFadedBar;
    @BindView(R.id.img_clock)
    ImageView imageViewClock;
    @BindView(R.id.img_shuffle)
    ImageView imageViewShuffle;
    @BindView(R.id.metronome_ic)
    ImageView mMetronome_icon;


    /**
     * Handle used for every LED write; assigned in initialiseVariables from the same LEDBLELib
     * singleton that ledbleLib holds.
     */
    private LEDBLELib mBLE;
    private Context mContext;
    /**
     * Display names of the chord types available for the current root, in the same order as the
     * type wheel's indices.
     */
    private String[] chordType;
    /**
     * Voicing labels for the current root and type, in the same order as the voicing wheel's
     * indices.
     */
    private String[] mVoicing;
    /**
     * Set true on every scroll-state change of a wheel and false when it settles, so value-change
     * callbacks fired mid-fling are ignored and the reload runs once at rest.
     */
    private boolean mIsScrolling;
    private int mSelectedName;
    private int mSelectedType;
    /**
     * Assigned in initialiseVariables but not read or filled anywhere in this class.
     */
    private TreeMap<String, ArrayList<ChordsDetails>> mChordsDetails;
    private boolean isSoundPlaying;

    private CenterLayoutManager mLayoutManager;
    private ArrayList<NewChordModel> mChordsList;
    private ChordsSQLiteAdapter mSqlAdapter;
    private ArrayList<FretLocation> fretLocations;

    /**
     * Every marker TextView added to mChordsLayout goes here, so plotX can remove all of them
     * before drawing the next chord.
     */
    private ArrayList<GothamTextViewBook> mTextViewCollection;
    /**
     * Favourites for the current instrument, mirrored to shared preferences by
     * updateFavoriteChords after each change; capped at seven entries by addFavChord.
     */
    private ArrayList<FavChords> mFavouriteChords;
    public FirebaseAnalytics mFirebaseAnalytics;
    private long entryTime;
    private ArrayList<String> mArpeggioNotes;
    private FavroiteChordsAdapter mFavroiteChordsAdapter;

    /**
     * Fragment tag for the time-interval picker dialog.
     */
    private static String PALM_DIALOG = "palm-dialog";
    /**
     * Instrument type read from preferences; "bass" and "guitar" pick their own database and
     * layout, and any other value uses the ukulele database with the four-string layout.
     */
    private String InstrumentType;

    /**
     * Colour per key (such as "PLAY_OCTAVE", "DONTPLAY_OCTAVE", "sec_octave") parsed by
     * ColorUtils.getRGBArray into RGB triples for markers and LEDs.
     */
    private HashMap<String, String> octaveColorMap;
    private Dialog metronomeDialog;
    private RadioGroup radio_group_bar;
    private NumberPicker picker_beats;
    private GothamTextViewBook start_button;
    /**
     * Metronome tick timer; created in initialiseVariables, replaced by each startTimer, and
     * cancelled on back, pause and stop.
     */
    Timer timerMetronome;
    private ImageView miv_close_dialog;
    private ImageView image_view_needle;
    /**
     * True while the metronome is running; drives the start button's label and the toolbar
     * metronome icon.
     */
    boolean isRotating;


    private LoadControl mLoadControl;
    private DataSource.Factory mDataSourceFactory;
    private SimpleExoPlayer mExoPlayer;
    boolean isTablet;
    private ExtractorsFactory mExtractorsFactory;
    private TrackSelector mTrackSelector;
    private TrackSelection.Factory mTrackSelectionFactory;
    private BandwidthMeter mBandwidthMeter;
    private RadioButton b_1, b_2, b_3, b_4, b_5;
    /**
     * Beat counter for the metronome; beat n is accented when n modulo the beats-per-bar value is
     * zero, and stopRotation resets it to 0.
     */
    int n = 0;
    private Response<ResponseBody> downloadResponse = null;
    String mRootName;

    /**
     * Timer and task for cycling favourites; both are null whenever cycling is off, as cancelTimer
     * clears them.
     */
    Timer timer;
    private MyTimerTask task;
    /**
     * Exactly 12 slots, filled in sorted order by setChordTypeAndName; the root wheel's range is
     * always 0..11 regardless of how many names the database returns.
     */
    private String[] rootNotes = new String[12];
    /**
     * Retrofit callback for a chord database download: on success the body is saved by
     * writeResponseBodyToDisk and unzipped into files/databases/, and a 401 logs the user out.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                hideProgressDialog();
                // Takes the first response header's value, keeps the text after its first '=' and
                // cuts it at the first ';'; the result is not used further.
                String name = response.headers().value(0).split("=")[1].split(";")[0];
                File mchords = writeResponseBodyToDisk((ResponseBody) response.body());
                if (mchords != null) {
                    ZipManager zipManager = new ZipManager();
                    // Unzips over the same databases directory that prepareChords copies the
                    // bundled files into.
                    zipManager.unzip(mchords.getPath(), getActivity().getFilesDir() + "/databases/");
                }
            } else {
                hideProgressDialog();
                if (response.code() == 401) {
                    performLogout(true);
                } else {
                    Toast.makeText(getContext(), "connection Failed", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            Toast.makeText(getContext(), "connection Failed", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Chosen by setFavroiteStatus as the list index of the favourite matching the wheels, and used
     * to highlight and scroll to it.
     */
    private boolean isCommandRunning = true;
    private int mStartingFret = 0;
    private int mFavFromStatus = -1;
    /**
     * Set once setFavroiteStatus finds a match; after that, displayFavChord moves the voicing
     * wheel only when the caller asks for it.
     */
    private boolean isVoicingChangeFromFavroite = false;
    /**
     * Capo fret from preferences; it is added to every fret label and LED fret, and a value of 0
     * switches on the open-string band layout.
     */
    private int mCapo = 0;
    private int permissionCode = 102;

    /**
     * Inflates and binds only; data loading is left to onResume, which runs after the views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chords_new, container, false);
        ButterKnife.bind(this, view);
        fragmentBackPress(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Returning from the colour screen (flag "yes") clears the flag, reloads the colours and
     * redraws the current chord; any other resume runs the full initData. Colours are then
     * reloaded again on both paths, so the delayed plotX posted by initiateSpinners sees this map.
     */
    public void resetColorOnFz() {
        if (BottomTabActivity.isFromcolorActivity.equals("yes")) {
            BottomTabActivity.isFromcolorActivity = "";
            octaveColorMap = SharedPreferenceHelper.getOctaveColors(getActivity());

            // When the app's version code is 36 the saved colours are discarded, so the defaults
            // below are used and written back.
            if (CommonUtilities.getVersionCode(getActivity()) == 36){
                octaveColorMap = null;
            }


            // With no saved colours, the defaults are stored, so later reads from preferences
            // return the same map.
            if (octaveColorMap == null) {
                octaveColorMap = ColorUtils.getDefaultOctaveColors();
                SharedPreferenceHelper.setOctaveColors(getActivity(), octaveColorMap);
            }
            plotX();
        } else {
            initData();
        }
        octaveColorMap = SharedPreferenceHelper.getOctaveColors(getActivity());

            if (CommonUtilities.getVersionCode(getActivity()) == 36){
                octaveColorMap = null;
            }


        if (octaveColorMap == null) {
            octaveColorMap = ColorUtils.getDefaultOctaveColors();
            SharedPreferenceHelper.setOctaveColors(getActivity(), octaveColorMap);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Order matters: initialiseVariables reads the instrument type that prepareChords needs for
     * the database path, and listeners are attached before the wheels get their values. Because
     * onResume calls this method again, listeners and the broadcast receiver are set up once per
     * resume.
     */
    public void initData() {

        isTablet = isTablet(getContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // Used only by showPlamDialog to check the LED connection.
        ledbleLib = LEDBLELib.getInstance();

        mCapo = SharedPreferenceHelper.getCapo(getContext());

        initialiseVariables();
        attachListeners();
        registerLocalBroadcastReciver();

        openPalmScreen();

        updateTimeValue();

        setUpSwipeGesture();
        prepareChords();
    }

    /**
     * The bundled database for the instrument is copied into files/databases/ on every call.
     * deleteOnExit only schedules deletion for JVM exit, so the copy is what refreshes the file.
     * Any exception is printed and initiateSpinners is skipped, which leaves the wheels empty.
     */
    private void prepareChords() {

        try {
            if (InstrumentType.equalsIgnoreCase("bass")) {
                File databasefile = new File(getActivity().getFilesDir() + "/databases/chords_database_for_bass.sqlite");
                databasefile.deleteOnExit();
                CommonUtilities.copyAsset(getContext(), "chords_database_for_bass.sqlite", getActivity().getAssets(),
                        getActivity().getFilesDir() + "/databases/");
            } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                File databasefile = new File(getActivity().getFilesDir() + "/databases/chords_database_updated.sqlite");
                databasefile.deleteOnExit();
                CommonUtilities.copyAsset(getContext(), "chords_database_updated.sqlite", getActivity().getAssets(),
                        getActivity().getFilesDir() + "/databases/");
            } else {
                File databasefile = new File(getActivity().getFilesDir() + "/databases/chords_database_for_ukulele.sqlite");
                databasefile.deleteOnExit();
                CommonUtilities.copyAsset(getContext(), "chords_database_for_ukulele.sqlite", getActivity().getAssets(),
                        getActivity().getFilesDir() + "/databases/");
            }
            initiateSpinners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A swipe over the fretboard steps through favourites: left moves to the next one and right to
     * the previous one, with no wrap-around in either direction.
     */
    private void setUpSwipeGesture() {

        mChordsLayout.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeRight() {
                changeChordsSerially(false, false);

            }

            public void onSwipeLeft() {
                changeChordsSerially(false, true);
            }
        });
    }

    /**
     * Clock toggles timed cycling of favourites; shuffle is a flag that MyTimerTask reads on each
     * tick.
     */
    @OnClick({R.id.img_clock, R.id.img_shuffle})
    public void onTimeShuffleClick(View v) {


        switch (v.getId()) {
            case R.id.imageViewClock:
                imageViewClock.setSelected(!imageViewClock.isSelected());
                // Shuffle is visible only while cycling is on.
                imageViewShuffle.setVisibility(imageViewClock.isSelected() ? View.VISIBLE : View.GONE);
                handleTimer();
                break;
            case R.id.imageViewShuffle:
                imageViewShuffle.setSelected(!imageViewShuffle.isSelected());
                break;
        }
    }

    @OnLongClick(R.id.img_clock)
    public boolean onClockLongClick() {
        showTimePicker();
        return true;
    }

    @OnClick(R.id.text_view_time)
    public void onTimeTextViewClick() {
        showTimePicker();
    }

    /**
     * Starting schedules MyTimerTask with no delay and a period of timeValue seconds, for example
     * 4 gives 4000 ms. Stopping cancels the timer and sets timerInvoked, so the first tick after
     * the next start shows the current favourite again instead of skipping it.
     */
    private void handleTimer() {
        try {
            if (imageViewClock.isSelected()) {
                task = new MyTimerTask();
                timer = new Timer();
                timer.schedule(task, 0, timeValue * 1000);

                mFirebaseAnalytics.logEvent("chord_cycle_invoked", new Bundle());

                com.segment.analytics.Properties properties = new com.segment.analytics.Properties();
                Analytics.with(getContext()).track("chord_cycle_invoked", properties);
            } else {
                cancelTimer();
                timerInvoked = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cycling interval in seconds; replaced from preferences by updateTimeValue.
     */
    private int timeValue = 4;

    /**
     * Shows the interval as, for example, "4s". If cycling is running, the timer is rebuilt with
     * the new period and ticks again at once, so a change takes effect without toggling the clock.
     */
    private void updateTimeValue() {
        try {
            timeValue = SharedPreferenceHelper.getChordsTimeInterval(getActivity());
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The palm prompt is skipped only when the Activity was started with the
     * "from_settings_to_chord" extra, which is the return path from settings.
     */
    private void openPalmScreen() {
        if (getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().getExtras().getString("from_settings_to_chord") == null) {
                showPlamDialog();
            }
        } else {
            showPlamDialog();
        }
    }

    /**
     * With the LED board connected, the colour-finger screen opens only while the stored
     * chords-screen count is below 3. Without a connection, a non-cancelable bottom sheet is shown
     * and its choice comes back through onClick(int, String).
     */
    private void showPlamDialog() {
        if (ledbleLib != null && ledbleLib.isConnected()) {
            if (SharedPreferenceHelper.getCountOfChordsScreen(getActivity()) < 3) {

                startActivity(new Intent(getActivity(), ColorFingerActivity.class)
                        .putExtra("from", "chords"));
            }
        } else {
            BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
            sheetDialog.setCancelable(false);
            sheetDialog.show(getActivity().getSupportFragmentManager(), "ModalBottomSheet");
        }

        String currentTuning = SharedPreferenceHelper.getTuning(getContext());
        // A null tuning and "Standard" both stay silent; any other tuning name is announced.
        if (currentTuning != null && !currentTuning.equals("Standard")) {
            Toast.makeText(mContext, "Current Tuning: " + currentTuning, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The picker opens on the current interval; its callback saves the new value and reapplies it
     * through updateTimeValue. Adding the dialog to the back stack lets Back close it.
     */
    private void showTimePicker() {

        try {
            TimePickerNumberDialog pickerFragment = new TimePickerNumberDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("time", timeValue);

            pickerFragment.setArguments(bundle);
            pickerFragment.setTimePickListner(value -> {
                SharedPreferenceHelper.setChordsTimeInterval(getContext(), value);
                updateTimeValue();
            });
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(pickerFragment, PALM_DIALOG).addToBackStack(null).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the same database file that prepareChords copied for this instrument. When it has root
     * names, the wheels are filled root, then type, then voicing, since each list is queried with
     * the wheel before it. restoreValues runs even when the database returns no roots.
     */
    private void initiateSpinners() {

        try {
            if (InstrumentType.equalsIgnoreCase("bass")) {
                mSqlAdapter = new ChordsSQLiteAdapter(getContext(), getActivity().getFilesDir() + "/databases/chords_database_for_bass.sqlite");
            } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                mSqlAdapter = new ChordsSQLiteAdapter(getContext(), getActivity().getFilesDir() + "/databases/chords_database_updated.sqlite");
            } else {
                mSqlAdapter = new ChordsSQLiteAdapter(getContext(), getActivity().getFilesDir() + "/databases/chords_database_for_ukulele.sqlite");
            }

            if (mSqlAdapter.getRootName(getContext()).size() > 0) {
                setChordTypeAndName();
                setChordsType();
                setVoicing();
                mCapo = SharedPreferenceHelper.getCapo(getContext());
                hideProgressDialog();
                mFavroite.setVisibility(View.VISIBLE);
                setLessonsChords();
                // Posted so the redraw runs on a later main-thread pass after this call chain
                // returns, by which time resetColorOnFz has loaded the colour map.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        plotX();
                    }
                }, 10);


            }
            restoreValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When returning from settings, the extras "root_name", "chord_type" and "Voicing" hold wheel
     * indices saved by onSettingsClick. The type and voicing lists are rebuilt for that root
     * without resetting the wheels to 0, and then the three indices are applied. A missing extra
     * unboxes null to int, which throws a NullPointerException that is caught here, so nothing is
     * restored.
     */
    private void restoreValues() {
        try {
            if (getActivity().getIntent().getExtras() != null) {
                if (getActivity().getIntent().getExtras().getString("from_settings_to_chord") != null) {
                    int mSelectedChord = (int) getActivity().getIntent().getExtras().get("root_name");
                    int mSelectedChordType = (int) getActivity().getIntent().getExtras().get("chord_type");
                    int mcapoValue = (int) getActivity().getIntent().getExtras().get("Voicing");
                    HashMap<Integer, String> list = new TunnerHelper(getActivity()).getChordTypes();
                    mChordTypeWheel.setDisplayedValues(null);
                    ArrayList<String> types = mSqlAdapter.getChordTypeWithRespectToRootName(rootNotes[mSelectedChord], getActivity());
                    // Type ids are strings, so they sort lexically: "1", "3", "12" become "1",
                    // "12", "3". setChordsType sorts the same way, so the indices match.
                    Collections.sort(types);
                    chordType = new String[types.size()];
                    int index = 0;
                    for (String s : types
                            ) {
                        chordType[index] = list.get(Integer.parseInt(s));
                        index++;
                    }
                    mChordTypeWheel.setMinValue(0);
                    mChordTypeWheel.setMaxValue(chordType.length - 1);
                    mChordTypeWheel.setDisplayedValues(chordType);

                    HashMap<Integer, String> chordTypes = new TunnerHelper(getActivity()).getChordTypes();
                    String key = "";
                    String value = "";
                    for (Map.Entry<Integer, String> entry : chordTypes.entrySet()) {
                        if (entry.getValue().equals(chordType[mSelectedChordType])) {
                            key = String.valueOf(entry.getKey());
                            value = entry.getValue();
                            break;
                        }
                    }
                    mVoicingPicker.setDisplayedValues(null);
                    ArrayList<String> voicing = mSqlAdapter.getVoicingWithRespectToRootNameAndChordType(rootNotes[mSelectedChord], key);
                    mVoicing = new String[voicing.size()];
                    int index1 = 0;
                    for (String s : voicing
                            ) {
                        mVoicing[index1] = s;
                        index1++;
                    }
                    mVoicingPicker.setMinValue(0);
                    mVoicingPicker.setMaxValue(mVoicing.length - 1);
                    mVoicingPicker.setDisplayedValues(mVoicing);
                    mChordNameWheel.setValue(mSelectedChord);
                    mChordTypeWheel.setValue(mSelectedChordType);
                    mVoicingPicker.setValue(mcapoValue);
                    // Stores the root's wheel index as text, not the root name.
                    mRootName = String.valueOf(mSelectedChord);
                    Log.e("CHORD_ROOT", mRootName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search over rootNotes; returns 0 when the name is absent, and also when a null slot
     * throws before any match is found.
     */
    private int getRootNamePositionForLesson(String root) {
        int position = 0;
        try {
            for (int i = 0; i < rootNotes.length; i++) {
                if (rootNotes[i].equals(root)) {
                    position = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return position;
    }

    /**
     * Runs whenever the Activity has any extras, reading the lesson chord from "chord_refrence".
     * The database resolves that short name to a root and a type id, and the type id is mapped to
     * its display name and looked up in the current chordType list. The voicing is reset to its
     * first entry and the chord is drawn.
     */
    private void setLessonsChords() {

        try {
            if (getActivity().getIntent().getExtras() != null) {
                if (getActivity().getIntent().getExtras() != null) {
                    mVoicingPicker.setValue(0);
                    String chordRefrence = getActivity().getIntent().getExtras().getString("chord_refrence");
                    int chordTypeId = mSqlAdapter.getChordTypeFromShortName(chordRefrence);
                    String rootName = mSqlAdapter.getRootNameFromShortName(chordRefrence);
                    mChordNameWheel.setValue(getRootNamePositionForLesson(rootName));
                    HashMap<Integer, String> list = new TunnerHelper(getActivity()).getChordTypes();
                    String requiredChordType = list.get(chordTypeId);
                    for (int i = 0; i < chordType.length; i++) {
                        if (chordType[i].equals(requiredChordType)) {
                            mChordTypeWheel.setValue(i);
                            break;
                        }
                    }
                    plotX();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Leaves to the sub-menu, stopping the metronome and passing zeros to set_all on the LED
     * board.
     */
    @OnClick
    void onBackArrowClick() {
        BottomTabActivity.isFromcolorActivity = "";
        timerMetronome.cancel();
        loadFragment(new SubMenuFragment(2), "ChordActivityNewFragment");
        if (mBLE != null)
            mBLE.set_all((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
    }

    @OnClick
    void onPalmIconClick() {
        startActivity(new Intent(getActivity(), ColorFingerActivity.class)
                .putExtra("from", "chords"));
    }

    /**
     * A new dialog is built on every open, so the button label is reset here from isRotating to
     * match a metronome that is still running.
     */
    @OnClick
    void onMetronomeIconClick() {

        showMetronomeDialog();
        if (isRotating) {
            start_button.setText("Stop Metronome");
        } else {
            start_button.setText("Start Metronome");
        }
    }

    /**
     * Sends the three wheel indices to settings, where restoreValues reads them back after return.
     * The Activity is finished, so coming back recreates it.
     */
    @OnClick
    void onSettingsClick() {
        SharedPreferenceHelper.setSettingPreviousScreen("Chord", getContext());
        Intent intent = new Intent(getContext(), SettingsNewActivity.class);
        intent.putExtra("chord_activity", "chord_activity");
        intent.putExtra("root_name", mChordNameWheel.getValue());
        intent.putExtra("chord_type", mChordTypeWheel.getValue());
        intent.putExtra("Voicing", mVoicingPicker.getValue());
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Rebuilds the favourites list from the preference key for the current instrument on every
     * resume.
     */
    private void setFavroiteRecyclerView() {
        try {
            mFavouriteChords = new ArrayList<>();

            if (InstrumentType.equalsIgnoreCase("bass")) {

                if (SharedPreferenceHelper.getBassFavChords(getActivity()) != null) {
                    mFavouriteChords.addAll(SharedPreferenceHelper.getBassFavChords(getActivity()));
                }

            } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                if (SharedPreferenceHelper.getFavChords(getActivity()) != null) {
                    mFavouriteChords.addAll(SharedPreferenceHelper.getFavChords(getActivity()));
                }

            } else {
                if (SharedPreferenceHelper.getUkeFavChords(getActivity()) != null) {
                    mFavouriteChords.addAll(SharedPreferenceHelper.getUkeFavChords(getActivity()));
                }
            }


            mLayoutManager = new CenterLayoutManager(getActivity(), RecyclerView.HORIZONTAL,
                    false);
            mFavroiteChordsRecyclerView.setLayoutManager(mLayoutManager);
            mFavroiteChordsAdapter = new FavroiteChordsAdapter(this, getContext(), mFavouriteChords, mFavouriteChords.size());
            mFavroiteChordsRecyclerView.setAdapter(mFavroiteChordsAdapter);
            // Selects the entry whose label is exactly "Cmaj (1)" and ticks the heart. Each
            // non-matching entry before it resets the selection to -1, so ["Dm (1)", "Cmaj (1)"]
            // ends with index 1 selected. An empty list leaves the adapter's selection untouched.
            for (int i = 0; i < mFavouriteChords.size(); i++) {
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

            mFavroiteChordsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The left fade appears only when the items are wider than the list, which is
                    // when there is content to scroll.
                    boolean canScrollHorizontally = recyclerView.computeHorizontalScrollRange() > recyclerView.getWidth();
                    if (canScrollHorizontally) {
                        favotireChordLeftFadedBar.setVisibility(View.VISIBLE);

                    } else {
                        favotireChordLeftFadedBar.setVisibility(View.GONE);

                    }
                }
            });

            setVisilityOfTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cycling needs at least two favourites, so the timer row and the right fade appear only then.
     * With fewer, active cycling is switched off by clicking the clock, so icon and timer state
     * change through the normal click path. The "no favourites" text shows only for an empty list.
     */
    private void setVisilityOfTimer() {
        try {
            if (mFavouriteChords != null && mFavouriteChords.size() > 1) {
                layoutTimer.setVisibility(View.VISIBLE);
                favotireChordRightFadedBar.setVisibility(View.VISIBLE);
            } else {
                if (imageViewClock.isSelected()) {
                    if (timer != null) {
                        imageViewClock.performClick();
                    }
                }
                layoutTimer.setVisibility(View.GONE);
                favotireChordRightFadedBar.setVisibility(View.GONE);
                favotireChordLeftFadedBar.setVisibility(View.GONE);
            }

            if (mFavouriteChords != null && mFavouriteChords.size() > 0) {
                textViewNoFav.setVisibility(View.GONE);
            } else {
                textViewNoFav.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The arpeggio button needs a connected LED board and otherwise shows the connect dialog. It
     * stops cycling, clears the LED buffer, and 100 ms later hands the chord's note names to
     * ScalesManager with the tuning ("Standard" if none is saved), the capo and the colours.
     */
    private void attachListeners() {

        mArpeggioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mBLE == null || !mBLE.isConnected()) {
                    showNoFzDialog();
                    return;
                }
                try {
                    cancelTimer();
                    if (mBLE != null) {
                        mBLE.sendBufferClear();
                        mBLE.clear();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 100);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The delayed runnable is already on the main thread; the view swap
                            // and the ScalesManager setup run inside runOnUiThread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        mShowChordsButton.setVisibility(View.VISIBLE);
                                        mArpeggioButton.setVisibility(View.INVISIBLE);
                                        mArpeggioNotes = getArpeggioArray();
                                        String tuning = SharedPreferenceHelper.getTuning(getContext());
                                        if (TextUtils.isEmpty(tuning)){
                                            tuning="Standard";
                                        }

                                        ScalesManager scalesManager = new ScalesManager(getContext(), tuning, mBLE, mCapo);
                                        scalesManager.setOctaveColorMap(octaveColorMap);
                                        scalesManager.setArpeggio(mArpeggioNotes);

                                        mFirebaseAnalytics.logEvent("chord_arpeggio_view", new Bundle());

                                        com.segment.analytics.Properties properties = new com.segment.analytics.Properties()
                                                .putValue("chord_type", chordType[mChordTypeWheel.getValue()])
                                                .putValue("chord_root", rootNotes[mChordNameWheel.getValue()]);

                                        Analytics.with(getContext())
                                                .track("chord_arpeggio_view", properties);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            });


                        }
                    }, 100);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A root change reloads types and voicings, which both reset to index 0, leaves arpeggio
        // mode, redraws and rechecks the heart. If cycling is on, it is switched off, since the
        // user picked a chord by hand.
        mChordNameWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (!mIsScrolling) {

                    try {
                        mIsScrolling = false;

                        mSelectedName = mChordNameWheel.getValue();
                        setChordsType();
                        setVoicing();
                        setArpeggioButtonVisibility();
                        plotX();
                        setFavroiteStatus();
                        if (imageViewClock.isSelected()) {
                            imageViewClock.performClick();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });


        // Any scroll state marks scrolling; only the idle state runs the same reload as the value
        // listener, so a fling causes a single reload when it stops.
        mChordNameWheel.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker picker, int scrollState) {
                mIsScrolling = true;
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    try {
                        mIsScrolling = false;

                        mSelectedName = mChordNameWheel.getValue();
                        setChordsType();
                        setVoicing();
                        setArpeggioButtonVisibility();
                        plotX();
                        setFavroiteStatus();
                        if (imageViewClock.isSelected()) {
                            imageViewClock.performClick();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The type and voicing listeners are attached from posted runnables, so a value change
        // that happens before the main thread reaches them is not handled.
        mChordTypeWheel.post(new Runnable() {
            @Override
            public void run() {
                mChordTypeWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (!mIsScrolling) {
                            try {

                                // A type change keeps the root's type list and rebuilds only the
                                // voicings, which reset to 0, after logging the viewed type.
                                mSelectedType = mChordTypeWheel.getValue();
                                trackChord(chordType[mSelectedType]);
                                setVoicing();
                                setArpeggioButtonVisibility();
                                plotX();
                                setFavroiteStatus();
                                if (imageViewClock.isSelected()) {
                                    imageViewClock.performClick();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // Marks that the wheel was touched; the listener returns false, so the wheel still
                // handles the gesture.
                mChordTypeWheel.setOnTouchListener(typeTouchListener);
                mChordTypeWheel.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker picker, int scrollState) {
                        mIsScrolling = true;
                        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                            try {
                                mIsScrolling = false;

                                mSelectedType = mChordTypeWheel.getValue();
                                trackChord(chordType[mSelectedType]);
                                setVoicing();
                                setArpeggioButtonVisibility();
                                plotX();
                                setFavroiteStatus();
                                if (imageViewClock.isSelected()) {
                                    imageViewClock.performClick();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

        });

        mVoicingPicker.post(new Runnable() {
            @Override
            public void run() {
                // A voicing change needs no list rebuild: it only redraws and updates the heart
                // and the cycling state.
                mVoicingPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (!mIsScrolling) {
                            try {
                                setArpeggioButtonVisibility();
                                plotX();
                                setFavroiteStatus();
                                if (imageViewClock.isSelected()) {
                                    imageViewClock.performClick();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
                mVoicingPicker.setOnTouchListener(typeTouchListener);
                mVoicingPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker view, int scrollState) {
                        mIsScrolling = true;
                        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                            try {
                                mIsScrolling = false;

                                setArpeggioButtonVisibility();
                                plotX();
                                setFavroiteStatus();
                                if (imageViewClock.isSelected()) {
                                    imageViewClock.performClick();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Does nothing when cycling is off; otherwise it also deselects both icons so they match the
     * stopped timer.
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
     * Leaves arpeggio mode whenever the chord changes, since plotX then redraws the chord on
     * screen and on the LEDs.
     */
    private void setArpeggioButtonVisibility() {
        if (mShowChordsButton.getVisibility() == View.VISIBLE) {
            mArpeggioButton.setVisibility(View.VISIBLE);
            mShowChordsButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs after every layout pass of mChordsLayout, because string and fret-line positions depend
     * on measured sizes. The type is read again from preferences, and anything other than "guitar"
     * gets the four-string layout.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            boolean leftHanded = SharedPreferenceHelper.isLeftHanded(getContext());
            String instrumentTypeBass = SharedPreferenceHelper.isInstrumentTypeBass(getContext());
            if (instrumentTypeBass.equalsIgnoreCase("bass")) {
                uiModificationForBassView(leftHanded);
            } else if (instrumentTypeBass.equalsIgnoreCase("guitar")) {
                uiModificationForGuitarView(leftHanded);
            } else {
                uiModificationForBassView(leftHanded);
            }


        }

    };

    /**
     * Also registers the layout listener; since initData can run on every resume, the listener can
     * be added more than once.
     */
    private void initialiseVariables() {
        timerMetronome = new Timer();

        InstrumentType = SharedPreferenceHelper.isInstrumentTypeBass(getActivity());
        mChordsDetails = new TreeMap<>();
        mArpeggioNotes = new ArrayList<>();
        mTitle.setText(getString(R.string.chords));
        mChordsLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        mChordsList = new ArrayList<>();
        fretLocations = new ArrayList<>();
        mTextViewCollection = new ArrayList<>();
        mContext = getContext();
        mMetronome_icon.setVisibility(View.VISIBLE);
        mBLE = LEDBLELib.getInstance();
        if (mBLE != null) {
            mBLE.onResume();
        }
    }

    /**
     * Sorted root names fill the 12 slots, and the wheel starts at index 3. Displayed values are
     * cleared before the range is set and applied again after it, so the old array is never paired
     * with the new range.
     */
    private void setChordTypeAndName() {
        try {
            ArrayList<String> chordName = mSqlAdapter.getRootName(getActivity());
            Collections.sort(chordName);
            int index = 0;
            for (String s : chordName
                    ) {
                rootNotes[index] = s;
                index++;
            }
            mChordNameWheel.setDisplayedValues(null);
            mChordNameWheel.setMinValue(0);
            mChordNameWheel.setMaxValue(rootNotes.length - 1);
            mChordNameWheel.setDisplayedValues(rootNotes);
            mChordNameWheel.setValue(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the type ids stored for the current root and maps each to its display name through
     * TunnerHelper. An id with no name leaves a null slot while the index still advances, so slots
     * stay aligned with the sorted ids. The wheel returns to its first type.
     */
    private void setChordsType() {
        try {
            HashMap<Integer, String> list = new TunnerHelper(getActivity()).getChordTypes();
            mChordTypeWheel.setDisplayedValues(null);
            ArrayList<String> types = mSqlAdapter.getChordTypeWithRespectToRootName(rootNotes[mChordNameWheel.getValue()], getActivity());
            Collections.sort(types);
            chordType = new String[types.size()];
            int index = 0;
            for (String s : types) {
                if (list.get(Integer.parseInt(s)) != null)
                    chordType[index] = list.get(Integer.parseInt(s));
                index++;
            }
            mChordTypeWheel.setMinValue(0);
            mChordTypeWheel.setMaxValue(chordType.length - 1);
            mChordTypeWheel.setDisplayedValues(chordType);
            mChordTypeWheel.setValue(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the type id by scanning the id-to-name map for the selected name; the first match wins
     * and an unknown name leaves an empty key. The voicings stored for root and type then fill the
     * wheel, which returns to index 0.
     */
    private void setVoicing() {
        try {
            HashMap<Integer, String> chordTypes = new TunnerHelper(getActivity()).getChordTypes();

            String key = "";
            for (Map.Entry<Integer, String> entry : chordTypes.entrySet()) {
                if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                    key = String.valueOf(entry.getKey());
                    break;
                }
            }
            mVoicingPicker.setDisplayedValues(null);
            ArrayList<String> voicing = mSqlAdapter.getVoicingWithRespectToRootNameAndChordType(rootNotes[mChordNameWheel.getValue()], key);
            mVoicing = new String[voicing.size()];
            int index = 0;
            for (String s : voicing) {
                mVoicing[index] = s;
                index++;
            }
            mVoicingPicker.setMinValue(0);
            mVoicingPicker.setMaxValue(mVoicing.length - 1);
            mVoicingPicker.setDisplayedValues(mVoicing);
            mVoicingPicker.setValue(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records that the type or voicing wheel was touched; returning false leaves the touch to
     * the wheel.
     */
    View.OnTouchListener typeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            isTypeTouched = true;
            return false;
        }
    };

    private boolean isTypeTouched;

    /**
     * A fresh Dialog is created first so onPause can call isShowing on a non-null dialog even if
     * the metronome was never opened. The capo is reread because settings may have changed it.
     */
    @Override
    public void onResume() {
        metronomeDialog = new Dialog(getContext());
        try {
            if (mBLE != null) {
                mBLE.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCapo = SharedPreferenceHelper.getCapo(getContext());
        super.onResume();

        // Start of this visit, used by onPause to add the time spent here to the rating counter.
        entryTime = System.currentTimeMillis();
        // initData runs on every resume except right after the colour screen; the favourites
        // follow it, as they read the instrument type it sets.
        resetColorOnFz();
        setFavroiteRecyclerView();
        setFavroiteStatus();
    }

    /**
     * Home goes back, lights opens the colour-finger screen, and settings passes the root and type
     * indices before finishing the Activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            case R.id.action_lights:
                startActivity(new Intent(getActivity(), ColorFingerActivity.class)
                        .putExtra("from", "chords"));
                break;
            case R.id.action_settings:
                SharedPreferenceHelper.setSettingPreviousScreen("Chord", getContext());
                Intent intent = new Intent(getContext(), SettingsNewActivity.class);
                intent.putExtra("chord_activity", "chord_activity");
                intent.putExtra("root_name", mChordNameWheel.getValue());
                intent.putExtra("chord_type", mChordTypeWheel.getValue());
                startActivity(intent);
                getActivity().finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the fifth and sixth string lines and spreads the other four at 1/5 to 4/5 of the
     * image's right edge (X plus width), each moved left by a line width. For X 0 and width 500
     * the lines land near 100, 200, 300 and 400; left-handed mode assigns the same slots in
     * reverse string order.
     */
    private void uiModificationForBassView(boolean isLeftHanded) {

        try {
            mSixString.setVisibility(View.GONE);
            mFiveString.setVisibility(View.GONE);
            if (isLeftHanded) {

                mFourString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) / 5) - mThreeString.getWidth()));
                mThreeString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 2) / 5) - (mFourString.getWidth()));
                mTwoString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 3) / 5) - (mFiveString.getWidth()));
                mOneString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 4) / 5) - (mSixString.getWidth()));

                if (mCapo == 0) {
                    mZeroFretBackground.setVisibility(View.VISIBLE);
                    mOneH.setY(mChordsLayout.getHeight() / 11 - mOneH.getHeight());
                    RelativeLayout.LayoutParams paramsfor0Fret = (RelativeLayout.LayoutParams) mZeroFretBackground.getLayoutParams();
                    paramsfor0Fret.height = (int) mOneH.getY();
                    // Layout params are applied only when the height changes, because
                    // setLayoutParams requests another layout, which would call this listener
                    // again.
                    if (mZeroFretBackground.getHeight() != paramsfor0Fret.height) mZeroFretBackground.setLayoutParams(paramsfor0Fret);

                    float cur_height = ((mChordsLayout.getHeight() / 13) - mOneH.getHeight());

                    mTwoH.setY((mChordsLayout.getHeight() - cur_height) / 4 - (mTwoH.getHeight()
                            - cur_height));

                    mThreeH.setY((mChordsLayout.getHeight() - cur_height) * 2 / 4 - (mThreeH.getHeight()
                            - cur_height));

                    mFourH.setY((mChordsLayout.getHeight() - cur_height) * 3 / 4 - (mFourH.getHeight()
                            - (cur_height)));
                } else {
                    mZeroFretBackground.setVisibility(View.GONE);
                    mOneH.setY(mChordsLayout.getHeight() / 5 - mOneH.getHeight());
                    mTwoH.setY(mChordsLayout.getHeight() * 2 / 5 - mTwoH.getHeight());
                    mThreeH.setY(mChordsLayout.getHeight() * 3 / 5 - mThreeH.getHeight());
                    mFourH.setY(mChordsLayout.getHeight() * 4 / 5 - mFourH.getHeight());
                }
            } else {

                mOneString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) / 5)) - (mOneString.getWidth()));
                mTwoString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 2) / 5) - (mTwoString.getWidth()));
                mThreeString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 3) / 5) - (mThreeString.getWidth()));
                mFourString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 4) / 5) - (mFourString.getWidth()));

                if (mCapo == 0) {
                    mZeroFretBackground.setVisibility(View.VISIBLE);
                    mOneH.setY(mChordsLayout.getHeight() / 11 - mOneH.getHeight());

                    RelativeLayout.LayoutParams paramsfor0Fret = (RelativeLayout.LayoutParams) mZeroFretBackground.getLayoutParams();
                    paramsfor0Fret.height = (int) mOneH.getY();
                    if (mZeroFretBackground.getHeight() != paramsfor0Fret.height) mZeroFretBackground.setLayoutParams(paramsfor0Fret);

                    float cur_height = ((mChordsLayout.getHeight() / 13) - mOneH.getHeight());

                    mTwoH.setY((mChordsLayout.getHeight() - cur_height) / 4 - (mTwoH.getHeight()
                            - cur_height));

                    mThreeH.setY((mChordsLayout.getHeight() - cur_height) * 2 / 4 - (mThreeH.getHeight()
                            - cur_height));

                    mFourH.setY((mChordsLayout.getHeight() - cur_height) * 3 / 4 - (mFourH.getHeight()
                            - (cur_height)));
                } else {
                    mZeroFretBackground.setVisibility(View.GONE);
                    mOneH.setY(mChordsLayout.getHeight() / 5 - mOneH.getHeight());
                    mTwoH.setY(mChordsLayout.getHeight() * 2 / 5 - mTwoH.getHeight());
                    mThreeH.setY(mChordsLayout.getHeight() * 3 / 5 - mThreeH.getHeight());
                    mFourH.setY(mChordsLayout.getHeight() * 4 / 5 - mFourH.getHeight());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the bass layout but with six string lines at 1/7 to 6/7 of the image's right edge: X
     * 0 and width 700 give slots near 100 to 600, reversed for left-handed players. The fret-line
     * rules are the same as for bass.
     */
    private void uiModificationForGuitarView(boolean isLeftHanded) {

        try {
            if (isLeftHanded) {

                mSixString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) / 7)) - (mOneString.getWidth()));
                mFiveString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 2) / 7) - (mTwoString.getWidth()));
                mFourString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 3) / 7) - (mThreeString.getWidth()));
                mThreeString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 4) / 7) - (mFourString.getWidth()));
                mTwoString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 5) / 7) - (mFiveString.getWidth()));
                mOneString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 6) / 7) - (mSixString.getWidth()));


                if (mCapo == 0) {
                    mZeroFretBackground.setVisibility(View.VISIBLE);
                    mOneH.setY(mChordsLayout.getHeight() / 11 - mOneH.getHeight());

                    RelativeLayout.LayoutParams paramsfor0Fret = (RelativeLayout.LayoutParams) mZeroFretBackground.getLayoutParams();
                    paramsfor0Fret.height = (int) mOneH.getY();
                    if (mZeroFretBackground.getHeight() != paramsfor0Fret.height) mZeroFretBackground.setLayoutParams(paramsfor0Fret);

                    float cur_height = ((mChordsLayout.getHeight() / 13) - mOneH.getHeight());

                    mTwoH.setY((mChordsLayout.getHeight() - cur_height) / 4 - (mTwoH.getHeight()
                            - cur_height));

                    mThreeH.setY((mChordsLayout.getHeight() - cur_height) * 2 / 4 - (mThreeH.getHeight()
                            - cur_height));

                    mFourH.setY((mChordsLayout.getHeight() - cur_height) * 3 / 4 - (mFourH.getHeight()
                            - (cur_height)));
                } else {
                    mZeroFretBackground.setVisibility(View.GONE);
                    mOneH.setY(mChordsLayout.getHeight() / 5 - mOneH.getHeight());
                    mTwoH.setY(mChordsLayout.getHeight() * 2 / 5 - mTwoH.getHeight());
                    mThreeH.setY(mChordsLayout.getHeight() * 3 / 5 - mThreeH.getHeight());
                    mFourH.setY(mChordsLayout.getHeight() * 4 / 5 - mFourH.getHeight());
                }
            } else {

                mOneString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) / 7)) - (mOneString.getWidth()));
                mTwoString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 2) / 7) - (mTwoString.getWidth()));
                mThreeString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 3) / 7) - (mThreeString.getWidth()));
                mFourString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 4) / 7) - (mFourString.getWidth()));
                mFiveString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 5) / 7) - (mFiveString.getWidth()));
                mSixString.setX((((mChordGraphImage.getX() + mChordGraphImage.getWidth()) * 6) / 7) - (mSixString.getWidth()));

                if (mCapo == 0) {
                    mZeroFretBackground.setVisibility(View.VISIBLE);
                    mOneH.setY(mChordsLayout.getHeight() / 11 - mOneH.getHeight());

                    RelativeLayout.LayoutParams paramsfor0Fret = (RelativeLayout.LayoutParams) mZeroFretBackground.getLayoutParams();
                    paramsfor0Fret.height = (int) mOneH.getY();
                    if (mZeroFretBackground.getHeight() != paramsfor0Fret.height) mZeroFretBackground.setLayoutParams(paramsfor0Fret);

                    float cur_height = ((mChordsLayout.getHeight() / 13) - mOneH.getHeight());

                    mTwoH.setY((mChordsLayout.getHeight() - cur_height) / 4 - (mTwoH.getHeight()
                            - cur_height));

                    mThreeH.setY((mChordsLayout.getHeight() - cur_height) * 2 / 4 - (mThreeH.getHeight()
                            - cur_height));

                    mFourH.setY((mChordsLayout.getHeight() - cur_height) * 3 / 4 - (mFourH.getHeight()
                            - (cur_height)));
                } else {
                    mZeroFretBackground.setVisibility(View.GONE);
                    mOneH.setY(mChordsLayout.getHeight() / 5 - mOneH.getHeight());
                    mTwoH.setY(mChordsLayout.getHeight() * 2 / 5 - mTwoH.getHeight());
                    mThreeH.setY(mChordsLayout.getHeight() * 3 / 5 - mThreeH.getHeight());
                    mFourH.setY(mChordsLayout.getHeight() * 4 / 5 - mFourH.getHeight());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Rereads the capo, resolves the selected type name back to its id and looks up the fret
     * records for root, type and voicing. Only when records exist are the old markers removed and
     * new ones drawn, scaled by the highest fret. An empty result leaves the previous diagram and
     * LEDs in place, and any exception, such as lists not loaded yet, is printed and swallowed.
     */
    private void plotX() {
        try {
            mCapo = SharedPreferenceHelper.getCapo(getContext());

            ArrayList<FretLocation> locations = new ArrayList<>();

            HashMap<Integer, String> chordTypes = new TunnerHelper(getActivity()).getChordTypes();

            String key = "";
            for (Map.Entry<Integer, String> entry : chordTypes.entrySet()) {
                if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                    key = String.valueOf(entry.getKey());
                    break;
                }
            }
            if (mSqlAdapter.getTuningRecordsOld(getContext(), rootNotes[mChordNameWheel.getValue()], key, mVoicing[mVoicingPicker.getValue()]).size() > 0) {
                if (mTextViewCollection.size() > 0) {
                    // Always removing index 0, size times, empties the list and the layout of
                    // every previous marker.
                    for (int i = 0, size = mTextViewCollection.size(); i < size; i++) {

                        mChordsLayout.removeView(mTextViewCollection.get(0));
                        mTextViewCollection.remove(0);
                    }
                }
                ArrayList<FretLocation> fret_locations = mSqlAdapter.getTuningRecordsOld(getContext(), rootNotes[mChordNameWheel.getValue()], key, mVoicing[mVoicingPicker.getValue()]);
                int maxFret = 0;

                for (int i = 0; i < fret_locations.size(); i++) {
                    if (fret_locations.get(i).fret > maxFret) {
                        maxFret = fret_locations.get(i).fret;
                    }
                }

                setFretPosition(maxFret, fret_locations);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the capo receiver and releases the metronome player before possibly showing the
     * subscription prompt.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        if (mExoPlayer != null) {
            mExoPlayer.release();
            mExoPlayer = null;
        }

        if (SubscriptionPopupTriggerUtils.promptShouldBeShow(getActivity())) {
            SubscriptionPopupTriggerUtils.triggerSubscriptionPopup(getActivity());
        }
        super.onDestroy();
    }

    /**
     * Masks the screen-size bits of screenLayout; 4 is the value of SCREENLAYOUT_SIZE_XLARGE, so
     * large and extra-large screens count as tablets.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    private int[] setColorToOctave(int[] xOctave) {
        return (xOctave);
    }

    /**
     * X markers collected by setPosition during one draw; setFretPosition sends them to the LEDs
     * and then clears the list.
     */
    private ArrayList<FretLocation> mRedFretLocations = new ArrayList<>();

    /**
     * First rewrites the five fret labels, then adds one marker view per finger location, then
     * writes the same chord to the LEDs. The finger name picks the colour key: "white_0" uses
     * PLAY_OCTAVE, "index_1" sec_octave, "middle_2" third_octave, "ring_3" fourth_octave and
     * "little_4" fifth_octave.
     */
    private void setFretPosition(final int maxFret, ArrayList<FretLocation> locations) {

        try {
            // Above fret 4 the diagram shows a window ending at maxFret. With maxFret 7 and capo
            // 0, counter starts at 3 and the labels read 0, 4, 5, 6, 7; with capo 2 they read 2,
            // 6, 7, 8, 9.
            if (maxFret > 4) {

                int counter = maxFret - 4;

                for (int i = 0; i <= 4; i++) {
                    if (i == 0) {
                        if (mCapo == 0) {
                            mOneChord.setText("0");
                        } else {
                            mOneChord.setText(Integer.toString(i + mCapo));

                        }
                    } else if (i == 1) {
                        mTwoChord.setText(Integer.toString(counter + mCapo));
                    } else if (i == 2) {
                        mThreeChord.setText(Integer.toString(counter + mCapo));
                    } else if (i == 3) {
                        mFourChord.setText(Integer.toString(counter + mCapo));
                    } else if (i == 4) {
                        mFiveChord.setText(Integer.toString(counter + mCapo));

                    }

                    counter++;
                }
            } else {
                // Chords within frets 0 to 4 get labels 0 to 4 plus the capo, so capo 3 shows 3 to
                // 7; with no capo the first label takes half weight.
                int[] fret_counter = {0, 1, 2, 3, 4};
                ArrayList<GothamTextViewBook> fretTextArray = new ArrayList<>();
                if (mCapo == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOneChord.getLayoutParams();
                    layoutParams.weight = 0.5f;
                    mOneChord.setLayoutParams(layoutParams);
                }
                fretTextArray.add(mOneChord);
                fretTextArray.add(mTwoChord);
                fretTextArray.add(mThreeChord);
                fretTextArray.add(mFourChord);
                fretTextArray.add(mFiveChord);
                for (int i = 0; i < 5; i++) {
                    if (i > 0)
                        fretTextArray.get(i).invalidate();
                    fretTextArray.get(i).setText(Integer.toString(fret_counter[i] + mCapo));
                }
            }

            fretLocations.clear();
            ArrayList<Integer> used_strings = new ArrayList<>();
            for (int i = 0; i < locations.size(); i++) {
                // A "redCross_-1" location gets five X markers down its string, one per diagram
                // row from 4 to 0, each recorded in mRedFretLocations.
                if (locations.get(i).fingername.equals("redCross_-1")) {
                    int[] dont_play_arr = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("DONTPLAY_OCTAVE")));

                    for (int j = 4; j >= 0; j--) {
                        GothamTextViewBook textViews = new GothamTextViewBook(getContext());
                        textViews.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.gothamBook14sp));
                        textViews.setTextColor(Color.rgb(dont_play_arr[0], dont_play_arr[1],
                                dont_play_arr[2]));
                        // Left padding for the X markers: 5 px on tablets and 7 px otherwise.
                        if (isTablet) {
                            textViews.setPadding(5, 0, 0, 0);
                        } else {
                            textViews.setPadding(7, 0, 0, 0);
                        }

                        textViews.setText("X");


                        setPosition(textViews, locations.get(i).string, j, false);
                        mChordsLayout.addView(textViews);
                        mTextViewCollection.add(textViews);

                    }
                }

                if (locations.get(i).fingername.equals("white_0")) {
                    int[] thumb_color = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("PLAY_OCTAVE")));
                    setFretWithDesireColor(thumb_color, used_strings, maxFret, locations, i, getResources().getDrawable(R.drawable.first_finger_circle));

                }

                if (locations.get(i).fingername.equals("index_1")) {
                    int[] index_color = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("sec_octave")));
                    setFretWithDesireColor(index_color, used_strings, maxFret, locations, i, getResources().getDrawable(R.drawable.index_circle));
                }
                if (locations.get(i).fingername.equals("middle_2")) {

                    int[] middle_color = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("third_octave")));
                    setFretWithDesireColor(middle_color, used_strings, maxFret, locations, i, getResources().getDrawable(R.drawable.middle_circle));
                }
                if (locations.get(i).fingername.equals("ring_3")) {
                    int[] ring_color = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("fourth_octave")));
                    setFretWithDesireColor(ring_color, used_strings, maxFret, locations, i, getResources().getDrawable(R.drawable.circle_ring_background));

                }

                if (locations.get(i).fingername.equals("little_4")) {
                    int[] little_color = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("fifth_octave")));
                    setFretWithDesireColor(little_color, used_strings, maxFret, locations, i, getResources().getDrawable(R.drawable.little_circle));


                }
            }

            //Saving locations in BLE as it is
            try {

                mBLE.onResume();
                setfretLocationInBLE(locations);
                setRedFretLocationsInBLE(mRedFretLocations);
                // Cleared after sending, so the next draw starts collecting from empty.
                mRedFretLocations.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a circular marker tinted with the given RGB using SRC_IN, which keeps the drawable's
     * shape and replaces its colour; width and height equal the text-size dimension. Above fret 4,
     * the row is 4 minus the distance from maxFret (maxFret 7: fret 7 is row 4 and fret 4 is row
     * 1), and any other fret falls to row 0. Otherwise the fret number is the row.
     */
    private void setFretWithDesireColor(int[] color, ArrayList<Integer> used_strings, final int maxFret, ArrayList<FretLocation> locations, int i, Drawable indexOne) {
        GothamTextViewBook indexFinger = new GothamTextViewBook(getContext());
        float size = getResources().getDimension(R.dimen.gothamBook14sp);
        indexFinger.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        indexFinger.setTextColor(ContextCompat.getColor(getContext(), R.color.white_new));
        Drawable circleOne = getResources().getDrawable(R.drawable.index_circle);
        indexFinger.setBackground(circleOne);
        circleOne.setColorFilter(new PorterDuffColorFilter(Color.rgb(color[0], color[1], color[2]), PorterDuff.Mode.SRC_IN));
        indexFinger.setHeight((int) getResources().getDimension(R.dimen.gothamBook14sp));
        indexFinger.setWidth((int) getResources().getDimension(R.dimen.gothamBook14sp));
        used_strings.add(locations.get(i).string);
        if (maxFret > 4){

            int place = 0;

            if (maxFret == locations.get(i).fret) {

                place = 4;
            } else if ((maxFret - 1) == locations.get(i).fret) {
                place = 3;
            } else if ((maxFret - 2) == locations.get(i).fret) {
                place = 2;
            } else if ((maxFret - 3) == locations.get(i).fret) {

                place = 1;
            }

            setPosition(indexFinger, locations.get(i).string, place, true);

        }else {
            setPosition(indexFinger, locations.get(i).string, locations.get(i).fret, true);
        }

        mChordsLayout.addView(indexFinger);
        mTextViewCollection.add(indexFinger);
    }

    /**
     * Lights each X string along its length in the don't-play colour. Left-handed players get
     * mirrored strings: guitar uses 5 - s, and bass or ukulele use 5 - s + 2, so string 2 maps to
     * 5 and 5 maps to 2. Right-handed bass and ukulele skip strings 0 and 1, which their
     * four-string diagram hides.
     */
    private void setRedFretLocationsInBLE(ArrayList<FretLocation> redLocations) {

        try {
            if (mBLE != null) {
                int[] dontPlayColor = setColorToOctave(ColorUtils.getRGBArray(octaveColorMap.get("DONTPLAY_OCTAVE")));

                if (SharedPreferenceHelper.isLeftHanded(getContext())) {
                    for (FretLocation redlocation : redLocations) {
                        Log.d("Red location in BLE", "fret: " + redlocation.fret + " string: " + redlocation.string);

                        if (InstrumentType.equalsIgnoreCase("bass")) {
                            mBLE.set_across((byte) (5 - redlocation.string + 2), (byte) dontPlayColor[0], (byte) dontPlayColor[1], (byte) dontPlayColor[2], (byte) 9, (byte) 0);
                        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                            mBLE.set_across((byte) (5 - redlocation.string), (byte) dontPlayColor[0], (byte) dontPlayColor[1], (byte) dontPlayColor[2], (byte) 9, (byte) 0);
                        } else {
                            mBLE.set_across((byte) (5 - redlocation.string + 2), (byte) dontPlayColor[0], (byte) dontPlayColor[1], (byte) dontPlayColor[2], (byte) 9, (byte) 0);
                        }
                    }
                } else {
                    for (FretLocation redlocation : redLocations) {
                        Log.d("Red location in BLE", "fret: " + redlocation.fret + " string: " + redlocation.string);

                        if (InstrumentType.equalsIgnoreCase("bass")) {
                            if (redlocation.string > 1) {
                                mBLE.set_across((byte) redlocation.string, (byte) dontPlayColor[0], (byte) dontPlayColor[1], (byte) dontPlayColor[2], (byte) 9, (byte) 0);
                            }
                        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                            mBLE.set_across((byte) redlocation.string, (byte) dontPlayColor[0], (byte) dontPlayColor[1], (byte) dontPlayColor[2], (byte) 9, (byte) 0);
                        } else {
                            if (redlocation.string > 1) {
                                mBLE.set_across((byte) redlocation.string, (byte) dontPlayColor[0], (byte) dontPlayColor[1], (byte) dontPlayColor[2], (byte) 9, (byte) 0);
                            }
                        }


                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SLog.e(mContext, "CHORDS_BLE", e.toString());
        }
    }

    /**
     * Clears the LED buffer, then for each location mirrors the string like
     * setRedFretLocationsInBLE for left-handed players and lights fret plus capo in the location's
     * own colour. Frets above 14 after the capo are not sent: fret 3 with capo 2 lights 5, while
     * fret 13 with capo 2 would be 15 and is skipped.
     */
    private void setfretLocationInBLE(ArrayList<FretLocation> fretLocations) {

        try {
            if (mBLE != null) {
                mBLE.sendBufferClear();
                mBLE.clear();

                final int[] fretcounter = {0};
                for (FretLocation fretlocation : fretLocations) {
                    int mStringValue = 0;

                    boolean isLeftHanded = SharedPreferenceHelper.isLeftHanded(getContext());
                    if (isLeftHanded){

                        if (InstrumentType.equalsIgnoreCase("bass")) {
                            mStringValue = (5 - fretlocation.string) + 2;
                        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                            mStringValue = 5 - fretlocation.string;
                        } else {
                            mStringValue = (5 - fretlocation.string) + 2;
                        }

                    }else {
                        mStringValue = fretlocation.string;
                    }

                    int value = fretlocation.fret + mCapo;


                    if (fretlocation.fret + mCapo <= 14) {
                        if (InstrumentType.equalsIgnoreCase("bass")) {
                            if (isLeftHanded) {
                                mBLE.set((byte) value, (byte) mStringValue, (byte) fretlocation.colour[0], (byte) fretlocation.colour[1], (byte) fretlocation.colour[2], (byte) 9, (byte) 0);
                            }else {
                                // Right-handed four-string instruments do not light strings 0 and
                                // 1; left-handed values are already mirrored into the 2 to 7 range
                                // and are all sent.
                                if (mStringValue > 1) {

                                    mBLE.set((byte) value, (byte) mStringValue, (byte) fretlocation.colour[0], (byte) fretlocation.colour[1], (byte) fretlocation.colour[2], (byte) 9, (byte) 0);
                                }
                            }
                        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
                            mBLE.set((byte) value, (byte) mStringValue, (byte) fretlocation.colour[0], (byte) fretlocation.colour[1], (byte) fretlocation.colour[2], (byte) 9, (byte) 0);
                        } else {
                            if (isLeftHanded){
                                mBLE.set((byte) value, (byte) mStringValue, (byte) fretlocation.colour[0], (byte) fretlocation.colour[1], (byte) fretlocation.colour[2], (byte) 9, (byte) 0);
                            }else {
                                if (mStringValue > 1) {

                                    mBLE.set((byte) value, (byte) mStringValue, (byte) fretlocation.colour[0], (byte) fretlocation.colour[1], (byte) fretlocation.colour[2], (byte) 9, (byte) 0);
                                }
                            }

                        }

                        Log.d("location in BLE", "fret: " + fretlocation.fret + " string: " + fretlocation.string);
                        fretcounter[0]++;

                    }
                    // All these runnables run 100 ms later, after the loop has finished, so the
                    // first one sees the final count. The buffer is cleared only when exactly five
                    // LEDs were sent, and the reset to 0 stops the later runnables from clearing
                    // it again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (fretcounter[0] == 5) {
                                fretcounter[0] = 0;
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
     * Stops cycling and the metronome. If the dialog is open, it is dismissed and the icon, label
     * and running flag reset. The LED library is paused. Time spent here counts toward the rating
     * prompt until its limit has been reached.
     */
    @Override
    public void onPause() {
        try {
            cancelTimer();
            timerMetronome.cancel();
            if (metronomeDialog.isShowing()) {
                metronomeDialog.dismiss();
                mMetronome_icon.setBackgroundResource(R.drawable.metronome_icon);
                start_button.setText(getString(R.string.start));
                isRotating = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mBLE.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
        if (RatingTriggerUtils.isChordsTimeLimitCompleted(getActivity())) {
            return;
        }
        RatingTriggerUtils.saveChordsSpentTime(System.currentTimeMillis() - entryTime, getActivity());
    }

    /**
     * Four-string layout: strings 0 and 1 are hidden and strings 2 to 5 sit on the fourth to first
     * lines. Each marker is centred by moving it half the reference width left of the line; any
     * other string index leaves X unchanged.
     */
    private void setXPositionForBass(GothamTextViewBook indexFinger, int string) {
        switch (string) {
            case 0:
                indexFinger.setVisibility(View.GONE);
                break;
            case 1:
                indexFinger.setVisibility(View.GONE);
                break;
            case 2:
                indexFinger.setX(mFourString.getX() - mXForReference.getWidth() / 2);
                break;
            case 3:
                indexFinger.setX(mThreeString.getX() - mXForReference.getWidth() / 2);
                break;
            case 4:
                indexFinger.setX(mTwoString.getX() - mXForReference.getWidth() / 2);
                break;
            case 5:
                indexFinger.setX(mOneString.getX() - mXForReference.getWidth() / 2);
                break;
        }
    }

    /**
     * Six-string layout: string 0 sits on the sixth line and string 5 on the first, with each
     * marker centred on its line by half the reference width.
     */
    private void setXPositionForGuitar(GothamTextViewBook indexFinger, int string) {
        switch (string) {
            case 0:
                indexFinger.setX(mSixString.getX() - mXForReference.getWidth() / 2);
                break;
            case 1:
                indexFinger.setX(mFiveString.getX() - mXForReference.getWidth() / 2);
                break;
            case 2:
                indexFinger.setX(mFourString.getX() - mXForReference.getWidth() / 2);
                break;
            case 3:
                indexFinger.setX(mThreeString.getX() - mXForReference.getWidth() / 2);
                break;
            case 4:
                indexFinger.setX(mTwoString.getX() - mXForReference.getWidth() / 2);
                break;
            case 5:
                indexFinger.setX(mOneString.getX() - mXForReference.getWidth() / 2);
                break;
        }
    }

    /**
     * Places a marker by string and diagram row; rows repeat every five (0, 5, 10, 15 share the
     * top position, 1, 6, 11 the second, and so on). Calls with toAddToarray false record the
     * position as an X marker for the LEDs. Rows outside 0 to 15 leave Y unchanged.
     */
    private void setPosition(GothamTextViewBook indexFinger, int string, int fret, boolean toAddToarray) {
        try {
            FretLocation redlocation = new FretLocation();
            redlocation.string = string;
            redlocation.fret = fret;
            if (!toAddToarray) {
                Log.d("Fret And Color", "fret: " + redlocation.fret + "color: " + redlocation.colour);
                //Adding red color frets to a different location table
                mRedFretLocations.add(redlocation);
            }

            if (InstrumentType.equalsIgnoreCase("bass")) {
                setXPositionForBass(indexFinger, string);
            } else if (InstrumentType.equalsIgnoreCase("guitar")) {

                setXPositionForGuitar(indexFinger, string);
            } else {
                setXPositionForBass(indexFinger, string);
            }

            switch (fret) {
                // Row 0 sits in the open band at 1/30 of the height with no capo; with a capo, the
                // band is hidden and the row moves to 1/10. Both use integer division, so a height
                // of 1300 gives 43 and 130.
                case 0:
                    if (mCapo == 0) {
                        indexFinger.setY(((float) (mChordsLayout.getHeight() / 30 - (mXForReference.getHeight() / 2.4))));
                    } else {
                        mZeroFretBackground.setVisibility(View.GONE);

                        indexFinger.setY(mChordsLayout.getHeight() / 10 - mXForReference.getHeight() / 2);
                    }
                    break;
                case 1:
                    // Rows 1 to 3 sit midway between adjacent fret lines; with lines at 114 and
                    // 393, row 1 is centred at 253.5 before the half-height offset.
                    indexFinger.setY((mOneH.getY() + mTwoH.getY()) / 2 - mXForReference.getHeight() / 2);
                    break;
                case 2:
                    indexFinger.setY((float) ((mTwoH.getY() + mThreeH.getY()) / 2 - (mXForReference.getHeight() / 2.5)));
                    break;
                case 3:

                    indexFinger.setY((float) ((mThreeH.getY() + mFourH.getY()) / 2 - (mXForReference.getHeight() / 2.5)));
                    break;
                case 4:

                    // Row 4 has no line below it, so it goes half a line spacing past the fourth
                    // line, using the third-to-fourth gap as the spacing.
                    indexFinger.setY((float) ((mFourH.getY() + (mFourH.getY() - mThreeH.getY()) / 2) - (mXForReference.getHeight() / 1.8)));

                    break;
                case 5:
                    indexFinger.setY(mChordsLayout.getHeight() / 10 - mXForReference.getHeight() / 2);

                    break;
                case 6:
                    indexFinger.setY((mOneH.getY() + mTwoH.getY()) / 2 - mXForReference.getHeight() / 2);

                    break;
                case 7:

                    indexFinger.setY((float) ((mTwoH.getY() + mThreeH.getY()) / 2 - (mXForReference.getHeight() / 2.5)));

                    break;
                case 8:

                    indexFinger.setY((float) ((mThreeH.getY() + mFourH.getY()) / 2 - (mXForReference.getHeight() / 2.5)));

                    break;
                case 9:

                    indexFinger.setY((float) ((mFourH.getY() + (mFourH.getY() - mThreeH.getY()) / 2) - (mXForReference.getHeight() / 1.8)));

                    break;
                case 10:
                    indexFinger.setY(mChordsLayout.getHeight() / 10 - mXForReference.getHeight() / 2);

                    break;
                case 11:
                    indexFinger.setY((mOneH.getY() + mTwoH.getY()) / 2 - mXForReference.getHeight() / 2);

                    break;
                case 12:

                    indexFinger.setY((float) ((mTwoH.getY() + mThreeH.getY()) / 2 - (mXForReference.getHeight() / 2.5)));

                    break;
                case 13:

                    indexFinger.setY((float) ((mThreeH.getY() + mFourH.getY()) / 2 - (mXForReference.getHeight() / 2.5)));

                    break;
                case 14:

                    indexFinger.setY((float) ((mFourH.getY() + (mFourH.getY() - mThreeH.getY()) / 2) - (mXForReference.getHeight() / 1.8)));

                    break;
                case 15:
                    indexFinger.setY(mChordsLayout.getHeight() / 10 - mXForReference.getHeight() / 2);

                    break;


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taps on the name and type labels are forwarded to their wheels.
     */
    @OnClick
    public void openNameSpinner() {
        mChordNameWheel.performClick();

    }

    @OnClick
    public void openTypeSpinner() {
        mChordTypeWheel.performClick();
    }


    /**
     * Settings can announce a capo change; plotX rereads the capo from preferences and redraws the
     * labels, markers and LEDs.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "capo_value_change":
                    plotX();
                    break;
            }
        }
    };

    private void registerLocalBroadcastReciver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("capo_value_change");

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver,
                intentFilter);
    }

    /**
     * The checkbox has already toggled when the click arrives, so checked means the user just
     * added the chord.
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
     * Builds the favourite label as short name plus voicing in brackets, for example "Cmaj" and
     * "1" give "Cmaj (1)". Each entry with exactly that label is removed and the list is saved,
     * then the timer row is updated for the new count.
     */
    private void removeFromFavChord() {
        try {
            HashMap<Integer, String> chorsTypes = new TunnerHelper(getActivity()).getChordTypes();

            String key = "";
            for (Map.Entry<Integer, String> entry : chorsTypes.entrySet()) {
                if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                    key = String.valueOf(entry.getKey());
                    break;
                }
            }

            String mShortName = mSqlAdapter.getShortName(rootNotes[mChordNameWheel.getValue()], key, mVoicing[mVoicingPicker.getValue()], getActivity());

            for (int i = 0; i < mFavouriteChords.size(); i++) {
                if (mFavouriteChords.get(i).chordShortName.equals(mShortName + " ("
                        + mVoicing[mVoicingPicker.getValue()] + ")")) {
                    mFavouriteChords.remove(i);
                    mFavroiteChordsAdapter.notifyItemChanged(i);
                    mFavroiteChordsAdapter.notifyDataSetChanged();
                    updateFavoriteChords();
                }
            }

            setVisilityOfTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A favourite matches when its label contains the chord's short name and its voicing equals
     * the selected voicing. The first match ticks the heart and selects that entry in the list,
     * and each non-match before it unticks the heart. An empty list leaves the heart as it was and
     * the selection is then set from its state.
     */
    public void setFavroiteStatus() {

        try {
            HashMap<Integer, String> chorsTypes = new TunnerHelper(getActivity()).getChordTypes();

            String key = "";
            for (Map.Entry<Integer, String> entry : chorsTypes.entrySet()) {
                if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                    key = String.valueOf(entry.getKey());
                    break;
                }
            }

            String mShortName = mSqlAdapter.getShortName(rootNotes[mChordNameWheel.getValue()], key, mVoicing[mVoicingPicker.getValue()], getActivity());

            for (int i = 0; i < mFavouriteChords.size(); i++) {
                if (mFavouriteChords.get(i).chordShortName.contains(mShortName) && mFavouriteChords.get(i).voicing.equals(mVoicing[mVoicingPicker.getValue()])) {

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
     * Moves the wheels to a favourite's root, type and voicing. Each lookup falls back to index 0
     * when absent, and the type and voicing lists are rebuilt for the new root in between. Before
     * any match from setFavroiteStatus the voicing always follows; after that it follows only when
     * shouldChangeVoicing is true.
     */
    public void displayFavChord(FavChords favChords, boolean shouldChangeVoicing) {
        mShowChordsButton.setVisibility(View.GONE);
        mArpeggioButton.setVisibility(View.VISIBLE);
        int position = 0;
        int voicing = 0;
        for (int i = 0; i < rootNotes.length; i++) {
            if (rootNotes[i].equals(favChords.rootName)) {
                position = i;
                break;
            }
        }
        mChordNameWheel.setValue(position);
        setChordsType();
        int mChordType = 0;
        for (int i = 0; i < chordType.length; i++) {
            if (chordType[i].equals(favChords.chordType)) {
                mChordType = i;
                break;
            }
        }

        mChordTypeWheel.setValue(mChordType);
        setVoicing();

        for (int i = 0; i < mVoicing.length; i++) {
            if (mVoicing[i].equals(favChords.voicing)) {
                voicing = i;
                break;
            }
        }

        mChordNameWheel.setValue(position);
        mChordTypeWheel.setValue(mChordType);

        if (!isVoicingChangeFromFavroite) {
            mVoicingPicker.setValue(voicing);
        } else {
            if (shouldChangeVoicing) {
                mVoicingPicker.setValue(voicing);
            }
        }

        plotX();
    }

    /**
     * Logs the viewed chord type and root to Firebase and Segment.
     */
    private void trackChord(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("chord_type", type);
        mFirebaseAnalytics.logEvent("chord_viewed", bundle);

        com.segment.analytics.Properties properties = new com.segment.analytics.Properties()
                .putValue("chord_type", type).putValue("chord_root", rootNotes[mChordNameWheel.getValue()]);

        Analytics.with(getContext()).track("chord_viewed", properties);

    }

    /**
     * With an empty list, the chord is added directly. Otherwise the loop adds it at the first
     * existing entry whose label does not contain the new one and then stops, so nothing is added
     * when every entry contains it. At seven entries the oldest (index 0) is dropped and the new
     * one becomes index 6, keeping the count at 7.
     */
    private void addFavChord() {
        try {
            HashMap<Integer, String> chordTypes = new TunnerHelper(getActivity()).getChordTypes();

            String typeId = "";
            String typeName = "";
            for (Map.Entry<Integer, String> entry : chordTypes.entrySet()) {
                if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                    typeId = String.valueOf(entry.getKey());
                    typeName = entry.getValue();
                    break;
                }
            }

            String mShortName = mSqlAdapter.getShortName(rootNotes[mChordNameWheel.getValue()], typeId, mVoicing[mVoicingPicker.getValue()], getActivity());
            FavChords mFavChords = new FavChords();

            if (mFavouriteChords.size() != 0) {
                for (int i = 0; i < mFavouriteChords.size(); i++) {
                    if (!mFavouriteChords.get(i).chordShortName.contains(mShortName + " (" + mVoicing[mVoicingPicker.getValue()]
                            + ")")) {
                        mFavChords.rootName = rootNotes[mChordNameWheel.getValue()];
                        mFavChords.chordType = typeName;
                        mFavChords.voicing = mVoicing[mVoicingPicker.getValue()];
                        mFavChords.chordShortName = mShortName + " (" + mVoicing[mVoicingPicker.getValue()] + ")";

                        if (mFavouriteChords.size() < 7) {
                            mFavouriteChords.add(mFavChords);
                            mFavroiteChordsAdapter.notifyDataSetChanged();
                            updateFavoriteChords();
                        } else {
                            mFavouriteChords.remove(0);
                            mFavouriteChords.add(mFavChords);
                            mFavroiteChordsAdapter.notifyItemChanged(6);
                            mFavroiteChordsAdapter.setmSelectedItemPosition(6);
                            mFavroiteChordsAdapter.notifyDataSetChanged();
                            updateFavoriteChords();
                        }

                        com.segment.analytics.Properties properties = new com.segment.analytics.Properties()
                                .putValue("chord_type", mFavChords.chordType).putValue("chord_root", mFavChords.rootName);
                        Analytics.with(getContext()).track("chord_favourited", properties);


                        break;
                    }
                }
            } else {
                mFavChords.chordShortName = mShortName + " (" + mVoicing[mVoicingPicker.getValue()] + ")";
                mFavChords.rootName = rootNotes[mChordNameWheel.getValue()];
                mFavChords.chordType = typeName;
                mFavChords.voicing = mVoicing[mVoicingPicker.getValue()];
                mFavouriteChords.add(mFavChords);
                mFavroiteChordsAdapter.notifyDataSetChanged();
                updateFavoriteChords();
            }

            // Scrolls to the last entry, where a newly added chord is placed, then refreshes the
            // timer row for the new count.
            mFavroiteChordsRecyclerView.scrollToPosition(mFavouriteChords.size() - 1);
            mFavroiteChordsAdapter.notifyDataSetChanged();
            setVisilityOfTimer();
            mFirebaseAnalytics.logEvent("chord_favourited", new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the same per-instrument preference key that setFavroiteRecyclerView reads.
     */
    private void updateFavoriteChords() {
        if (InstrumentType.equalsIgnoreCase("bass")) {
            SharedPreferenceHelper.setBassFavChords(mFavouriteChords, getActivity());
        } else if (InstrumentType.equalsIgnoreCase("guitar")) {
            SharedPreferenceHelper.setFavChords(mFavouriteChords, getActivity());

        } else {
            SharedPreferenceHelper.setUkeFavChords(mFavouriteChords, getActivity());

        }

    }

    /**
     * Leaves arpeggio mode by redrawing the selected chord, which also rewrites the LEDs; it needs
     * a connected board.
     */
    @OnClick
    void onShowChordsButtonClick() {
        if (mBLE == null || !mBLE.isConnected()) {
            showNoFzDialog();
            return;
        }
        try {
            mArpeggioButton.setVisibility(View.VISIBLE);
            mShowChordsButton.setVisibility(View.INVISIBLE);
            plotX();
            mFirebaseAnalytics.logEvent("chord_viewed", new Bundle());

            com.segment.analytics.Properties properties = new com.segment.analytics.Properties().putValue("chord_type", chordType[mChordTypeWheel.getValue()]).putValue("chord_root",
                    rootNotes[mChordNameWheel.getValue()]);

            Analytics.with(getContext()).track("chord_viewed", properties);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The connect choice opens the device scan screen with the "from_lesson_player" flag, and
     * cancel does nothing.
     */
    private void showNoFzDialog() {
        new NonFzUserMessageDialog(getActivity(), new NonFzUserMessageDialog.DialogClickListener() {
            @Override
            public void onConnectClick() {
                Intent intent = new Intent(getContext(), DeviceScanActivity_existinguser.class);
                intent.putExtra("from_lesson_player", true);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }

    /**
     * Returns the note names for the selected chord from the database. A failed type lookup leaves
     * an empty key, and a failed query returns the empty list created at the start.
     */
    private ArrayList<String> getArpeggioArray() {
        ArrayList<String> arpeggioArray = new ArrayList<>();
        HashMap<Integer, String> chordTypes = new TunnerHelper(getActivity()).getChordTypes();

        String key = "";
        try {
            for (Map.Entry<Integer, String> entry : chordTypes.entrySet()) {
                if (entry.getValue().equals(chordType[mChordTypeWheel.getValue()])) {
                    key = String.valueOf(entry.getKey());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            SLog.e(mContext, "ARPEGGIOS", e.toString());
        }
        try {
            arpeggioArray = mSqlAdapter.getNoteNameForArpeggio(rootNotes[mChordNameWheel.getValue()], key, mVoicing[mVoicingPicker.getValue()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arpeggioArray;
    }

    /**
     * Saves the download to .fzf/chords.zip under the app files. If that file already exists, it
     * is replaced with the new body. Any I/O failure returns null.
     */
    private File writeResponseBodyToDisk(ResponseBody body) {
        try {
            File mZipfolder = new File(getActivity().getFilesDir(), ".fzf");

            if (!mZipfolder.exists()) {
                mZipfolder.mkdirs();
            }
            File mloadedChords = new File(mZipfolder, "chords.zip");
            if (mloadedChords.exists()) {
                mloadedChords.delete();
            }
            if (!mloadedChords.createNewFile()) {
                return null;
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // contentLength is used only for the progress log; OkHttp reports -1 when the
                // length is unknown, and the copy loop reads until end of stream in either case.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(mloadedChords);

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

                return mloadedChords;
            } catch (IOException e) {
                return null;
            } finally {
                // An IOException from close propagates out of finally to the outer catch, which
                // returns null even after a full copy.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    private int countBufferClrear = 0;

    /**
     * Steps the selection of the favourites list. With no selection, it starts at 0. Timer steps
     * wrap: with 3 favourites and index 2 selected, the next tick selects 0. Swipes stop at either
     * end. A timer step right after a start keeps the current index once, consuming timerInvoked.
     * Nothing moves with fewer than two favourites.
     */
    private void changeChordsSerially(boolean isFromTimer, boolean isSwipeToLeft) {
        try {
            int position = -1;
            position = mFavroiteChordsAdapter.getmSelectedItemPosition();

            if (position == -1) {
                position = 0;
                mFavroiteChordsAdapter.setmSelectedItemPosition(position);
            }
            if (mFavouriteChords != null && mFavouriteChords.size() > 1 && position > -1) {
                if (isFromTimer) {
                    if (position < mFavouriteChords.size() - 1) {
                        if (!timerInvoked) {
                            position = position + 1;
                        } else {
                            timerInvoked = false;
                        }

                    } else {
                        position = 0;
                    }

                    notifyAdapter(position);

                } else {
                    if (isSwipeToLeft) {
                        if (position < mFavouriteChords.size() - 1) {
                            position = position + 1;
                            notifyAdapter(position);
                        }


                    } else {

                        if (position > 0) {
                            position = position - 1;
                            notifyAdapter(position);
                        }
                    }

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scroll is posted so it runs on the main thread, since this is called from the timer
     * thread. The selection changes only if the list is idle (scroll state 0 is
     * SCROLL_STATE_IDLE), so an ongoing scroll is not fought.
     */
    private void notifyAdapter(int position) {

        mFavroiteChordsRecyclerView.post(() -> {
            mFavroiteChordsRecyclerView.scrollToPosition(position);

        });

        if (mFavroiteChordsRecyclerView.getScrollState() == 0) {

            mFavroiteChordsRecyclerView.post(() -> {

                mFavroiteChordsAdapter.setmSelectedItemPosition(position);
                mFavroiteChordsAdapter.notifyDataSetChanged();
            });
        }


    }

    /**
     * Starts true, so the first cycling tick after the first start also shows the current
     * favourite instead of advancing.
     */
    private boolean timerInvoked = true;

    /**
     * Runs on the Timer's background thread, and each tick moves to another favourite. In shuffle
     * mode, random indices are drawn until one differs from the current selection: with two
     * favourites and index 0 selected, the result is always 1.
     */
    class MyTimerTask extends TimerTask {
        public void run() {

            if (mFavouriteChords != null && mFavouriteChords.size() > 1) {
                int size = mFavouriteChords.size();
                int position = 0;
                if (imageViewShuffle.isSelected()) {
                    Random rand = new Random();
                    int lasPosition = mFavroiteChordsAdapter.getmSelectedItemPosition();
                    do {
                        position = rand.nextInt(size + 0);
                    } while (position == lasPosition);
                    Log.v("INDEX", position + "");
                    notifyAdapter(position);
                } else {
                    changeChordsSerially(true, false);
                }

            }

        }
    }

    /**
     * Builds a new player each time the metronome dialog opens and releases the previous one
     * first.
     */
    private void setUpExoplayer() {
        mBandwidthMeter = new DefaultBandwidthMeter();
        mDataSourceFactory = new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), getResources().getString(R.string.app_name)), transferListener);
        mTrackSelectionFactory = new AdaptiveTrackSelection.Factory(mBandwidthMeter);
        mTrackSelector = new DefaultTrackSelector(mTrackSelectionFactory);
        mLoadControl = new DefaultLoadControl();
        mExtractorsFactory = new DefaultExtractorsFactory();
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(getActivity(), mTrackSelector, mLoadControl);

    }

    /**
     * A BPM change is saved, and if the metronome is running it is restarted at 60/BPM seconds,
     * for example 120 BPM gives 500 ms. The selected radio button's position in the group is saved
     * as the beats-per-bar index.
     */
    private void attachListner() {
        picker_beats.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                SharedPreferenceHelper.setMetronomeBpm(picker.getValue(), getContext());

                if (isRotating) {
                    int speed = picker_beats.getValue();
                    double timer = speed;
                    double intervalTime = 60 / timer;
                    double smallinterval = intervalTime * 1000;
                    timerMetronome.cancel();
                    timerMetronome = null;
                    startTimer(smallinterval);
                }
            }
        });

        radio_group_bar.check(R.id.b_1);
        radio_group_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                View radioButton = radio_group_bar.findViewById(checkedId);
                int index = radio_group_bar.indexOfChild(radioButton);
                SharedPreferenceHelper.setMetronomeBpb(index, getContext());
                Log.e("index", "" + index);
            }
        });

    }


    /**
     * Reads the checked radio button's label as the beats per bar, for example "4" accents every
     * fourth beat. It runs on every tick and saves the index each time.
     */
    private int getDevidend() {
        int selectedId = radio_group_bar.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) metronomeDialog.findViewById(selectedId);
        int selectedTime = Integer.parseInt(radioButton.getText().toString());


        View radioButton1 = radio_group_bar.findViewById(selectedId);
        int index = radio_group_bar.indexOfChild(radioButton1);
        SharedPreferenceHelper.setMetronomeBpb(index, getContext());

        return selectedTime;
    }

    /**
     * Resets the beat counter so the next start begins on an accent.
     */
    private void stopRotation() {

        start_button.setText("Start Metronome");
        timerMetronome.cancel();
        n = 0;

    }

    LEDBLELib ledbleLib;

    /**
     * The interval is 60000/BPM ms: 60 BPM gives 1000 ms and 90 BPM about 666.7 ms.
     */
    private void startRotation() {
        start_button.setText("Stop Metronome");
        int speed = picker_beats.getValue();
        double timer = speed;
        double intervalTime = 60 / timer;
        double smallinterval = intervalTime * 1000;
        startTimer(smallinterval);
    }

    /**
     * Each call prepares the player with a fresh extractor source for the asset URI and starts it
     * at once, replacing any sound still playing.
     */
    private void play(String mediauri) {
        Uri uri = Uri.parse(mediauri);

        // This is the MediaSource representing the media to be played.
        ExtractorMediaSource audioSource = new ExtractorMediaSource(uri, mDataSourceFactory, mExtractorsFactory, null, null);

        // Prepare the player with the source.
        mExoPlayer.prepare(audioSource);
        mExoPlayer.setPlayWhenReady(true);

    }

    /**
     * Tracks whether a sound is being read by setting isSoundPlaying at transfer start and
     * clearing it at transfer end.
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
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork,
                                       int bytesTransferred) {

        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            isSoundPlaying = false;
        }
    };

    /**
     * The views must be found before listeners are attached. The saved BPM is applied before the
     * BPM listener exists, so restoring it does not restart the timer. The beats-per-bar choice is
     * checked after attachListner, so its listener saves the same index back.
     */
    public void showMetronomeDialog() {

        metronomeDialog = new Dialog(getContext());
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

    public void initDialogId(Dialog metronomeDialog) {
        miv_close_dialog = metronomeDialog.findViewById(R.id.iv_close_sound_dialog);


        radio_group_bar = metronomeDialog.findViewById(R.id.radio_group_bar);
        picker_beats = metronomeDialog.findViewById(R.id.picker_beats);
        start_button = metronomeDialog.findViewById(R.id.start_button);
        image_view_needle = metronomeDialog.findViewById(R.id.needle_img);

        // Radio button objects
        b_1 = metronomeDialog.findViewById(R.id.b_1);
        b_2 = metronomeDialog.findViewById(R.id.b_2);
        b_3 = metronomeDialog.findViewById(R.id.b_3);
        b_4 = metronomeDialog.findViewById(R.id.b_4);
        b_5 = metronomeDialog.findViewById(R.id.b_5);
    }

    /**
     * Close only dismisses the dialog, so a running metronome keeps ticking. Start saves the BPM
     * and toggles between running and stopped, updating the toolbar icon to match.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close_sound_dialog:
                if (metronomeDialog.isShowing()) {
                    metronomeDialog.dismiss();
                }

                break;

            case R.id.start_button:
                SharedPreferenceHelper.setMetronomeBpm(picker_beats.getValue(), getContext());

                if (isRotating) {
                    isRotating = false;
                    mMetronome_icon.setBackgroundResource(R.drawable.metronome_icon);

                    stopRotation();
                } else {
                    mMetronome_icon.setBackgroundResource(R.drawable.metronome_selected);
                    isRotating = true;
                    startRotation();
                }
                break;

        }
    }

    /**
     * Fires at a fixed rate with the interval truncated to whole milliseconds (666.7 becomes 666)
     * and the first beat at once. Each beat moves to the main thread, where n modulo beats per bar
     * chooses tock on 0 and tick otherwise, so 4 beats per bar play tock, tick, tick, tick.
     */
    public void startTimer(double duration) {

        // scheduling the task at interval
        timerMetronome = new Timer(); // This will create a new Thread
        timerMetronome.scheduleAtFixedRate(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if ((n % getDevidend() > 0)) {
                            play("asset:///metronome_sounds/tick.wav");
                        } else {
                            play("asset:///metronome_sounds/tock.wav");

                        }
                        n++;
                    }
                });
            }
        }, 0, (long) duration);
    }


    /**
     * Zero or less means no BPM was saved, so the picker keeps its layout default.
     */
    public void setPickerView() {

        int halfTime = SharedPreferenceHelper.getMetronomeBpm(getContext());
        if (halfTime > 0) {
            picker_beats.setValue(halfTime);
        }
    }


    /**
     * Saved indices 0 to 4 select b_1 to b_5; any other value leaves the current choice.
     */
    public void setRadiogroupView() {

        int devidervalue = SharedPreferenceHelper.getMetronomeBpB(getActivity());

        switch (devidervalue) {

            case 0:
                radio_group_bar.check(R.id.b_1);

                break;

            case 1:
                radio_group_bar.check(R.id.b_2);

                break;

            case 2:
                radio_group_bar.check(R.id.b_3);
                break;

            case 3:
                radio_group_bar.check(R.id.b_4);
                break;

            case 4:
                radio_group_bar.check(R.id.b_5);
                break;

            default:
                break;
        }
    }

    /**
     * Bottom-sheet result: choice 0 opens the colour-finger screen while the chords-screen count
     * is below 3, and choice 1 opens a fixed store page in the in-app web view.
     */
    @Override
    public void onClick(int from, String type) {
        if (from == 0) {

            if (SharedPreferenceHelper.getCountOfChordsScreen(getActivity()) < 3) {
                startActivity(new Intent(getActivity(), ColorFingerActivity.class)
                        .putExtra("from", "chords"));
            }
        } else if (from == 1) {
            startActivity(new Intent(getContext(), WebViewActivity.class)
                    .putExtra("BrowseUrl",
                            "https://www.shop.example/?utm_campaign=WhatLEDs&utm_medium=app&utm_source=Android&utm_content=Chord"));
        }
    }
}
