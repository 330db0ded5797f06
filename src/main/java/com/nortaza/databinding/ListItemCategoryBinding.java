/*
 * Gives the list_item_category binding its own type. Its protected constructor only forwards the
 * component, root and observed-field count.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of a course category row (list_item_category). The layout binds no view
 * but its root.
 */
public abstract class ListItemCategoryBinding extends ViewDataBinding {

    protected ListItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
