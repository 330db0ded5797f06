/*
 * Gson-bound record whose fields map to the JSON keys _id, favourite and song, with song holding a
 * nested SingleSongModel.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class FavoriteModel {

	@SerializedName("_id")
	public String			_ID;

	@SerializedName("favourite")
	public boolean			isFavorite;

	@SerializedName("song")
	public SingleSongModel	song;

}
