/*
 * One page of comments with a nullable nextPage flag, filled by Gson from JSON.
 */
package com.nortaza.models.premiumsongs

import com.google.gson.annotations.SerializedName

data class CommentListData(
    @SerializedName("nextPage")
    val isNextPage: Boolean?,
    @SerializedName("comments")
    val comments: List<Comment>
)
