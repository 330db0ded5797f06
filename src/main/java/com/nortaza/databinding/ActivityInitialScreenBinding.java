/*
 * Holds the three controls that callers use on the first screen: two buttons and the sign-in text.
 * A subclass finds them in the inflated tree and passes them in. The constructor hands the
 * component, root and field count to ViewDataBinding first, then stores each control in a final
 * field.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the first screen (activity_initial_screen). Subclasses find the views
 * and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityInitialScreenBinding extends ViewDataBinding {

    public final Button btnGetstarted;
    public final Button btnJustbrowse;
    public final AppCompatTextView tvSignIn;

    protected ActivityInitialScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnGetstarted
        , Button btnJustbrowse
        , AppCompatTextView tvSignIn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetstarted = btnGetstarted;
        this.btnJustbrowse = btnJustbrowse;
        this.tvSignIn = tvSignIn;
    }
}
