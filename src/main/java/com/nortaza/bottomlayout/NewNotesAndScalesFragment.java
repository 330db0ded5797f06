/*
 * Drives a scale and note display on an LED fretboard reached through a BLE library object, and
 * hosts a metronome dialog. The root note, scale type and note pickers, together with the mode
 * group (everything, chosen strings, or a block from a starting fret), feed one redraw pattern:
 * clear the LEDs, wait 100 ms, then call ScalesManager.getScalePath with the interval formula
 * looked up through scaleFormulae and formulaMap. Colours for notes and octaves live in two maps
 * that are saved to shared preferences and pushed into the manager. The flags isScrolling,
 * mIsNotes and mSelection are shared by every listener. initialColors fixes the setup order, and
 * onResume rebuilds the ScalesManager each time the fragment returns.
 */
package com.nortaza.bottomlayout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LED.blelib.LEDBLELib;
import com.LED.blelib.LEDBLELibCallback;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.nortaza.R;
import com.nortaza.activities.DFUActivity;
import com.nortaza.activities.SettingsNewActivity;
import com.nortaza.adapters.ColorSelectorAdapter;
import com.nortaza.dialogs.BottomSheetDialog;
import com.nortaza.dialogs.ItemClickListener;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.helper.TunnerHelper;
import com.nortaza.manager.ScalesManager;
import com.nortaza.models.ColorNote;
import com.nortaza.models.FretLocation;
import com.nortaza.models.ScaleFormulaMap;
import com.nortaza.models.ScaleRootNoteModel;
import com.nortaza.models.ScalesModel;
import com.nortaza.network.responseModels.ScalesResponse;
import com.nortaza.utils.ColorUtils;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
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
import com.segment.analytics.Properties;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.ArrayUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the metronome dialog's start and close buttons. Implements
 * ItemClickListener for the choices made in the BottomSheetDialog that showLEDDialog opens.
 */
public class NewNotesAndScalesFragment extends BaseFragment implements View.OnClickListener, ItemClickListener {

    /**
     * Swatches for the second to fifth octaves; setColorToOctave tints them and their ids double
     * as keys in octaveColorMap.
     */
    @BindView(R.id.second_octave_image)
    ImageView secondOctaveImage;
    @BindView(R.id.third_octave_image)
    ImageView thirdOctaveImage;
    @BindView(R.id.fourth_octave_image)
    ImageView fourthOctaveImage;
    @BindView(R.id.fifth_octave_image)
    ImageView fifthOctaveImage;

    @BindView(R.id.startingFret)
    RelativeLayout startingFretLayout;

    /**
     * The three mode buttons sit in mModeGroup; which one is checked decides which string and fret
     * arguments getScalePath receives.
     */
    @BindView(R.id.everything)
    RadioButton mEverything;

    @BindView(R.id.horizontal)
    RadioButton mHorizontal;

    @BindView(R.id.vertical)
    RadioButton mVertical;

    @BindView(R.id.note_scalesToolbar)
    Toolbar mToolBar;

    @BindView(R.id.searchTitle)
    GothamTextViewBook mTitle;

    @BindView(R.id.mode)
    RadioGroup mModeGroup;

    /**
     * Picks the root note; its value is an index 0..11 into mNotes.
     */
    @BindView(R.id.rootPicker)
    NumberPicker mRootPicker;

    /**
     * Picks a single note for note mode; its value indexes mNotes in the same way as the root
     * picker.
     */
    @BindView(R.id.notesfretPicker)
    NumberPicker mNoteName;

    @BindView(R.id.notes_scales_layout)
    RelativeLayout mNotesScalesLayout;

    /**
     * Six-string selector for guitar; shown only in horizontal mode.
     */
    @BindView(R.id.stringSelectorLinear)
    LinearLayout stringSelectorLayout;

    /**
     * Selector for bass and ukulele; changeNotes labels only four of its boxes, three to six.
     */
    @BindView(R.id.stringSelectorLinearForBass)
    LinearLayout stringSelectorLayOutForBass;

    /**
     * Starting fret for vertical mode, 0..11. This picker is a different class from the other
     * pickers, so its listener interfaces come from com.nortaza.utils.
     */
    @BindView(R.id.vertical_scales_fret)
    com.nortaza.utils.NumberPicker mVerticalFretPicker;

    @BindView(R.id.progressBar)
    RelativeLayout mProgressBar;

    /**
     * Its value is an index into scaleFormulae, whose scaleType is the key into formulaMap.
     */
    @BindView(R.id.scaletypepicker)
    NumberPicker mScaleTypePicker;

    @BindView(R.id.metronome_notes_scale)
    ImageView metronome_notes_scale;
    /**
     * Backs the colour selector adapter; getScaledNotes clears and refills this same list, so the
     * adapter never needs a new list.
     */
    private List<ColorNote> colorNoteList;
    @BindView(R.id.color_recycle_view)
    RecyclerView recyclerViewColorSelector;

    /**
     * Two parallel checkbox sets exist; changeHorizontalStrings puts one of them into strings,
     * depending on the instrument.
     */
    @BindView(R.id.one_string)
    CheckBox stringOne;

    @BindView(R.id.one_string_forBass)
    CheckBox stringOneForBass;

    @BindView(R.id.two_string)
    CheckBox stringTwo;

    @BindView(R.id.two_string_forBass)
    CheckBox stringTwoForBass;

    @BindView(R.id.three_string)
    CheckBox stringThree;

    @BindView(R.id.three_string_forBass)
    CheckBox stringThreeForBass;

    @BindView(R.id.four_string)
    CheckBox stringFour;

    @BindView(R.id.four_string_forBass)
    CheckBox stringFourForBass;

    @BindView(R.id.five_string)
    CheckBox stringFive;

    @BindView(R.id.five_string_forBass)
    CheckBox stringFiveForBass;

    @BindView(R.id.six_string)
    CheckBox stringSix;

    @BindView(R.id.six_string_forBass)
    CheckBox stringSixForBass;
    ColorSelectorAdapter colorSelectorAdapter;
    /**
     * Views of the metronome dialog; initDialogId looks them up again each time a new dialog is
     * built.
     */
    private NumberPicker picker_beats;
    private RadioGroup radio_group_bar;
    private ImageView miv_close_dialog;
    private RadioButton b_1, b_2, b_3, b_4, b_5;
    /**
     * True while the metronome timer is ticking; it outlives the dialog, so reopening the dialog
     * shows "Stop Metronome".
     */
    boolean isRotating;
    private GothamTextViewBook start_button;
    private ImageView image_view_needle;
    /**
     * Replaced by startTimer on each start. It is created once in initialiseVariables so that
     * early cancel calls have a target.
     */
    Timer timerMetronome;
    private Dialog metronomeDialog;
    /**
     * Counts ticks since the last start; startTimer plays the accent sound whenever it is a
     * multiple of the beats per bar.
     */
    int beatCount = 0;
    /**
     * Mode name sent to analytics; it is empty until a mode is first chosen.
     */
    String mSelection = "";

    /**
     * ExoPlayer parts that setUpExoplayer rebuilds for every metronome dialog; play uses them to
     * sound each tick.
     */
    private LoadControl mLoadControl;
    private TrackSelector mTrackSelector;
    private ExtractorsFactory mExtractorsFactory;
    private BandwidthMeter mBandwidthMeter;
    private TrackSelection.Factory mTrackSelectionFactory;
    private DataSource.Factory mDataSourceFactory;
    private SimpleExoPlayer mExoPlayer;
    /**
     * Toggled by transferListener around each sound transfer.
     */
    private boolean isSoundPlaying;
    /**
     * Counts successful responses in mResponseCallback; the progress view hides once it reaches 2.
     */
    private int mResponseCounter = 0;

    private ScalesManager scalesmanager;
    /**
     * Maps a scale type name to its list of semitone intervals; each redraw converts the list to
     * an int[] for getScalePath.
     */
    private HashMap<String, ArrayList<Integer>> formulaMap;
    /**
     * Maps a note name to its [r, g, b] strings; it is saved to preferences and given to
     * scalesmanager.
     */
    HashMap<String, List<String>> noteColorMap;
    private boolean firstRun = true;
    /**
     * True after a single note was shown through the note picker; every scale-related listener
     * sets it back to false.
     */
    private boolean mIsNotes = false;
    private Context mContext;
    /**
     * Holds the positions that onResume resends after a hand preference change.
     */
    public ArrayList<FretLocation> locationOnFretBoard;
    /**
     * Stays null until setPickerValues fills it with the twelve note names. Its order matches the
     * indexes of the root and note pickers.
     */
    private String[] mNotes;

    /**
     * Both are assigned from LEDBLELib.getInstance(); mLib is used for the connection check in
     * showLEDDialog, and mBLE for all LED output.
     */
    private LEDBLELib mBLE;
    private LEDBLELib mLib;
    /**
     * Holds an instrument type string, compared against "bass", "ukulele" and "guitar", not a
     * boolean.
     */
    private String isBass;
    /**
     * Maps the keys sec_octave to fifth_octave to "#RRGGBB" strings.
     */
    HashMap<String, String> octaveColorMap;
    /**
     * The six active string checkboxes in order one to six. A checkbox's index in this list is the
     * string number passed to getScalePath.
     */
    private ArrayList<CheckBox> strings;
    /**
     * Set by the "hand_preference_change" broadcast and used up by the next onResume.
     */
    private boolean isPrefrenceChange;
    private boolean isOctaveTouched;
    private ScalesModel scalesModel;

