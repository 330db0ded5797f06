/*
 * Holds a Gson-parsed reply: an integer success code, message text and a CommentListData payload.
 */
package com.nortaza.models.premiumsongs

import com.google.gson.annotations.SerializedName

data class PremiumSongCommentsResponse(
    @SerializedName("success")
    val success:Int,
    @SerializedName("message")
    val message:String,
    @SerializedName("data")
    val data:CommentListData
)
