/*
 * Gson builds each review from a page of course reviews. The author and text are fixed once
 * parsed; only userReviewDetails can be replaced, through its setter, when the current user's
 * flags change.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

/**
 * One user's review of a course. reviewDate is a UTC timestamp, yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
 * userReviewDetails holds the current user's flags on this review and is null until there are any.
 */
public class CourseReview {
    @SerializedName("reviewId")
    private String reviewId;

    /**
     * The author's display name and image as sent; either is null when its key is missing.
     */
    @SerializedName("userName")
    private String userName;

    @SerializedName("userImage")
    private String userImage;

    @SerializedName("reviewDescription")
    private String reviewDescription;

    /**
     * Stored unparsed, so a bad format surfaces only where it is turned into a date.
     */
    @SerializedName("reviewDate")
    private String reviewDate;

    @SerializedName("userReviewDetails")
    private UserReviewDetails userReviewDetails;

    public String getReviewId() {
        return reviewId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getReviewDescription() {
        return reviewDescription;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public UserReviewDetails getUserReviewDetails() {
        return userReviewDetails;
    }

    /**
     * Lets a screen attach or replace the current user's flags on one review without reloading the
     * page.
     */
    public void setUserReviewDetails(UserReviewDetails userReviewDetails) {
        this.userReviewDetails = userReviewDetails;
    }
}
