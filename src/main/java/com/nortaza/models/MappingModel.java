/*
 * Serializable, Gson-bound mapping entry for _id, oldSongId and transcoder_version. It must stay
 * Serializable because MappingResponseModel's list of these entries is Java-serialized into
 * parcels.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MappingModel implements Serializable {

	@SerializedName("_id")
	public String _ID;

	@SerializedName("oldSongId")
	public String oldSongId;

	@SerializedName("transcoder_version")
	public String transcoderVersion;

}
