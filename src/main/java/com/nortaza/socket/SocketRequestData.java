/*
 * Four string fields written one at a time through setters; the class has no getters, and any
 * field never set stays null.
 */
package com.nortaza.socket;

/**
 * What a player reports about the video it plays; SocketSingleton sends it as JSON. lessonType is
 * "course" or "song".
 */
public class SocketRequestData {
    private String lessonId;
    private String deviceId;
    private String lessonType;
    private String platform;

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
