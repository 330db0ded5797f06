/*
 * Gson-bound search page that holds artist and song lists under the keys artists and songs, plus
 * the boolean taken from nextPage.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FullSearchModel {

	@SerializedName("artists")
	public ArrayList<ArtistInfo>	artistList;
	@SerializedName("songs")
	public ArrayList<SingleSongModel> singleSongModels;
	@SerializedName("nextPage")
	public boolean nextPage;
}
