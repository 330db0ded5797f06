/*
 * Holds three JSON lists mapped from snake_case keys: note names, MIDI note numbers and octaves.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TuningDataModel {

    @SerializedName("note_names")
    public ArrayList<String> noteNames;
    @SerializedName("midi_notes")
    public ArrayList<Integer> midiNotes;
    @SerializedName("octaves")
    public ArrayList<Integer> octaves;

}
