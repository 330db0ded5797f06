/*
 * Holds a course's lesson count together with two lists of background image URLs. No
 * @SerializedName is used, so under Gson's default naming the JSON keys must equal the field names
 * exactly.
 */
package com.nortaza.network.responseModels.courses;

import java.util.List;

public class CourseLessonCountData {
    /**
     * Stays 0 if the key is missing.
     */
    private int lessonCount;

    private List<String> bgImageUrls;

    private List<String> resizedBgImageUrls;

    public List<String> getResizedBgImageUrls() {
        return resizedBgImageUrls;
    }

    public void setResizedBgImageUrls(List<String> resizedBgImageUrls) {
        this.resizedBgImageUrls = resizedBgImageUrls;
    }
    public List<String> getBgImageUrls() {
        return bgImageUrls;
    }

    public void setBgImageUrls(List<String> bgImageUrls) {
        this.bgImageUrls = bgImageUrls;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }
}
