/*
 * Gson builds each entry of the notification list. The text and time are fixed; only the read flag
 * changes afterwards, through setRead.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of the user. dateTime is a UTC timestamp; read turns true when the user opens it.
 */
public class CourseNotification {
    @SerializedName("notificationId")
    private String notificationId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Stored unparsed; a malformed value fails only where it is turned into a date.
     */
    @SerializedName("dateTime")
    private String dateTime;

    /**
     * An absent key reads false, so such a notification counts as unread.
     */
    @SerializedName("isRead")
    private boolean isRead;

    public String getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDateTime() {
        return dateTime;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Changes only this copy; nothing here tells the server.
     */
    public void setRead(boolean read) {
        isRead = read;
    }
}
