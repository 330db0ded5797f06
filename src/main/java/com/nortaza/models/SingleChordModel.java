/*
 * Gson-mapped chord data: a note array, a chord type name and a list of note locations, bound to
 * JSON keys "notes", "chordType" and "fretLocations".
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SingleChordModel {
    @SerializedName("notes")
    public String[] mNotes;

    @SerializedName("chordType")
    public String chordTypes;

    @SerializedName("fretLocations")
    public ArrayList<NoteLocationModel> fretLocations;
}
