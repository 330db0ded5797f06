/*
 * Built once per row and never changed; getIcon returns the id exactly as passed, without checking
 * it.
 */
package com.nortaza.models;

/**
 * One row of a sub menu: its title and the drawable resource id of its icon.
 */
public class SubMenuItem {
    private String title;
    private int icon;

    public SubMenuItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
