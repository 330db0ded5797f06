/*
 * Gson reads one lesson's playback data into this read-only holder.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

/**
 * What the lesson player needs: the video, the LED data file played with it, and the length in
 * seconds.
 */
public class LessonDetails {
    @SerializedName("videoUrl")
    private String videoUrl;

    /**
     * A separate URL from the video; null when its key is missing.
     */
    @SerializedName("jsonUrl")
    private String jsonUrl;

    /**
     * An absent key reads 0.
     */
    @SerializedName("duration")
    private int duration;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public int getDuration() {
        return duration;
    }
}
