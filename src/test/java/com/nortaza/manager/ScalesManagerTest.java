/*
 * Checks how ScalesManager maps a note onto fretboard positions and onto the LED board's "set"
 * commands, and how it builds scales from step formulas. The helper showE writes the instrument,
 * handedness and capo preferences, connects the singleton board, and keeps only the commands sent
 * during one displayNote call. It turns both the returned locations and the commands into
 * "string,fret" strings so the two can be compared as sets. The board is shared between tests, so
 * it is disconnected after each one.
 */
package com.nortaza.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.LED.blelib.LEDBLELib;
import com.nortaza.models.FretLocation;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking a note lights every place it sits on the neck (string 0 = high e, 5 = low E). */
@RunWith(RobolectricTestRunner.class)
public class ScalesManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * getInstance returns a shared object, so its connection state and command log carry over
     * between tests unless reset.
     */
    private final LEDBLELib board = LEDBLELib.getInstance();

    @After
    public void disconnect() {
        board.disconnect();
    }

    /**
     * Holds the commands sent during the latest showE call, so a test can look for one exact
     * command.
     */
    private List<String> sent;

    /** Shows note E as the notes screen does; returns "string,fret" of the locations and of the board's set commands. */
    private Set<String>[] showE(boolean leftHanded, int capo) {
        SharedPreferenceHelper.setInstrumentType("guitar", context);
        SharedPreferenceHelper.setLeftHanded(leftHanded, context);
        SharedPreferenceHelper.setCapo(capo, context);
        board.connect(LEDBLELib.BOARD_ADDRESS);
        // The command log only grows, so this index slices off whatever earlier tests or setup
        // sent.
        int before = board.getCommands().size();
        // The capo is read back from preferences, as the real screen does, rather than passing the
        // value straight in.
        ScalesManager manager = new ScalesManager(context, "Standard", board, SharedPreferenceHelper.getCapo(context));
        Set<String> shown = new TreeSet<>();
        for (FretLocation location : manager.displayNote("E")) {
            shown.add(location.string + "," + location.fret);
        }
        Set<String> lit = new TreeSet<>();
        sent = board.getCommands().subList(before, board.getCommands().size());
        for (String command : sent) {
            // A set command has the form "set <fret> <string> …", so parts[1] is the fret and
            // parts[2] is the string; for example "set 0 5 0 0 15 9 0" becomes "5,0".
            String[] parts = command.split(" ");
            if (parts[0].equals("set")) {
                lit.add(parts[2] + "," + parts[1]);
            }
        }
        // Java cannot build a generic array directly, so a raw Set[] is returned and the caller
        // indexes 0 for the shown locations and 1 for the lit ones.
        return new Set[] { shown, lit };
    }

    @Test
    public void noteEInStandardTuningLightsEveryEOnTheNeck() {
        // In standard tuning, for example, string 4 (A) at fret 7 is A plus seven semitones, which
        // is E; the set spans frets 0 to 14.
        Set<String> expected = new TreeSet<>(List.of("5,0", "3,2", "4,7", "5,12", "0,0", "1,5", "2,9", "3,14", "0,12"));
        Set<String>[] result = showE(false, 0);
        assertEquals(expected, result[0]);
        assertEquals(expected, result[1]);
        // Matches the full command for the open low E, colour fields included, exactly as sent.
        assertTrue(sent.contains("set 0 5 0 0 15 9 0")); // open low E in the 2nd-octave colour (blue)
    }

    @Test
    public void leftHandedMirrorsStringsAndCapoHidesFretsBelowIt() {
        // capo 3 drops frets 0..2; left-handed string s becomes 5 - s
        Set<String> expected = new TreeSet<>(List.of("1,7", "0,12", "4,5", "3,9", "2,14", "5,12"));
        // Traced: the capo removes 5,0, 3,2 and 0,0; mirroring then maps 4,7→1,7, 5,12→0,12,
        // 1,5→4,5, 2,9→3,9, 3,14→2,14 and 0,12→5,12.
        Set<String>[] result = showE(true, 3);
        assertEquals(expected, result[0]);
        assertEquals(expected, result[1]);
    }

    @Test
    public void aScaleIsBuiltFromItsFormulaStepByStepWrappingPastB() {
        SharedPreferenceHelper.setInstrumentType("guitar", context);
        // A null board and capo 0 are enough here because getResultantNotes only does note
        // arithmetic.
        ScalesManager manager = new ScalesManager(context, "Standard", null, 0);
        // G steps through G+2=A, +2=B, +1=C, +2=D, +2=E, +2=G♭; the last step would return to G
        // and is left out, so seven steps give seven notes.
        assertEquals(Arrays.asList("G", "A", "B", "C", "D", "E", "G\u266D"), manager.getResultantNotes(new int[]{2, 2, 1, 2, 2, 2, 1}, "G"));
        // A steps through A+3=C, +2=D, +2=E, +3=G, and the final +2 back to A is dropped.
        assertEquals(Arrays.asList("A", "C", "D", "E", "G"), manager.getResultantNotes(new int[]{3, 2, 2, 3, 2}, "A"));
    }
}
