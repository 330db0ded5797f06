/*
 * Declares the Retrofit endpoints for the course marketplace: courses and tags, lesson and curator
 * details, bookmarks, reviews, notifications, lesson progress and requests for extra resources.
 * Path templates are kept as String constants so they can be used inside annotations, and each
 * {placeholder} is filled from the @Path argument of the same name. Filters travel in a QueryMap
 * whose entries become query parameters, while write calls send a Map body that the Retrofit
 * converter serializes. No method here takes a token or header argument.
 */
package com.nortaza.network;

import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.network.responseModels.courses.CourseDetailsResponse;
import com.nortaza.network.responseModels.courses.CourseLessonCountResponse;
import com.nortaza.network.responseModels.courses.CourseNotificationsResponse;
import com.nortaza.network.responseModels.courses.CourseReviewResponse;
import com.nortaza.network.responseModels.courses.CourseTagsResponse;
import com.nortaza.network.responseModels.courses.CoursesResponse;
import com.nortaza.network.responseModels.courses.CuratorProfileResponse;
import com.nortaza.network.responseModels.courses.LessonDetailsResponse;
import com.nortaza.network.responseModels.courses.NotificationCountResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Each method returns a Call that does nothing until execute or enqueue is invoked, and a Call can
 * run only once, so a retry needs clone().
 */
public interface MarketPlaceApiService {

    /**
     * Annotation values must be compile-time constants, which these implicitly static final
     * interface fields are; the trailing comments name the HTTP methods used with each path.
     * getCourseTagList reads this path, while getTags uses its own literal path with a
     * String-valued query map.
     */
    String TAGS = "marketplace/tags";                               // GET
    /**
     * getCourses passes its filters as a QueryMap; Retrofit converts each value with toString and
     * rejects a null key or value, so an absent filter must be left out of the map rather than set
     * to null.
     */
    String MARKET_PLACE_COURSES = "marketplace/courses";            // GET
    String COURSE_DETAILS = "marketplace/courses/{courseId}";       // GET
    /**
     * Has no placeholder, and getCourseLessonCount takes no arguments, so the request is identical
     * on every call.
     */
    String COURSE_LESSON_COUNT = "marketplace/courses/courseLessonCount";       // GET
    String MARKET_PLACE_USERS = "marketplace/users/{userId}";
    /**
     * getMyLibraryCourses fills {userId} and appends the QueryMap entries, e.g. userId u1 with
     * {page=2} gives marketplace/users/u1/courses?page=2.
     */
    String MY_LIBRARY = "marketplace/users/{userId}/courses";       // GET
    /**
     * Shared by getCourseReviews (GET with a query map) and submitCourseRating (POST with a body
     * map).
     */
    String COURSE_REVIEW = "marketplace/courses/{courseId}/reviews"; // GET/POST
    /**
     * The review is addressed by both its owner's userId and the reviewId, and updateReviewFalgs
     * carries the new flag values in its body map.
     */
    String COURSE_REVIEW_UPDATE = "marketplace/users/{userId}/reviews/{reviewId}"; // PUT
    String BOOKMARK = "marketplace/users/{userId}/bookmarks";       // POST/DELETE/GET
    /**
     * Both ids are substituted into the path; nothing here checks that the lesson belongs to the
     * given course.
     */
    String LESSON_DETAILS = "marketplace/courses/{courseId}/lessons/{lessonId}";                 // GET
    /**
     * updateLessonPercentProgress posts the completion value here, while playback time goes to
     * ACTUAL_PLAYBACK_TIME, so the two are recorded through separate paths for the same userId and
     * lessonId.
     */
    String LESSON_USER = "marketplace/users/{userId}/lessons/{lessonId}";                 // POST
    /**
     * Sent as a PUT with a body map, so the favourite state comes from the body rather than from
     * the HTTP method, unlike bookmarks, which use POST and DELETE.
     */
    String LESSON_FAVOURITE = "marketplace/users/{userId}/lessons/{lessonId}/favourite";                 // PUT
    /**
     * Both curator calls take only the curatorId path value and send no query parameters.
     */
    String CURATOR_COURSES = "marketplace/curator/{curatorId}/courses";                 // GET
    String MARKET_PLACE_CURATOR = "marketplace/curator/{curatorId}";                 // GET
    /**
     * A separate endpoint from NOTIFICATIONS, so the unread count and the notification list are
     * fetched by different calls.
     */
    String UNREAD_NOTIFICATION_COUNT = "marketplace/users/{userId}/notifications/unread";                 // GET
    /**
     * getCourseNotifications adds its QueryMap entries to this path for filtering or paging.
     */
    String NOTIFICATIONS = "marketplace/users/{userId}/notifications";                 // GET
    /**
     * The literal _read segment follows {notificationId}; markReadNotification fills both ids and
     * still sends a body map with the PUT.
     */
    String MARK_READ_NOTIFICATION = "marketplace/users/{userId}/notifications/{notificationId}/_read";                 // PUT
    /**
     * These three paths are requested with GET, so the map parameter named body in each method is
     * sent as query parameters, not as a request body; they differ only in scope: a whole course,
     * a chapter, or a lesson.
     */
    String SEND_EXTRA_COURSE_RESOURCES = "marketplace/courses/{courseId}/_send_data";                 // GET
    /**
     * Needs both courseId and chapterId to be filled.
     */
    String SEND_EXTRA_CHAPTER_RESOURCES = "marketplace/courses/{courseId}/chapters/{chapterId}/_send_data";                 // GET
    /**
     * Needs both courseId and lessonId to be filled.
     */
    String SEND_EXTRA_LESSON_RESOURCES = "marketplace/courses/{courseId}/lessons/{lessonId}/_send_data";                 // GET
    /**
     * updatePlaybackTime posts the time values in its body map to this user- and lesson-keyed
     * path.
     */
    String ACTUAL_PLAYBACK_TIME = "marketplace/users/{userId}/lessontimelogs/{lessonId}";                 // POST

