/*
 * Holds one premium song's details as Gson reads them: media and JSON URLs, curator and song ids,
 * text fields, preview bounds and flags, sequence, the public flag and duration.
 */
package com.nortaza.models.premiumsongs

import com.google.gson.annotations.SerializedName

/**
 * Every property is var, so code holding an instance can change it after parsing; song_version
 * maps to songVersion.
 */
data class  PremiumSongDetails(
    @SerializedName("thumbnailUrl")
    var thumbnailUrl:String,
    @SerializedName("song_version")
    var songVersion:Int,
    @SerializedName("name")
    var name:String,
    @SerializedName("videoUrl")
    var videoUrl:String,
    @SerializedName("jsonUrl")
    var jsonUrl:String,
    @SerializedName("curatorId")
    var curatorId:String,
    @SerializedName("songId")
    var songId:String,
    @SerializedName("description")
    var description:String,
    @SerializedName("licenseText")
    var licenseText:String,
    @SerializedName("previewEnd")
    var previewEnd:Int,

    @SerializedName("previewStart")
    var previewStart:Int,
    @SerializedName("previewClip")
    var previewClip:Boolean,
    @SerializedName("sequence")
    var sequence:Int,
    @SerializedName("public")
    var `public`:Boolean,
    @SerializedName("duration")
    var duration:Int

)
