/*
 * Gson wrapper that reads the "data" object as an AutoSearchModel.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class AutoSuggesionResponse {

    @SerializedName("data")
    public AutoSearchModel mAutoSearch;
}
