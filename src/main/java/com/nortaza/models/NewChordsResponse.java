package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Model class used by GSON for parsing chord arrays
 */

public class NewChordsResponse {

    /**
     * The JSON "success" value lands in sucess, and "data" lands in chordsResponse, which is null
     * when absent.
     */
    @SerializedName("success")
    public
    int sucess;

    @SerializedName("data")
    public
    ArrayList<NewChordModel> chordsResponse;
}
