/*
 * A lazily created singleton holding one int in memory; it starts at 0 in each process and is not
 * stored anywhere.
 */
package com.nortaza.utils;

/**
 * Values shared by the screens while the app runs: the count of unread course notifications
 * that the bell badges show.
 */
public class SingletonUitl {

    private static SingletonUitl instance;

    private int notificationCount;

    public static synchronized SingletonUitl getInstance() {
        if (instance == null) {
            instance = new SingletonUitl();
        }
        return instance;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    /**
     * Overwrites the count with whatever the caller passes.
     */
    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }
}
