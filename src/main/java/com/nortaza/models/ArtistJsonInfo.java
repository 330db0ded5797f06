/*
 * Gson model of one artist entry: id, name, creation time and deleted and premium flags under
 * their JSON keys.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class ArtistJsonInfo {

    @SerializedName("_id")
    public String artistId;

    @SerializedName("artist_name")
    public String artistName;

    @SerializedName("createdAt")
    public String createdAt;

    @SerializedName("is_deleted")
    public boolean is_deleted;

    @SerializedName("has_premium_song")
    public boolean hasPremiumSong;

    /**
     * Has no JSON name of its own, yet the parcel wrapper still writes and reads it.
     */
    public String headerChar;

}
