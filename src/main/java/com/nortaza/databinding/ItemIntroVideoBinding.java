/*
 * Gives the item_intro_video binding its own type. The protected constructor forwards the
 * component, root and observed-field count unchanged.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of an introduction video row (item_intro_video). The layout binds no view
 * but its root.
 */
public abstract class ItemIntroVideoBinding extends ViewDataBinding {

    protected ItemIntroVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
