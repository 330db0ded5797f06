/*
 * Serializable pairing of a scale type name with a list of integers, bound by Gson to the JSON
 * keys "type" and "formula".
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ScaleFormulaMap implements Serializable{
    @SerializedName("type")
    public String scaleType;
    @SerializedName("formula")
    public ArrayList<Integer> scaleFormula = new ArrayList<Integer>();
}
