/*
 * Course-tags reply whose "data" is a JSON array, mapped to a list of CourseTags.
 */
package com.nortaza.network.responseModels.courses;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseTagsResponse extends BaseResponse {

    /**
     * Null rather than empty when "data" is missing.
     */
    @SerializedName("data")
    private List<CourseTags> courseTags;

    public List<CourseTags> getCourseTags() {
        return courseTags;
    }

    public void setCourseTags(List<CourseTags> courseTags) {
        this.courseTags = courseTags;
    }
}
