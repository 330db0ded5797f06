/*
 * Holds one note of the colour strip for display; the constructor stores the three values as given
 * and the getters hand them back unchecked, with nothing else to change them.
 */
package com.nortaza.models;

import java.util.List;

/**
 * One note of the scale colour strip: its colour as decimal R, G, B strings, the note name and its
 * label ("Root" or the note's position in the scale). The colour list is the one held in the note
 * colour map, so changing its channels changes the map entry too.
 */
public class ColorNote {
    private List<String> color;
    private String note;
    private String value;

    public ColorNote(List<String> color, String note, String value) {
        this.color = color;
        this.note = note;
        this.value = value;
    }

    public List<String> getColor() {
        return color;
    }

    public String getNote() {
        return note;
    }

    public String getValue() {
        return value;
    }
}
