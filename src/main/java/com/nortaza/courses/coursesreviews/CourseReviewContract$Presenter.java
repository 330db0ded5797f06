/*
 * What the reviews screen asks of its presenter: loading pages and updating flags.
 */
package com.nortaza.courses.coursesreviews;

public interface CourseReviewContract$Presenter {
    void getCourseReviews(String courseId, int pageNo, int limit, boolean value, String value_);

    void updateReviewFlags(String key, boolean value, String reviewId);
}
