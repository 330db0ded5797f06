/*
 * Gson maps one entry of the settings video list to this read-only holder; nothing sets its fields
 * after parsing.
 */
package com.nortaza.models.videoSegmentSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One introduction video listed in the settings: its name, length in seconds, thumbnail and URL.
 */
public class SegmentVideo_setting {
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * An absent key reads 0 seconds.
     */
    @SerializedName("duration")
    @Expose
    private int duration;

    /**
     * Null when the key is missing, so check before loading the image.
     */
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    @SerializedName("videoUrl")
    @Expose
    private String videoUrl;

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
