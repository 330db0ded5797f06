/*
 * A Gson-parsed response holding an integer success code, a message and a DataResponse payload,
 * all mutable.
 */
package com.nortaza.models.premiumsongs

import com.google.gson.annotations.SerializedName

data class TwoWeekTrailLoggedInUserResponse(
    @SerializedName("success")
    var success:Int,
    @SerializedName("message")
    var message:String,
    @SerializedName("data")
    var data:DataResponse
)
