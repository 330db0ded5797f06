/*
 * A plain holder that adds nothing to RecyclerView.ViewHolder; the subclasses returned by
 * onCreateChildViewHolder carry the row's views.
 */
package com.nortaza.utils.CustomExpandableRecyclerView.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a child row of an ExpandableAdapter.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
