/*
 * Drives the chord picker fragment inside a bare AppCompatActivity under Robolectric, with the
 * LEDBLELib singleton connected, and checks the commands the board recorded. The pick helper turns
 * a wheel by setting its value and calling the wheel's private listener, then drains the main
 * looper so the fragment's reaction has run before the next step. The test collects the commands
 * sent after the last clear as string,fret pairs and compares them with the A minor shape. It then
 * checks the favourite stored through SharedPreferenceHelper and the tempo wheel of the metronome
 * dialog. The @After step disconnects the shared board so no connection carries into other tests.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.utils.SharedPreferenceHelper;
import com.shawnlin.numberpicker.NumberPicker;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The chord picked on the wheels is read from the bundled chord database, shown on the connected fretboard and kept as a favourite; its metronome starts at its default tempo. */
@RunWith(RobolectricTestRunner.class)
public class ChordsActivityNewFragmentTest {

    @After
    public void disconnect() {
        // LEDBLELib is a process-wide singleton, so a connection left open here would be seen by
        // the next test that reads its commands.
        LEDBLELib.getInstance().disconnect();
    }

    /** Turns a wheel as the user does: the value changes, then the wheel tells its listener. */
    private static void pick(NumberPicker wheel, int value) throws Exception {
        int old = wheel.getValue();
        wheel.setValue(value);
        // The listener is read from the private field by reflection and called directly with the
        // old and new values, so the fragment reacts as it would to a user's scroll.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, value);
        // Drains posted work so whatever the listener scheduled has run before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingAMinorShowsItsShapeOnTheFretboard() throws Exception {
        // Guitar is set before the fragment opens, so the chord is read for the guitar and the
        // favourite lands in the guitar's list.
        SharedPreferenceHelper.setInstrumentType("guitar", RuntimeEnvironment.getApplication());
        LEDBLELib board = LEDBLELib.getInstance();
        board.connect(LEDBLELib.BOARD_ADDRESS);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ChordsActivityNewFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        pick(host.findViewById(R.id.chordNameWheel), 0); // A
        pick(host.findViewById(R.id.chordTypeWheel), 1); // Minor
        host.findViewById(R.id.show_chords_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // "set fret string r g b ..." after the board was last cleared; strings count from the low E (0).
        List<String> sent = board.getCommands();
        Set<String> lit = new TreeSet<>();
        // Only commands after the last clear count; lastIndexOf returns -1 when no clear was sent,
        // and the sublist then starts at 0 and covers every command.
        for (String command : sent.subList(sent.lastIndexOf("clear") + 1, sent.size())) {
            String[] parts = command.split(" ");
            if (parts[0].equals("set")) {
                // parts[1] is the fret and parts[2] the string, so the key is string,fret; for
                // example "set 2 3 ..." becomes "3,2", string 3 on the 2nd fret.
                lit.add(parts[2] + "," + parts[1]);
            }
        }
        // x02210: open A, E and C on the 2nd and 1st frets, open high E.
        assertTrue(sent.toString(), lit.containsAll(List.of("1,0", "2,2", "3,2", "4,1", "5,0")));

        // The star keeps the chord among the guitar's favourites.
        host.findViewById(R.id.favroite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored short name may carry more words after a space, so only its first word is
        // compared.
        assertEquals("Am", SharedPreferenceHelper.getFavChords(host).get(0).chordShortName.split(" ")[0]);
        // Its metronome opens at the default tempo.
        host.findViewById(R.id.metronome_icon).performClick();
        // The metronome is a dialog, so its tempo wheel is looked up in the latest dialog
        // Robolectric recorded rather than in the activity.
        assertEquals(120, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_beats)).getValue());
    }
}
