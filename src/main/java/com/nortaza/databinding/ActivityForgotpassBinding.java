/*
 * Declares the root-only binding for the forgot-password layout, whose constructor forwards the
 * binding component, inflated root and observable-field count unchanged to ViewDataBinding.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the forgot-password screen (activity_forgotpass). The layout binds no
 * view but its root.
 */
public abstract class ActivityForgotpassBinding extends ViewDataBinding {

    protected ActivityForgotpassBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
