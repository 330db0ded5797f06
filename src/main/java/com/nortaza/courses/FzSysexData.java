/*
 * Gson model that holds one integer array read from the JSON field "data".
 */
package com.nortaza.courses;

import com.google.gson.annotations.SerializedName;

public class FzSysexData {

    @SerializedName("data")
    private int[] data;

    public int[] getData() {
        return data;
    }
}
