package com.nortaza.models;

/**
 * Plain holder for one suggestion row, with no JSON names attached.
 */
public class AutosuggestedItemWithType {
    public boolean isArtist;
    public String songId;
    public String artistName;
    public String songName;
}
