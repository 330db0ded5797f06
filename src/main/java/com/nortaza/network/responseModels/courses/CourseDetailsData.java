/*
 * Receives the "data" object of a course-details reply: the course's chapters, reviews and extra
 * content lists, plus the user's progress, purchase, subscription and rating state. Gson matches
 * each JSON key named in @SerializedName to a field whose Java name can differ, such as
 * "coursePercentageComplete" to coursePercentCompleted. The getters and setters only read and
 * replace those fields.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDetailsData {
    /**
     * curatorId has package access, unlike every other field here.
     */
    @SerializedName("curatorId")
    String curatorId;

    /**
     * Boxed Double, so a missing or null JSON value leaves it null and callers of the getter must
     * check before unboxing.
     */
    @SerializedName("coursePercentageComplete")
    private Double coursePercentCompleted;


    /**
     * Lists stay null, not empty, when their key is absent from the JSON.
     */
    @SerializedName("chapters")
    private List<Chapter> chapters;

    @SerializedName("reviews")
    private List<CourseReview> reviews;

    @SerializedName("courseAdditionalContent")
    private List<AdditionalResource> additionalResources;

    /**
     * Primitive flags and userRating fall back to false and 0 when their keys are absent. That
     * default cannot be told apart from an explicit false or 0.
     */
    @SerializedName("purchased")
    private boolean isPurchased;

    @SerializedName("subscribed")
    private boolean isSubscribed;

    @SerializedName("userRating")
    private int userRating;

    public Double getCoursePercentCompleted() {
        return coursePercentCompleted;
    }

    public void setCoursePercentCompleted(Double coursePercentCompleted) {
        this.coursePercentCompleted = coursePercentCompleted;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public void setPurchased(boolean purchased) {
        isPurchased = purchased;
    }

    public List<CourseReview> getReviews() {
        return reviews;
    }

    public void setReviews(List<CourseReview> reviews) {
        this.reviews = reviews;
    }

    public List<AdditionalResource> getAdditionalResources() {
        return additionalResources;
    }

    public void setAdditionalResources(List<AdditionalResource> additionalResources) {
        this.additionalResources = additionalResources;
    }

    public int getUserRating() {
        return userRating;
    }

    public void setUserRating(int userRating) {
        this.userRating = userRating;
    }

    public String getCuratorId() {
        return curatorId;
    }

    public void setCuratorId(String curatorId) {
        this.curatorId = curatorId;
    }
}
