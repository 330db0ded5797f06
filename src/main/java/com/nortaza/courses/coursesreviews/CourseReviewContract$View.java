/*
 * Results the presenter sends back to the reviews screen, on top of BaseView's loader and error
 * calls.
 */
package com.nortaza.courses.coursesreviews;

import com.nortaza.courses.BaseView;
import com.nortaza.network.responseModels.courses.CourseReviewModel;

public interface CourseReviewContract$View  extends BaseView {
    void showCourseReviews(CourseReviewModel courseReviewModel);

    void onUpdatedSuccress();
}
