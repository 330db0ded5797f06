/*
 * Holds one extra content item attached to a premium song, mapped from JSON by Gson and parcelled
 * as five strings. PremiumSong writes and reads these records back to back inside its own parcel,
 * so write and read order must stay the same.
 */
package com.nortaza.models.premiumsongs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PremiumSongAdditionalData(
    @SerializedName("url") val url: String = "",
    @SerializedName("_id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("type") val type: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The order url, id, name, description, type must match the read order in
            // createFromParcel.
            writeString(url)
            writeString(id)
            writeString(name)
            writeString(description)
            writeString(type)
        }
    }

    companion object CREATOR : Parcelable.Creator<PremiumSongAdditionalData> {
        override fun createFromParcel(parcel: Parcel): PremiumSongAdditionalData {
            return with(parcel) {
                PremiumSongAdditionalData(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PremiumSongAdditionalData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
}
