/*
 * A plain holder; ExpandableAdapter sets the expand and collapse click listener on its itemView at
 * creation, so setting another click listener on that view disables expanding.
 */
package com.nortaza.utils.CustomExpandableRecyclerView.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a parent row of an ExpandableAdapter; a click on the row expands or collapses it.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder {

    public ParentViewHolder(View itemView) {
        super(itemView);
    }
}
