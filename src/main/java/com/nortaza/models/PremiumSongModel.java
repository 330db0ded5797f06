/*
 * Serializable record that GSON fills from the JSON keys id, songCount, thumbnailUrl and title
 * through SerializedName annotations.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PremiumSongModel implements Serializable {

    @SerializedName("id")
    public
    String id;

    @SerializedName("songCount")
    public
    int songCount;

    @SerializedName("thumbnailUrl")
    public
    String thumbnailUrl;

    @SerializedName("title")
    public
    String title;
}
