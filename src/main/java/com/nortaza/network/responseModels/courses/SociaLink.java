/*
 * Gson reads one social link into this read-only pair; either field is null when its key is
 * missing.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

/**
 * One of a curator's social pages: the network's name picks the icon, the url is opened.
 */
public class SociaLink {
    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
