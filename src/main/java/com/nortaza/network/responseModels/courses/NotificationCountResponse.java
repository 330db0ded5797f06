/*
 * Gson reads the unread-count reply into this class, with the count nested one level down under
 * data.
 */
package com.nortaza.network.responseModels.courses;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The number of the user's unread notifications, under "data"; null when that key is absent.
 */
public class NotificationCountResponse extends BaseResponse {

    @SerializedName("data")
    private UnreadNotificationCount unreadNotifcationCount;

    public UnreadNotificationCount getUnreadNotifcationCount() {
        return unreadNotifcationCount;
    }

    /**
     * Static, so Gson can build it without an enclosing reply instance. count reads 0 when its key
     * is missing.
     */
    public static class UnreadNotificationCount {
        @SerializedName("count")
        private int count;

        public int getCount() {
            return count;
        }
    }
}
