/*
 * Declares the callbacks a course-details view must provide on top of BaseView. They receive
 * loaded details, reviews, confirmations and message strings, and a getContext() accessor is also
 * required.
 */
package com.nortaza.courses.details;

import com.nortaza.courses.BaseView;
import com.nortaza.models.premiumsongs.Data;
import com.nortaza.models.premiumsongs.DataResponse;
import com.nortaza.network.responseModels.courses.CourseDetailsData;
import com.nortaza.network.responseModels.courses.CourseReviewModel;

public interface CourseDetailsContract$View extends BaseView {
    void showCourseDetails(CourseDetailsData details);

    void favoriteSuccess();

    void onReviewSubmitSuccess(String msg);

    void onCourseResourceSent(String msg);

    void onBookmarkedSuccess();

    void showCourseReviews(CourseReviewModel courseReviewModel);

    void onLessonProgressUpdateSuccess();

    void onBookmarkRemovedSuccess();

    void showResponseEmailRegistredOrNot(String email, Data data);

    void responseGenerateMagicLinkGuestUser(String fb_key, String email, String cookie_value);

    void responseGenerateMagicLink(DataResponse cookie_value);

    void responseDoActive2Weektrail(String responce);

    void responseToast(String msg);

    void onUpdatedSuccress();

    /**
     * Declared here as android.content.Context, so implementers must supply it in addition to
     * whatever BaseView requires.
     */
    android.content.Context getContext();


}
