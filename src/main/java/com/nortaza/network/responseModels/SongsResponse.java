/*
 * Gson maps the JSON "data" object to songsModel; BaseResponse supplies status fields.
 */
package com.nortaza.network.responseModels;

import com.nortaza.models.SongsModel;
import com.google.gson.annotations.SerializedName;

public class SongsResponse extends BaseResponse {

    @SerializedName("data")
    public SongsModel songsModel;
}
