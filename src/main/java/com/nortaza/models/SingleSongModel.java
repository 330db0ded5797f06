/*
 * Describes one song for three uses. Gson maps it to JSON through @SerializedName, ORMLite stores
 * it in a table, and SingleSongModel$$Parcelable copies it into a parcel. ORMLite stores only the
 * fields marked @DatabaseField, and list fields marked SERIALIZABLE are saved as serialized blobs.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@DatabaseTable
public class SingleSongModel implements Serializable {

    /**
     * songId is the table's id column, so two models with the same songId share one row key.
     */
    @DatabaseField(id = true, unique = true)
    @SerializedName("songId")
    public String songId;
    @DatabaseField
    @SerializedName("albumName")
    public String albumName;
    @DatabaseField
    @SerializedName("songName")
    public String songName;
    @DatabaseField(canBeNull = true)
    @SerializedName("songVersion")
    public int songVersion;
    @DatabaseField
    @SerializedName("artistName")
    public String artistName;
    /**
     * This field has neither a table column nor a JSON name, but it still travels through the
     * parcel.
     */
    public Long mLatestTime;
    /**
     * This is a plain string list, separate from guitarTrackNames below, which holds
     * GuitarTrackModel entries.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<String> guitarTracksNames;
    @DatabaseField(canBeNull = true)
    public String jsonFilePath;
    @DatabaseField
    @SerializedName("fzfJsonUrl")
    public String fzfJsonUrl;
    @DatabaseField(canBeNull = true)
    public String bassJsonFilePath;
    @DatabaseField
    @SerializedName("fzfUrl")
    public String fzfUrl;
    @DatabaseField
    @SerializedName("tempo")
    public int tempo;
    @DatabaseField
    @SerializedName("bpm")
    public double bpm;
    @SerializedName("isPrivate")
    public Boolean isPrivate;
    @SerializedName("ukuleleTrackUrl")
    public String ukuleleTrackUrl;
    @DatabaseField
    @SerializedName("midiUrl")
    public String midiUrl;
    @DatabaseField
    @SerializedName("bassTrackUrl")
    public String bassTrackUrl;
    /**
     * Filled from the JSON key premiumSongDetails and not stored in the table.
     */
    @SerializedName("premiumSongDetails")
    public PremiumSongModel premiumSongs;
    @SerializedName("bassTrackNames")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BassTrackModel> bassTrackNames;
    @SerializedName("ukuleleTrackNames")
    public ArrayList<UkuleleTrackModel> ukuleleTrackNames;
    @DatabaseField
    @SerializedName("ticksPerBeat")
    public int ticksPerBeat;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<MidiTracksModel> tracks;
    @DatabaseField
    @SerializedName("defaultTrackForAndroid")
    public String defaultTrackForAndroid;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("songTrackType")
    public ArrayList<String> songTrackType;

    /**
     * The JSON key is isSongRequested, not the field name, and the value is not stored in the
     * table.
     */
    @SerializedName("isSongRequested")
    public boolean isVideoRequested;
    /**
     * Filled from the JSON key avgRating.
     */
    @DatabaseField
    @SerializedName("avgRating")
    public double songRating;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("guitarTrackNames")
    public ArrayList<GuitarTrackModel> guitarTrackNames;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("availableVersions")
    public ArrayList<AvailableVersionModel> availableVersions;
    @SerializedName("uploadedBy")
    public String uploadedBy;
    @SerializedName("tuningData")
    public HashMap<String, TuningDataModel> tuningData;
    public String ukuleleFilePath;
    /**
     * The JSON key keeps the spelling isFavourate; changing that string would stop Gson from
     * filling this field.
     */
    @DatabaseField
    @SerializedName("isFavourate")
    public boolean isFavorite;
    @SerializedName("isFzFileExist")
    public Boolean isFzFileExist;
    @DatabaseField
    @SerializedName("userRating")
    public double userRating;

}
