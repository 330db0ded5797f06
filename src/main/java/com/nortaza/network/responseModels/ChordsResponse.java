/*
 * Gson fills the chord list from the data key; success and message come from BaseResponse.
 */
package com.nortaza.network.responseModels;

import com.nortaza.models.ChordsModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChordsResponse extends BaseResponse{

    @SerializedName("data")
    public ArrayList<ChordsModel> chordsReponseModel;


}
