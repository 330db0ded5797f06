/*
 * Gives the fret_toolbar_new binding its own type. The protected constructor passes the component,
 * root and observed-field count to ViewDataBinding.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the new toolbar (fret_toolbar_new). The layout binds no view but its
 * root.
 */
public abstract class FretToolbarNewBinding extends ViewDataBinding {

    protected FretToolbarNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
