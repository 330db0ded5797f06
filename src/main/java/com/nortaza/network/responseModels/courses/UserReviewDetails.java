/*
 * Records one user's verdicts on a review. It holds the user and review ids and three optional
 * flags for inappropriate, helpful and spam, which Gson fills from the JSON keys given. The
 * accessors only read and replace fields.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

public class UserReviewDetails {

    /**
     * Filled from JSON "userId" even though the field and accessors are spelled userdId.
     */
    @SerializedName("userId")
    private String userdId;

    @SerializedName("reviewId")
    private String reviewId;

    /**
     * Boxed Boolean, so a missing key gives null, which is distinct from false. Callers must check
     * for null before unboxing.
     */
    @SerializedName("isInappropriate")
    private Boolean isInappropriate;

    /**
     * The JSON key must be spelled "isHelpfull" exactly for this field to be filled.
     */
    @SerializedName("isHelpfull")
    private Boolean isHelpfull;

    @SerializedName("isSpam")
    private Boolean isSpam;

    public String getUserdId() {
        return userdId;
    }

    public void setUserdId(String userdId) {
        this.userdId = userdId;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    /**
     * Getters use a get prefix because the fields are Boolean objects rather than primitives.
     */
    public Boolean getInappropriate() {
        return isInappropriate;
    }

    public void setInappropriate(Boolean inappropriate) {
        isInappropriate = inappropriate;
    }

    public Boolean getHelpfull() {
        return isHelpfull;
    }

    public void setHelpfull(Boolean helpfull) {
        isHelpfull = helpfull;
    }

    public Boolean getSpam() {
        return isSpam;
    }

    public void setSpam(Boolean spam) {
        isSpam = spam;
    }
}