    private ArrayList<ScaleFormulaMap> scaleFormulae;
    private ArrayList<ScaleRootNoteModel> rootNotes;
    private HashMap<String, ArrayList<ScaleFormulaMap>> scaleMap;
    /**
     * Set in onResume and used by onPause to measure time spent on this screen.
     */
    private long entryTime;

    /**
     * Created lazily by updateProgressBar and used only for the once-a-second reconnect poll.
     */
    Handler handler;

    /**
     * Set true on any scroll state change and false at idle. Value-change listeners skip their
     * redraw while it is true, so a fling redraws only once, when it stops.
     */
    private boolean isScrolling;
    /**
     * Caps reconnect tries at two while disconnected; it resets to 0 as soon as a poll finds the
     * device connected.
     */
    int connectAttempts = 0;

    /**
     * Re-enters updateProgressBar, which posts this same runnable again, forming a one-second
     * poll.
     */
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgressBar();
        }
    };

    /**
     * Despite its name this only polls the BLE connection: it may try a reconnect, then schedules
     * itself again one second later.
     */
    private void updateProgressBar() {

        String deviceAddress = SharedPreferenceHelper.getDeviceAddress_videoplayer(getContext());
        String screenname = SharedPreferenceHelper.getScreenname(getContext());

        // Reconnects only when a video-player device address is stored and the saved screen name
        // is "premiumSongs", which onViewCreated sets before the first call.
        if (!deviceAddress.isEmpty() && screenname.equals("premiumSongs")) {
            try {

                if (mBLE != null) {

                    boolean isConnected = mBLE.isConnected();

                    if (!isConnected) {
                        // Two polls in a row that find the device disconnected make two tries;
                        // later polls do nothing until a connected poll resets the counter.
                        if (!deviceAddress.isEmpty() && connectAttempts < 2) {

                            if (mBLE != null) {

                                SharedPreferenceHelper.setScreenname("premiumSongs", getContext());

                                // Starting the service with mLibCallback sends connection events
                                // to the callbacks at the end of this class.
                                mBLE.startService(deviceAddress, mLibCallback);
                                try {
                                    mBLE.connect(deviceAddress);
                                }catch (Exception ignored){}
                            }

                            // Counts the try even if connect threw, because that exception is
                            // swallowed just above.
                            connectAttempts++;
                        }
                    }else {
                        connectAttempts = 0;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (handler == null) {
            handler = new Handler();
        }
        // Removing first keeps a single pending poll even when this method is called again from
        // outside the runnable.
        handler.removeCallbacks(updateProgressAction);
        handler.postDelayed(updateProgressAction, 1000);
    }

    /**
     * Handles the notes and scales API responses, telling them apart by URL path. Only the scales
     * response carries data here; a 401 logs the user out and a failure hides the progress view.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            LogHelper.logInfo(mContext, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString()
                    , call.request().method(), call.request().body()));

            if (response.isSuccessful()) {
                // The notes response only counts toward the two responses needed to hide the
                // progress view.
                if (call.request().url().toString().contains("notes/getAllNotes")) {
                    mResponseCounter++;
                } else if (call.request().url().toString().contains("scales/getAllScales")) {
                    mResponseCounter++;
                    // The response body is cast to ScalesResponse; a different body type for this
                    // URL would throw here.
                    scalesModel = ((ScalesResponse) response.body()).scalesReponseModel;

                    if (scalesModel.scaleFormulae != null && scalesModel.scaleFormulae.size() > 0) {
                        // scaleFormulae now refers to the server's list, so setScaleTypeValues
                        // appends the helper's scales to it and rebuilds the picker from the
                        // combined list.
                        scaleFormulae = scalesModel.scaleFormulae;
                        setScaleTypeValues();

                        ArrayList<Integer> formula = new ArrayList<>();
                        for (ScaleFormulaMap scale :
                                scaleFormulae) {
                            // These puts run after setScaleTypeValues, so a server formula
                            // replaces a helper formula that has the same scale type name.
                            formulaMap.put(scale.scaleType, scale.scaleFormula);
                        }

                    }
                }

                // The progress view hides only when both responses have succeeded; a failure hides
                // it at once through onFailure.
                if (mResponseCounter == 2) {
                    hideProgressDialog();
                }

            } else {
                if (response.code() == 401)
                    performLogout(true);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            LogHelper.logInfo(mContext, "Request: ",
                    JsonToStringConverter.mergeAndConvert(call.request().url().toString(),
                            call.request().method(), call.request().body()));
            // Hides the progress view on the first failure, whatever the other request does.
            hideProgressDialog();
        }
    };

    /**
     * Inflates the layout and binds the annotated views; every field marked with BindView is
     * usable only after this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notes_scales_view, container, false);
        ButterKnife.bind(this, view);
        fragmentBackPress(view);
        return view;
    }

    /**
     * Gets the BLE instance and analytics, then runs initialColors, which does the whole setup. It
     * starts the connection poll and warns when the tuning is not "Standard".
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // mLib is resumed here, and initialColors later resumes mBLE, which is also taken from
        // getInstance().
        mLib = LEDBLELib.getInstance();
        if(mLib != null) {
            mLib.onResume();
        }


        mTitle.setText(getString(R.string.notes_and_scales));
        // Must come before showLEDDialog and the poll, since it creates the lists, maps and
        // listeners that later code uses.
        initialColors();
        showLEDDialog();

        // Setting the screen name to "premiumSongs" is what lets updateProgressBar attempt
        // reconnects from this screen.
        SharedPreferenceHelper.setScreenname("premiumSongs", getContext());
        try {
            updateProgressBar();
        }catch (Exception e){
            e.printStackTrace();
        }
        String tunningName = SharedPreferenceHelper.getTuning(getContext());
        // A null or "Standard" tuning shows no toast.
        if(tunningName != null && !tunningName.equals("Standard"))
            Toast.makeText(mContext, "Current Tuning: " + tunningName, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the bottom sheet when there is no library instance or no connected device; the user's
     * choice comes back through onClick(int, String).
     */
    private void showLEDDialog() {
        if(mLib == null || !mLib.isConnected()){
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            // Not cancelable, so the sheet can be closed only through its own actions.
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.show(getActivity().getSupportFragmentManager(), "ModalBottomSheet");
        }
    }


    /**
     * Runs the whole setup in a fixed order. It loads octave colours, builds the ScalesManager,
     * creates the lists and maps, attaches listeners, fills the pickers, picks "everything" mode,
     * registers the broadcast receiver, builds the colour list, and computes the first scale
     * notes.
     */
    private void initialColors() {
        octaveColorMap = SharedPreferenceHelper.getOctaveColors_notesScale(getContext());

        // When the app's version code is 36, the saved octave colours are dropped so that the
        // defaults below are written over them.
        if (CommonUtilities.getVersionCode(getContext()) == 36) {
            octaveColorMap = null;
        }


        // With no saved colours, the defaults are used and saved so that later reads find them.
        if (octaveColorMap == null) {
            octaveColorMap = ColorUtils.getDefaultOctaveColors();
            SharedPreferenceHelper.setOctaveColors_notesScale(getContext(), octaveColorMap);
        }
        setOcatvesColors();

        // isBass must be set before initialiseVariables, because changeHorizontalStrings chooses
        // the checkbox set from it.
        isBass = SharedPreferenceHelper.isInstrumentTypeBass(getContext());
        String tunningName = SharedPreferenceHelper.getTuning(getContext());
        tunningName = TextUtils.isEmpty(tunningName) ? "Standard" : tunningName;
        // A missing tuning name is treated as "Standard"; the capo setting is also passed to the
        // manager.
        scalesmanager = new ScalesManager(getContext(), tunningName, mBLE, SharedPreferenceHelper.getCapo(getContext()));
        locationOnFretBoard = new ArrayList<>();


        mBLE = LEDBLELib.getInstance();
        if(mBLE != null) {
            mBLE.onResume();
        }

        // Must run before attachListeners and setScaleTypeValues, since it creates strings,
        // scaleFormulae and formulaMap, which they use.
        initialiseVariables();
        attachListeners();
        setScaleTypeValues();
        // Labels the string checkboxes for the current tuning before the user can pick strings.
        changeNotes();
        setPickerValues();
        // If this changes the checked button, the mode listener attached above runs its
        // "everything" branch. That branch clears the LEDs and schedules a full-scale redraw.
        mEverything.setChecked(true);
        // The matching unregister happens in onDestroyView.
        registerLocalBroadcastReciver();
        setUpColorSelectorRecyclerView();
        // Needs mNotes, noteColorMap, colorNoteList and the adapter, all set up by the calls above
        // it.
        getScaledNotes();

    }

    /**
     * Tints each octave swatch from the "#RRGGBB" string stored under its key.
     */
    private void setOcatvesColors() {
        setColorToOctave(R.id.sec_octave, ColorUtils.getRGBArray(octaveColorMap.get("sec_octave")));
        setColorToOctave(R.id.third_octave, ColorUtils.getRGBArray(octaveColorMap.get("third_octave")));
        setColorToOctave(R.id.fourth_octave, ColorUtils.getRGBArray(octaveColorMap.get("fourth_octave")));
        setColorToOctave(R.id.fifth_octave, ColorUtils.getRGBArray(octaveColorMap.get("fifth_octave")));
    }

    /**
     * Loads note colours, falling back to defaults built from mNotes; then attaches a horizontal
     * list whose items open the note colour picker.
     */
    private void setUpColorSelectorRecyclerView() {
        noteColorMap = SharedPreferenceHelper.getNotesColor(getContext());
        // Defaults depend on mNotes, so setPickerValues must already have run.
        if (noteColorMap == null) {
            noteColorMap = ColorUtils.getDefaultNoteColor(mNotes);
            SharedPreferenceHelper.setNotesColor(getContext(), noteColorMap);
        }

        // Empty at first; getScaledNotes fills it in place, so the adapter keeps the same list
        // reference.
        colorNoteList = new ArrayList<>();

        recyclerViewColorSelector.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        colorSelectorAdapter = new ColorSelectorAdapter(getContext(), colorNoteList, this);
        recyclerViewColorSelector.setAdapter(colorSelectorAdapter);

        // The position passed on is the index into colorNoteList that showColorPicker uses to find
        // the note.
        colorSelectorAdapter.setClickListnter(position -> showColorPicker(position, false));
    }

    /**
     * Reports a note colour change to analytics, sending the colour as the three channel strings
     * joined together.
     */
    public void registerColourChange(ColorNote colorNote) {
        // There is no separator, so ["255","0","10"] becomes "255010".
        String color = colorNote.getColor().get(0)+colorNote.getColor().get(1)+colorNote.getColor().get(2);
        mFirebaseAnalytics.logEvent("scale_colour_changed", new Bundle());
        Analytics.with(getContext()).track("scales_custom_color",
                new Properties().putValue("selected_color", color));
    }


    /**
     * Opens a colour wheel that previews each colour on every LED at once, and saves the colour
     * picked when OK is pressed. When isForOctave is true, id is an octave view id; otherwise it
     * is a position in colorNoteList.
     */
    private void showColorPicker(int id, boolean isForOctave) {

        // A "low" or "med" brightness setting only adds a warning toast; the picker opens either
        // way.
        String shared_brightness = getActivity().getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE).getString("brightnessTag", "");

        if (shared_brightness.equals("low") || shared_brightness.equals("med")) {
            Toast.makeText(getContext(), "Default Brightness changed. Color displayed may not match fretboard", Toast.LENGTH_SHORT).show();

        }

        // Any octave id not handled by getCurrentColorOfOctave keeps this -1 start value, which as
        // an ARGB int is opaque white.
        int initialColor = -1;
        if (isForOctave) {
            initialColor = getCurrentColorOfOctave(id);
        } else {
            // Note colours are kept as decimal strings, so they are parsed back into ints for the
            // wheel.
            List<String> selectedColor = colorNoteList.get(id).getColor();
            int r = Integer.parseInt(selectedColor.get(0));
            int g = Integer.parseInt(selectedColor.get(1));
            int b = Integer.parseInt(selectedColor.get(2));

            initialColor = Color.rgb(r, g, b);
        }


        ColorPickerDialogBuilder
                .with(getContext(), android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Choose color")
                .showColorEdit(false)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColorInt) {

                        Log.v("Color", "Lib : " + selectedColorInt);

                        // scale 0..255 down to the device's 0..15 range
                        int divfactor = 255 / 15;
                        // Worked example: divfactor is 255 / 15 = 17 in integer division, so red
                        // 255 becomes 15 and red 128 becomes 7.
                        int r = (byte) (Color.red(selectedColorInt) / divfactor);
                        int g = (byte) (Color.green(selectedColorInt) / divfactor);
                        int b = (byte) (Color.blue(selectedColorInt) / divfactor);

                        // Sends the preview colour to the whole board; the last two bytes are
                        // passed unchanged from the code.
                        mBLE.set_all((byte) r, (byte) g, (byte) b, (byte) 9, (byte) 0);

                    }
                })
                .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {
                    // Saves the picked colour, updates the swatch or list item, and redraws the
                    // fretboard for the checked mode.
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        try {
                            int r = Color.red(selectedColor);
                            int g = Color.green(selectedColor);
                            int b = Color.blue(selectedColor);

                            if (isForOctave) {
                                // Masking drops the alpha byte, so 0xFF12AB34 is saved as
                                // "#12AB34".
                                String hexColor = String.format("#%06X", (0xFFFFFF & selectedColor));
                                updateOctaveColorPreferences(hexColor, id);

                                int[] selColor = {r, g, b};
                                setColorToOctave(id, selColor);
                            } else {
                                // Changes the ColorNote's own colour list in place, so the adapter
                                // item and the map entry below both see the new values.
                                List<String> noteColor = colorNoteList.get(id).getColor();
                                noteColor.set(0, String.valueOf(r));
                                noteColor.set(1, String.valueOf(g));
                                noteColor.set(2, String.valueOf(b));

                                // The key is the note name, so every scale that contains this note
                                // shows the new colour.
                                noteColorMap.put(colorNoteList.get(id).getNote(), colorNoteList.get(id).getColor());
                                SharedPreferenceHelper.setNotesColor(getContext(), noteColorMap);
                                colorSelectorAdapter.notifyItemChanged(id);

                                // The manager only learns of the change here; without this call
                                // the redraw below would use the old colour.
                                scalesmanager.setColorMap(noteColorMap);
                            }

                            // Redraws so that the preview colour from set_all is replaced by the
                            // current scale pattern.
                            resetColorToFretboard(mModeGroup.getCheckedRadioButtonId());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cq_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setOnColorChangedListener(new OnColorChangedListener() {
                    // Runs while the wheel moves and does the same scaling and full-board preview
                    // as onColorSelected.
                    @Override
                    public void onColorChanged(int i) {
                        int divfactor = 255 / 15;
                        int r = (byte) (Color.red(i) / divfactor);
                        int g = (byte) (Color.green(i) / divfactor);
                        int b = (byte) (Color.blue(i) / divfactor);

                        mBLE.set_all((byte) r, (byte) g, (byte) b, (byte) 9, (byte) 0);
                    }
                })
                .initialColor(initialColor)
                .showAlphaSlider(false)
                .build()
                .show();
    }

    /**
     * Stores the hex colour under the key that matches the octave view id. It then pushes the map
     * to the manager and saves it; an unknown id leaves the map unchanged but still saves it.
     */
    private void updateOctaveColorPreferences(String hexColor, int id) {
        switch (id) {
            case R.id.sec_octave:
                octaveColorMap.put("sec_octave", hexColor);
                break;
            case R.id.third_octave:
                octaveColorMap.put("third_octave", hexColor);
                break;
            case R.id.fourth_octave:
                octaveColorMap.put("fourth_octave", hexColor);
                break;
            case R.id.fifth_octave:
                octaveColorMap.put("fifth_octave", hexColor);
                break;
        }

        scalesmanager.setOctaveColorMap(octaveColorMap);

        SharedPreferenceHelper.setOctaveColors_notesScale(getContext(), octaveColorMap);
    }

    /**
     * Fills the matching swatch's drawable with the colour through an SRC colour filter; an
     * unknown id does nothing.
     */
    private void setColorToOctave(int id, int[] color) {
        switch (id) {
            case R.id.sec_octave:
                secondOctaveImage.getDrawable().setColorFilter(Color.rgb(color[0], color[1], color[2]), PorterDuff.Mode.SRC);
                break;
            case R.id.third_octave:
                thirdOctaveImage.getDrawable().setColorFilter(Color.rgb(color[0], color[1], color[2]), PorterDuff.Mode.SRC);
                break;
            case R.id.fourth_octave:
                fourthOctaveImage.getDrawable().setColorFilter(Color.rgb(color[0], color[1], color[2]), PorterDuff.Mode.SRC);
                break;
            case R.id.fifth_octave:
                fifthOctaveImage.getDrawable().setColorFilter(Color.rgb(color[0], color[1], color[2]), PorterDuff.Mode.SRC);
                break;
        }
    }

    /**
     * Listens for instrument and hand preference changes sent inside the app; mBroadcastReceiver
     * handles both.
     */
    private void registerLocalBroadcastReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("instrument_type_change");
        intentFilter.addAction("hand_preference_change");

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Fills the note, root and fret pickers and sets each to index 0. The note lists use flat
     * spellings.
     */
    private void setPickerValues() {
        // The chromatic scale from C, with flats written as the Unicode flat sign; index 0 is C
        // and index 11 is B.
        mNotes = new String[]{"C","D\u266D","D","E\u266D","E","F","G\u266D","G","A\u266D","A","B\u266D","B"};
        mNoteName.setDisplayedValues(mNotes);
        mNoteName.setMinValue(0);
        mNoteName.setMaxValue(11);
        mNoteName.setValue(0);

        mRootPicker.setDisplayedValues(mNotes);
        mRootPicker.setMinValue(0);
        mRootPicker.setMaxValue(11);
        mRootPicker.setValue(0);

        // Fret picker values 0 to 11 are the starting fret passed to getScalePath in vertical
        // mode.
        String[] fretValues = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
        mVerticalFretPicker.setDisplayedValues(fretValues);
        mVerticalFretPicker.setMinValue(0);
        mVerticalFretPicker.setMaxValue(11);
        mVerticalFretPicker.setValue(0);
    }

    /**
     * Opens settings, marked as coming from Notes and Scales, and finishes the host activity.
     */
    @OnClick
    void onSettingClick() {
        SharedPreferenceHelper.setSettingPreviousScreen("Notes and Scales", getContext());
        Intent settingIntent = new Intent(getContext(), SettingsNewActivity.class);
        settingIntent.putExtra("note_scale_activity", "note_scale_activity");
        startActivity(settingIntent);
        getActivity().finish();
    }

    /**
     * Builds a fresh dialog, then sets the button label from isRotating, since a timer may still
     * be running from an earlier dialog.
     */
    @OnClick
    void onMetronomeClick() {
        showMetronomeDialog();

        if (isRotating) {
            start_button.setText("Stop Metronome");
        } else {
            start_button.setText("Start Metronome");
        }
    }

    /**
     * Appends every scale from TunnerHelper to scaleFormulae and formulaMap, then rebuilds the
     * scale picker from the whole list, selecting "Major (Ionian)" when it is present.
     */
    private void setScaleTypeValues() {

        TunnerHelper tunerHelper = new TunnerHelper(getContext());
        Map<String, int[]> map = tunerHelper.getScales();

        // The picker's order follows this map's iteration order, so picker index i always means
        // scaleFormulae.get(i).
        for (Map.Entry<String, int[]> entry : map.entrySet()) {
            int[] intervalColl = entry.getValue();
            ScaleFormulaMap scaleFormulaMap = new ScaleFormulaMap();
            String key = entry.getKey();

            ArrayList<Integer> formula = new ArrayList<>();
            for (int i = 0; i < intervalColl.length; i++) {
                formula.add(intervalColl[i]);
            }

            scaleFormulaMap.scaleType = key;
            scaleFormulaMap.scaleFormula.addAll(formula);


            // formulaMap and scaleFormulaMap each hold the same intervals under the same key, but
            // as separate lists.
            formulaMap.put(key, formula);
            scaleFormulae.add(scaleFormulaMap);
        }

        // scaleFormulae is not cleared first, so the displayed values cover everything added so
        // far.
        int size = scaleFormulae.size();
        String[] values = new String[size];
        for (int i = 0; i < scaleFormulae.size(); i++) {
            values[i] = scaleFormulae.get(i).scaleType;

            Log.e("SCALE : ", Integer.toString(i) + " " + values[i]);
        }

        mScaleTypePicker.setDisplayedValues(values);
        mScaleTypePicker.setMinValue(0);
        mScaleTypePicker.setMaxValue(scaleFormulae.size() - 1);

        // If "Major (Ionian)" is missing, the picker falls back to index 0.
        int defSelPos = Arrays.asList(values).indexOf("Major (Ionian)");

        mScaleTypePicker.setValue(defSelPos > -1 ? defSelPos : 0);
    }

    /**
     * Attaches listeners to the fret, mode, note, root and scale pickers, and to the string boxes.
     * Every scale listener follows one pattern: clear the LEDs, then 100 ms later call
     * getScalePath with arguments that match the visible mode layout.
     */
    private void attachListeners() {

        // A fret change redraws only when scrolling stops, and only while the vertical layout is
        // visible.
        mVerticalFretPicker.setOnScrollListener(new com.nortaza.utils.NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(com.nortaza.utils.NumberPicker view, int scrollState) {
                // Any state change, including fling, marks scrolling; only the idle case below
                // clears the flag.
                isScrolling = true;
                switch (scrollState) {
                    // State 0 is treated as idle for this picker class.
                    case 0: // idle
                        isScrolling = false;
                        mIsNotes = false;
                        if (startingFretLayout.getVisibility() == View.VISIBLE) {
                            try {
                                // Both the output buffer and the LEDs are cleared before the
                                // delayed redraw, so the old pattern is gone when the new one
                                // arrives.
                                mBLE.sendBufferClear();
                                mBLE.clear();
                                // The 100 ms delay separates the clear from the new draw; the
                                // getScalePath call is wrapped in its own try so that a failure
                                // there is only logged.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Vertical mode passes no strings and the starting
                                                    // fret from the picker.
                                                    scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], new int[]{}, mVerticalFretPicker.getValue());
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

                        break;
                }
            }

        });

        // Handles tap-driven fret changes; while a scroll is active the idle handler above does
        // the redraw instead.
        mVerticalFretPicker.setOnValueChangedListener(new com.nortaza.utils.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(com.nortaza.utils.NumberPicker picker, int oldVal, int newVal) {

                if (!isScrolling) {
                    mIsNotes = false;
                    if (startingFretLayout.getVisibility() == View.VISIBLE) {
                        try {
                            mBLE.sendBufferClear();
                            mBLE.clear();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], new int[]{}, mVerticalFretPicker.getValue());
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
                }


            }
        });

        // Switching mode clears the manager's buffer, sets the visible selectors, and records the
        // mode; "vertical" and "everything" also redraw at once.
        mModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears before any branch, so the pattern from the old mode is not carried into
                // the new one.
                scalesmanager.clearBuffer();
                switch (checkedId) {
                    case R.id.horizontal:
                        mSelection = "Horizontal";
                        mIsNotes = false;
                        changeNotes();
                        trackRootNoteScaleTypeChange(mSelection, "scales_mode_select");
                        // Bass and ukulele share the second checkbox set; any other type uses the
                        // six-string set.
                        if (isBass.equalsIgnoreCase("bass") || isBass.equalsIgnoreCase("ukulele")) {
                            stringSelectorLayOutForBass.setVisibility(View.VISIBLE);
                        } else {
                            stringSelectorLayout.setVisibility(View.VISIBLE);
                        }

                        // Horizontal mode draws nothing here; the strings the user checks later
                        // trigger handleHorizontalMode.
                        startingFretLayout.setVisibility(View.GONE);
                        mVerticalFretPicker.setValue(0);

                        break;
                    case R.id.vertical:
                        mSelection = "Vertical";
                        mIsNotes = false;
                        trackRootNoteScaleTypeChange(mSelection, "scales_mode_select");
                        startingFretLayout.setVisibility(View.VISIBLE);
                        stringSelectorLayout.setVisibility(View.GONE);
                        stringSelectorLayOutForBass.setVisibility(View.GONE);
                        // Each uncheck fires horizontalModeListener; handleHorizontalMode
                        // schedules a draw only while at least one string is still checked.
                        for (CheckBox string :
                                strings) {
                            string.setChecked(false);
                        }

                        // Always true at this point, since the line above made the layout visible.
                        if (startingFretLayout.getVisibility() == View.VISIBLE)
                            resetColorToFretboard(checkedId);


                        break;
                    case R.id.everything:
                        mSelection = "Everything";
                        mIsNotes = false;
                        trackRootNoteScaleTypeChange(mSelection, "scales_mode_select");
                        stringSelectorLayout.setVisibility(View.GONE);
                        stringSelectorLayOutForBass.setVisibility(View.GONE);
                        startingFretLayout.setVisibility(View.GONE);

                        // Here clear comes before sendBufferClear, the reverse of the order used
                        // in other branches.
                        try {
                            mBLE.clear();
                            mBLE.sendBufferClear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        for (CheckBox string :
                                strings) {
                            string.setChecked(false);
                        }
                        mVerticalFretPicker.setValue(0);

                        // Schedules the full-scale draw for "everything" mode.
                        resetColorToFretboard(checkedId);


                        break;
                }
            }
        });

        // The note picker shows a single note at once, with no LED clear or delay, and marks note
        // mode through mIsNotes.
        mNoteName.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (!isScrolling) {
                mIsNotes = true;
                scalesmanager.displayNote(mNotes[mNoteName.getValue()]);
            }
        });

        // Posting delays attaching this listener until the setup pass has finished; after that,
        // any scroll that ends shows the selected note.
        mNoteName.post(() -> mNoteName.setOnScrollListener((view, scrollState) -> {
            isScrolling = true;
            switch (scrollState) {
                case com.shawnlin.numberpicker.NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                    mIsNotes = true;
                    isScrolling = false;
                    scalesmanager.displayNote(mNotes[mNoteName.getValue()]);
                    break;
            }
        }));

        // Posted for the same reason: the setValue calls made during setup run before this
        // runnable, so they do not trigger these listeners.
        mRootPicker.post(new Runnable() {
            @Override
            public void run() {
                mRootPicker.setOnValueChangedListener(new com.shawnlin.numberpicker.NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(final com.shawnlin.numberpicker.NumberPicker numberPicker, int i, int i1) {
                        // A root change refreshes the colour list through getScaledNotes, then
                        // redraws in the mode its visible layout shows.
                        if (!isScrolling) {
                            mIsNotes = false;
                            getScaledNotes();
                            // Vertical layout visible: redraw from the current starting fret.
                            if (startingFretLayout.getVisibility() == View.VISIBLE) {
                                try {
                                    mBLE.sendBufferClear();
                                    mBLE.clear();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], new int[]{}, Integer.parseInt(String.valueOf(mVerticalFretPicker.getValue())));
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

                            } else {
                                // Horizontal layout visible: collect the checked string indexes;
                                // with none checked, nothing is cleared or drawn.
                                if (stringSelectorLayout.getVisibility() == View.VISIBLE || stringSelectorLayOutForBass.getVisibility() == View.VISIBLE) {
                                    final ArrayList<Integer> whichString = new ArrayList<>();

                                    // Index i1t is the checkbox's position in strings, so string
                                    // one is sent as 0.
                                    for (int i1t = 0; i1t < strings.size(); i1t++) {
                                        if (strings.get(i1t).isChecked()) {
                                            whichString.add(i1t);
                                        }
                                    }
                                    // whichString is final so the delayed runnable reads the
                                    // selection made at the time of the change.
                                    if (whichString.size() > 0) {
                                        try {
                                            mBLE.sendBufferClear();
                                            mBLE.clear();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], ArrayUtils.toPrimitive(whichString.toArray(new Integer[]{})), -1);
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
                                } else {
                                    // No selector visible means "everything" mode: all strings,
                                    // and -1 for the starting fret.
                                    if (startingFretLayout.getVisibility() != View.VISIBLE && stringSelectorLayout.getVisibility() != View.VISIBLE && stringSelectorLayOutForBass.getVisibility() != View.VISIBLE) {
                                        try {
                                            mBLE.sendBufferClear();
                                            mBLE.clear();

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])), mNotes[mRootPicker.getValue()], new int[]{}, -1);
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
                                }
                            }
                        }
                    }
                });

                // Root redraw when scrolling stops, with the same three mode branches as the value
                // listener above.
                mRootPicker.setOnScrollListener(new com.shawnlin.numberpicker.NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(com.shawnlin.numberpicker.NumberPicker numberPicker, int i) {
                        // Marks scrolling so that the value listener ignores the values passed
                        // through during the fling.
                        isScrolling = true;
                        switch (i) {
                            case com.shawnlin.numberpicker.NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                                isScrolling = false;
                                mIsNotes = false;
                                // The colour list is rebuilt for the new root before the LEDs are
                                // redrawn.
                                getScaledNotes();
                                if (startingFretLayout.getVisibility() == View.VISIBLE) {
                                    try {

                                        mBLE.sendBufferClear();
                                        mBLE.clear();

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], new int[]{}, Integer.parseInt(String.valueOf(mVerticalFretPicker.getValue())));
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
                                } else {
                                    if (stringSelectorLayout.getVisibility() == View.VISIBLE || stringSelectorLayOutForBass.getVisibility() == View.VISIBLE) {
                                        final ArrayList<Integer> whichString = new ArrayList<>();
                                        for (int i1t = 0; i1t < strings.size(); i1t++) {
                                            if (strings.get(i1t).isChecked()) {
                                                whichString.add(i1t);
                                            }
                                        }
                                        if (whichString.size() > 0) {
                                            try {
                                                mBLE.sendBufferClear();
                                                mBLE.clear();

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], ArrayUtils.toPrimitive(whichString.toArray(new Integer[]{})), -1);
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
                                    } else {
                                        if (startingFretLayout.getVisibility() != View.VISIBLE && stringSelectorLayout.getVisibility() != View.VISIBLE && stringSelectorLayOutForBass.getVisibility() != View.VISIBLE) {
                                            try {
                                                mBLE.sendBufferClear();
                                                mBLE.clear();

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], new int[]{}, -1);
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
                                    }
                                }
                                break;
                        }
                    }
                });
            }
        });

        // Scale type listeners, posted like the root ones and using the same branch logic.
        mScaleTypePicker.post(new Runnable() {
            @Override
            public void run() {
                mScaleTypePicker.setOnValueChangedListener(new com.shawnlin.numberpicker.NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(com.shawnlin.numberpicker.NumberPicker numberPicker, int i, int i1) {
                        if (!isScrolling) {
                            mIsNotes = false;
                            getScaledNotes();
                            if (startingFretLayout.getVisibility() == View.VISIBLE) {
                                // Unlike the root listeners, a failed clear is caught apart from
                                // the posting, so the delayed redraw is still scheduled.
                                try {
                                    mBLE.sendBufferClear();
                                    mBLE.clear();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], new int[]{}, Integer.parseInt(String.valueOf(mVerticalFretPicker.getValue())));
                                                    // The colour list is rebuilt a second time after the
                                                    // vertical draw, within the same try.
                                                    getScaledNotes();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }, 100);


                            } else {
                                if (stringSelectorLayout.getVisibility() == View.VISIBLE || stringSelectorLayOutForBass.getVisibility() == View.VISIBLE) {
                                    final ArrayList<Integer> whichString = new ArrayList<>();
                                    for (int i1t = 0; i1t < strings.size(); i1t++) {
                                        if (strings.get(i1t).isChecked()) {
                                            whichString.add(i1t);
                                        }
                                    }
                                    if (whichString.size() > 0) {
                                        try {
                                            mBLE.sendBufferClear();
                                            mBLE.clear();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], ArrayUtils.toPrimitive(whichString.toArray(new Integer[]{})), -1);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                            }
                                        }, 100);
                                    }

                                } else {
                                    if (startingFretLayout.getVisibility() != View.VISIBLE && stringSelectorLayout.getVisibility() != View.VISIBLE && stringSelectorLayOutForBass.getVisibility() != View.VISIBLE) {
                                        try {
                                            mBLE.sendBufferClear();
                                            mBLE.clear();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], new int[]{}, -1);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }, 100);
                                    }
                                }
                            }
                        }

                    }
                });


                // Scale type redraw when scrolling stops; the colour list is refreshed before the
                // mode-specific draw.
                mScaleTypePicker.setOnScrollListener(new com.shawnlin.numberpicker.NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(com.shawnlin.numberpicker.NumberPicker numberPicker, int i) {
                        isScrolling = true;
                        switch (i) {
                            case com.shawnlin.numberpicker.NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                                isScrolling = false;
                                mIsNotes = false;
                                getScaledNotes();
                                if (startingFretLayout.getVisibility() == View.VISIBLE) {
                                    try {
                                        mBLE.sendBufferClear();
                                        mBLE.clear();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], new int[]{}, Integer.parseInt(String.valueOf(mVerticalFretPicker.getValue())));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    }, 100);

                                } else {
                                    if (stringSelectorLayout.getVisibility() == View.VISIBLE || stringSelectorLayOutForBass.getVisibility() == View.VISIBLE) {
                                        final ArrayList<Integer> whichString = new ArrayList<>();
                                        for (int i1t = 0; i1t < strings.size(); i1t++) {
                                            if (strings.get(i1t).isChecked()) {
                                                whichString.add(i1t);
                                            }
                                        }
                                        if (whichString.size() > 0) {
                                            try {
                                                mBLE.sendBufferClear();
                                                mBLE.clear();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], ArrayUtils.toPrimitive(whichString.toArray(new Integer[]{})), -1);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });


                                                }
                                            }, 100);
                                        }

                                    } else {
                                        if (startingFretLayout.getVisibility() != View.VISIBLE && stringSelectorLayout.getVisibility() != View.VISIBLE && stringSelectorLayOutForBass.getVisibility() != View.VISIBLE) {
                                            try {
                                                mBLE.sendBufferClear();
                                                mBLE.clear();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], new int[]{}, -1);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });

                                                }
                                            }, 100);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                });
            }
        });

        // strings already received this listener in changeHorizontalStrings; setting it again
        // replaces it with the same one.
        for (CheckBox chkBox : strings) {
            chkBox.setOnCheckedChangeListener(horizontalModeListener);
        }
    }

    /**
     * Builds the colour list for the current root and scale: each resultant note gets its saved
     * colour and a position label. It then logs an analytics event and refreshes the adapter.
     */
    private void getScaledNotes() {
        String s = mNotes[mRootPicker.getValue()];
        // Picker index to scale type name to interval list to int[], the same lookup every redraw
        // uses.
        int[] vals =ArrayUtils.toPrimitive(  formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{}));
        List<String> resultantNotes = scalesmanager.getResultantNotes(vals, s);
        Log.v("SCALE NOTE", Arrays.toString(resultantNotes.toArray()));

        colorNoteList.clear();

        int i = 0;
        for (String note : resultantNotes) {
            // The first note is labelled "Root" and the rest by position, so in a scale starting
            // C, D the D is labelled "1".
            ColorNote colorNote = new ColorNote(noteColorMap.get(note), note, i == 0 ? "Root" : String.valueOf(i));
            colorNoteList.add(colorNote);

            i++;
        }

        // Runs on every call, so each root or scale change sends a "root_scale_type_change" event.
        trackRootNoteScaleTypeChange(mSelection, "root_scale_type_change");

        colorSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * Records that an octave swatch was touched. Returning false lets the touch carry on to the
     * view's normal click handling.
     */
    View.OnTouchListener octaveTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            isOctaveTouched = true;

            return false;
        }
    };

    /**
     * Any check or uncheck of a string redraws the horizontal pattern for the strings now checked.
     */
    CompoundButton.OnCheckedChangeListener horizontalModeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            handleHorizontalMode();
        }
    };

    /**
     * Sends the current root, scale type and mode to Firebase and Segment under the given event
     * name.
     */
    private void trackRootNoteScaleTypeChange(String mode, String eventTitle) {
        String selectedRootNote = mNotes[mRootPicker.getValue()];
        String scaleType = scaleFormulae.get(mScaleTypePicker.getValue()).scaleType;

        Bundle bundle = new Bundle();
        bundle.putString("scale_type", scaleType);
        bundle.putString("root_note", selectedRootNote);
        bundle.putString("scale_mode", mode);

        mFirebaseAnalytics.logEvent(eventTitle, bundle);

        // Segment reads mSelection for the mode, while Firebase uses the mode argument; the
        // callers shown here pass mSelection for both.
        Analytics.with(getContext()).track(eventTitle, new Properties()
                .putValue("scale_type", scaleType)
                .putValue("scale_mode", mSelection)
                .putValue("scale_root_note", selectedRootNote));
    }

    /**
     * Collects the checked strings and, when there are any, clears the LEDs and draws the scale on
     * just those strings 100 ms later.
     */
    private void handleHorizontalMode() {
        final ArrayList<Integer> whichString = new ArrayList<>();
        mIsNotes = false;
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).isChecked()) {
                whichString.add(i);


            }
        }
        // With no string checked, the LEDs are neither cleared nor redrawn, so the last pattern
        // stays.
        if (whichString.size() > 0) {
            try {
                mBLE.sendBufferClear();
                mBLE.clear();

                // -1 for the starting fret tells getScalePath to use the selected strings rather
                // than a fret block, as in the other horizontal calls.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], ArrayUtils.toPrimitive(whichString.toArray(new Integer[]{})), -1);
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
    }

    /**
     * Stops the metronome and closes its dialog, then saves the time spent here until the rating
     * time limit counts as reached.
     */
    @Override
    public void onPause() {

        try {
            // Resets a shared static flag on BottomTabActivity when leaving this screen.
            BottomTabActivity.isFromcolorActivity = "";
            // Everything in this try shares one catch, so if an early call throws, the
            // time-tracking lines are skipped.
            timerMetronome.cancel();
            if (metronomeDialog.isShowing()) {
                metronomeDialog.dismiss();
                metronome_notes_scale.setBackgroundResource(R.drawable.ic_metronome_diasabled);
                start_button.setText(getString(R.string.start_metronome));
                isRotating = false;
            }
            // entryTime comes from the latest onResume, so each visit adds one span.
            if (!RatingTriggerUtils.isNoteScaleTimeLimitCompleted(getContext())) {
                long timeSpentOnNotesScaleFragment = System.currentTimeMillis() - entryTime;
                RatingTriggerUtils.saveNoteScaleSpentTime(timeSpentOnNotesScaleFragment, getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }


    /**
     * May trigger the subscription popup, then releases the metronome player if one was created.
     */
    @Override
    public void onDestroy() {
        if (SubscriptionPopupTriggerUtils.promptShouldBeShow(getContext()))
            SubscriptionPopupTriggerUtils.triggerSubscriptionPopup(getContext());
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
        super.onDestroy();

    }

    /**
     * Stops the reconnect poll and unregisters the receiver before the views go away.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacks(updateProgressAction);
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    /**
     * Labels the string checkboxes with the open-string notes for the saved tuning, choosing the
     * bass, ukulele or guitar table.
     */
    private void changeNotes() {
        TunnerHelper tunerHelper = new TunnerHelper(getContext());

        // An unknown tuning name returns null from the map and leaves the labels as they were.
        if (isBass.equalsIgnoreCase("bass")) {
            HashMap<String, String[]> notesForStringMap = tunerHelper.getNotesForTuningBass();
            String[] Notes = notesForStringMap.get(SharedPreferenceHelper.getTuning(getContext()));

            if (Notes != null) {
                // The first tuning entry labels the sixth box, so entries run from string six
                // down.
                stringSixForBass.setText(Notes[0]);
                stringFiveForBass.setText(Notes[1]);
                stringFourForBass.setText(Notes[2]);
                stringThreeForBass.setText(Notes[3]);
            }

        } else if (isBass.equalsIgnoreCase("ukulele")) {
            HashMap<String, String[]> notesForStringMap = tunerHelper.getNotesForTuningUkulele();
            String[] Notes = notesForStringMap.get(SharedPreferenceHelper.getTuning(getContext()));

            if (Notes != null) {
                stringSixForBass.setText(Notes[0]);
                stringFiveForBass.setText(Notes[1]);
                stringFourForBass.setText(Notes[2]);
                stringThreeForBass.setText(Notes[3]);
            }
        } else {
            HashMap<String, String[]> notesForStringMap = tunerHelper.getNotesForTuning();
            String[] Notes = notesForStringMap.get(SharedPreferenceHelper.getTuning(getContext()));

            // The guitar table needs six entries, one for each checkbox from six to one.
            if (Notes != null) {
                stringSix.setText(Notes[0]);
                stringFive.setText(Notes[1]);
                stringFour.setText(Notes[2]);
                stringThree.setText(Notes[3]);
                stringTwo.setText(Notes[4]);
                stringOne.setText(Notes[5]);
            }

        }
    }

    /**
     * The left-handed setting read at the last onResume; the next resume after a hand change uses
     * it to tell the old manager which hand its positions were drawn for.
     */
    boolean valueChangeByLeft;

    /**
     * Replays the last positions after a hand preference change, then builds a new ScalesManager
     * from the saved tuning and capo. Colours and the fretboard are reloaded when
     * ColorUtils.refreshNotes is set.
     */
    @Override
    public void onResume() {
        // A new blank dialog on each resume gives onPause a non-null dialog to check.
        metronomeDialog = new Dialog(getContext());
        Log.d("onResume", "In");
        // After a hand-preference change, the LEDs are cleared and 100 ms later the last positions
        // are resent, mirrored when left-handed.
        if (isPrefrenceChange) {

            mBLE.sendBufferClear();
            mBLE.clear();


            // valueChangeByLeft holds the hand of the previous resume, which these locations
            // were drawn for; right-handed, sendCommandOnResume mirrors them back.
            final boolean drawnLeftHanded = valueChangeByLeft;

            // This reads the previous ScalesManager's positions before the manager is replaced a
            // few lines below. A manager that showed nothing since the last resume leaves the
            // positions sent last in place.
            if (!scalesmanager.locationsWhenResume.isEmpty()) {
                locationOnFretBoard.clear();
                locationOnFretBoard.addAll(scalesmanager.locationsWhenResume);
            }
            final ScalesManager previousManager = scalesmanager;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    previousManager.sendCommandOnResume(locationOnFretBoard, drawnLeftHanded);
                }
            }, 100);

            isPrefrenceChange = false;
        }
        // Read after the replay above, so the replay still uses the previous hand setting.
        valueChangeByLeft = SharedPreferenceHelper.isLeftHanded(getContext());

        isBass = SharedPreferenceHelper.isInstrumentTypeBass(getContext());
        String tunningName = SharedPreferenceHelper.getTuning(getContext());
        tunningName = TextUtils.isEmpty(tunningName) ? "Standard" : tunningName;
        // Replaced on every resume, so tuning or capo changes made in settings take effect here.
        scalesmanager = new ScalesManager(getContext(), tunningName, mBLE, SharedPreferenceHelper.getCapo(getContext()));

        // Copied before the flag is cleared below, so the fretboard redraw still runs.
        boolean refreshFretboard = ColorUtils.refreshNotes;

        if (ColorUtils.refreshNotes) {
            ColorUtils.refreshNotes = false;

            noteColorMap = SharedPreferenceHelper.getNotesColor(getContext());
            octaveColorMap = SharedPreferenceHelper.getOctaveColors_notesScale(getContext());

            setOcatvesColors();

            //change in color preferences
            getScaledNotes();

            scalesmanager.setColorMap(noteColorMap);
            scalesmanager.setOctaveColorMap(octaveColorMap);
        }

        // Redraws for the checked mode with the manager just built and its colours.
        if (refreshFretboard) {
            ColorUtils.refreshNotes = false;

            resetColorToFretboard(mModeGroup.getCheckedRadioButtonId());
        }

        super.onResume();
        // Starts timing after super.onResume, for the time saved in onPause.
        entryTime = System.currentTimeMillis();

    }

    /**
     * Creates the metronome timer, the string list and the scale maps used by attachListeners and
     * setScaleTypeValues.
     */
    private void initialiseVariables() {
        // Lets onPause and onBackArrowClick cancel a timer even before the metronome was ever
        // started.
        timerMetronome = new Timer();
        metronome_notes_scale.setVisibility(View.VISIBLE);

        mContext = getContext();



        strings = new ArrayList<>();
        changeHorizontalStrings();


        scaleMap = new HashMap<>();
        scaleFormulae = new ArrayList<>();
        formulaMap = new HashMap<>();
        rootNotes = new ArrayList<>();
        getResources().getStringArray(R.array.scales);
    }

    /**
     * Rebuilds strings from the checkbox set for the current instrument, and in horizontal mode
     * shows the matching selector.
     */
    private void changeHorizontalStrings() {
        strings.clear();
        // Only "guitar" selects the six-string set; bass, ukulele and any other value use the
        // second set.
        if (isBass.equalsIgnoreCase("guitar")) {
            // Outside horizontal mode both selectors keep their visibility.
            if (mHorizontal.isChecked()) {
                stringSelectorLayOutForBass.setVisibility(View.GONE);
                stringSelectorLayout.setVisibility(View.VISIBLE);
            }
            strings.add(stringOne);
            strings.add(stringTwo);
            strings.add(stringThree);
            strings.add(stringFour);
            strings.add(stringFive);
            strings.add(stringSix);
        } else {
            if (mHorizontal.isChecked()) {
                stringSelectorLayOutForBass.setVisibility(View.VISIBLE);
                stringSelectorLayout.setVisibility(View.GONE);
            }

            strings.add(stringOneForBass);
            strings.add(stringTwoForBass);
            strings.add(stringThreeForBass);
            strings.add(stringFourForBass);
            strings.add(stringFiveForBass);
            strings.add(stringSixForBass);
        }

        // Listeners go on the new set here, so boxes added after an instrument change also trigger
        // redraws.
        for (CheckBox chkBox : strings) {
            chkBox.setOnCheckedChangeListener(horizontalModeListener);
        }
    }

    /**
     * Reacts to the two local broadcasts: an instrument change swaps the checkbox set at once, and
     * a hand change is held over to onResume.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "instrument_type_change":
                    isBass = SharedPreferenceHelper.isInstrumentTypeBass(getContext());
                    changeHorizontalStrings();

                    break;
                case "hand_preference_change":
                    // Only a flag here; onResume does the clear and redraw.
                    isPrefrenceChange = true;
                    break;

            }
        }

    };

    /**
     * After confirmation, saves default note and octave colours and loads a new instance of this
     * fragment, which reads those defaults during setup.
     */
    @OnClick
    public void onResetColorPref() {


        AlertDialog.Builder builder;
        // Uses the Material alert theme on Lollipop and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getContext());
        }
        builder.setMessage(R.string.reset_colors_msg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {

                    // restore default note and octave colors
                    dialog.dismiss();
                    SharedPreferenceHelper.setNotesColor(getContext(), ColorUtils.getDefaultNoteColor(ColorUtils.NOTES));
                    SharedPreferenceHelper.setOctaveColors_notesScale(getContext(), ColorUtils.getDefaultOctaveColors());
                    // Writing the defaults before loading lets the new instance's initialColors
                    // and setUpColorSelectorRecyclerView find them.
                    loadFragment(new NewNotesAndScalesFragment(), "new");
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    mFirebaseAnalytics.logEvent("colour_preferences_reset", new Bundle());

                    Analytics.with(getContext()).track("settings_colour_preferences_reset", new Properties());
                })
                .setTitle(getString(R.string.app_name))
                .setNegativeButton(R.string.cq_btn_cancel, (dialog, which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    /**
     * Stops the metronome, goes back to the sub menu, and turns every LED off.
     */
    @OnClick
    void onBackArrowClick() {
        timerMetronome.cancel();
        loadFragment(new SubMenuFragment(2), "ChordActivityNewFragment");
        if (mBLE != null) {
            // All five bytes are zero, which sends black to the whole board.
            mBLE.set_all((byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0);
        }
    }

    /**
     * Redraws the fretboard for a mode id from mModeGroup: full scale for everything, the checked
     * strings for horizontal, and a block from the starting fret for vertical.
     */
    private void resetColorToFretboard(int selection) {
        // Clearing the manager's buffer first keeps entries from the previous draw out of this
        // one.
        scalesmanager.clearBuffer();
        switch (selection) {
            case R.id.everything:

                try {
                    // Only this branch checks mBLE for null; the vertical branch relies on its
                    // catch.
                    if (mBLE != null) {
                        mBLE.sendBufferClear();
                        mBLE.clear();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], new int[]{}, -1);
                                        mSelection = "Everything";
                                        callSelectionAnalytics(mSelection);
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

                break;
            case R.id.horizontal:


                // Draws nothing unless some string is checked.
                handleHorizontalMode();
                mSelection = "Horizontal";


                break;
            case R.id.vertical:
                try {
                    mBLE.sendBufferClear();
                    mBLE.clear();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Reads the fret picker when the delayed runnable runs,
                                        // not when it was scheduled.
                                        scalesmanager.getScalePath(1, ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[]{})), mNotes[mRootPicker.getValue()], new int[]{}, mVerticalFretPicker.getValue());
                                        mSelection = "Vertical";
                                        callSelectionAnalytics(mSelection);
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

                break;
        }
    }

    private void callSelectionAnalytics(String selectedMode) {
    }

    /**
     * Bound octave swatch clicks open the picker in octave mode, keyed by the clicked view's id.
     */
    @OnClick
    public void onOctaveClick(View view) {
        showColorPicker(view.getId(), true);
    }

    /**
     * Parses the saved hex string for an octave id; a key missing from the map would make
     * parseColor throw.
     */
    private int getCurrentColorOfOctave(int id) {
        // Unknown ids return -1, which is opaque white as an ARGB int.
        int color = -1;
        switch (id) {
            case R.id.sec_octave:
                color = Color.parseColor(octaveColorMap.get("sec_octave"));
                break;
            case R.id.third_octave:
                color = Color.parseColor(octaveColorMap.get("third_octave"));
                break;
            case R.id.fourth_octave:
                color = Color.parseColor(octaveColorMap.get("fourth_octave"));
                break;
            case R.id.fifth_octave:
                color = Color.parseColor(octaveColorMap.get("fifth_octave"));
                break;
        }
        return color;
    }

    /**
     * Builds a fresh player and data source factory each time the metronome dialog opens,
     * releasing any earlier player first.
     */
    private void setUpExoplayer() {
        mBandwidthMeter = new DefaultBandwidthMeter();
        mDataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), getResources().getString(R.string.app_name)), transferListener);
        mTrackSelectionFactory = new AdaptiveTrackSelection.Factory(mBandwidthMeter);
        mTrackSelector = new DefaultTrackSelector(mTrackSelectionFactory);
        mLoadControl = new DefaultLoadControl();
        mExtractorsFactory = new DefaultExtractorsFactory();
        // Releasing before replacing frees the player from the last dialog.
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(getContext(), mTrackSelector, mLoadControl);
    }

    /**
     * Marks a sound as playing between the start and end of each data transfer.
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
     * Binds the dialog controls: a tempo change is saved and restarts a running timer, and a
     * change of beats per bar saves the chosen index.
     */
    private void attachListner() {
        picker_beats.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int value = picker.getValue();
                SharedPreferenceHelper.setMetronomeBpm(value, getContext());

                // A running timer is rebuilt at once so the new tempo takes effect without a stop
                // and start.
                if (isRotating) {
                    double newVal1 = picker_beats.getValue();

                    // The value named bpm is the beat period in milliseconds: 60 gives 1000 ms and
                    // 120 gives 500 ms.
                    double secondsPerBeat = 60.0 / (newVal1);

                    double bpm = secondsPerBeat * 1000;
                    timerMetronome.cancel();
                    timerMetronome = null;
                    startTimer(bpm);

                }
            }
        });

        // Checked before the listener is attached, so this default is not saved; setRadiogroupView
        // then applies the saved index.
        radio_group_bar.check(R.id.b_1);

        radio_group_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = radio_group_bar.findViewById(checkedId);
                // Saves the button's position in the group, 0 to 4, which setRadiogroupView maps
                // back.
                int idx = radio_group_bar.indexOfChild(radioButton);
                SharedPreferenceHelper.setMetronomeBpb(idx, getContext());

                Log.e("index", "" + idx);
            }
        });

    }

    /**
     * Returns beats per bar by parsing the checked button's label, and saves its index on each
     * call, which means once per tick.
     */
    private int getDevidend() {
        int selectedId = radio_group_bar.getCheckedRadioButtonId();

        // find the radiobutton by returned id
        RadioButton radioButton = metronomeDialog.findViewById(selectedId);

        // The label must be a plain integer, or parseInt throws inside the timer's UI runnable.
        String number = radioButton.getText().toString();

        int idx = radio_group_bar.indexOfChild(radio_group_bar.findViewById(selectedId));
        SharedPreferenceHelper.setMetronomeBpb(idx, getContext());
        return Integer.parseInt(number);
    }

    /**
     * Cancels the timer and resets beatCount, so the next start plays the accent first.
     */
    private void stopRotation() {
        start_button.setText("Start Metronome");
        timerMetronome.cancel();
        beatCount = 0;
    }

    /**
     * Turns the tempo picker value into a period in ms and starts the timer; 90 gives 666.67 ms,
     * which startTimer truncates to 666.
     */
    private void startRotation() {
        start_button.setText("Stop Metronome");
        int minutes = picker_beats.getValue();
        double secondsPerBeat = 60.0 / (minutes);
        double bpm = (secondsPerBeat) * 1000;
        startTimer(bpm);
    }

    /**
     * Prepares a new media source for each tick, replacing the previous one, and plays it at once.
     */
    private void play(String url) {
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url), mDataSourceFactory,
                mExtractorsFactory, null, null);
        mExoPlayer.prepare(mediaSource);
        mExoPlayer.setPlayWhenReady(true);
    }

    /**
     * Builds the metronome dialog in order: look up its views, wire the buttons, restore tempo,
     * attach listeners, restore beats per bar, create the player, then show it.
     */
    public void showMetronomeDialog() {
        metronomeDialog = new Dialog(getContext());

        metronomeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        metronomeDialog.setCancelable(true);
        metronomeDialog.setContentView(R.layout.metronome_dialog_view);

        // Must come first, since every later step uses the views it looks up.
        initDialogId(metronomeDialog);
        addDialogListner();
        setPickerView();
        attachListner();
        setRadiogroupView();
        // Creates mExoPlayer before the dialog is shown, so a tick never finds it missing.
        setUpExoplayer();
        metronomeDialog.show();

    }

    /**
     * Both buttons go to onClick(View).
     */
    public void addDialogListner() {
        start_button.setOnClickListener(this);
        miv_close_dialog.setOnClickListener(this);
    }

    /**
     * Looks up the dialog's views from the given dialog; b_1 to b_5 are the beats-per-bar buttons.
     */
    public void initDialogId(Dialog metronomeDialog) {

        miv_close_dialog = metronomeDialog.findViewById(R.id.miv_close_dialog);
        radio_group_bar = metronomeDialog.findViewById(R.id.radio_group_bar);
        picker_beats = metronomeDialog.findViewById(R.id.picker_beats);
        start_button = metronomeDialog.findViewById(R.id.start_button);
        image_view_needle = metronomeDialog.findViewById(R.id.image_view_needle);
        b_1 = metronomeDialog.findViewById(R.id.b_1);
        b_2 = metronomeDialog.findViewById(R.id.b_2);
        b_3 = metronomeDialog.findViewById(R.id.b_3);
        b_4 = metronomeDialog.findViewById(R.id.b_4);
        b_5 = metronomeDialog.findViewById(R.id.b_5);
    }

    /**
     * The start button saves the tempo and toggles the metronome and its toolbar icon; the close
     * button only dismisses, leaving a running timer on.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_button:
                // The tempo is saved on every press, start or stop.
                SharedPreferenceHelper.setMetronomeBpm((int) picker_beats.getValue(), getContext());

                if (isRotating) {
                    isRotating = false;
                    metronome_notes_scale.setBackgroundResource(R.drawable.ic_metronome_diasabled);
                    stopRotation();
                } else {
                    metronome_notes_scale.setBackgroundResource(R.drawable.ic_metronome_enabled);
                    isRotating = true;
                    startRotation();
                }

                break;
            case R.id.miv_close_dialog:

                if (metronomeDialog.isShowing()) {
                    metronomeDialog.dismiss();

                }
                break;
        }
    }

    /**
     * Schedules ticks at a fixed rate, with the first tick at once. Each tick runs on the UI
     * thread and plays tock on the first beat of a bar and tick on the others.
     */
    public void startTimer(double bpm2) {
        timerMetronome = new Timer();

        // The period is truncated to whole ms by the cast when scheduling.
        timerMetronome.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With 3 beats per bar, counts 0, 3 and 6 play tock, and counts 1, 2, 4
                        // and 5 play tick.
                        if (beatCount % getDevidend() > 0) {
                            play("asset:///metronome_sounds/tick.wav");
                        } else {
                            play("asset:///metronome_sounds/tock.wav");
                        }
                        beatCount++;

                    }
                });
            }
        }, 0, (long) bpm2);

    }

    /**
     * Restores the saved tempo; 0 or less leaves the picker's own default.
     */
    public void setPickerView() {
        int metronomeBpm = SharedPreferenceHelper.getMetronomeBpm(getContext());
        if (metronomeBpm > 0) {
            picker_beats.setValue(metronomeBpm);
        }
    }

    /**
     * Maps the saved index 0 to 4 onto b_1 to b_5; any other value keeps the b_1 check from
     * attachListner.
     */
    public void setRadiogroupView() {

        int metronomeBpb = SharedPreferenceHelper.getMetronomeBpB(getContext());
        if (metronomeBpb == 0) {
            radio_group_bar.check(R.id.b_1);
        } else if (metronomeBpb == 1) {
            radio_group_bar.check(R.id.b_2);
        } else if (metronomeBpb == 2) {
            radio_group_bar.check(R.id.b_3);
        } else if (metronomeBpb == 3) {
            radio_group_bar.check(R.id.b_4);
        } else if (metronomeBpb == 4) {
            radio_group_bar.check(R.id.b_5);
        }

    }

    /**
     * Handles the bottom sheet's choices: 0 checks the library's connection, and 1 opens
     * WebViewActivity with a fixed browse URL.
     */
    @Override
    public void onClick(int which, String playerSong) {
        if (which == 0) {
                if (mLib != null) {
                    boolean res  = mLib.isConnected();
                }
        } else if (which == 1) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("BrowseUrl", "https://www.ledfretboard.example/?utm_campaign=WhatLEDs&utm_medium=app&utm_source=App-Android&utm_content=Chord");
            startActivity(intent);
        }
    }

    /**
     * Connection events for the reconnect that updateProgressBar starts. The device-info string
     * callbacks do nothing, so the reads in onServiceDiscovered have no effect here.
     */
    private LEDBLELibCallback mLibCallback = new LEDBLELibCallback() {
        @Override
        public void onManufactureNameString(String name) {

        }

        @Override
        public void onModelNumberString(String number) {

        }

        @Override
        public void onSerialNumberString(String serial) {

        }

        @Override
        public void onHardwareRevisionString(String hw) {
        }

        @Override
        public void onBatteryString(String battery) {
        }

        // Broadcasts "action_connect" inside the app and saves the hardware and connection flags
        // before the toast.
        @Override
        public void onConnected() {
            Intent dfuIntent = new Intent();
            dfuIntent.setAction("action_connect");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(dfuIntent);
            SharedPreferenceHelper.setHardwareUser(true, getActivity());
            SharedPreferenceHelper.setFZConnection(true, getActivity());
            Toast.makeText(mContext, "Device connected", Toast.LENGTH_SHORT).show();
        }

        // Each teardown step is guarded, so a failed disconnect still lets stopService and
        // sendBLEStop run; the hardware-user flag is cleared either way.
        @Override
        public void onDisconnected() {
            try {
                try {
                    Toast.makeText(getActivity(), "Device disconnect", Toast.LENGTH_SHORT).show();
                    mBLE.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mBLE.stopService();
                mBLE.sendBLEStop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedPreferenceHelper.setHardwareUser(false, getActivity());
            Toast.makeText(mContext, "Device disconnected", Toast.LENGTH_SHORT).show();
        }

        // Sends a device in DFU mode to DFUActivity. Otherwise it checks the device type, reads
        // device info with short pauses, and starts the BLE session.
        @Override
        public void onServiceDiscovered(List<BluetoothGattService> services) {

            Toast.makeText(getActivity(), "Device disconnect", Toast.LENGTH_SHORT).show();

            // In DFU mode the activity is finished and the method returns, so sendBLEStart is
            // never reached.
            if (mBLE.isDFU()) {
                Log.e("TAG", "DFU Mode");

                String address = SharedPreferenceHelper.getDeviceAddress(getActivity());
                mBLE.disconnect();
                // Waits 100 ms after disconnecting before starting DFUActivity with the stored
                // address.
                SystemClock.sleep(100);

                Intent i = new Intent(getActivity(), DFUActivity.class);
                i.putExtra("bluetooth_address", address);
                startActivity(i);
                getActivity().finish();

                return;
            }

            try {
                boolean isLED = mBLE.isLED();
                if (isLED) {

                } else {
                    Toast.makeText(mContext, "Connected (Not LED)", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The pauses of 100 ms and then 50 ms space out the five read requests; any exception
            // only stops the remaining reads.
            try {
                Thread.sleep(100);

                mBLE.readManufacturerName();
                Thread.sleep(50);
                mBLE.readModelNumberString();
                Thread.sleep(50);
                mBLE.readSerialNumber();
                Thread.sleep(50);
                mBLE.readHardwareRevision();
                Thread.sleep(50);
                mBLE.readBattery();
            } catch (Exception e) {

            }
            // Runs after the reads, even if they failed, once the device is not in DFU mode.
            mBLE.sendBLEStart();

        }

        @Override
        public void onDataReceived(byte[] value) {

        }
    };
}
