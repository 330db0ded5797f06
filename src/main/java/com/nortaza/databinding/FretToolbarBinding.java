/*
 * Gives the fret_toolbar binding its own type. The protected constructor only forwards the
 * component, root and observed-field count.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the toolbar (fret_toolbar). The layout binds no view but its root.
 */
public abstract class FretToolbarBinding extends ViewDataBinding {

    protected FretToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
