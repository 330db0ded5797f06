/*
 * Gson builds each tag from the server. Only courses can be replaced afterwards, through
 * setCourses.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A content tag that groups courses, e.g. an experience level. courseCount is how many courses
 * carry it. courses is filled by the app with the first courses of the tag's carousel, and the
 * list of tags, courses included, is kept in preferences.
 */
public class CourseTags {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Comes from the server and isn't recomputed from courses, so it can exceed that list's size.
     */
    @SerializedName("courseCount")
    private int courseCount;

    /**
     * Also a JSON key, so whatever sits under courses, in the reply or in the saved copy, fills
     * it. setCourses replaces the whole list.
     */
    @SerializedName("courses")
    private List<CourseData> courses;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public List<CourseData> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseData> courses) {
        this.courses = courses;
    }
}
