package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScalesModel {
    /**
     * This stays null when Gson finds no typeFormulaMap key.
     */
    @SerializedName("typeFormulaMap")
    public ArrayList<ScaleFormulaMap> scaleFormulae;
}
