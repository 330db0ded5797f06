/*
 * Gson model of an artist-list response: the "data" array plus response metadata fields.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArtistResponseModel {
    @SerializedName("data")
    public ArrayList<ArtistJsonInfo> artistList;
    @SerializedName("currentTranscoderVersion")
    public String currentTranscoderVersion;
    @SerializedName("lastId")
    public String lastId;
    @SerializedName("latestTime")
    public long latestTime;
    @SerializedName("success")
    public int success;
    @SerializedName("message")
    public String message;
}
