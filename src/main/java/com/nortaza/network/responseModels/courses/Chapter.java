/*
 * Gson builds each chapter of a course's details from the server. Afterwards the screen toggles
 * expanded and may replace the lessons list after the player has changed it.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One chapter of a course with its lessons. expanded is screen state only: whether the chapter's
 * lesson list is open; it starts closed.
 */
public class Chapter {
    @SerializedName("chapterId")
    private String chapterId;

    @SerializedName("chapterName")
    private String chapterName;

    @SerializedName("chapterDescription")
    private String chapterDescription;

    /**
     * In seconds.
     */
    @SerializedName("duration")
    private int duration;

    /**
     * Null if the key is absent.
     */
    @SerializedName("lessons")
    private List<Lesson> lessons;

    /**
     * The JSON key chapterAdditionalContent differs from the field name; rename one without the
     * other and the list stays null.
     */
    @SerializedName("chapterAdditionalContent")
    private List<AdditionalResource> additionalResources;

    private boolean expanded;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterDescription() {
        return chapterDescription;
    }

    public int getDuration() {
        return duration;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }

    /**
     * Replaces the list as a whole; anyone still holding the old list won't see the new one.
     */
    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    public List<AdditionalResource> getAdditionalResources() {
        return additionalResources;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
