/*
 * Plain holder for a success code and a message, filled by Gson from the JSON keys "success" and
 * "message".
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class ProfileUpdateModel {
    @SerializedName("success")
    public int success;
    @SerializedName("message")
    public String message;
}
