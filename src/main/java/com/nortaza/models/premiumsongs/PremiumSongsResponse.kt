/*
 * Wraps a nullable PremiumSongData; data has no @SerializedName, so Gson uses the property name.
 */
package com.nortaza.models.premiumsongs

import com.google.gson.annotations.SerializedName

data class PremiumSongsResponse(
    @SerializedName("success")
    val success:Int,
    @SerializedName("message")
    val message:String,
    val data: PremiumSongData?
)
