/*
 * Gson-mapped scale: a scale type name and its per-octave note data, bound to JSON keys
 * "scaleType" and "octaves".
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SingleScaleModel {
    @SerializedName("scaleType")
    public String scaleType;

    @SerializedName("octaves")
    public ArrayList<SingleNoteModel> octaves;
}
