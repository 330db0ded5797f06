/*
 * Holds one linked Google entry's id and auth string, mapped by Gson.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class googleInfo {
    @SerializedName("_id")
    public  String id ;
    @SerializedName("google_auth")
    public String googleAuth;
}
