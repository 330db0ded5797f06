/*
 * Groups the songs listed under one artist, read from the JSON keys artistName and songsData.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SingleSongOnFullSearch {

    @SerializedName("artistName")
    public String artistName;
    @SerializedName("songsData")
    public ArrayList<SingleSongModel> songList;

}
