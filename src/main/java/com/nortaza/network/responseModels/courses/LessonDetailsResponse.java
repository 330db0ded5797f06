/*
 * Lesson-details reply: the JSON "data" object becomes lessonDetails, next to the inherited status
 * fields.
 */
package com.nortaza.network.responseModels.courses;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class LessonDetailsResponse extends BaseResponse {

    @SerializedName("data")
    private LessonDetails lessonDetails;

    public LessonDetails getLessonDetails() {
        return lessonDetails;
    }

    public void setLessonDetails(LessonDetails lessonDetails) {
        this.lessonDetails = lessonDetails;
    }
}
