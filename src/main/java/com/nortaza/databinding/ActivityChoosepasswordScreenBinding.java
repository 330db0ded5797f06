/*
 * Holds the four views of the choose-password screen as public final fields: back arrow, password
 * field, eye icon and done button. The layout-specific subclasses look these views up and pass
 * them to the protected constructor, which only stores them. Screen code then reaches each view
 * through its field.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the choose-password screen (activity_choosepassword_screen). Subclasses
 * find the views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityChoosepasswordScreenBinding extends ViewDataBinding {

    public final Button btndone;
    public final AppCompatEditText etPassword;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivPassEyeIcon;

    protected ActivityChoosepasswordScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btndone
        , AppCompatEditText etPassword
        , AppCompatImageView ivBack
        , AppCompatImageView ivPassEyeIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btndone = btndone;
        this.etPassword = etPassword;
        this.ivBack = ivBack;
        this.ivPassEyeIcon = ivPassEyeIcon;
    }
}
