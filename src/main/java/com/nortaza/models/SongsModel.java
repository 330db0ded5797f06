/*
 * Holds a page of songs from the JSON key songs, together with a nextPage flag.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable
public class SongsModel {

    @SerializedName("songs")
    public ArrayList<SingleSongModel> songsList;
    @SerializedName("nextPage")
    public boolean nextPage;

}
