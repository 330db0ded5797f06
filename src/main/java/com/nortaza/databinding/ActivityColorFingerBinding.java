/*
 * Holds the finger colour screen's views as public final fields: close button, play and don't-play
 * images, reset row and a RichPathView. Layout-specific subclasses find the views and pass them to
 * the protected constructor, which only stores them. Screen code reaches each view through these
 * fields.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.nortaza.richView.RichPathView;

/**
 * Base for the bindings of the finger colour screen (activity_color_finger). Subclasses find the
 * views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityColorFingerBinding extends ViewDataBinding {

    public final ImageView closeButton;
    public final ImageView ivDontplay;
    public final ImageView ivPlay;
    public final LinearLayout llReset;
    public final RichPathView myImageView;

    protected ActivityColorFingerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeButton
        , ImageView ivDontplay
        , ImageView ivPlay
        , LinearLayout llReset
        , RichPathView myImageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.ivDontplay = ivDontplay;
        this.ivPlay = ivPlay;
        this.llReset = llReset;
        this.myImageView = myImageView;
    }
}
