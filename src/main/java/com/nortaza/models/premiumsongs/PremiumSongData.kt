/*
 * A Gson-parsed page of premium songs: a nullable list and next-page flag, a total count read from
 * totalPremiumSongCount, and a subscribed flag.
 */
package com.nortaza.models.premiumsongs

import com.google.gson.annotations.SerializedName

data class PremiumSongData(
    @SerializedName("premiumSongs")
    val premiumSongs : List<PremiumSong>?,

    @SerializedName("nextPage")
    val isNextPage : Boolean? = false,

    @SerializedName("totalPremiumSongCount")
    val totalVideoCount : Int = 0,

    @SerializedName("subscribed")
    val subscribed : Boolean

)
