/*
 * Gson maps one entry of the segment list to this holder. Only videoUrl is read, and @Expose keeps
 * it when Gson is built to parse exposed fields only.
 */
package com.nortaza.models.videoSegment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One onboarding video segment; its HLS URL is played as one window of the concatenated source.
 */
public class SegmentVideo {
    @SerializedName("videoUrl")
    @Expose
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
