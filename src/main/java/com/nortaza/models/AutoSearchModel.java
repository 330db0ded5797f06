/*
 * Adds the "artists" string list to the fields inherited from SongsModel.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AutoSearchModel extends SongsModel {
    @SerializedName("artists")
    public ArrayList<String> artistList;
}
