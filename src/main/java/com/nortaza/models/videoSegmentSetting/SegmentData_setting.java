/*
 * Gson model with the same shape as SegmentData, except that its "segmentVideos" list holds
 * SegmentVideo_setting items. This lets the settings reply deserialize into its own types. A
 * missing key leaves the list null.
 */
package com.nortaza.models.videoSegmentSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SegmentData_setting {
    @SerializedName("segmentVideos")
    @Expose
    private ArrayList<SegmentVideo_setting> segmentVideos;

    public ArrayList<SegmentVideo_setting> getSegmentVideos() {
        return segmentVideos;
    }

    public void setSegmentVideos(ArrayList<SegmentVideo_setting> segmentVideos) {
        this.segmentVideos = segmentVideos;
    }
}
