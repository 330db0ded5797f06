/*
 * Wraps a course-review reply: the JSON "data" object becomes courseReviewModel, beside inherited
 * status fields.
 */
package com.nortaza.network.responseModels.courses;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CourseReviewResponse extends BaseResponse {

    /**
     * Package access while the accessors are public.
     */
    @SerializedName("data")
    CourseReviewModel courseReviewModel;

    public CourseReviewModel getCourseReviewModel() {
        return courseReviewModel;
    }

    public void setCourseReviewModel(CourseReviewModel courseReviewModel) {
        this.courseReviewModel = courseReviewModel;
    }
}
