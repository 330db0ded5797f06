/*
 * Gson model of one song version: its version number, average rating and id.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvailableVersionModel implements Serializable {
    @SerializedName("song_version")
    public int songVersion;
    @SerializedName("song_avg_rating")
    public double songAvgRating;
    @SerializedName("_id")
    public String verSongId;
}
