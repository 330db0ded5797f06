/*
 * Gson reads a page of courses into this reply; everything besides the page comes from
 * BaseResponse.
 */
package com.nortaza.network.responseModels.courses;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * A page of courses arrives under "data". getCourseModel returns null when the server omits that
 * key.
 */
public class CoursesResponse extends BaseResponse {

    @SerializedName("data")
    private CourseModel courseModel;

    public CourseModel getCourseModel() {
        return courseModel;
    }
}
