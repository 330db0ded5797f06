/*
 * Holds the magicUrl and magicToken strings that Gson reads from a JSON reply.
 */
package com.nortaza.models.premiumsongs

import com.google.gson.annotations.SerializedName

data class DataResponse(@SerializedName("magicUrl") var magicUrl: String,
                        @SerializedName("magicToken") var magicToken: String)
