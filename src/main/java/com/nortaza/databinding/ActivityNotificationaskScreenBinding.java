/*
 * Holds the allow and later buttons and the back image of the notification question layout. A
 * subclass resolves them from the inflated tree and passes them in. The constructor hands the
 * component, root and observable-field count to ViewDataBinding, then stores each view in a final
 * field.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the notification question screen (activity_notificationask_screen).
 * Subclasses find the views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityNotificationaskScreenBinding extends ViewDataBinding {

    public final Button btnAllow;
    public final Button btnLater;
    public final AppCompatImageView ivBack;

    protected ActivityNotificationaskScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnAllow
        , Button btnLater
        , AppCompatImageView ivBack
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAllow = btnAllow;
        this.btnLater = btnLater;
        this.ivBack = ivBack;
    }
}
