/*
 * A Gson-parsed wrapper for one PremiumSongDetails payload, plus an integer success code and
 * message, all mutable.
 */
package com.nortaza.models.premiumsongs

import com.google.gson.annotations.SerializedName

data class PremiumSongDetailsResponse(
    @SerializedName("success")
    var success:Int,
    @SerializedName("message")
    var message:String,
    @SerializedName("data")
    var data: PremiumSongDetails
)
