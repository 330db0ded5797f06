/*
 * Serializable record of a partner app's name, descriptions, two URLs, an int image and a video
 * value.
 */
package com.nortaza.models;

import java.io.Serializable;

public class PartnerApp implements Serializable{

    public String name;
    public String description;
    public String shortDescription;
    public String learnMoreUrl;
    public String playstoreUrl;
    public int image;
    public String youtubeVideo;

}
