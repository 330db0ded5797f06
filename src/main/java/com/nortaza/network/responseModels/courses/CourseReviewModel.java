/*
 * Gson reads one page of reviews into this holder, which has no setters.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a course's reviews. nextPage tells whether another page can be requested; an absent
 * key parses as false.
 */
public class CourseReviewModel {
    /**
     * Null when the key reviews is missing, so check before appending it to the list being shown.
     */
    @SerializedName("reviews")
    private List<CourseReview> courseReviews;

    @SerializedName("nextPage")
    private boolean isNextPage;

    public List<CourseReview> getCourseReviews() {
        return courseReviews;
    }

    public boolean isNextPage() {
        return isNextPage;
    }
}
