/*
 * Extends BaseResponse and adds a Gson-bound list of FavoriteModel entries, read from the JSON key
 * data.
 */
package com.nortaza.models;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavoriteResponse extends BaseResponse {

	@SerializedName("data")
	public ArrayList<FavoriteModel>	favoriteSongs;

}
