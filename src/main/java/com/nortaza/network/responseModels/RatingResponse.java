/*
 * Response whose data object carries one numeric rating, which Gson reads into the inner Data
 * class.
 */
package com.nortaza.network.responseModels;

import com.google.gson.annotations.SerializedName;

public class RatingResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;


    public class Data{
        @SerializedName("rating")
        public double rating;

    }

}
