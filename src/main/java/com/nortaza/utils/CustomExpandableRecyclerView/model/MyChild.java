/*
 * A row model that holds only a view type; getInfo gives short text for it, e.g. "MyChild type=2".
 */
package com.nortaza.utils.CustomExpandableRecyclerView.model;

/**
 * A row under a home menu group; its type is the child view type the adapter reports.
 */
public class MyChild {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return "MyChild type=" + type;
    }
}
