/*
 * Gives the picker_bottom_sheet binding its own type. The protected constructor passes the
 * component, root and observed-field count to ViewDataBinding.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the picker sheet (picker_bottom_sheet). The layout binds no view but
 * its root.
 */
public abstract class PickerBottomSheetBinding extends ViewDataBinding {

    protected PickerBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
