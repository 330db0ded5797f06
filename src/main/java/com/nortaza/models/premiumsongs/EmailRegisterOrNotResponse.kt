/*
 * Wraps a Gson-parsed reply: an integer success code, a message, and a nested Data flag.
 */
package com.nortaza.models.premiumsongs

import com.google.gson.annotations.SerializedName

data class EmailRegisterOrNotResponse(
        @SerializedName("success") var success: Int,
        @SerializedName("message") var message: String,
        @SerializedName("data") var data: Data) {
}
