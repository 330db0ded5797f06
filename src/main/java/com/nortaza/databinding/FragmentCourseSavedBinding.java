/*
 * Declares the binding base for a layout in which only the root view is bound, so it adds no
 * fields beyond ViewDataBinding.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the saved courses page (fragment_course_saved). The layout binds no
 * view but its root.
 */
public abstract class FragmentCourseSavedBinding extends ViewDataBinding {

    /**
     * The local field count passes straight through; the subclass gives 0.
     */
    protected FragmentCourseSavedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
