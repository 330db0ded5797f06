/*
 * Opens NewNotesAndScalesFragment with a connected LEDBLELib board, switches to vertical mode and
 * compares the positions it lit with ones computed in the test. The lit positions come from the
 * commands after the last clear, each set command giving a string,fret pair. The expected set is
 * every string and fret from 0 to 4 whose pitch class belongs to C major. A second of simulated
 * time is run after opening and after the click so delayed work has finished.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.LED.blelib.LEDBLELib;
import com.nortaza.R;
import com.nortaza.utils.SharedPreferenceHelper;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scale shown in the vertical mode lights each of its notes within the five frets from the starting fret. */
@RunWith(RobolectricTestRunner.class)
public class NewNotesAndScalesFragmentTest {

    @After
    public void disconnect() {
        LEDBLELib.getInstance().disconnect();
    }

    @Test
    public void cMajorInTheVerticalModeLightsItsNotesOnFretsZeroToFour() {
        SharedPreferenceHelper.setInstrumentType("guitar", RuntimeEnvironment.getApplication());
        LEDBLELib board = LEDBLELib.getInstance();
        board.connect(LEDBLELib.BOARD_ADDRESS);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new NewNotesAndScalesFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        host.findViewById(R.id.vertical).performClick(); // root C and Major (Ionian) are the defaults
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> sent = board.getCommands();
        Set<String> lit = new TreeSet<>();
        // lastIndexOf gives -1 when nothing was cleared, so the sublist then starts at 0.
        for (String command : sent.subList(sent.lastIndexOf("clear") + 1, sent.size())) {
            String[] parts = command.split(" ");
            if (parts[0].equals("set")) {
                // Keyed as string,fret to match the expected set built below.
                lit.add(parts[2] + "," + parts[1]);
            }
        }
        // Open strings from the high e (string 0) to the low E (5), as MIDI notes; C major's pitch classes.
        int[] open = {64, 59, 55, 50, 45, 40};
        List<Integer> cMajor = List.of(0, 2, 4, 5, 7, 9, 11);
        Set<String> expected = new TreeSet<>();
        for (int string = 0; string < 6; string++) {
            for (int fret = 0; fret <= 4; fret++) {
                // A MIDI note modulo 12 gives its pitch class with C as 0; for example string 1
                // (59) at fret 1 is 60, and 60 % 12 = 0, so that position must be lit.
                if (cMajor.contains((open[string] + fret) % 12)) {
                    expected.add(string + "," + fret);
                }
            }
        }
        // Equality, not containment: an extra lit position fails as a missing one does, and the
        // command list is the failure message.
        assertEquals(sent.toString(), expected, lit);
    }
}
