package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

/**
 * Class for getting string and fret location of a note
 */
public class NoteLocationModel {

    /**
     * Boxed Integers let an absent string or fret stay null, which is distinct from 0.
     */
    @SerializedName("string")
    public Integer string;
    @SerializedName("fret")
    public
    Integer fret;

}
