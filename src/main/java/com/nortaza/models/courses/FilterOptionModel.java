/*
 * Holds one filter tag; title and id are fixed at construction and only the selection flag
 * changes, through setSelected, so a list of these records what the user picked.
 */
package com.nortaza.models.courses;

/**
 * One tag in the course filter dialog: the tag's name shown to the user, its id sent as a filter,
 * and whether the user has picked it.
 */
public class FilterOptionModel {
    private String title;
    private String id;
    private boolean isSelected;

    public FilterOptionModel(String title, String id, boolean isSelected) {
        this.title = title;
        this.id = id;
        this.isSelected = isSelected;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
