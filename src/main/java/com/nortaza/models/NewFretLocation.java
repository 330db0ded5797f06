/*
 * Maps fret-location JSON whose keys are "-1" and "0" to "4". Such keys aren't valid Java names,
 * so each SerializedName binds one to a spelled-out field holding a finger/fret detail list.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Model class used with GSON to map fret locations using annotations
 */

public class NewFretLocation {

    @SerializedName("0")
    public
    ArrayList<FingerFretDetail> zero;

    @SerializedName("4")
    public
    ArrayList<FingerFretDetail> four;

    @SerializedName("1")
    public
    ArrayList<FingerFretDetail> one;

    @SerializedName("2")
    public
    ArrayList<FingerFretDetail> two;

    @SerializedName("3")
    public
    ArrayList<FingerFretDetail> three;

    @SerializedName("-1")
    public
    ArrayList<FingerFretDetail> minusOne;
}
