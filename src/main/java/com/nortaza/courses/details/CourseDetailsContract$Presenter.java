/*
 * Declares the operations a course-details presenter must provide, each keyed by plain string ids,
 * flags or counts. Every method returns void, so any outcome has to reach the caller some other
 * way than a return value.
 */
package com.nortaza.courses.details;

public interface CourseDetailsContract$Presenter {
    void getCourseDetails(String courseId);

    void markFavorite(String course_id, boolean status);

    void submitCourseReview(String course_id, int star, String description);

    void updateReviewFlags(String review_id, boolean status, String reason);

    void sendExtraCourseResources(String course_id, String module_id);

    void sendExtraLessonResources(String course_id, String module_id, String lesson_id);

    void sendExtraChapterResources(String course_id, String module_id, String lesson_id);

    void addCourseToBookMark(String course_id);

    void removeFromBookmarkList(String course_id);

    /**
     * page_count and limit are passed as given; the interface fixes no range or starting value for
     * them.
     */
    void getCourseReviews(String course_id, int page_count, int limit);

    void updateLessonPlayPercentage(String course_id, String lesson_id, int percentage);

    void getIsEmailRegisterOrNot(String email);

    void generateMagicLink(String fb_key,String email);

    void generateMagicLinkForLoggedInUser();

    void doActive2Weektrail();

}
