/*
 * Gson reads the JSON "data" object into courseLessonCountData beside the inherited status fields.
 */
package com.nortaza.network.responseModels.courses;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CourseLessonCountResponse extends BaseResponse {

    @SerializedName("data")
    public CourseLessonCountData courseLessonCountData;
}
