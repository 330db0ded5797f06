/*
 * Gson reads the JSON "data" object into song, next to the status fields inherited from
 * BaseResponse.
 */
package com.nortaza.network.responseModels;

import com.nortaza.models.SingleSongModel;
import com.google.gson.annotations.SerializedName;

public class SongDetailResponse extends BaseResponse {
    @SerializedName("data") public SingleSongModel song;

}
