/*
 * Gson wrapper whose data key holds a single FullSearchModel.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class FullSearchResponse {

	@SerializedName("data")
	public FullSearchModel	mFullSearch;
}
