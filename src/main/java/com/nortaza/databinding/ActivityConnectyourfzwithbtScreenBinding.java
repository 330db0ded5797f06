/*
 * Holds the connect-over-Bluetooth screen's enable button and back arrow as public final fields.
 * Subclasses find the two views and pass them to the protected constructor, which only stores
 * them. Screen code reaches the views through these fields.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the connect-over-Bluetooth screen
 * (activity_connectyourfzwithbt_screen). Subclasses find the views and hand them in, and the
 * fields never change afterwards.
 */
public abstract class ActivityConnectyourfzwithbtScreenBinding extends ViewDataBinding {

    public final Button btnEnableBt;
    public final AppCompatImageView ivBack;

    protected ActivityConnectyourfzwithbtScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnEnableBt
        , AppCompatImageView ivBack
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEnableBt = btnEnableBt;
        this.ivBack = ivBack;
    }
}
