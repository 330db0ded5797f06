/*
 * A group model whose children list is what the adapter shows on expansion. The list starts empty,
 * so a new group cannot expand until children are set. setMyChildren stores the given list itself,
 * not a copy, so the adapter sees later changes to that list.
 */
package com.nortaza.utils.CustomExpandableRecyclerView.model;

import com.nortaza.utils.CustomExpandableRecyclerView.widget.ExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A home menu group with its child rows; its type is the parent view type the adapter reports.
 */
public class MyParent implements ExpandableAdapter.Parent<MyChild> {
    private int type;
    private String test;
    private List<MyChild> myChildren = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public void setMyChildren(List<MyChild> myChildren) {
        this.myChildren = myChildren;
    }

    @Override
    public List<MyChild> getChildren() {
        return myChildren;
    }

    public String getInfo() {
        return "MyParent type=" + type + " test=" + test + " children=" + myChildren.size();
    }
}
