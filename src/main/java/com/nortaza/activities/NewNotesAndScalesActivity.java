/*
 * Drives a screen where the user picks a root note and scale type, or a single note, and the
 * matching fret positions are sent to a connected LED fretboard through mBLE and ScalesManager.
 * onCreate wires the pickers, the mode radio group, the string check boxes and the color
 * selectors. Every scale change clears the LEDs, waits 100 ms on a Handler, then calls
 * getScalePath with the current formula, root, and either checked strings or a fret. Note and
 * octave colors live in shared preferences and are handed to the manager before redraws. A dialog
 * metronome plays tick and tock sounds from a Timer, and the lifecycle methods pause the device,
 * stop that timer and replay the board after a hand-preference change.
 */
package com.nortaza.activities;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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
import com.nortaza.adapters.ColorSelectorAdapter;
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
import com.nortaza.views.GothamTextViewMedium;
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

public class NewNotesAndScalesActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vertical_mode)
    RadioButton mVertical;

    @BindView(R.id.mode_group)
    RadioGroup mModeGroup;

    @BindView(R.id.horizontal_mode)
    RadioButton mHorizontal;

    @BindView(R.id.everything_mode)
    RadioButton mEverything;

    @BindView(R.id.title_tv_nav_bar)
    GothamTextViewMedium mTitle;

    @BindView(R.id.toolbar_note_scales)
    Toolbar mToolBar;

    @BindView(R.id.notes_picker)
    NumberPicker mNoteName;

    @BindView(R.id.note_picker)
    com.nortaza.utils.NumberPicker mVerticalFretPicker;

    @BindView(R.id.starting_fret_layout)
    RelativeLayout startingFretLayout;

    @BindView(R.id.root_note_picker)
    NumberPicker mRootPicker;

    @BindView(R.id.scale_type_picker)
    NumberPicker mScaleTypePicker;

    @BindView(R.id.metronome_notes_scale)
    ImageView metronome_notes_scale;

    @BindView(R.id.loading)
    RelativeLayout mProgressBar;

    @BindView(R.id.all_layout)
    RelativeLayout mNotesScalesLayout;

    @BindView(R.id.string_one)
    CheckBox stringOne;

    @BindView(R.id.string_two)
    CheckBox stringTwo;

    @BindView(R.id.string_three)
    CheckBox stringThree;

    @BindView(R.id.string_four)
    CheckBox stringFour;

    @BindView(R.id.string_five)
    CheckBox stringFive;

    @BindView(R.id.string_six)
    CheckBox stringSix;

    @BindView(R.id.string_one_for_bass)
    CheckBox stringOneForBass;

    @BindView(R.id.string_two_for_bass)
    CheckBox stringTwoForBass;

    @BindView(R.id.string_three_for_bass)
    CheckBox stringThreeForBass;

    @BindView(R.id.string_four_for_bass)
    CheckBox stringFourForBass;

    @BindView(R.id.string_five_for_bass)
    CheckBox stringFiveForBass;

    @BindView(R.id.string_six_for_bass)
    CheckBox stringSixForBass;

    @BindView(R.id.string_selector_layout)
    LinearLayout stringSelectorLayout;

    @BindView(R.id.string_selector_layout_for_bass)
    LinearLayout stringSelectorLayOutForBass;

    @BindView(R.id.rcv_color_selector)
    RecyclerView recyclerViewColorSelector;

    @BindView(R.id.second_octave)
    ImageView secondOctaveImage;

    @BindView(R.id.third_octave)
    ImageView thirdOctaveImage;

    @BindView(R.id.fourth_octave)
    ImageView fourthOctaveImage;

    @BindView(R.id.fifth_octave)
    ImageView fifthOctaveImage;

    /**
     * Maps a note name to a three-item list of decimal red, green and blue strings, such as "C" to
     * ["255","128","0"]. It is loaded in setUpColorSelectorRecyclerView and edited in place by the
     * color picker.
     */
    HashMap<String, List<String>> noteColorMap;
    /**
     * The keys sec_octave, third_octave, fourth_octave and fifth_octave map to "#RRGGBB" strings.
     * That is the form the color picker writes with String.format and the form Color.parseColor
     * reads back.
     */
    HashMap<String, String> octaveColorMap;
    ColorSelectorAdapter colorSelectorAdapter;
    /**
     * Backing list of the color selector adapter, with one entry per note of the current scale;
     * getScaledNotes refills it.
     */
    private List<ColorNote> colorNoteList;
    /**
     * True while the metronome timer is running. The dialog's start button toggles it, and onPause
     * and resetmetronome clear it.
     */
    boolean isRotating;
    /**
     * Instrument type string from preferences. It is compared case-insensitively with guitar, bass
     * and ukulele to choose the string check boxes and the tuning table.
     */
    private String isBass;
    /**
     * Check boxes of the active instrument in string order. A box's index in this list is the
     * string number passed to getScalePath, and changeHorizontalStrings rebuilds the list.
     */
    private ArrayList<CheckBox> strings;
    private ScalesManager scalesmanager;
    private ScalesModel scalesModel;
    private HashMap<String, ArrayList<ScaleFormulaMap>> scaleMap;
    /**
     * Scale definitions in the order the scale type picker shows them, so picker value i names
     * scaleFormulae.get(i).scaleType.
     */
    private ArrayList<ScaleFormulaMap> scaleFormulae;
    /**
     * Maps a scale type name to its formula. Every redraw looks the formula up here by the name
     * taken from scaleFormulae.
     */
    private HashMap<String, ArrayList<Integer>> formulaMap;
    private ArrayList<ScaleRootNoteModel> rootNotes;
    /**
     * Filled in onResume from the manager's locationsWhenResume and replayed to the board after a
     * hand-preference change.
     */
    public ArrayList<FretLocation> locationOnFretBoard;
    private LEDBLELib mBLE;
    private RadioButton b_1, b_2, b_3, b_4, b_5;
    private Dialog metronomeDialog;
    private ImageView image_view_needle, miv_close_dialog;
    private NumberPicker picker_beats;
    private RadioGroup radio_group_bar;
    private GothamTextViewBook start_button;
    private BandwidthMeter mBandwidthMeter;
    private DataSource.Factory mDataSourceFactory;
    private TrackSelection.Factory mTrackSelectionFactory;
    private TrackSelector mTrackSelector;
    private LoadControl mLoadControl;
    private ExtractorsFactory mExtractorsFactory;
    private SimpleExoPlayer mExoPlayer;
    /**
     * Beat timer. initialiseVariables creates it so that cancel calls work before the metronome
     * has ever run, and startTimer replaces it on each start.
     */
    Timer timerMetronome;
    /**
     * Counts beats since the last start; beatCount modulo the beats per bar chooses tock on the
     * first beat of each bar.
     */
    int beatCount = 0;
    private Context mContext;
    /**
     * The left-handed preference as read at the end of the previous onResume.
     */
    boolean valueChangeByLeft;
    /**
     * Mode label sent with analytics: Everything, Horizontal or Vertical.
     */
    String mSelection = "";
    /**
     * The twelve pitch names shared by the note and root pickers. A picker value indexes straight
     * into this array, so value 3 gives E♭.
     */
    private String[] mNotes;
    private boolean isOctaveTouched;
    private int countBufferClrear = 0;

    /**
     * Counts successful responses from the notes and scales endpoints; the loading view is hidden
     * when the count reaches 2.
     */
    private int mResponseCounter = 0;

    /**
     * Records that an octave swatch was touched. Returning false leaves the touch unconsumed, so
     * normal click handling still runs.
     */
    View.OnTouchListener octaveTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            isOctaveTouched = true;
            return false;
        }
    };

    /**
     * Views are bound before initialColors because every later setup step reads ButterKnife-bound
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_and_scales);
        ButterKnife.bind(this);
        initialColors();
    }

    /**
     * Runs the whole screen setup in an order the steps depend on. Colors and the scales manager
     * come first, then variables and the strings list, listeners, the scale and note pickers, the
     * default mode, the broadcast receiver, the color strip, and last the note chips of the first
     * scale.
     */
    private void initialColors() {

        // The stored octave colors are used unless they are missing or the app's version code
        // equals 36. In either of those cases, defaults are generated and written back to
        // preferences.
        octaveColorMap = SharedPreferenceHelper.getOctaveColors(this);
        if (CommonUtilities.getVersionCode(this) == 36)
            octaveColorMap = null;
        // From here on octaveColorMap is never null, which setOcatvesColors and
        // getCurrentColorOfOctave rely on.
        if (octaveColorMap == null) {
            octaveColorMap = ColorUtils.getDefaultOctaveColors();
            SharedPreferenceHelper.setOctaveColors(this, octaveColorMap);
        }

        setOcatvesColors();

        isBass = SharedPreferenceHelper.isInstrumentTypeBass(this);
        // An empty or missing tuning falls back to Standard before the manager is built.
        String tuning = SharedPreferenceHelper.getTuning(this);
        if (TextUtils.isEmpty(tuning)) {
            tuning = "Standard";
        }
        // The manager receives the tuning, the LED field and the capo setting. onResume replaces
        // it with a new manager built from the same preferences.
        scalesmanager = new ScalesManager(this, tuning, mBLE, SharedPreferenceHelper.getCapo(this));
        locationOnFretBoard = new ArrayList<>();

        // Takes the shared LED library instance and resumes it when there is one.
        mBLE = LEDBLELib.getInstance();
        if (mBLE != null)
            mBLE.onResume();

        // initialiseVariables must run before attachListeners and setScaleTypeValues, which use
        // the strings list, scaleFormulae and formulaMap that it creates.
        initialiseVariables();
        attachListeners();
        setScaleTypeValues();
        // setPickerValues fills mNotes, which both the mode listener fired by setChecked below and
        // the color strip read.
        changeNotes();
        setPickerValues();
        // Checking Everything fires the mode group listener. That listener clears the board,
        // unchecks all strings and queues the first full scale redraw.
        mEverything.setChecked(true);
        registerLocalBroadcastReciver();
        setUpColorSelectorRecyclerView();
        // Builds the first chip list now that the adapter exists and the scale picker sits on
        // Major (Ionian) or on index 0.
        getScaledNotes();
    }

    private void setOcatvesColors() {
        // Each stored hex string is turned into an RGB array by ColorUtils and applied to the
        // matching swatch by its view id.
        setColorToOctave(R.id.sec_octave, ColorUtils.getRGBArray(octaveColorMap.get("sec_octave")));
        setColorToOctave(R.id.third_octave, ColorUtils.getRGBArray(octaveColorMap.get("third_octave")));
        setColorToOctave(R.id.fourth_octave, ColorUtils.getRGBArray(octaveColorMap.get("fourth_octave")));
        setColorToOctave(R.id.fifth_octave, ColorUtils.getRGBArray(octaveColorMap.get("fifth_octave")));
    }

    private void setUpColorSelectorRecyclerView() {
        noteColorMap = SharedPreferenceHelper.getNotesColor(this);
        if (noteColorMap == null) {
            // With no saved note colors, defaults are built for the mNotes names and saved, so
            // later runs load them from preferences.
            noteColorMap = ColorUtils.getDefaultNoteColor(mNotes);
            SharedPreferenceHelper.setNotesColor(this, noteColorMap);
        }

        // The chip list starts empty and is filled by getScaledNotes once the scale and root are
        // known.
        colorNoteList = new ArrayList<>();
        recyclerViewColorSelector.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorSelectorAdapter = new ColorSelectorAdapter(this, colorNoteList);
        recyclerViewColorSelector.setAdapter(colorSelectorAdapter);
        // Tapping a chip opens the color picker for that chip's adapter position.
        colorSelectorAdapter.setClickListnter(position -> showColorPicker(position, false));
    }

    /**
     * position is an octave view id when isFromOctave is true and an adapter index otherwise. The
     * starting color comes from the octave's hex string, or from the chip's three decimal strings,
     * so ["255","128","0"] gives Color.rgb(255, 128, 0).
     */
    private void showColorPicker(int position, boolean isFromOctave) {
        int currentColor;

        if (isFromOctave) {
            currentColor = getCurrentColorOfOctave(position);
        } else {
            List<String> rgbColor = colorNoteList.get(position).getColor();
            currentColor = Color.rgb(Integer.parseInt(rgbColor.get(0)), Integer.parseInt(rgbColor.get(1)), Integer.parseInt(rgbColor.get(2)));
        }

        // Opens a flower-style wheel with no alpha slider and no text entry, starting on the
        // current color. Moving or picking a color previews it on every LED, OK saves it, and
        // Cancel closes the dialog without saving.
        ColorPickerDialogBuilder
                .with(this, android.R.style.Theme_Material_Dialog_Alert
                )
                .setTitle("Choose color")
                .showColorEdit(false)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        Log.v("Color", "Lib : " + selectedColor);
                        // Each channel is reduced from 0–255 to 0–15 by integer division, so 200 /
                        // 17 = 11 and 255 / 17 = 15. The whole board is then previewed in that
                        // color.
                        byte r = (byte) (Color.red(selectedColor) / 17);
                        byte g = (byte) (Color.green(selectedColor) / 17);
                        byte b = (byte) (Color.blue(selectedColor) / 17);
                        mBLE.set_all(r, g, b, (byte) 9, (byte) 0);
                    }
                })
                .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                        // OK stores the chosen color and redraws; any exception while storing or
                        // redrawing is only printed.
                        try {
                            int r = Color.red(selectedColor);
                            int g = Color.green(selectedColor);
                            int b = Color.blue(selectedColor);
                            // Octave colors are saved as hex strings and note colors as three
                            // decimal strings, matching the two maps' formats.
                            if (isFromOctave) {
                                // The mask drops the alpha byte, so 0xFF3366CC is written as
                                // "#3366CC", the form getCurrentColorOfOctave parses back.
                                String strColor = String.format("#%06X", (0xFFFFFF & selectedColor));
                                updateOctaveColorPreferences(strColor, position);
                                setColorToOctave(position, new int[]{r, g, b});
                            } else {
                                // The chip's own color list is edited in place and then put back
                                // under its note name. That way noteColorMap, the saved preference
                                // and the adapter row all carry the new values.
                                List<String> listColor = colorNoteList.get(position).getColor();
                                listColor.set(0, String.valueOf(r));
                                listColor.set(1, String.valueOf(g));
                                listColor.set(2, String.valueOf(b));
                                noteColorMap.put(colorNoteList.get(position).getNote(), colorNoteList.get(position).getColor());
                                SharedPreferenceHelper.setNotesColor(NewNotesAndScalesActivity.this, noteColorMap);
                                colorSelectorAdapter.notifyItemChanged(position);
                                // The manager gets the updated map before the redraw below, so the
                                // scale is drawn in the new color.
                                scalesmanager.setColorMap(noteColorMap);
                            }

                            // Redraws the board for the checked mode, replacing the single-color
                            // preview with the scale drawn from the updated maps.
                            resetColorToFretboard(mModeGroup.getCheckedRadioButtonId());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setOnColorChangedListener(new OnColorChangedListener() {
                    // Same 0–15 preview as on selection, sent on each change while the wheel is
                    // dragged.
                    @Override
                    public void onColorChanged(int newColor) {
                        byte r = (byte) (Color.red(newColor) / 17);
                        byte g = (byte) (Color.green(newColor) / 17);
                        byte b = (byte) (Color.blue(newColor) / 17);
                        mBLE.set_all(r, g, b, (byte) 9, (byte) 0);
                    }
                })
                .initialColor(currentColor)
                .showAlphaSlider(false)
                .build()
                .show();

    }

    /**
     * Maps an octave view id to its key. For any other id the map is left unchanged but is still
     * handed to the manager and saved.
     */
    private void updateOctaveColorPreferences(String strColor, int position) {
        switch (position) {
            case R.id.sec_octave:
                octaveColorMap.put("sec_octave", strColor);
                break;
            case R.id.third_octave:
                octaveColorMap.put("third_octave", strColor);
                break;
            case R.id.fourth_octave:
                octaveColorMap.put("fourth_octave", strColor);
                break;
            case R.id.fifth_octave:
                octaveColorMap.put("fifth_octave", strColor);
                break;
        }

        // The manager receives the map before it is saved, so the next redraw already uses the new
        // octave color.
        scalesmanager.setOctaveColorMap(octaveColorMap);
        SharedPreferenceHelper.setOctaveColors(NewNotesAndScalesActivity.this, octaveColorMap);
    }

    /**
     * PorterDuff SRC replaces the swatch drawable's pixels with the solid color. Ids other than
     * the four octaves are ignored.
     */
    private void setColorToOctave(int id, int[] rgbColor) {
        switch (id) {
            case R.id.sec_octave:
                secondOctaveImage.getDrawable().setColorFilter(Color.rgb(rgbColor[0], rgbColor[1], rgbColor[2]), PorterDuff.Mode.SRC);
                break;
            case R.id.third_octave:
                thirdOctaveImage.getDrawable().setColorFilter(Color.rgb(rgbColor[0], rgbColor[1], rgbColor[2]), PorterDuff.Mode.SRC);
                break;
            case R.id.fourth_octave:
                fourthOctaveImage.getDrawable().setColorFilter(Color.rgb(rgbColor[0], rgbColor[1], rgbColor[2]), PorterDuff.Mode.SRC);
                break;
            case R.id.fifth_octave:
                fifthOctaveImage.getDrawable().setColorFilter(Color.rgb(rgbColor[0], rgbColor[1], rgbColor[2]), PorterDuff.Mode.SRC);
                break;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the screen hears instrument and
     * hand changes made in settings for as long as it exists.
     */
    private void registerLocalBroadcastReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("instrument_type_change");
        intentFilter.addAction("hand_preference_change");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * The note and root pickers both use indices 0 to 11 into mNotes and start on C. The fret
     * picker offers frets 0 to 11 and starts on 0.
     */
    private void setPickerValues() {

        // mNotes is assigned here, so every later read of mNotes depends on this method having run
        // in initialColors.
        mNotes = new String[]{"C", "D♭", "D", "E♭", "E", "F", "G♭", "G", "A♭", "A", "B♭", "B"};
        mNoteName.setDisplayedValues(mNotes);
        mNoteName.setMinValue(0);
        mNoteName.setMaxValue(mNotes.length - 1);
        mNoteName.setValue(0);

        mRootPicker.setDisplayedValues(mNotes);
        mRootPicker.setMinValue(0);
        mRootPicker.setMaxValue(mNotes.length - 1);
        mRootPicker.setValue(0);

        String[] frets = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
        mVerticalFretPicker.setDisplayedValues(frets);
        mVerticalFretPicker.setMinValue(0);
        mVerticalFretPicker.setMaxValue(frets.length - 1);
        mVerticalFretPicker.setValue(0);

    }

    @OnClick
    void onBackArrowClick() {
        // Stops the metronome timer and blanks the LEDs before leaving. LED errors are printed and
        // do not stop finish.
        timerMetronome.cancel();
        try {
            mBLE.clear();
            mBLE.sendBufferClear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @OnClick
    void onSettingClick() {
        // Records this screen as where settings was opened from and passes an extra naming it.
        // Then this activity finishes instead of staying on the back stack.
        SharedPreferenceHelper.setSettingPreviousScreen("Notes and Scales", NewNotesAndScalesActivity.this);
        Intent settings = new Intent(this, SettingsNewActivity.class);
        settings.putExtra("note_scale_activity", "note_scale_activity");
        startActivity(settings);
        finish();
    }

    /**
     * The dialog is rebuilt on every open, so the button label is set from isRotating to match a
     * metronome that may still be running.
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
     * Copies each scale from TunnerHelper into a ScaleFormulaMap appended to scaleFormulae and
     * into formulaMap. It then fills the scale picker from scaleFormulae in that order.
     */
    private void setScaleTypeValues() {
        TunnerHelper tunerHelper = new TunnerHelper(this);
        Map<String, int[]> scaleFormula = tunerHelper.getScales();

        // The picker order follows the iteration order of the map that getScales returns.
        for (Map.Entry<String, int[]> scaleType : scaleFormula.entrySet()) {
            int[] formula = scaleType.getValue();

            ScaleFormulaMap scaleFormulaMap = new ScaleFormulaMap();
            String type = scaleType.getKey();
            ArrayList<Integer> values = new ArrayList<Integer>();
            // Boxes the int[] formula into an Integer list, the form that formulaMap and
            // ScaleFormulaMap both hold. Redraws unbox it back to int[] with
            // ArrayUtils.toPrimitive.
            for (int i = 0; i < formula.length; i++) {
                values.add(formula[i]);
            }
            scaleFormulaMap.scaleType = type;

            scaleFormulaMap.scaleFormula.addAll(values);

            formulaMap.put(type, values);

            // Appends rather than replaces. When mResponseCallback calls this after swapping in
            // the server list, the helper's scales therefore follow the server's scales in the
            // picker.
            scaleFormulae.add(scaleFormulaMap);

        }


        // Picker labels come from the same list the redraws index, keeping picker value i and
        // scaleFormulae.get(i) in step.
        String[] scaleTypes = new String[scaleFormulae.size()];
        for (int i = 0; i < scaleFormulae.size(); i++) {
            scaleTypes[i] = (scaleFormulae.get(i).scaleType);
            Log.e("SCALE : ", Integer.toString(i) + " " + scaleTypes[i]);
        }

        mScaleTypePicker.setDisplayedValues(scaleTypes);
        mScaleTypePicker.setMinValue(0);
        mScaleTypePicker.setMaxValue(scaleFormulae.size() - 1);


        List<String> list = Arrays.asList(scaleTypes);
        // Starts on Major (Ionian) when it is present; otherwise indexOf returns -1 and index 0 is
        // used.
        int index = list.indexOf("Major (Ionian)");
        mScaleTypePicker.setValue(index > -1 ? index : 0);

    }

    /**
     * Shared by all four pickers. It is true from any scroll state change until that picker's
     * scroll goes idle, and value-change listeners skip their work while it is set, so a fling
     * redraws once rather than once per passing value.
     */
    private boolean isScrolling;

    /**
     * Registers redraw handlers for the fret, note, root and scale pickers, the mode group and the
     * string boxes. Each scale redraw sends the two clear commands, waits 100 ms on a main-thread
     * Handler, then calls getScalePath with picker values read when the Runnable runs.
     */
    private void attachListeners() {

        mVerticalFretPicker.setOnScrollListener(new com.nortaza.utils.NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(com.nortaza.utils.NumberPicker picker, int scrollState) {

                // Any scroll activity on the fret picker marks all pickers as scrolling until this
                // picker reports idle.
                isScrolling=true;

                // State 0 is the idle state, reached when a scroll or fling ends; the redraw then
                // uses the value the picker settled on.
                if (scrollState == 0) {
                    isScrolling=false;
                    // Do what ever when the scrolling has finished
                    mIsNotes = false;
                    // The fret value only matters in Vertical mode, which is the only mode that
                    // shows this layout.
                    if (startingFretLayout.getVisibility() == View.VISIBLE) {
                        try {
                            // Both clears are sent before the delay, and the new path is sent only
                            // once the 100 ms delay has passed.
                            mBLE.sendBufferClear();
                            mBLE.clear();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The Handler was created on the main thread, so this Runnable
                                    // already runs on the UI thread and runOnUiThread executes the
                                    // path call at once.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The formula is looked up in formulaMap by the
                                                // scale picker's type name and unboxed, so a stored
                                                // [0, 2, 4] becomes {0, 2, 4}. The root is mNotes at
                                                // the root picker's value, and the last argument is
                                                // the fret picker's current value.
                                                scalesmanager.getScalePath(1,                                                        //scale flag
                                                        ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                        mNotes[mRootPicker.getValue()],    //root note
                                                        new int[]{},                            //not used
                                                        mVerticalFretPicker.getValue());                                        //fret selected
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


        // Runs the same Vertical redraw as the scroll handler, but only while no picker is
        // scrolling; changes made during a scroll are drawn once by the idle callback instead.
        mVerticalFretPicker.setOnValueChangedListener(new com.nortaza.utils.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(com.nortaza.utils.NumberPicker picker, int oldVal, int newVal) {
                if(!isScrolling) {
                    mIsNotes = false;
                    if (startingFretLayout.getVisibility() == View.VISIBLE) {
                        try {
                            mBLE.sendBufferClear();
                            mBLE.clear();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                scalesmanager.getScalePath(1,                                                        //scale flag
                                                        ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                        mNotes[mRootPicker.getValue()],    //root note
                                                        new int[]{},                            //not used
                                                        mVerticalFretPicker.getValue());                                        //fret selected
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


        //when changed, either key, scale, or mode, send commands to fretboard to change notes
        mModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
                // Drops whatever the manager had buffered before the new mode is set up.
                scalesmanager.clearBuffer();
                switch (selectedId) {
                    // Everything hides both string selectors and the fret layout, blanks the board
                    // and draws the whole scale.
                    case R.id.everything_mode:
                        mSelection = "Everything";
                        mIsNotes = false;
                        trackRootNoteScaleTypeChange(mSelection, "scales_mode_select");
                        stringSelectorLayout.setVisibility(View.GONE);
                        stringSelectorLayOutForBass.setVisibility(View.GONE);
                        startingFretLayout.setVisibility(View.GONE);
                        try {
                            mBLE.clear();
                            mBLE.sendBufferClear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Unchecking fires horizontalModeListener for each box that was checked,
                        // which can queue horizontal redraws for boxes still checked.
                        // resetColorToFretboard below posts its own delayed redraw after those.
                        for (CheckBox checkBox : strings) {
                            checkBox.setChecked(false);
                        }
                        mVerticalFretPicker.setValue(0);
                        resetColorToFretboard(selectedId);
                        break;
                    // Horizontal relabels the strings and shows the selector for the instrument.
                    // Nothing is drawn until a string box is checked, which runs
                    // handleHorizontalMode.
                    case R.id.horizontal_mode:
                        mSelection = "Horizontal";
                        mIsNotes = false;
                        changeNotes();
                        trackRootNoteScaleTypeChange(mSelection, "scales_mode_select");
                        // Bass and ukulele share the second selector layout; every other type uses
                        // the guitar layout.
                        if (isBass.equalsIgnoreCase("bass") || isBass.equalsIgnoreCase("ukulele"))
                            stringSelectorLayOutForBass.setVisibility(View.VISIBLE);
                        else
                            stringSelectorLayout.setVisibility(View.VISIBLE);
                        startingFretLayout.setVisibility(View.GONE);
                        mVerticalFretPicker.setValue(0);
                        break;
                    // Vertical shows the starting fret layout, unchecks the strings and draws the
                    // scale from the fret picker's current value.
                    case R.id.vertical_mode:
                        mSelection = "Vertical";
                        mIsNotes = false;
                        trackRootNoteScaleTypeChange(mSelection, "scales_mode_select");
                        startingFretLayout.setVisibility(View.VISIBLE);
                        stringSelectorLayout.setVisibility(View.GONE);
                        stringSelectorLayOutForBass.setVisibility(View.GONE);
                        for (CheckBox checkBox : strings) {
                            checkBox.setChecked(false);
                        }
                        // The fret layout was made visible just above, so the Vertical redraw
                        // always runs from this branch.
                        if (startingFretLayout.getVisibility() == View.VISIBLE) {
                            resetColorToFretboard(selectedId);
                        }
                        break;
                }
            }
        });

        // A note picker change lights one note instead of a scale, and sets mIsNotes to mark that
        // state.
        mNoteName.setOnValueChangedListener((picker, i, i1) -> {
            if(!isScrolling) {
                mIsNotes = true;
                // The note name is mNotes at the picker's value; for example, value 7 displays G.
                scalesmanager.displayNote(mNotes[mNoteName.getValue()]);
            }
        });

        // Posted so the listener is attached after onCreate returns. Its idle branch shows the
        // note the picker settled on.
        mNoteName.post(()->{
        mNoteName.setOnScrollListener((view, scrollState) ->{
            isScrolling=true;
            if(scrollState==0){
                // Do what ever when the scrolling has finished
                mIsNotes=true;
                isScrolling=false;

                scalesmanager.displayNote(mNotes[mNoteName.getValue()]);
            }
        });
        });

        // The root picker listeners are registered after onCreate has returned, so the setValue
        // calls made during setup do not trigger them.
        mRootPicker.post(new Runnable() {
            @Override
            public void run() {

                mRootPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // A root change rebuilds the chip list, then redraws for the mode that is
                        // visible. Vertical uses the fret value, Horizontal uses the checked
                        // strings, and otherwise the whole scale is drawn.
                        if(!isScrolling) {
                            mIsNotes = false;
                            // The chips are rebuilt before the delayed redraw, so the color strip
                            // updates immediately while the board follows 100 ms later.
                            getScaledNotes();
                            if (startingFretLayout.getVisibility() == View.VISIBLE) {

                                try {
                                    mBLE.sendBufferClear();
                                    mBLE.clear();
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        scalesmanager.getScalePath(1,                                                        //scale flag
                                                                ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                                mNotes[mRootPicker.getValue()],    //root note
                                                                new int[]{},                            //not used
                                                                Integer.parseInt(String.valueOf(mVerticalFretPicker.getValue())));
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
                            } else if (stringSelectorLayout.getVisibility() == View.VISIBLE || stringSelectorLayOutForBass.getVisibility() == View.VISIBLE) {
                                // Collects the indices of checked boxes in string order; for
                                // example, the second and fifth guitar boxes give [1, 4]. With
                                // none checked nothing is sent and the LEDs keep their contents.
                                ArrayList<Integer> checkedStrings = new ArrayList<Integer>();
                                for (int i = 0; i < strings.size(); i++) {
                                    if (strings.get(i).isChecked())
                                        checkedStrings.add(i);
                                }
                                if (checkedStrings.size() > 0) {
                                    try {
                                        mBLE.sendBufferClear();
                                        mBLE.clear();
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            scalesmanager.getScalePath(1,                                                        //scale flag
                                                                    ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                                    mNotes[mRootPicker.getValue()],    //root note
                                                                    ArrayUtils.toPrimitive(checkedStrings.toArray(new Integer[0])),                            //selected strings
                                                                    -1);                                        //fret selected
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
                                try {
                                    mBLE.sendBufferClear();
                                    mBLE.clear();
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        scalesmanager.getScalePath(1,                                                        //scale flag
                                                                ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                                mNotes[mRootPicker.getValue()],    //root note
                                                                new int[]{},                            //not used
                                                                -1);                                        //fret selected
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

                // Runs the same three-way redraw as the value listener, once, when a scroll of the
                // root picker settles.
                mRootPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker picker, int scrollState) {
                        isScrolling=true;

                        if (scrollState == 0) {
                            // Clearing the flag before redrawing lets value changes from taps on
                            // any picker take effect again.
                            isScrolling=false;
                            // Do what ever when the scrolling has finished
                            mIsNotes = false;
                            getScaledNotes();
                            if (startingFretLayout.getVisibility() == View.VISIBLE) {

                                try {
                                    mBLE.sendBufferClear();
                                    mBLE.clear();
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        scalesmanager.getScalePath(1,                                                        //scale flag
                                                                ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                                mNotes[mRootPicker.getValue()],    //root note
                                                                new int[]{},                            //not used
                                                                Integer.parseInt(String.valueOf(mVerticalFretPicker.getValue())));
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
                            } else if (stringSelectorLayout.getVisibility() == View.VISIBLE || stringSelectorLayOutForBass.getVisibility() == View.VISIBLE) {
                                // Horizontal branch: the string indices are gathered now, but the
                                // delayed call sends them 100 ms later.
                                ArrayList<Integer> checkedStrings = new ArrayList<Integer>();
                                for (int i = 0; i < strings.size(); i++) {
                                    if (strings.get(i).isChecked())
                                        checkedStrings.add(i);
                                }
                                if (checkedStrings.size() > 0) {
                                    try {
                                        mBLE.sendBufferClear();
                                        mBLE.clear();
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            scalesmanager.getScalePath(1,                                                        //scale flag
                                                                    ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                                    mNotes[mRootPicker.getValue()],    //root note
                                                                    ArrayUtils.toPrimitive(checkedStrings.toArray(new Integer[0])),                            //selected strings
                                                                    -1);                                        //fret selected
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
                                try {
                                    mBLE.sendBufferClear();
                                    mBLE.clear();
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        scalesmanager.getScalePath(1,                                                        //scale flag
                                                                ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                                mNotes[mRootPicker.getValue()],    //root note
                                                                new int[]{},                            //not used
                                                                -1);                                        //fret selected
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

            }
        });

        mScaleTypePicker.post(new Runnable() {
            @Override
            public void run() {

                // A scale type change follows the root picker's logic. Here the LED clears sit in
                // their own try block, so a failure there still lets the redraw be posted.
                mScaleTypePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // The chip list is rebuilt first, so the strip shows the new scale's notes
                        // before the board changes.
                        if(!isScrolling) {
                            mIsNotes = false;
                            getScaledNotes();
                            if (startingFretLayout.getVisibility() == View.VISIBLE) {

                                try {
                                    mBLE.sendBufferClear();
                                    mBLE.clear();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    scalesmanager.getScalePath(1,                                                        //scale flag
                                                            ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                            mNotes[mRootPicker.getValue()],    //root note
                                                            new int[]{},                            //not used
                                                            Integer.parseInt(String.valueOf(mVerticalFretPicker.getValue())));
                                                    // Rebuilds the chip list again after the Vertical
                                                    // path has been sent.
                                                    getScaledNotes();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                    }
                                }, 100);
                            } else if (stringSelectorLayout.getVisibility() == View.VISIBLE || stringSelectorLayOutForBass.getVisibility() == View.VISIBLE) {
                                // As with the root picker, this sends nothing when no string box
                                // is checked.
                                ArrayList<Integer> checkedStrings = new ArrayList<Integer>();
                                for (int i = 0; i < strings.size(); i++) {
                                    if (strings.get(i).isChecked())
                                        checkedStrings.add(i);
                                }
                                if (checkedStrings.size() > 0) {
                                    try {
                                        mBLE.sendBufferClear();
                                        mBLE.clear();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        scalesmanager.getScalePath(1,                                                        //scale flag
                                                                ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                                mNotes[mRootPicker.getValue()],    //root note
                                                                ArrayUtils.toPrimitive(checkedStrings.toArray(new Integer[0])),                            //selected strings
                                                                -1);                                        //fret selected
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    }, 100);
                                }
                            } else {
                                try {
                                    mBLE.sendBufferClear();
                                    mBLE.clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    scalesmanager.getScalePath(1,                                                        //scale flag
                                                            ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                            mNotes[mRootPicker.getValue()],    //root note
                                                            new int[]{},                            //not used
                                                            -1);                                        //fret selected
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
                });


                // Scroll-idle counterpart of the scale value listener, using the scale type the
                // picker settled on.
                mScaleTypePicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker picker, int scrollState) {
                        isScrolling=true;
                        if(scrollState==0){
                            isScrolling=false;
                            // Do what ever when the scrolling has finished
                            mIsNotes = false;
                            // The chips reflect the settled scale type before the delayed board
                            // redraw.
                            getScaledNotes();
                            if (startingFretLayout.getVisibility() == View.VISIBLE) {

                                try {
                                    mBLE.sendBufferClear();
                                    mBLE.clear();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    scalesmanager.getScalePath(1,                                                        //scale flag
                                                            ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                            mNotes[mRootPicker.getValue()],    //root note
                                                            new int[]{},                            //not used
                                                            Integer.parseInt(String.valueOf(mVerticalFretPicker.getValue())));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                    }
                                }, 100);
                            } else if (stringSelectorLayout.getVisibility() == View.VISIBLE || stringSelectorLayOutForBass.getVisibility() == View.VISIBLE) {
                                ArrayList<Integer> checkedStrings = new ArrayList<Integer>();
                                for (int i = 0; i < strings.size(); i++) {
                                    if (strings.get(i).isChecked())
                                        checkedStrings.add(i);
                                }
                                if (checkedStrings.size() > 0) {
                                    try {
                                        mBLE.sendBufferClear();
                                        mBLE.clear();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        scalesmanager.getScalePath(1,                                                        //scale flag
                                                                ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                                mNotes[mRootPicker.getValue()],    //root note
                                                                ArrayUtils.toPrimitive(checkedStrings.toArray(new Integer[0])),                            //selected strings
                                                                -1);                                        //fret selected
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    }, 100);
                                }
                            } else {
                                try {
                                    mBLE.sendBufferClear();
                                    mBLE.clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    scalesmanager.getScalePath(1,                                                        //scale flag
                                                            ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                            mNotes[mRootPicker.getValue()],    //root note
                                                            new int[]{},                            //not used
                                                            -1);                                        //fret selected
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
                });
            }
        });

        // Sets the string box listener again on the boxes that changeHorizontalStrings already
        // wired in initialiseVariables.
        for (CheckBox checkBox : strings) {
            checkBox.setOnCheckedChangeListener(horizontalModeListener);
        }


    }

    /**
     * Asks the manager for the note names of the current scale and root, then refills
     * colorNoteList with one chip per note. The first chip is labeled Root and the rest are
     * numbered, so [C, D, E] gives Root, 1, 2, each colored from noteColorMap.
     */
    private void getScaledNotes() {
        List<String> notes = scalesmanager.getResultantNotes(ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])), mNotes[mRootPicker.getValue()]);
        Log.v("SCALE NOTE", Arrays.toString(notes.toArray()));
        colorNoteList.clear();
        int index = 0;
        for (String note : notes) {
            // The color is looked up by the note name the manager returns, so that name must match
            // a key in noteColorMap.
            ColorNote colorNote = new ColorNote(noteColorMap.get(note), note, index == 0 ? "Root" : String.valueOf(index));
            colorNoteList.add(colorNote);
            index++;
        }
        // Every chip rebuild also logs a root_scale_type_change event with the current mode.
        trackRootNoteScaleTypeChange(mSelection, "root_scale_type_change");
        // colorNoteList is the list handed to the adapter and is refilled in place, so a full data
        // refresh redraws every chip.
        colorSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * Logs the same scale type and root to both the Firebase and Segment analytics clients under
     * the given event name. Firebase takes the mode from the argument and Segment takes it from
     * mSelection.
     */
    private void trackRootNoteScaleTypeChange(String mode, String event) {
        String root = mNotes[mRootPicker.getValue()];
        String scaleType = scaleFormulae.get(mScaleTypePicker.getValue()).scaleType;

        Bundle params = new Bundle();
        params.putString("scale_type", scaleType);
        params.putString("root_note", root);
        params.putString("scale_mode", mode);
        mFirebaseAnalytics.logEvent(event, params);

        Analytics.with(this)
                .track(event, new Properties()
                        .putValue("scale_type", scaleType)
                        .putValue("scale_mode", mSelection)
                        .putValue("scale_root_note", root));
    }

    /**
     * Draws the scale on the checked strings only. With no box checked it sends nothing, so the
     * LEDs stay as they were.
     */
    private void handleHorizontalMode() {
        ArrayList<Integer> checkedStrings = new ArrayList<Integer>();
        mIsNotes = false;
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).isChecked())
                checkedStrings.add(i);
        }
        // The manager-side buffer is not cleared here; callers that switch modes clear it first.
        if (checkedStrings.size() > 0) {
            try {
                mBLE.sendBufferClear();
                mBLE.clear();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    scalesmanager.getScalePath(1,                                                        //scale flag
                                            ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                            mNotes[mRootPicker.getValue()],    //root note
                                            ArrayUtils.toPrimitive(checkedStrings.toArray(new Integer[0])),                            //selected strings
                                            -1);                                        //fret selected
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
     * True between the start and the end of each sound transfer reported to transferListener.
     */
    private boolean isSoundPlaying;


    /**
     * Attached to the player's data source factory in setUpExoplayer; only the start and end of a
     * transfer are recorded.
     */
    TransferListener transferListener = new TransferListener() {

        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            //do nothing
        }

        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            isSoundPlaying = true;
        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
            //do nothing
        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            isSoundPlaying = false;
        }
    };

    /**
     * Handles the notes and scales requests. Each success from either endpoint raises
     * mResponseCounter, and the loading view hides once it reaches 2. A scales response with
     * formulas replaces scaleFormulae and refreshes the picker and formulaMap, a 401 logs out, and
     * a failure hides the loading view.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response mResponse) {
            // Logs every response, successful or not, with the request URL, method and body.
            LogHelper.logInfo(mContext, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            if (mResponse.isSuccessful()) {

                if (call.request().url().toString().contains("notes/getAllNotes")) {
                    mResponseCounter++;
                } else if (call.request().url().toString().contains("scales/getAllScales")) {
                    mResponseCounter++;
                    // The body is cast to ScalesResponse because only the scales endpoint reaches
                    // this branch.
                    ScalesResponse scaleResponse = (ScalesResponse) mResponse.body();
                    scalesModel = scaleResponse.scalesReponseModel;
                    // An empty or missing formula list keeps the helper's scales that onCreate
                    // loaded.
                    if (scalesModel.scaleFormulae != null && scalesModel.scaleFormulae.size() > 0) {
                        scaleFormulae = scalesModel.scaleFormulae;
                        setScaleTypeValues();
                        // Entries are put in list order, so for a scale type listed twice the
                        // later entry's formula is the one formulaMap keeps.
                        for (ScaleFormulaMap scaleFormulaMap : scaleFormulae)
                            formulaMap.put(scaleFormulaMap.scaleType, scaleFormulaMap.scaleFormula);
                    }

                }


                // Compared with ==, so the loading view is hidden on exactly the second counted
                // response.
                if (mResponseCounter == 2) {
                    hideProgressDialog();
                }

            } else if (mResponse.code() == 401)
                performLogout(true);

        }

        @Override
        public void onFailure(Call call, Throwable t) {
            LogHelper.logInfo(mContext, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            // A single failed request hides the loading view, whatever the counter holds.
            hideProgressDialog();
        }
    };
    private boolean firstRun = true;

    /**
     * Any string box toggle redraws Horizontal mode from the full set of checked boxes.
     */
    CompoundButton.OnCheckedChangeListener horizontalModeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            handleHorizontalMode();
        }
    };

    /**
     * Pauses the LED library and stops the beat timer. If the metronome dialog is open, it is
     * closed and the icon, label and isRotating are reset. Then the time spent here since
     * entryTime is saved, unless the rating time limit is already met.
     */
    @Override
    protected void onPause() {
        try {
            mBLE.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        timerMetronome.cancel();
        // metronomeDialog is created in onResume, so it exists here even if the metronome was
        // never opened.
        if (metronomeDialog.isShowing()) {
            metronomeDialog.dismiss();
            metronome_notes_scale.setBackgroundResource(R.drawable.metronome_inactive);
            start_button.setText(getString(R.string.meteronome_start_button_text));
            isRotating = false;
        }
        // entryTime is set at the end of onResume, so the difference is the length of the visit
        // that is ending; for example, 90000 ms for a minute and a half.
        if (!RatingTriggerUtils.isNoteScaleTimeLimitCompleted(this))
            RatingTriggerUtils.saveNoteScaleSpentTime(System.currentTimeMillis() - entryTime, this);
    }

    /**
     * May show the subscription prompt, then unregisters the receiver added in onCreate and
     * releases the player.
     */
    @Override
    protected void onDestroy() {
        if (SubscriptionPopupTriggerUtils.promptShouldBeShow(this)) {
            SubscriptionPopupTriggerUtils.triggerSubscriptionPopup(this);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        if (mExoPlayer != null) {
            mExoPlayer.release();
            mExoPlayer = null;
        }
        super.onDestroy();
    }


    /**
     * Labels the string boxes from the current instrument's tuning table, keyed by the stored
     * tuning name. The table's first entry goes on the sixth box, so the order is reversed. Bass
     * and ukulele fill four boxes and guitar fills six; an unknown tuning leaves the labels
     * unchanged.
     */
    private void changeNotes() {
        TunnerHelper tunnerHelper = new TunnerHelper(this);
        if (isBass.equalsIgnoreCase("bass")) {
            HashMap<String, String[]> tunnerModelHashMap = tunnerHelper.getNotesForTuningBass();
            String[] notes = tunnerModelHashMap.get(SharedPreferenceHelper.getTuning(this));
            if (notes != null) {
                stringSixForBass.setText(notes[0]);
                stringFiveForBass.setText(notes[1]);
                stringFourForBass.setText(notes[2]);
                stringThreeForBass.setText(notes[3]);
            }
        } else if (isBass.equalsIgnoreCase("ukulele")) {
            HashMap<String, String[]> tunnerModelHashMap = tunnerHelper.getNotesForTuningUkulele();
            String[] notes = tunnerModelHashMap.get(SharedPreferenceHelper.getTuning(this));
            if (notes != null) {
                stringSixForBass.setText(notes[0]);
                stringFiveForBass.setText(notes[1]);
                stringFourForBass.setText(notes[2]);
                stringThreeForBass.setText(notes[3]);
            }
        } else {
            HashMap<String, String[]> tunnerModelHashMap = tunnerHelper.getNotesForTuning();
            String[] notes = tunnerModelHashMap.get(SharedPreferenceHelper.getTuning(this));
            if (notes != null) {
                stringSix.setText(notes[0]);
                stringFive.setText(notes[1]);
                stringFour.setText(notes[2]);
                stringThree.setText(notes[3]);
                stringTwo.setText(notes[4]);
                stringOne.setText(notes[5]);
            }
        }
    }

    /**
     * Creates a fresh metronome dialog, resumes the LEDs and replays the board if the hand
     * preference changed. It then rereads hand, instrument and tuning into a new ScalesManager,
     * reloads colors when ColorUtils.refreshNotes is set, and starts timing the visit.
     */
    @Override
    protected void onResume() {
        // Creating the dialog here ensures onPause and resetmetronome always have one to check.
        metronomeDialog = new Dialog(this);
        try {
            if (mBLE != null)
                mBLE.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("onResume", "In");
        // Set by the hand_preference_change broadcast while settings was open.
        if (isPrefrenceChange) {

            // Blanks the board before the saved positions are replayed.
            mBLE.sendBufferClear();
            mBLE.clear();
            // valueChangeByLeft holds the hand of the previous resume, which these locations
            // were drawn for; right-handed, sendCommandOnResume mirrors them back.
            final boolean drawnLeftHanded = valueChangeByLeft;
            // Appends the positions the manager kept for a resume to locationOnFretBoard, the list
            // replayed below.
            locationOnFretBoard.addAll(scalesmanager.locationsWhenResume);
            // Captured because scalesmanager is replaced further down, before the 100 ms delay
            // ends; the replay must go through the manager whose locationsWhenResume were just
            // copied.
            final ScalesManager resumeManager = scalesmanager;
            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                public void run() {
                    resumeManager.sendCommandOnResume(locationOnFretBoard, drawnLeftHanded);
                }
            }, 100);
            // Cleared so that later resumes without a new hand change skip the replay.
            isPrefrenceChange = false;
        }
        // Read after the replay has captured the previous value, so the next hand change compares
        // against this resume.
        valueChangeByLeft = SharedPreferenceHelper.isLeftHanded(this);

        isBass = SharedPreferenceHelper.isInstrumentTypeBass(this);
        String tuning = SharedPreferenceHelper.getTuning(this);
        if (TextUtils.isEmpty(tuning)) {
            tuning = "Standard";
        }

        // Each resume builds a new manager from the current tuning and capo, so changes made in
        // settings take effect on return.
        scalesmanager = new ScalesManager(this, tuning, mBLE, SharedPreferenceHelper.getCapo(this));
        // refreshNotes is a shared flag. When it is set, colors are reloaded from preferences,
        // given to the new manager, and the board is redrawn for the checked mode.
        if (ColorUtils.refreshNotes) {
            ColorUtils.refreshNotes = false;
            noteColorMap = SharedPreferenceHelper.getNotesColor(this);
            octaveColorMap = SharedPreferenceHelper.getOctaveColors(this);
            setOcatvesColors();
            getScaledNotes();
            scalesmanager.setColorMap(noteColorMap);
            scalesmanager.setOctaveColorMap(octaveColorMap);
            resetColorToFretboard(mModeGroup.getCheckedRadioButtonId());
        }
        if (ColorUtils.refreshNotes) {
            ColorUtils.refreshNotes = false;
            resetColorToFretboard(mModeGroup.getCheckedRadioButtonId());
        }

        super.onResume();
        // Starts the visit timer that onPause reads.
        entryTime = System.currentTimeMillis();
    }

    /**
     * An instrument change rereads the type and rebuilds the string list at once. A hand change
     * only sets isPrefrenceChange, which the next onResume acts on.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "instrument_type_change":
                    isBass = SharedPreferenceHelper.isInstrumentTypeBass(NewNotesAndScalesActivity.this);
                    changeHorizontalStrings();
                    break;
                case "hand_preference_change":
                    isPrefrenceChange = true;
            }
        }
    };

    private LEDBLELibCallback mLibCallback = new LEDBLELibCallback() {
        @Override
        public void onConnected() {
            // The hardware-user preference follows the connection state, and a toast reports the
            // change.
            SharedPreferenceHelper.setHardwareUser(true, NewNotesAndScalesActivity.this);
            Toast.makeText(getApplicationContext(), "Device connected", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDisconnected() {
            SharedPreferenceHelper.setHardwareUser(false, NewNotesAndScalesActivity.this);
            Toast.makeText(getApplicationContext(), "Device disconnected", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onServiceDiscovered(List<BluetoothGattService> services) {
            // After services are discovered, a toast warns when the connected device does not
            // identify as an LED device.
            if (!mBLE.isLED()) {
                Toast.makeText(getApplicationContext(), "Connected (Not LED)", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onBatteryString(String battery) {
        }

        @Override
        public void onDataReceived(byte[] data) {
        }

        @Override
        public void onHardwareRevisionString(String revision) {
        }

        @Override
        public void onManufactureNameString(String name) {
        }

        @Override
        public void onModelNumberString(String modelNumber) {
        }

        @Override
        public void onSerialNumberString(String serialNumber) {
        }
    };

    /**
     * Creates the timer, collections and strings list. changeHorizontalStrings needs isBass, which
     * initialColors set before this call.
     */
    private void initialiseVariables() {

        // A Timer exists from the start, so back, pause and settings can cancel it even before the
        // metronome has run.
        timerMetronome = new Timer();
        metronome_notes_scale.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.new_notes_and_scales));

        mContext = this;

        strings = new ArrayList<>();

        changeHorizontalStrings();

        scaleMap = new HashMap<>();
        scaleFormulae = new ArrayList<>();
        formulaMap = new HashMap<>();

        rootNotes = new ArrayList<>();

        getResources().getStringArray(R.array.notesWithFlats);
    }

    /**
     * Rebuilds strings for the instrument: guitar uses the six guitar boxes, and every other type
     * uses the six boxes of the second layout. If Horizontal is checked, the matching layout is
     * shown at once. The listener is then reattached to every box in the new list.
     */
    private void changeHorizontalStrings() {

        // Cleared first so that switching instruments never mixes boxes from both layouts.
        strings.clear();

        if (isBass.equalsIgnoreCase("guitar")) {

            if (mHorizontal.isChecked()) {
                stringSelectorLayOutForBass.setVisibility(View.GONE);
                stringSelectorLayout.setVisibility(View.VISIBLE);
            }

            // Added from string one to string six, so the first guitar box has index 0 in
            // getScalePath calls.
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

        for (CheckBox checkBox : strings) {
            checkBox.setOnCheckedChangeListener(horizontalModeListener);
        }

    }


    /**
     * After confirmation, writes default note and octave colors and recreates the activity so that
     * onCreate reloads them. Both branches do the same work; the first uses the Material alert
     * theme on Lollipop and later.
     */
    @OnClick
    public void onResetColorPref() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                    .setMessage(R.string.color_preference_reset_message).setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        SharedPreferenceHelper.setNotesColor(this, ColorUtils.getDefaultNoteColor(ColorUtils.NOTES));
                        SharedPreferenceHelper.setOctaveColors(this, ColorUtils.getDefaultOctaveColors());
                        // recreate runs the whole onCreate setup again, which reads the defaults
                        // just saved.
                        recreate();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        mFirebaseAnalytics.logEvent("colour_preferences_reset", new Bundle());
                        Analytics.with(this).track("settings_colour_preferences_reset", new Properties());
                    })
                    .setTitle(getString(R.string.app_name))
                    .setNegativeButton(R.string.Cancel,
                            (dialog, which) -> dialog.dismiss())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.color_preference_reset_message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        SharedPreferenceHelper.setNotesColor(this, ColorUtils.getDefaultNoteColor(ColorUtils.NOTES));
                        SharedPreferenceHelper.setOctaveColors(this, ColorUtils.getDefaultOctaveColors());
                        recreate();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        mFirebaseAnalytics.logEvent("colour_preferences_reset", new Bundle());
                        Analytics.with(this).track("settings_colour_preferences_reset", new Properties());
                    })
                    .setTitle(getString(R.string.app_name))
                    .setNegativeButton(R.string.Cancel,
                            (dialog, which) -> dialog.dismiss())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Settings stops the metronome and opens settings over this screen, which stays alive to
     * receive the settings broadcasts. Home blanks the LEDs and goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_settings:
                resetmetronome();
                startActivity(new Intent(this, SettingsNewActivity.class));
                break;
            case android.R.id.home:
                try {
                    // LED errors are printed so that navigation still happens.
                    mBLE.clear();
                    mBLE.sendBufferClear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled after the back navigation starts; a cancelled Timer runs no
        // further beats.
        super.onBackPressed();
        timerMetronome.cancel();

    }

    /**
     * Clears the manager's buffer and redraws for the given mode id. Horizontal goes through
     * handleHorizontalMode, Vertical uses the fret picker's value, and Everything passes -1 as the
     * fret. Any other id, such as the -1 an unchecked group returns, only clears the buffer.
     */
    private void resetColorToFretboard(int modeId) {
        scalesmanager.clearBuffer();
        switch (modeId) {
            case R.id.horizontal_mode:
                handleHorizontalMode();
                mSelection = "Horizontal";
                break;
            case R.id.vertical_mode:
                try {
                    // Like the picker handlers, this clears the LEDs and sends the path 100 ms
                    // later.
                    mBLE.sendBufferClear();
                    mBLE.clear();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        scalesmanager.getScalePath(1,                                                        //scale flag
                                                ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                mNotes[mRootPicker.getValue()],    //root note
                                                new int[]{},                            //not used
                                                mVerticalFretPicker.getValue());                                        //fret selected
                                        // mSelection is updated only after the path call returns,
                                        // inside the delayed Runnable.
                                        mSelection = "Vertical";
                                        callSelectionAnalytics("Vertical");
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
            case R.id.everything_mode:
                try {
                    // This branch checks mBLE for null before clearing; the delayed path call
                    // still runs either way.
                    if (mBLE != null) {
                        mBLE.sendBufferClear();
                        mBLE.clear();
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        scalesmanager.getScalePath(1,                                                        //scale flag
                                                ArrayUtils.toPrimitive(formulaMap.get(scaleFormulae.get(mScaleTypePicker.getValue()).scaleType).toArray(new Integer[0])),                 //scale formula
                                                mNotes[mRootPicker.getValue()],    //root note
                                                new int[]{},                            //not used
                                                -1);                                        //fret selected
                                        // For Everything, mSelection is set inside the delayed
                                        // Runnable once the path call has returned.
                                        mSelection = "Everything";
                                        callSelectionAnalytics("Everything");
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

    private boolean isPrefrenceChange;

    /**
     * The octave view's id serves as the position argument that showColorPicker and its helpers
     * switch on.
     */
    @OnClick
    public void onOctaveClick(View view) {
        showColorPicker(view.getId(), true);
    }

    /**
     * Parses the stored hex string, such as "#3366CC"; ids outside the four octaves give white.
     */
    private int getCurrentColorOfOctave(int id) {
        switch (id) {

            case R.id.sec_octave:
                return Color.parseColor(octaveColorMap.get("sec_octave"));
            case R.id.third_octave:
                return Color.parseColor(octaveColorMap.get("third_octave"));
            case R.id.fourth_octave:
                return Color.parseColor(octaveColorMap.get("fourth_octave"));
            case R.id.fifth_octave:
                return Color.parseColor(octaveColorMap.get("fifth_octave"));
        }
        return Color.WHITE;
    }

    private long entryTime;


    /**
     * Rebuilds the player and its factories each time the dialog opens, releasing any earlier
     * player first. The data source factory carries transferListener, so isSoundPlaying follows
     * each sound.
     */
    private void setUpExoplayer() {
        mBandwidthMeter = new DefaultBandwidthMeter();
        mDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getResources().getString(R.string.app_name)), transferListener);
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
     * Saves every bpm change and, while the metronome runs, restarts the timer at the new period
     * of 60 / bpm * 1000 ms; for example, 120 bpm gives 500 ms. For the bar buttons it saves the
     * child index of each newly checked button.
     */
    private void attachListner() {

        picker_beats.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                SharedPreferenceHelper.setMetronomeBpm(numberPicker.getValue(), NewNotesAndScalesActivity.this);
                if (isRotating) {
                    double bpm = picker_beats.getValue();
                    double beattime = 60 / bpm * 1000;
                    // The old timer is cancelled and dropped. startTimer builds a new one because
                    // a cancelled java.util.Timer cannot schedule more tasks.
                    timerMetronome.cancel();
                    timerMetronome = null;
                    startTimer(beattime);
                }

            }
        });

        // b1 is checked before the bar listener is set, so this default is not saved as a choice.
        radio_group_bar.check(R.id.b1);
        radio_group_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectedradiobutton = radio_group_bar.findViewById(checkedId);
                // The saved value is the button's position in the group, not the number printed on
                // it; setRadiogroupView maps it back.
                int index = radio_group_bar.indexOfChild(selectedradiobutton);
                SharedPreferenceHelper.setMetronomeBpb(index, NewNotesAndScalesActivity.this);
                Log.e("index", "" + index);
            }
        });
    }

    /**
     * Returns the beats per bar as the number printed on the checked bar button, so "4" gives 4.
     * It also saves that button's index again, and the timer task calls it on every beat.
     */
    private int getDevidend() {
        int checkedRadioButtonId = radio_group_bar.getCheckedRadioButtonId();
        RadioButton selectedradiobutton = metronomeDialog.findViewById(checkedRadioButtonId);
        String bars = selectedradiobutton.getText().toString();

        RadioButton selectedradiobutton1 = radio_group_bar.findViewById(checkedRadioButtonId);
        int index = radio_group_bar.indexOfChild(selectedradiobutton1);
        SharedPreferenceHelper.setMetronomeBpb(index, NewNotesAndScalesActivity.this);
      return Integer.parseInt(bars);
    }

    /**
     * Resetting beatCount makes the next start begin on the accented tock.
     */
    private void stopRotation() {
        start_button.setText("Start Metronome");
        timerMetronome.cancel();
        beatCount = 0;
    }

    /**
     * Starts beats 60 / bpm * 1000 ms apart; for example, 90 bpm gives about 666.7 ms, which
     * becomes 666 when cast to long for scheduling.
     */
    private void startRotation() {
        start_button.setText("Stop Metronome");
        double bpm = picker_beats.getValue();
        double beattime = 60 / bpm * 1000;
        startTimer(beattime);


    }

    /**
     * Each beat prepares a new media source for the asset path and plays it at once.
     * setUpExoplayer must have run first so that the player and factories exist.
     */
    private void play(String path) {

        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(path), mDataSourceFactory, mExtractorsFactory, null, null);
        mExoPlayer.prepare(mediaSource);
        mExoPlayer.setPlayWhenReady(true);
    }

    /**
     * Builds the dialog, looks up its views, wires the start and close buttons, restores the saved
     * bpm and bar choice, and makes a new player. setRadiogroupView runs after attachListner has
     * checked b1, so a saved bar choice replaces that default.
     */
    public void showMetronomeDialog() {

        // A new Dialog replaces the one made in onResume, and the view fields now point into this
        // dialog.
        metronomeDialog = new Dialog(this);
        metronomeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        metronomeDialog.setCancelable(true);
        metronomeDialog.setContentView(R.layout.dialog_metronome);
        initDialogId(metronomeDialog);
        addDialogListner();
        setPickerView();
        attachListner();
        setRadiogroupView();
        setUpExoplayer();
        metronomeDialog.show();
    }

    public void addDialogListner() {
        // The activity itself is the click handler; onClick tells the two buttons apart by view
        // id.
        start_button.setOnClickListener(this);
        miv_close_dialog.setOnClickListener(this);
    }

    public void initDialogId(Dialog dialog) {
        miv_close_dialog = (ImageView) dialog.findViewById(R.id.miv_close_dialog);
        LinearLayout metronome_main_layout = (LinearLayout) dialog.findViewById(R.id.metronome_main_layout);
        radio_group_bar = (RadioGroup) dialog.findViewById(R.id.radio_group_bar);
        picker_beats = (NumberPicker) dialog.findViewById(R.id.picker_beats);
        start_button = (GothamTextViewBook) dialog.findViewById(R.id.start_button);
        image_view_needle = (ImageView) dialog.findViewById(R.id.image_view_needle);
        b_1 = (RadioButton) dialog.findViewById(R.id.b1);
        b_2 = (RadioButton) dialog.findViewById(R.id.b2);
        b_3 = (RadioButton) dialog.findViewById(R.id.b3);
        b_4 = (RadioButton) dialog.findViewById(R.id.b4);
        b_5 = (RadioButton) dialog.findViewById(R.id.b5);

    }

    /**
     * Close only dismisses the dialog, so a running metronome keeps playing. Start toggles
     * isRotating, the toolbar icon and the timer, and saves the bpm either way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.miv_close_dialog:
                if (metronomeDialog.isShowing()) {
                    metronomeDialog.dismiss();
                }
                break;
            case R.id.start_button:
                SharedPreferenceHelper.setMetronomeBpm(picker_beats.getValue(), NewNotesAndScalesActivity.this);
                if (isRotating) {
                    isRotating = false;
                    metronome_notes_scale.setBackgroundResource(R.drawable.metronome_inactive);
                    stopRotation();
                } else {
                    metronome_notes_scale.setBackgroundResource(R.drawable.metronome_active);
                    isRotating = true;
                    startRotation();
                }
                break;
        }
    }

    /**
     * Ticks start immediately and repeat at a fixed rate. The task runs on the Timer's own thread,
     * so each beat is posted to the UI thread, where the player and dialog views were created.
     * With 4 beats per bar, beats 0, 4 and 8 play tock and the rest play tick.
     */
    public void startTimer(double beattime) {
        timerMetronome = new Timer();
        timerMetronome.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A remainder above 0 means a beat inside the bar; 0 marks the first beat
                        // of a bar.
                        if ((beatCount % getDevidend()) > 0) {
                            play("asset:///metronome_sounds/tick.wav");
                        } else {
                            play("asset:///metronome_sounds/tock.wav");
                        }

                        // Counted on the UI thread after the sound starts, so the next posted beat
                        // sees the new count.
                        beatCount = beatCount + 1;
                    }
                });
            }
        }, (long) 0, (long) beattime);

    }

    /**
     * A saved bpm of 0 or less leaves the picker at its layout default.
     */
    public void setPickerView() {
        int metronomeBpm = SharedPreferenceHelper.getMetronomeBpm(this);
        if (metronomeBpm > 0) {
            picker_beats.setValue(metronomeBpm);
        }
    }

    /**
     * Maps a saved bar index of 1 to 4 onto buttons b2 to b5 and 0 onto b1. Any other value leaves
     * b1 checked from attachListner.
     */
    public void setRadiogroupView() {
        int metronomeBpB = SharedPreferenceHelper.getMetronomeBpB(this);
        if (metronomeBpB != 0) {
            switch (metronomeBpB) {
                case 1: {
                    radio_group_bar.check(R.id.b2);
                    break;
                }
                case 2: {
                    radio_group_bar.check(R.id.b3);
                    break;
                }
                case 3: {
                    radio_group_bar.check(R.id.b4);
                    break;
                }
                case 4: {
                    radio_group_bar.check(R.id.b5);
                    break;
                }
            }
        } else {
            radio_group_bar.check(R.id.b1);
        }
    }


    /**
     * Same shutdown as in onPause: stop the timer and, if the dialog is open, close it and reset
     * the metronome state.
     */
    public void resetmetronome() {
        timerMetronome.cancel();
        if (metronomeDialog.isShowing()) {
            metronomeDialog.dismiss();
            metronome_notes_scale.setBackgroundResource(R.drawable.metronome_inactive);
            start_button.setText(getString(R.string.meteronome_start_button_text));
            isRotating = false;
        }
    }

    /**
     * True while the note picker's single note is shown; every scale redraw path sets it back to
     * false.
     */
    private boolean mIsNotes = false;

    private void callSelectionAnalytics(String mode) {
    }


}
