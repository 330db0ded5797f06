/*
 * Lets the user pick colours for four finger shapes on a hand diagram and for two string markers,
 * previewing each colour live on connected LEDs and saving the choices. Fingers and markers are
 * addressed by an integer code: 0 to 3 for the fingers, and -1 and -2 for the play and don't-play
 * markers. That code flows from a click through showColorPicker to updateColorPreferences, or
 * through setColorToOctave when stored or default colours are applied. All of them share
 * octaveColorMap, which holds one hex string per code and is written back to shared preferences
 * after every change. initialiseVariables must run after the binding is set, since it looks up the
 * finger paths that the colour methods later fill.
 */
package com.nortaza.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.LED.blelib.LEDBLELib;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.nortaza.R;
import com.nortaza.bottomlayout.BottomTabActivity;
import com.nortaza.databinding.ActivityColorFingerBinding;
import com.nortaza.richView.RichPath;
import com.nortaza.richView.RichPathView;
import com.nortaza.utils.ColorUtils;
import com.nortaza.utils.SharedPreferenceHelper;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.HashMap;

public class ColorFingerActivity extends BaseActivity implements RichPath.OnPathClickListener, View.OnClickListener {
    ActivityColorFingerBinding binding;
    RichPath indexFinger;
    RichPath middleFinger;
    RichPath ringFinger;
    RichPath littleFinger;
    /**
     * Maps the keys sec_octave, third_octave, fourth_octave and fifth_octave (codes 0 to 3) and
     * PLAY_OCTAVE and DONTPLAY_OCTAVE (codes -1 and -2) to "#RRGGBB" strings; every read and write
     * in this class uses these exact keys.
     */
    HashMap<String, String> octaveColorMap;
    private LEDBLELib mBLE;
    String value;
    /**
     * Holds "yes" only when the screen was opened with the "from" extra equal to "chords",
     * otherwise empty; it decides whether closing turns the LEDs off and is handed to
     * BottomTabActivity on exit.
     */
    String isColorFingerActivity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_color_finger);
        // A "from" value other than "chords" leaves the flag at its initial empty value, the same
        // as a missing extra.
        if (getIntent() != null) {
            value = getIntent().getStringExtra("from");
            if (value != null) {
                if (value.equals("chords")) {
                    isColorFingerActivity = "yes";
                }
            } else {
                isColorFingerActivity = "";
            }
        }
        // The BLE instance may be null; every use in this class checks for that before sending an
        // LED command.
        mBLE = LEDBLELib.getInstance();
        if (mBLE != null) {
            mBLE.onResume();
        }

        initialiseVariables();
        // Adds one to the stored chords screen count on each creation of this screen.
        SharedPreferenceHelper.setChordsScreenStatus(SharedPreferenceHelper.getCountOfChordsScreen(this) + 1, this);
        // Tracks handdiagram_reset_color on every creation, whether or not reset is later pressed.
        Analytics.with(this).track("handdiagram_reset_color", new Properties());
    }

    private void initialiseVariables() {
        binding.closeButton.setOnClickListener(this);
        binding.llReset.setOnClickListener(this);
        binding.ivDontplay.setOnClickListener(this);
        binding.ivPlay.setOnClickListener(this);
        //Getting all finger paths to modify their color based on user preference
        RichPathView richPathView = findViewById(R.id.myImageView);

        // The names path0 to path3 must match the names switched on in onClick(RichPath), which
        // turns a clicked path back into its code 0 to 3.
        indexFinger = richPathView.findRichPathByName("path0");
        middleFinger = richPathView.findRichPathByName("path1");
        ringFinger = richPathView.findRichPathByName("path2");
        littleFinger = richPathView.findRichPathByName("path3");

        indexFinger.setOnPathClickListener(this);
        middleFinger.setOnPathClickListener(this);
        ringFinger.setOnPathClickListener(this);
        littleFinger.setOnPathClickListener(this);
        binding.myImageView.invalidate();
        octaveColorMap = SharedPreferenceHelper.getOctaveColors(getApplicationContext());
        try {
            //  Check If there is color preference available
            if (octaveColorMap == null) {
                //There is no color preference.
                //Getting pre configured default colors
                octaveColorMap = ColorUtils.getDefaultOctaveColors();
                //Setting values to shared preferences
                SharedPreferenceHelper.setOctaveColors(getApplicationContext(), octaveColorMap);
            }
            //Apply the stored colors to the fingers and string markers
            setOcatvesColors();
        } catch (Exception e) {
            // Any exception while loading or applying colours is only printed, so the screen still
            // opens with whatever fills were set before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passes the flag to BottomTabActivity's static field before finishing, the same as the
        // close button does.
        BottomTabActivity.isFromcolorActivity = isColorFingerActivity;
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                // Only when the screen was not opened from chords are all LEDs set to zero on
                // close; from chords no LED command is sent.
                if (isColorFingerActivity.equals("") || isColorFingerActivity.isEmpty()) {
                    if (mBLE != null) {
                        //Set all octave to off
                        mBLE.set_all((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
                    }
                }
                BottomTabActivity.isFromcolorActivity = isColorFingerActivity;
                finish();
                break;
            //SET Dont play string Color
            case R.id.iv_dontplay:
                // -2 and -1 are the marker codes shared by setColorToOctave,
                // updateColorPreferences, getCurrentColorOfOctave and callMixPanelEvent.
                showColorPicker(-2);
                break;
            //SET Play string Color
            case R.id.iv_play:
                showColorPicker(-1);
                break;
            //Reset colors back to default
            case R.id.ll_reset:
                resetColor();
                break;
        }
    }

    /**
     * Restores the default palette: each colour is applied to the view through setColorToOctave,
     * and the same hex string is put into the map under that code's key, so the screen and the
     * saved state agree. The two lists must be changed together.
     */
    public void resetColor() {
        setColorToOctave(0, ColorUtils.getRGBArray("#0000ff"));
        setColorToOctave(1, ColorUtils.getRGBArray("#00ff00"));
        setColorToOctave(2, ColorUtils.getRGBArray("#ffff00"));
        setColorToOctave(3, ColorUtils.getRGBArray("#bb00ff"));

        //Play and don't play string markers
        setColorToOctave(-1, ColorUtils.getRGBArray("#ffffff"));
        setColorToOctave(-2, ColorUtils.getRGBArray("#FF0000"));

        //The following HashMap holds Octave number mapped to color value
        //so that on next launch same color is shown.
        octaveColorMap.put("sec_octave", "#0000ff");
        octaveColorMap.put("third_octave", "#00ff00");
        octaveColorMap.put("fourth_octave", "#ffff00");
        octaveColorMap.put("fifth_octave", "#bb00ff");
        octaveColorMap.put("PLAY_OCTAVE", "#ffffff");
        octaveColorMap.put("DONTPLAY_OCTAVE", "#FF0000");

        //Finally save this Map to shared preference
        SharedPreferenceHelper.setOctaveColors(getApplicationContext(), octaveColorMap);
    }

    /**
     * Applies a colour chosen in the dialog to the finger or marker for the given code and records
     * it. The colour is stored as "#%06X" of its low 24 bits, so alpha is dropped: 0xFF12AB34
     * becomes "#12AB34". An unknown code changes nothing, but the whole map is still saved, and
     * exceptions are printed rather than thrown.
     */
    private void updateColorPreferences(int octave, int colorValue) {
        try {
            switch (octave) {
                case 0:
                    indexFinger.setFillColor(colorValue);
                    String hexColorSecond = String.format("#%06X", (0xFFFFFF & colorValue));
                    octaveColorMap.put("sec_octave", hexColorSecond);
                    break;
                case 1:
                    middleFinger.setFillColor(colorValue);
                    String hexColorThird = String.format("#%06X", (0xFFFFFF & colorValue));
                    octaveColorMap.put("third_octave", hexColorThird);
                    break;
                case 2:
                    ringFinger.setFillColor(colorValue);
                    String hexColor = String.format("#%06X", (0xFFFFFF & colorValue));
                    octaveColorMap.put("fourth_octave", hexColor);
                    break;
                case 3:
                    littleFinger.setFillColor(colorValue);
                    String hexColor3 = String.format("#%06X", (0xFFFFFF & colorValue));
                    octaveColorMap.put("fifth_octave", hexColor3);
                    break;
                // Markers get a fresh colorize_rect drawable as background, tinted with SRC_IN so
                // the colour takes the drawable's shape.
                case -1:
                        Drawable ddPlay = getResources().getDrawable(R.drawable.colorize_rect);
                        binding.ivPlay.setBackground(ddPlay);
                        ddPlay.setColorFilter(new PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_IN));
                    String hex = String.format("#%06X", (0xFFFFFF & colorValue));
                    octaveColorMap.put("PLAY_OCTAVE", hex);
                    break;
                case -2:
                        Drawable dDontplay = getResources().getDrawable(R.drawable.colorize_rect);
                        binding.ivDontplay.setBackground(dDontplay);
                        dDontplay.setColorFilter(new PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_IN));
                    String hexDont = String.format("#%06X", (0xFFFFFF & colorValue));
                    octaveColorMap.put("DONTPLAY_OCTAVE", hexDont);
                    break;
            }
            // Saving after the switch means each pick rewrites all six entries, not only the
            // changed one.
            SharedPreferenceHelper.setOctaveColors(getApplicationContext(), octaveColorMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Apply the stored octave colors to the finger paths and string markers.
    private void setOcatvesColors() {
        try {
            // Each stored hex string is split into red, green and blue by ColorUtils.getRGBArray;
            // because one try covers all six calls, an exception on one entry skips every entry
            // after it.
            setColorToOctave(0, ColorUtils.getRGBArray(octaveColorMap.get("sec_octave")));
            setColorToOctave(1, ColorUtils.getRGBArray(octaveColorMap.get("third_octave")));
            setColorToOctave(2, ColorUtils.getRGBArray(octaveColorMap.get("fourth_octave")));
            setColorToOctave(3, ColorUtils.getRGBArray(octaveColorMap.get("fifth_octave")));

            //Play and don't play string markers
            setColorToOctave(-1, ColorUtils.getRGBArray(octaveColorMap.get("PLAY_OCTAVE")));
            setColorToOctave(-2, ColorUtils.getRGBArray(octaveColorMap.get("DONTPLAY_OCTAVE")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the fill or marker tint from an array whose first three entries are red, green and blue
     * from 0 to 255; codes other than 0 to 3, -1 and -2 do nothing. Color.rgb sets alpha to 255,
     * so the result is opaque. It neither stores nor saves, which is why resetColor writes the map
     * itself.
     */
    private void setColorToOctave(int octave, int[] rgbArray) {
        switch (octave) {
            case 0:
                indexFinger.setFillColor(Color.rgb(rgbArray[0], rgbArray[1], rgbArray[2]));
                break;
            case 1:
                middleFinger.setFillColor(Color.rgb(rgbArray[0], rgbArray[1], rgbArray[2]));
                break;
            case 2:
                ringFinger.setFillColor(Color.rgb(rgbArray[0], rgbArray[1], rgbArray[2]));
                break;
            case 3:
                littleFinger.setFillColor(Color.rgb(rgbArray[0], rgbArray[1], rgbArray[2]));
                break;
            case -1:
                Drawable ddPlay = getResources().getDrawable(R.drawable.colorize_rect);
                binding.ivPlay.setBackground(ddPlay);
                ddPlay.setColorFilter(new PorterDuffColorFilter(Color.rgb(rgbArray[0], rgbArray[1], rgbArray[2]), PorterDuff.Mode.SRC_IN));
                break;
            case -2:
                Drawable ddDontplay = getResources().getDrawable(R.drawable.colorize_rect);
                binding.ivDontplay.setBackground(ddDontplay);
                ddDontplay.setColorFilter(new PorterDuffColorFilter(Color.rgb(rgbArray[0], rgbArray[1], rgbArray[2]), PorterDuff.Mode.SRC_IN));
                break;
        }
    }


    /**
     * Reads the saved hex for a code to seed the picker's initial colour; codes outside the six
     * fall back to white. Color.parseColor throws IllegalArgumentException on a string it cannot
     * parse, and nothing in this method catches it.
     */
    private int getCurrentColorOfOctave(int octave) {
        switch (octave) {
            case 0:
                return Color.parseColor(octaveColorMap.get("sec_octave"));
            case 1:
                return Color.parseColor(octaveColorMap.get("third_octave"));
            case 2:
                return Color.parseColor(octaveColorMap.get("fourth_octave"));
            case 3:
                return Color.parseColor(octaveColorMap.get("fifth_octave"));
            case -1:
                return Color.parseColor(octaveColorMap.get("PLAY_OCTAVE"));
            case -2:
                return Color.parseColor(octaveColorMap.get("DONTPLAY_OCTAVE"));
        }
        return Color.WHITE;
    }

    private void showColorPicker(final int octave) {
        // Brightness is read from the preferences file "PREFERENCE_NAME"; a "low" or "med" tag
        // only shows a warning toast, and the picker opens regardless.
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE);
        String BrightnessTag = sharedPreferences.getString("brightnessTag", "");
        if (BrightnessTag.equals("low") || BrightnessTag.equals("med")) {
            Toast.makeText(this, "Default Brightness changed. Color displayed may not match fretboard", Toast.LENGTH_SHORT).show();
        }
        int colorValue = getCurrentColorOfOctave(octave);
        ColorPickerDialogBuilder
                .with(this, android.R.style.Theme_Material_Dialog_Alert)
                .showColorEdit(false)
                .setTitle("Choose color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // Scales each 0 to 255 channel down to 0 to 15 by integer division by 17
                        // before sending it to the LEDs: 255 gives 15, 136 gives 8, and 16 gives
                        // 0. The byte 17 is widened to int, so the division is on ints and the
                        // result always fits a byte. Sending on both selection and change previews
                        // the colour live while the wheel moves.
                        byte ledR = (byte) (Color.red(selectedColor) / (byte) 17);
                        byte ledG = (byte) (Color.green(selectedColor) / (byte) 17);
                        byte ledB = (byte) (Color.blue(selectedColor) / (byte) 17);
                        if (mBLE != null) {
                            mBLE.set_all(ledR, ledG, ledB, (byte) 9, (byte) 0);
                        }
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // Only OK saves the colour and logs it; the cancel handler sends nothing, so the
                // LEDs keep the last previewed colour while the diagram keeps the saved one.
                updateColorPreferences(octave, selectedColor);
                callMixPanelEvent(octave, selectedColor);
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        })
                .setOnColorChangedListener(new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                        byte ledR = (byte) (Color.red(selectedColor) / (byte) 17);
                        byte ledG = (byte) (Color.green(selectedColor) / (byte) 17);
                        byte ledB = (byte) (Color.blue(selectedColor) / (byte) 17);
                        if (mBLE != null) {
                            mBLE.set_all(ledR, ledG, ledB, (byte) 9, (byte) 0);
                        }
                    }
                })
                .initialColor(colorValue)
                .showAlphaSlider(false)
                .build()
                .show();
    }

    /**
     * Logs the chosen colour on the same 0 to 15 LED scale used for preview, as a string such as
     * "[15,8,0]" for 0xFFFF8800. Finger codes 0 to 3 log set_finger_color with a finger name, -1
     * and -2 log their own marker events, and any other code logs nothing.
     */
    private void callMixPanelEvent(int octave, int selectedColor) {
        byte ledR = (byte) (Color.red(selectedColor) / (byte) 17);
        byte ledG = (byte) (Color.green(selectedColor) / (byte) 17);
        byte ledB = (byte) (Color.blue(selectedColor) / (byte) 17);

        String finger = "";
        if (octave == 0) {
            finger = "Index";
        }
        if (octave == 1) {
            finger = "Middle";
        }
        if (octave == 2) {
            finger = "Ring";
        }
        if (octave == 3) {
            finger = "Little";
        }
        String color = "[" + String.valueOf(ledR) + "," + String.valueOf(ledG) + "," + String.valueOf(ledB) + "]";
        if (octave == -1) {
            Analytics.with(this).track("play_this_string_color", new Properties().putValue("color_selected", color));
        }
        if (octave == -2) {
            Analytics.with(this).track("dont_play_this_string_color", new Properties().putValue("color_selected", color));
        }
        if (octave == 0 || octave == 1 || octave == 2 || octave == 3) {
            Analytics.with(this).track("set_finger_color", new Properties().putValue("finger_selected", finger).putValue("color_selected", color));
        }

    }

    @Override
    public void onClick(RichPath richPath) {
        // Maps each finger path's name back to its code; a path with any other name opens no
        // picker.
        switch (richPath.getName()) {
            case "path0":
                showColorPicker(0);
                break;
            case "path1":
                showColorPicker(1);
                break;
            case "path2":
                showColorPicker(2);
                break;
            case "path3":
                showColorPicker(3);
                break;
        }
    }
}
