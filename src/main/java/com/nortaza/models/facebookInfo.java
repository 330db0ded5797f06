/*
 * Holds one linked Facebook entry's id and auth string, mapped by Gson.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class facebookInfo {
    @SerializedName("_id")
    public String id;
    @SerializedName("fb_auth")
    public  String fbAuth ;
}
