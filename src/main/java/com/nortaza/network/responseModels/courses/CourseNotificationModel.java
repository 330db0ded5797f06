/*
 * Holds one page of course notifications from the JSON "notifications" array, plus a "nextPage"
 * flag that Gson fills.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseNotificationModel {

    @SerializedName("notifications")
    private List<CourseNotification> notifications;

    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName("nextPage")
    private boolean nextPage;

    public List<CourseNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<CourseNotification> notifications) {
        this.notifications = notifications;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }
}
