/*
 * Gson model for a JSON object whose "segmentVideos" array is read into a list of SegmentVideo.
 * When the key is absent, Gson leaves the list null.
 */
package com.nortaza.models.videoSegment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SegmentData {
    @SerializedName("segmentVideos")
    @Expose
    private ArrayList<SegmentVideo> segmentVideos;

    public ArrayList<SegmentVideo> getSegmentVideos() {
        return segmentVideos;
    }

    public void setSegmentVideos(ArrayList<SegmentVideo> segmentVideos) {
        this.segmentVideos = segmentVideos;
    }
}
