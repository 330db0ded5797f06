/*
 * Carries the three LinearLayout rows of the optimizing screen for callers, who read llFirst,
 * llSecond and llThird directly rather than looking them up by id.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the optimizing screen (activity_optimizinglearingexp_screen).
 * Subclasses find the views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityOptimizinglearingexpScreenBinding extends ViewDataBinding {

    public final LinearLayout llFirst;
    public final LinearLayout llSecond;
    public final LinearLayout llThird;

    protected ActivityOptimizinglearingexpScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llFirst
        , LinearLayout llSecond
        , LinearLayout llThird
    ) {
        // A null argument is stored as it is; nothing here checks the views.
        super(_bindingComponent, _root, _localFieldCount);
        this.llFirst = llFirst;
        this.llSecond = llSecond;
        this.llThird = llThird;
    }
}
