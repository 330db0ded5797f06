/*
 * Gson model mapping artist name, song count and premium flag JSON keys.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class ArtistInfo {

    @SerializedName("artistName")
    public String artistName;
    @SerializedName("songsCount")
    public int count;
    /**
     * Boxed Boolean, so it stays null when Gson finds no has_premium_song key.
     */
    @SerializedName("has_premium_song")
    public Boolean isPremiumSongAvailable;
}
