/*
 * Holds the four views that callers use on the LED-system question layout: the back image, the yes
 * and no rows, and the skip text. Subclasses resolve them from the inflated tree and pass them to
 * the constructor. The constructor first forwards the component, root and observable-field count
 * to ViewDataBinding, then stores each view in a final field.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the LED-system question screen (activity_fzledsystem_screen).
 * Subclasses find the views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityFzledsystemScreenBinding extends ViewDataBinding {

    public final AppCompatImageView ivBack;
    public final LinearLayout llno;
    public final LinearLayout llyes;
    public final AppCompatTextView tvskip;

    protected ActivityFzledsystemScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivBack
        , LinearLayout llno
        , LinearLayout llyes
        , AppCompatTextView tvskip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llno = llno;
        this.llyes = llyes;
        this.tvskip = tvskip;
    }
}
