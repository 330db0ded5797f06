/*
 * Wraps a course-details reply: Gson puts the JSON "data" object into courseDetails, beside
 * BaseResponse's status fields.
 */
package com.nortaza.network.responseModels.courses;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CourseDetailsResponse extends BaseResponse {

    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    private CourseDetailsData courseDetails;

    public CourseDetailsData getCourseDetails() {
        return courseDetails;
    }

    public void setCourseDetails(CourseDetailsData courseDetails) {
        this.courseDetails = courseDetails;
    }
}
