/*
 * Gson model of one bass track: a marked flag and two track names.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BassTrackModel implements Serializable {
    @SerializedName("isMarked")
    public boolean isMarked;
    @SerializedName("originalBassTrackName")
    public String mOriginalBassTrackName;
    @SerializedName("changedBassTrackName")
    public String mChangedBassTrackName;

    /**
     * Has no JSON name; it is set and read only through the accessors below.
     */
    private int index;


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
