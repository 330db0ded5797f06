/*
 * Carries one Gson-mapped flag saying whether an email is already registered.
 */
package com.nortaza.models.premiumsongs

import com.google.gson.annotations.SerializedName

data class Data(@SerializedName("isEmailRegistered") var isEmailRegistered: Boolean)
