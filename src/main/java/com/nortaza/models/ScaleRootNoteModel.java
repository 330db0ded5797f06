package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** The root class for storing all the different types of scales
 *
 */
public class ScaleRootNoteModel implements Serializable {
    @SerializedName("rootNote")
    public String rootNote;
    /**
     * This holds several entries, unlike the single scaleType string in SingleScaleModel.
     */
    @SerializedName("scaleType")
    public ArrayList<String> scaleType;
}
