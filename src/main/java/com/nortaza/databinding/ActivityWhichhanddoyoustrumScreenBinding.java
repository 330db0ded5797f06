/*
 * Holds one image view and two linear layouts as public final fields, assigned once in the
 * constructor after the superclass call.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the strumming-hand screen (activity_whichhanddoyoustrum_screen).
 * Subclasses find the views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityWhichhanddoyoustrumScreenBinding extends ViewDataBinding {

    public final AppCompatImageView ivBack;
    public final LinearLayout llLeft;
    public final LinearLayout llRight;

    protected ActivityWhichhanddoyoustrumScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivBack
        , LinearLayout llLeft
        , LinearLayout llRight
    ) {
        // Subclasses pass 0 as the local field count. The view parameters follow the field names'
        // ASCII order: ivBack, llLeft, llRight.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llLeft = llLeft;
        this.llRight = llRight;
    }
}
