/*
 * Holds a success string and the user's details, mapped from JSON by Gson.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class UserProfileModel {

    @SerializedName("userDetails")
    public UserDetails userDetails;

    @SerializedName("success")
    public  String success ;


}
