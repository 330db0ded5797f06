/*
 * A Path that also carries its name, fill colour, click listener and the view that draws it.
 * RichPathView sets the owner when it loads the path, so a colour change repaints that view.
 */
package com.nortaza.richView;

import android.graphics.Path;
import android.view.View;

/**
 * One named, filled path of the vector a RichPathView shows.
 */
public class RichPath extends Path {
    /**
     * Final, so a path's name can't change after it is found by name.
     */
    private final String name;
    private int fillColor;
    private OnPathClickListener onPathClickListener;
    private View owner;

    public interface OnPathClickListener {
        void onClick(RichPath richPath);
    }

    /**
     * super(path) copies the parsed geometry, so later changes to the source Path don't reach this
     * one.
     */
    public RichPath(Path path, String name, int fillColor) {
        super(path);
        this.name = name;
        this.fillColor = fillColor;
    }

    /**
     * Package-private, so only classes in this package, such as RichPathView, can attach an owner.
     */
    void setOwner(View owner) {
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        // Without an owner, as for a path built by hand, the colour is stored and shows at the
        // next draw of whatever view paints it.
        if (owner != null) {
            owner.invalidate();
        }
    }

    public OnPathClickListener getOnPathClickListener() {
        return onPathClickListener;
    }

    /**
     * Called on the touch up that lands on this path when it is the topmost one there; null means
     * nothing is called.
     */
    public void setOnPathClickListener(OnPathClickListener onPathClickListener) {
        this.onPathClickListener = onPathClickListener;
    }
}
