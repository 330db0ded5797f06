/*
 * Gson model of a chord name and its list of chord types.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChordsModel {
    @SerializedName("chordName")
    public String chordsName;
    @SerializedName("chordTypes")
    public ArrayList<SingleChordModel> chordTypes;
}
