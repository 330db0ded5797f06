/*
 * Parceler copies this resource between screens along with its course, chapter or lesson. The
 * fields are package-private, which lets Parceler's code read them directly.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Extra material of a course, chapter or lesson. fileType is "audio", "photo", "video" or another
 * kind shown as a document; fileSize is display text such as "2.4 MB".
 */
@Parcel
public class AdditionalResource {
    @SerializedName("title")
    String title;

    @SerializedName("fileType")
    String fileType;

    /**
     * Shown as sent; it isn't a number, so it can't be sorted or added.
     */
    @SerializedName("fileSize")
    String fileSize;

    public String getTitle() {
        return title;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileSize() {
        return fileSize;
    }
}
