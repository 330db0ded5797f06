/*
 * Names one ukulele track, original and changed, with a marked flag from JSON. It must be
 * Serializable because SingleSongModel's parcel writes these elements with writeSerializable.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UkuleleTrackModel implements Serializable {

    @SerializedName("originalUkuleleTrackName")
    public String mOriginalUkuleleTrackName;
    @SerializedName("changedUkuleleTrackName")
    public String mChangedUkuleleTrackName;
    @SerializedName("isMarked")
    public boolean isMarked;
    /**
     * Has no JSON name and is reached only through getIndex and setIndex.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
