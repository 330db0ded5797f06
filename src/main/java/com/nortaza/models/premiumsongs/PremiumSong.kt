/*
 * Models a premium song that Gson fills from the JSON keys given by @SerializedName and that
 * Android can pass between components as a Parcelable. writeToParcel flattens every field into the
 * parcel in constructor order. CREATOR.createFromParcel rebuilds the object by reading the same
 * values back in that same order, using private reader helpers for the encoded fields. Nested
 * Comment, CuratorDetails and PremiumSongAdditionalData records are written and read by their own
 * Parcelable code in the middle of this stream. Any change to field order or encoding must
 * therefore be made on both sides at once.
 */
package com.nortaza.models.premiumsongs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PremiumSong(
    var isExpanded: Boolean = false,
    @SerializedName("id") val id: String = "",
    @SerializedName("songId") val songId: String = "",
    @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null,
    @SerializedName("videoUrl") val videoUrl: String? = null,
    @SerializedName("instrumentType") val instrumentType: List<String> = ArrayList(),
    @SerializedName("comments") var comments: List<Comment>? = null,
    @SerializedName("title") val title: String = "",
    @SerializedName("recommendations") val recommendations: Int? = 0,
    @SerializedName("isLike") var isLike: Boolean? = null,
    @SerializedName("commentCount") var commentCount: Int = 0,
    @SerializedName("associatedType") var associatedType: String? = null,
    @SerializedName("curatorDetails") var curatorDetails: CuratorDetails? = null,
    @SerializedName("description") val songDescription: String = "",
    @SerializedName("licenseText") val songLicenseText: String = "",
    @SerializedName("premiumSongAdditionalContent") val premiumSongAdditionalContent: List<PremiumSongAdditionalData> = ArrayList(),
    @SerializedName("songName") val songName : String = "",
    @SerializedName("artistName") val artistName : String = "",
    @SerializedName("previewClip") val previewClip : Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Booleans are stored as ints, and the reader turns them back with readInt() != 0, so
            // any non-zero value reads as true.
            writeInt(if (isExpanded) 1 else 0)
            writeString(id)
            writeString(songId)
            writeString(thumbnailUrl)
            writeString(videoUrl)
            writeStringList(instrumentType)
            // Nullable values are preceded by a presence flag
            val commentList = comments
            if (commentList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size follows the presence flag so the reader knows how many Comment records
                // to consume; for two comments the stream holds 1, 2, then each comment's own
                // fields.
                writeInt(commentList.size)
                for (comment in commentList) {
                    comment.writeToParcel(parcel, flags)
                }
            }
            writeString(title)
            val recommendationCount = recommendations
            if (recommendationCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(recommendationCount)
            }
            val liked = isLike
            if (liked == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // isLike takes two ints when present and one when null: false writes 1 then 0,
                // true writes 1 then 1, and null writes only 0.
                writeInt(if (liked) 1 else 0)
            }
            // commentCount is parcelled as its own value and is not derived from the size of
            // comments.
            writeInt(commentCount)
            writeString(associatedType)
            val details = curatorDetails
            if (details == null) {
                writeInt(0)
            } else {
                writeInt(1)
                details.writeToParcel(parcel, flags)
            }
            writeString(songDescription)
            writeString(songLicenseText)
            // This list is non-null, so it has no presence flag, only a size; an empty list writes
            // a single 0.
            writeInt(premiumSongAdditionalContent.size)
            for (data in premiumSongAdditionalContent) {
                data.writeToParcel(parcel, flags)
            }
            writeString(songName)
            writeString(artistName)
            writeInt(if (previewClip) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PremiumSong> {
        override fun createFromParcel(parcel: Parcel): PremiumSong {
            return with(parcel) {
                // Arguments are positional and must follow the write order; readString()!! throws
                // a NullPointerException if a null was written where a non-null String field is
                // expected.
                PremiumSong(
                    readInt() != 0,
                    readString()!!,
                    readString()!!,
                    readString(),
                    readString(),
                    createStringArrayList()!!,
                    readComments(parcel),
                    readString()!!,
                    readRecommendations(parcel),
                    readIsLike(parcel),
                    readInt(),
                    readString(),
                    readCuratorDetails(parcel),
                    readString()!!,
                    readString()!!,
                    readAdditionalContent(parcel),
                    readString()!!,
                    readString()!!,
                    readInt() != 0
                )
            }
        }

        /**
         * A 0 flag returns null without reading further; otherwise this reads the size and then
         * that many Comment records.
         */
        private fun Parcel.readComments(parcel: Parcel): ArrayList<Comment>? {
            return if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val arrayList = ArrayList<Comment>(size)
                for (i in 0 until size) {
                    arrayList.add(Comment.CREATOR.createFromParcel(parcel))
                }
                arrayList
            } else null
        }

        private fun Parcel.readRecommendations(parcel: Parcel): Int? {
            return if (parcel.readInt() != 0) parcel.readInt() else null
        }

        private fun Parcel.readIsLike(parcel: Parcel): Boolean? {
            return if (parcel.readInt() != 0) parcel.readInt() != 0 else null
        }

        private fun Parcel.readCuratorDetails(parcel: Parcel): CuratorDetails? {
            // The result is correct only if CuratorDetails.CREATOR reads exactly what
            // CuratorDetails.writeToParcel wrote; otherwise every later field is read from the
            // wrong position.
            return if (parcel.readInt() != 0) CuratorDetails.CREATOR.createFromParcel(parcel) else null
        }

        private fun Parcel.readAdditionalContent(parcel: Parcel): List<PremiumSongAdditionalData> {
            // No presence flag is read here, which matches the write side, where the size is
            // written directly.
            val size = parcel.readInt()
            val premiumSongAdditionalContent = ArrayList<PremiumSongAdditionalData>(size)
            for (i in 0 until size) {
                premiumSongAdditionalContent.add(PremiumSongAdditionalData.CREATOR.createFromParcel(parcel))
            }
            return premiumSongAdditionalContent
        }
        /**
         * This is used by the framework for Parcelable arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<PremiumSong?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0
}
