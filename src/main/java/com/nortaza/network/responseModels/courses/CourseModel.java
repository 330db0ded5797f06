/*
 * Carries one page of a course listing. It holds the courses, a flag for whether another page
 * exists, a premium song detail, and a SignedCookie. Gson fills each field from the JSON key in
 * its @SerializedName; the accessors only get and replace fields.
 */
package com.nortaza.network.responseModels.courses;

import com.nortaza.models.PremiumSongModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseModel {
    @SerializedName("signedCookie")
    private SignedCookie signedCookie;

    /**
     * JSON "nextPage" lands in isNextPage. It is false when the key is missing, which reads the
     * same as no further page.
     */
    @SerializedName("nextPage")
    private boolean isNextPage;

    /**
     * Package access, unlike the other fields.
     */
    @SerializedName("premiumSongDetail")
    PremiumSongModel premiumSongModel;

    /**
     * Null, not empty, when "courses" is absent.
     */
    @SerializedName("courses")
    private List<CourseData> courseDataList;


    public PremiumSongModel getPremiumSongModel() {
        return premiumSongModel;
    }

    public void setPremiumSongModel(PremiumSongModel premiumSongModel) {
        this.premiumSongModel = premiumSongModel;
    }

    public boolean isNextPage() {
        return isNextPage;
    }

    public void setNextPage(boolean nextPage) {
        isNextPage = nextPage;
    }

    public List<CourseData> getCourseDataList() {
        return courseDataList;
    }

    public void setCourseDataList(List<CourseData> courseDataList) {
        this.courseDataList = courseDataList;
    }

    public SignedCookie getSignedCookie() {
        return signedCookie;
    }

    public void setSignedCookie(SignedCookie signedCookie) {
        this.signedCookie = signedCookie;
    }
}
