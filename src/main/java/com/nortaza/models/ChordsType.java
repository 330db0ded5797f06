/*
 * Gson model mapping chord-type JSON keys, including "__v" and "_id", to fields.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class ChordsType {
    @SerializedName("__v")
    public String v;
    @SerializedName("full_name")
    public String fullName;
    @SerializedName("index")
    public int index;
    @SerializedName("_id")
    public String id;
    @SerializedName("abbreviation")
    public String abbreviation;
}
