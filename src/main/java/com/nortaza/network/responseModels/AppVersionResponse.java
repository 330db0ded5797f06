/*
 * Adds a data payload, parsed by Gson into AppVersionResponseModel, to the inherited success and
 * message.
 */
package com.nortaza.network.responseModels;

import com.nortaza.models.AppVersionResponseModel;
import com.google.gson.annotations.SerializedName;

public class AppVersionResponse extends BaseResponse{

    @SerializedName("data")
    public AppVersionResponseModel appVersionData;


}
