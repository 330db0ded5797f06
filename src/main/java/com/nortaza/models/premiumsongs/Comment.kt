/*
 * Holds one comment with its author details and an optional helpful flag. Gson reads it from JSON,
 * and it travels between Android components as a Parcelable, so writeToParcel and the Parcel
 * constructor must use the same field order.
 */
package com.nortaza.models.premiumsongs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Comment(
    @SerializedName("id")
    val commentId: String = "",
    @SerializedName("comment")
    val comment: String = "",
    @SerializedName("date")
    val date: String = "",
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("userName")
    val userName: String = "",
    @SerializedName("profile")
    val profile: String = "",
    @SerializedName("isHelpFull")
    var isHelpful: Boolean? = null
) : Parcelable {
    /**
     * Reads the six strings in written order, and !! throws on a null one. A first int of 0 gives
     * null with no second read; otherwise the next int gives true when it is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commentId)
        parcel.writeString(comment)
        parcel.writeString(date)
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(profile)
        // A marker int comes before the value so that null survives the round trip: null writes 0,
        // and false writes 1 then 0.
        if (isHelpful != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isHelpful == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            return Comment(parcel)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }
}
