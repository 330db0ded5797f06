/*
 * Gson fills each lesson inside a chapter, and Parceler copies it to the player and back, so the
 * fields are package-private. Only playPercentage and isFavorite have setters; every other field
 * is fixed once parsed. A Parcel round trip yields new objects, so changes made by the player show
 * up only in the list that comes back.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * One lesson of a chapter. A chapter's lesson list travels to the player and back through
 * Parcels, carrying the play percentage (0 to 100) and favourite flag the player changed.
 * A preview lesson can be played without buying the course. premiumSongId names the premium song
 * some courses open instead of the lesson player.
 */
@Parcel
public class Lesson {
    /**
     * The JSON key lessonId is stored as id, which getId returns.
     */
    @SerializedName("lessonId")
    String id;

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    /**
     * In seconds.
     */
    @SerializedName("duration")
    int duration;

    /**
     * An absent key reads 0.
     */
    @SerializedName("playPercentage")
    int playPercentage;

    @SerializedName("isFavorite")
    boolean isFavorite;

    /**
     * An absent key reads false, so the lesson is then treated as not a preview.
     */
    @SerializedName("isPreview")
    boolean isPreview;

    /**
     * Null when the key is absent.
     */
    @SerializedName("premiumSongId")
    String premiumSongId;

    @SerializedName("lessonAdditionalContent")
    List<AdditionalResource> additionalResources;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlayPercentage() {
        return playPercentage;
    }

    /**
     * There is no range check here; the caller must keep the value within 0 to 100.
     */
    public void setPlayPercentage(int playPercentage) {
        this.playPercentage = playPercentage;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Changes only this copy; nothing here tells the server.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public String getPremiumSongId() {
        return premiumSongId;
    }

    public List<AdditionalResource> getAdditionalResources() {
        return additionalResources;
    }
}
