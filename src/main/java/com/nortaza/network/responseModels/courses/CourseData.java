/*
 * Gson fills a CourseData from listings and course details, and Parceler carries it between
 * screens, which is why the fields are package-private rather than private. Only isBookmarked can
 * change after parsing, through setBookmarked. A bookmark toggle therefore shows wherever the same
 * instance is held, but not in copies that came through a Parcel.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * One course as listed and shown in its details. Screens pass it to one another through Parcels.
 * userCount and playPercentage are boxed and stay null when the server omits them; duration is in
 * seconds.
 */
@Parcel
public class CourseData {
    @SerializedName("courseId")
    String courseId;

    @SerializedName("courseName")
    String courseName;

    @SerializedName("courseDescription")
    String courseDescription;

    @SerializedName("imageUrl")
    String imageUrl;

    @SerializedName("curatorId")
    String curatorId;

    @SerializedName("curatorName")
    String curatorName;

    @SerializedName("curatorImage")
    String curatorImage;

    /**
     * A long, unlike the int durations of chapters and lessons.
     */
    @SerializedName("duration")
    long duration;

    /**
     * Comes from the server and isn't recomputed from any lesson list.
     */
    @SerializedName("lessonCount")
    int lessonCount;

    @SerializedName("likeCount")
    int likeCount;

    /**
     * Boxed so a missing count stays null instead of reading as 0; unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("userCount")
    Integer userCount;

    /**
     * Null means the value was never sent, not zero; check before unboxing.
     */
    @SerializedName("playPercentage")
    Double playPercentage;

    /**
     * An absent key reads 0.0, which can't be told apart from a real price of zero.
     */
    @SerializedName("price")
    double price;

    /**
     * The store product to buy this course with.
     */
    @SerializedName("productId")
    String productId;

    /**
     * Null when the key is absent.
     */
    @SerializedName("tags")
    List<String> tags;

    /**
     * May be null or empty; the course then has no preview to play.
     */
    @SerializedName("previewVideos")
    List<PreviewVideo> previewVideos;

    /**
     * The JSON key isBookmarked maps straight to this field; an absent key reads false.
     */
    @SerializedName("isBookmarked")
    boolean isBookmarked;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCuratorId() {
        return curatorId;
    }

    public String getCuratorName() {
        return curatorName;
    }

    public String getCuratorImage() {
        return curatorImage;
    }

    public long getDuration() {
        return duration;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public Double getPlayPercentage() {
        return playPercentage;
    }

    public double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<PreviewVideo> getPreviewVideos() {
        return previewVideos;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    /**
     * The only setter, so the bookmark flag is the only state the app changes on a parsed course.
     */
    public void setBookmarked(boolean bookmarked) {
        isBookmarked = bookmarked;
    }
}
