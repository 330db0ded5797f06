/*
 * Models an instrument tuning as an array of Pitch targets and maps a detected frequency to the
 * nearest of them. The static factories each build a fixed-size array (six entries, or four for
 * the bass and ukulele variants). Frequencies come from TunnerHelper for the given tuning name,
 * and names come from the supplied list in the same order. closestPitchIndex scans that array, so
 * the index it returns matches the position in the name list.
 */
package com.nortaza.utils.TunerLibrary;

import android.content.Context;

import com.nortaza.helper.TunnerHelper;

import java.util.List;

/**
 * A tuning represents an entire tuning setup for an instrument. Each pitch object
 * represents the ideal tuning of a string.
 */
public class Tuning {

    public Pitch[] pitches;
    String name;
    private int[] mStandardFrequencyIndexes = new int[]{28, 33, 38, 43, 47, 52};

    public Tuning(String name, Pitch[] pitches) {
        this.name = name;
        this.pitches = pitches;
    }

    /**
     * Linear scan for the smallest absolute difference; strict < keeps the earlier index on ties,
     * and -1 is returned when pitches is empty. For example, targets 82.4 and 110 with freq 100
     * give distances 17.6 and 10, so index 1 wins.
     */
    public int closestPitchIndex(float freq) {
        // Distance = |freq(x) - freq(pitch)|
        float minimumDistance = Float.MAX_VALUE;

        // Minimum Distance Index
        int minimumDistanceIndex = -1;
        float distance;
        for (int i = 0; i < pitches.length; i++) {
            distance = Math.abs(freq - pitches[i].frequency);

            if (distance < minimumDistance) {
                minimumDistance = distance;
                minimumDistanceIndex = i;
            }
        }

        return minimumDistanceIndex;
    }

    public static Tuning getTuning(Context context, String tuningName, List<String> tunning) {
        String[] firStrings = new String[tunning.size()];
        TunnerHelper tunnerHelper = new TunnerHelper(context);
        Pitch[] pitches = new Pitch[6];
        // An empty name skips the lookup and yields a tuning whose six entries are all null;
        // otherwise tunning must hold at least six names and floats at least six values.
        if (!tuningName.equals("")) {
            Float[] floats = tunnerHelper.getFrequencyForCustomTuning(tuningName);
            for (int i = 0; i < tunning.size(); i++) {
                firStrings[i] = tunning.get(i);
            }

            for (int i = 0; i < 6; i++) {
                // Only the first frequency is tested: if it is null every entry stays null,
                // otherwise each value is unboxed to float.
                if (floats[0] != null) {
                    pitches[i] = new Pitch(floats[i], firStrings[i]);
                }
            }
        }

        return new Tuning(tuningName, pitches);
    }

    public static Tuning getTuningBass(Context context, String tuningName, List<String> tunning) {
        TunnerHelper tunnerHelper = new TunnerHelper(context);
        Pitch[] pitches = new Pitch[4];
        String[] firStrings = new String[tunning.size()];
        if (!tuningName.equals("")) {
            Float[] floats = tunnerHelper.getFrequencyForCustomTuningBass(tuningName);
            for (int i = 0; i < tunning.size(); i++) {
                firStrings[i] = tunning.get(i);
            }

            for (int i = 0; i < 4; i++) {
                pitches[i] = new Pitch(floats[i], firStrings[i]);
            }
        }

        return new Tuning(tuningName, pitches);
    }

    public static Tuning getTuningUkulele(Context context, String tuningName, List<String> tunning) {
        TunnerHelper tunnerHelper = new TunnerHelper(context);
        Pitch[] pitches = new Pitch[4];
        String[] firStrings = new String[tunning.size()];
        if (!tuningName.equals("")) {
            Float[] floats = tunnerHelper.getFrequencyForCustomTuningUkulele(tuningName);
            for (int i = 0; i < tunning.size(); i++) {
                firStrings[i] = tunning.get(i);
            }

            for (int i = 0; i < 4; i++) {
                pitches[i] = new Pitch(floats[i], firStrings[i]);
            }
        }

        return new Tuning(tuningName, pitches);
    }

}
