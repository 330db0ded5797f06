/*
 * Gson reads the settings video reply into this class. @Expose on data keeps it when only exposed
 * fields are parsed.
 */
package com.nortaza.models.videoSegmentSetting;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same shape as VideoSegmentResponse, with SegmentData_setting under "data"; null when absent.
 */
public class VideoSegmentResponse_setting extends BaseResponse {
    @SerializedName("data")
    @Expose
    private SegmentData_setting data;

    /**
     * Check for null before reading the list.
     */
    public SegmentData_setting getData() {
        return data;
    }
}
