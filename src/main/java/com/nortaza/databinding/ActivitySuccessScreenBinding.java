/*
 * Exposes the success screen's single text view, tvsuccess, as a public final field, set once in
 * the protected constructor after ViewDataBinding has taken the root and the local field count.
 */
package com.nortaza.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the success screen (activity_success_screen). Subclasses find the views
 * and hand them in, and the fields never change afterwards.
 */
public abstract class ActivitySuccessScreenBinding extends ViewDataBinding {

    public final AppCompatTextView tvsuccess;

    protected ActivitySuccessScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView tvsuccess
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvsuccess = tvsuccess;
    }
}
