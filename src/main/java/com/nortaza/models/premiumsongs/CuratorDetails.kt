/*
 * Holds a curator's id, name and profile image, filled by Gson from the JSON keys "id", "name" and
 * "profileImage", and passed between Android components as a Parcelable.
 */
package com.nortaza.models.premiumsongs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CuratorDetails(@SerializedName("id") val curatorId: String,
                          @SerializedName("name") val curatorName: String,
                          @SerializedName("profileImage") val profileImage: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(curatorId)
        parcel.writeString(curatorName)
        parcel.writeString(profileImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CuratorDetails> {
        override fun createFromParcel(parcel: Parcel): CuratorDetails {
            // Reads the three strings in the order writeToParcel wrote them; swapping either order
            // swaps fields, and a null read makes !! throw.
            return CuratorDetails(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CuratorDetails?> {
            return arrayOfNulls(size)
        }
    }
}
