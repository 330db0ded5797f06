/*
 * Chord record filled by GSON, with each public field bound to the JSON key in its SerializedName
 * annotation; NewChordModel$$Parcelable copies these same fields to and from a Parcel.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Model class used with GSON to map chord fields using annotations
 */

public class NewChordModel {

    @SerializedName("chord_type")
    public
    int chordType;

    @SerializedName("voicing")
    public
    int voicing;

    @SerializedName("short_name")
    public
    String shortName;

    @SerializedName("created_at")
    public
    String createdAt;

    @SerializedName("tuning")
    public
    String tuning;

    @SerializedName("_id")
    public
    String id;

    @SerializedName("root_note")
    public
    String rootNote;

    /**
     * GSON matches the key chrodsTypes exactly as it is spelled here, not the field name.
     */
    @SerializedName("chrodsTypes")
    public ArrayList<ChordsType> chordsType;

    @SerializedName("fret_locations")
    public
    NewFretLocation fretLocations;

}
