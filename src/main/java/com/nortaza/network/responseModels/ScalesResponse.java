/*
 * Gson fills scalesReponseModel from the JSON "data" object; the status fields come from
 * BaseResponse.
 */
package com.nortaza.network.responseModels;

import com.nortaza.models.ScalesModel;
import com.google.gson.annotations.SerializedName;

public class ScalesResponse extends BaseResponse {
    @SerializedName("data")
    public ScalesModel scalesReponseModel;
}
