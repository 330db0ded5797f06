/*
 * GSON record of a note name and its octaves list of SingleNoteModel entries.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotesModel {

    @SerializedName("octaves")
    public
    ArrayList<SingleNoteModel> octaves;

    @SerializedName("noteName")
    public
    String noteName;


}
