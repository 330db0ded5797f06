/*
 * Tests Tuning: targets built from note names with no stored offsets, and closestPitchIndex
 * matching a heard frequency to a string.
 */
package com.nortaza.utils.TunerLibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tuner's targets: each string's note shifted by the tuning's offsets, and a heard frequency matched to a string in cents. */
@RunWith(RobolectricTestRunner.class)
public class TuningTest {

    @Test
    public void aTuningWithNoStoredOffsetsAimsAtTheStandardStrings() {
        // A fresh application has no offsets stored for this name, so each string keeps its
        // standard pitch.
        Tuning tuning = Tuning.getTuning(RuntimeEnvironment.getApplication(), "My tuning", Arrays.asList("E", "A", "D", "G", "B", "E"));
        float[] targets = new float[6];
        for (int i = 0; i < 6; i++) {
            targets[i] = tuning.pitches[i].frequency;
        }
        assertArrayEquals(new float[]{82.41f, 110f, 146.83f, 196f, 246.94f, 329.63f}, targets, 0.01f);
    }

    @Test
    public void aHeardFrequencyGoesToTheNearestStringWithItsDistanceInCents() {
        Tuning tuning = new Tuning("Standard", new Pitch[]{new Pitch(82.41f, "E"), new Pitch(110f, "A"), new Pitch(146.83f, "D"),
                new Pitch(196f, "G"), new Pitch(246.94f, "B"), new Pitch(329.63f, "E")});
        assertEquals(0, tuning.closestPitchIndex(84f));
        // Cents are 1200 times log2 of the ratio: 84 / 82.41 ≈ 1.0193, log2 ≈ 0.02756, times 1200
        // ≈ 33.1, rounded to 33.
        assertEquals(33, Math.round(1200 * Utils.log2(84f / tuning.pitches[0].frequency)));
        // 190 Hz lies between D (146.83) and G (196) and is nearer G, index 3.
        assertEquals(3, tuning.closestPitchIndex(190f));
        assertEquals(0, tuning.closestPitchIndex(-1f)); // no pitch heard
    }
}
