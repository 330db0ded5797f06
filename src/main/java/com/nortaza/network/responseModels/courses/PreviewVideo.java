/*
 * Parceler carries the preview list inside CourseData, so the fields are package-private. Gson
 * fills them by their JSON keys.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A preview of a course: its video, the LED data (JSON) played with it, and a thumbnail that may be
 * null or empty, in which case the course image is shown.
 */
@Parcel
public class PreviewVideo {
    @SerializedName("videoUrl")
    String videoUrl;

    /**
     * A separate URL from the video; either may be null when its key is missing.
     */
    @SerializedName("jsonUrl")
    String jsonUrl;

    @SerializedName("thumbnailUrl")
    String thumbnailUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
