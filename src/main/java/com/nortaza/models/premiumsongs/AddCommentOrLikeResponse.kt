/*
 * Gson fills this from JSON with a success code, a message and one Comment.
 */
package com.nortaza.models.premiumsongs

import com.google.gson.annotations.SerializedName

data class AddCommentOrLikeResponse(
    @SerializedName("success")
    val success: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: Comment
)
