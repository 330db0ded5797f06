/*
 * Starts a circular reveal on each added row and then hands the row to the default add animation.
 * The reveal's radius is the row's diagonal, so the circle ends up covering the whole row from its
 * top-left corner.
 */
package com.nortaza.utils.CustomExpandableRecyclerView.anim;

import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The default item animations, with rows that appear (the children of an expanded parent)
 * revealed in a circle growing from their top-left corner.
 */
public class CircularRevealItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // createCircularReveal throws on a detached view, and a zero width means the row is not
        // laid out yet; such rows get only the default animation.
        if (view.isAttachedToWindow() && view.getWidth() > 0) {
            ViewAnimationUtils.createCircularReveal(view, 0, 0, 0,
                    (float) Math.hypot(view.getWidth(), view.getHeight())).start();
        }
        return super.animateAdd(holder);
    }
}
