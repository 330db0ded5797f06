/*
 * Splits the inbox into a view that shows results and a presenter that makes the network calls.
 */
package com.nortaza.courses.notification;

import com.nortaza.courses.BaseView;
import com.nortaza.network.responseModels.courses.CourseNotificationsResponse;

/**
 * The notification inbox: the presenter loads pages and marks rows read; results come back through
 * the View, on the main thread.
 */
public interface CourseNotificationContract {
    interface View extends BaseView {
        void showCourseNotifications(CourseNotificationsResponse courseNotificationsResponse);

        void onReadMarkSuccess();
    }

    interface Presenter {
        /**
         * isShowLoad decides whether the view's loader is shown for this call.
         */
        void getCourseNotifications(int pageNo, int limit, boolean isShowLoad);

        void markReadNotification(String notificationId);
    }
}
