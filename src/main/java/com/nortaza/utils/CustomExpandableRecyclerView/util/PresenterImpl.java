/*
 * Keeps references to an expandable adapter of MyParent groups and MyChild rows and to the list of
 * groups, both fixed for the object's lifetime. Both are stored as passed, not copied, so changes
 * the caller makes to the list are visible through them.
 */
package com.nortaza.utils.CustomExpandableRecyclerView.util;

import com.nortaza.utils.CustomExpandableRecyclerView.model.MyChild;
import com.nortaza.utils.CustomExpandableRecyclerView.model.MyParent;
import com.nortaza.utils.CustomExpandableRecyclerView.widget.ExpandableAdapter;

import java.util.List;

/**
 * Holds the home menu adapter together with the groups it shows.
 */
public class PresenterImpl {
    private final ExpandableAdapter<?, ?, MyParent, MyChild> mAdapter;
    private final List<MyParent> mData;

    public PresenterImpl(ExpandableAdapter<?, ?, MyParent, MyChild> adapter, List<MyParent> data) {
        mAdapter = adapter;
        mData = data;
    }
}
