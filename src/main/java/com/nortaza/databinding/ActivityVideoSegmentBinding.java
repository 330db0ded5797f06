/*
 * Gives the video segment binding a typed base with no fields; its constructor only passes the
 * root and local field count to ViewDataBinding.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the video segment screen (activity_video_segment). The layout binds no
 * view but its root.
 */
public abstract class ActivityVideoSegmentBinding extends ViewDataBinding {

    protected ActivityVideoSegmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
