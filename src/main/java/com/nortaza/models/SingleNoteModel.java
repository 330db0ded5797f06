/*
 * Gson-mapped note data: an octave label, a note-name array and a list of note locations, bound to
 * JSON keys "octave", "notes" and "fretLocations".
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SingleNoteModel {
    @SerializedName("octave")
    public String octave;

    @SerializedName("notes")
    public String[] notes;

    @SerializedName("fretLocations")
    public ArrayList<NoteLocationModel> fretLocations;
}
