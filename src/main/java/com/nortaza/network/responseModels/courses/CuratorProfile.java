/*
 * Gson reads a curator's public profile into this read-only holder. Counts and sums default to 0
 * when their keys are missing. The lists are null in that case, so check them before iterating.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A curator's public profile. instrumentTypes holds "guitar", "bass" and/or "ukulele"; the sums
 * are over all the curator's courses.
 */
public class CuratorProfile {
    @SerializedName("curatorId")
    private String curatorId;

    /**
     * First and last names arrive separately; either may be null.
     */
    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("profileImage")
    private String profileImage;

    @SerializedName("about")
    private String about;

    /**
     * An absent key reads 0, the same as a curator with no courses.
     */
    @SerializedName("courseCount")
    private int courseCount;

    @SerializedName("studentsSum")
    private int studentsSum;

    /**
     * Parsed as an int sum, not an average.
     */
    @SerializedName("ratingSum")
    private int ratingSum;

    /**
     * Kept as sent; values outside the three named ones aren't filtered here.
     */
    @SerializedName("instrumentTypes")
    private List<String> instrumentTypes;

    /**
     * The JSON key socialLinks maps to the field and getter named sociaLinks; the key, not the
     * field name, is what Gson matches.
     */
    @SerializedName("socialLinks")
    private List<SociaLink> sociaLinks;

    public String getCuratorId() {
        return curatorId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getAbout() {
        return about;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getStudentsSum() {
        return studentsSum;
    }

    public int getRatingSum() {
        return ratingSum;
    }

    public List<String> getInstrumentTypes() {
        return instrumentTypes;
    }

    public List<SociaLink> getSociaLinks() {
        return sociaLinks;
    }
}
