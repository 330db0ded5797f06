/*
 * Wraps the onboarding segment reply for Gson. @Expose keeps data when the parser reads exposed
 * fields only.
 */
package com.nortaza.models.videoSegment;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The segment list arrives under "data"; null when that key is absent.
 */
public class VideoSegmentResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private SegmentData data;

    /**
     * Null-check before reading the segments.
     */
    public SegmentData getData() {
        return data;
    }
}
