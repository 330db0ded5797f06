/*
 * Gson reads one carousel's page of courses into this reply, two levels deep.
 */
package com.nortaza.network.responseModels.courses_new;

import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.courses.CourseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of marketplace/courses for one carousel: the courses sit in "data", under "courses".
 */
public class CourseResponse extends BaseResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so Gson creates it on its own. courses is null when its key is missing, and
     * getData returns null when data is.
     */
    public static class Data {
        @SerializedName("courses")
        private List<CourseData> courses;

        public List<CourseData> getCourses() {
            return courses;
        }
    }
}
