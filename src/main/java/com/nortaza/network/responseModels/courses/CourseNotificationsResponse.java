/*
 * Holds a course-notifications reply. Gson maps the JSON "data" object to a
 * CourseNotificationModel, which carries the notification list and paging flag, next to
 * BaseResponse's status fields.
 */
package com.nortaza.network.responseModels.courses;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CourseNotificationsResponse extends BaseResponse {


   @SerializedName("data")
    private CourseNotificationModel courseNotificationModel;

    public CourseNotificationModel getCourseNotificationModel() {
        return courseNotificationModel;
    }

    public void setCourseNotificationModel(CourseNotificationModel courseNotificationModel) {
        this.courseNotificationModel = courseNotificationModel;
    }

}
