/*
 * Gson model holding the latestVersion string read from a response.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class AppVersionResponseModel {

    @SerializedName("latestVersion")
    String latestVersion;
}