    // get course details
    @GET(value = COURSE_DETAILS)
    Call<CourseDetailsResponse> getCourseDetails(@Path("courseId") String courseId);

    // get lesson count of courses
    @GET(value = COURSE_LESSON_COUNT)
    Call<CourseLessonCountResponse> getCourseLessonCount();

    // get my library courses
    @GET(value = MY_LIBRARY)
    Call<CoursesResponse> getMyLibraryCourses(@Path("userId") String userId,
                                              @QueryMap Map<String, Object> params);

    // get bookmarked courses
    @GET(value = BOOKMARK)
    Call<CoursesResponse> getBookmarkedList(@Path("userId") String userId,
                                            @QueryMap Map<String, Object> params);

    // add to bookmark
    @POST(value = BOOKMARK)
    Call<BaseResponse> addToBookmark(@Path("userId") String userId, @Body Map<String, Object> body);

    // DELETE bookmark
    @HTTP(method = "DELETE", path = BOOKMARK, hasBody = true)
    Call<BaseResponse> removeFromBookmarkList(@Path("userId") String userId,
                                              @Body Map<String, Object> body);

    // get all content tags
    @GET(value = "marketplace/getAllContentTags")
    Call<CourseTagsResponse> getTags(@QueryMap Map<String, String> params);

    // get course tag list
    @GET(value = TAGS)
    Call<CourseTagsResponse> getCourseTagList();


    // get courses
    @GET(value = MARKET_PLACE_COURSES)
    Call<CoursesResponse> getCourses(@QueryMap Map<String, Object> params);

    // get course review
    @GET(value = COURSE_REVIEW)
    Call<CourseReviewResponse> getCourseReviews(@Path("courseId") String courseId,
                                                @QueryMap Map<String, Object> params);

    // put review on course
    @POST(value = COURSE_REVIEW)
    Call<BaseResponse> submitCourseRating(@Path("courseId") String courseId, @Body Map<String, Object> body);

    // update review flags
    @PUT(value = COURSE_REVIEW_UPDATE)
    Call<BaseResponse> updateReviewFalgs(@Path("userId") String userId,
                                         @Path("reviewId") String reviewId,
                                         @Body Map<String, Object> body);

    // get user notifications
    @GET(value = NOTIFICATIONS)
    Call<CourseNotificationsResponse> getCourseNotifications(@Path("userId") String userId,
                                                             @QueryMap Map<String, Object> params);

    // get unread notification count
    @GET(value = UNREAD_NOTIFICATION_COUNT)
    Call<NotificationCountResponse> unReadNotificationCount(@Path("userId") String userId);

    // mark notification as read
    @PUT(value = MARK_READ_NOTIFICATION)
    Call<BaseResponse> markReadNotification(@Path("userId") String userId,
                                            @Path("notificationId") String notificationId,
                                            @Body Map<String, Object> body);


    // get course list of selctect curator
    @GET(value = CURATOR_COURSES)
    Call<CoursesResponse> getCuratorCourses(@Path("curatorId") String curatorId);

    // get curator profile
    @GET(value = MARKET_PLACE_CURATOR)
    Call<CuratorProfileResponse> getCuratorProfile(@Path("curatorId") String curatorId);

    // get lesson detail
    @GET(value = LESSON_DETAILS)
    Call<LessonDetailsResponse> getLessonDetails(@Path("courseId") String courseId,
                                                 @Path("lessonId") String lessonId);

    // put percent completed in user model to compute the progress on course
    @POST(value = LESSON_USER)
    Call<BaseResponse> updateLessonPercentProgress(@Path("userId") String userId,
                                                   @Path("lessonId") String lessonId,
                                                   @Body Map<String, Object> body);

    // update actual playback time of lesson
    @POST(value = ACTUAL_PLAYBACK_TIME)
    Call<BaseResponse> updatePlaybackTime(@Path("userId") String userId,
                                          @Path("lessonId") String lessonId,
                                          @Body Map<String, Object> body);

    // mark lesson as favourite
    @PUT(value = LESSON_FAVOURITE)
    Call<BaseResponse> lessonFavorite(@Path("userId") String userId,
                                      @Path("lessonId") String lessonId,
                                      @Body Map<String, Object> body);

    // request extra course resources
    @GET(value = SEND_EXTRA_COURSE_RESOURCES)
    Call<BaseResponse> sendExtraCourseResources(@Path("courseId") String courseId,
                                                @QueryMap Map<String, Object> body);


    // request extra chapter resources
    @GET(value = SEND_EXTRA_CHAPTER_RESOURCES)
    Call<BaseResponse> sendExtraChapterResources(@Path("courseId") String courseId,
                                                 @Path("chapterId") String chapterId,
                                                 @QueryMap Map<String, Object> body);

    // request extra lesson resources
    @GET(value = SEND_EXTRA_LESSON_RESOURCES)
    Call<BaseResponse> sendExtraLessonResources(@Path("courseId") String courseId,
                                                @Path("lessonId") String lessonId,
                                                @QueryMap Map<String, Object> body);
}
