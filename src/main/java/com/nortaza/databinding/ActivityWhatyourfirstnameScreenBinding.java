/*
 * Holds a button, an edit text and an image view as public final fields, assigned once in the
 * constructor after ViewDataBinding has taken the root and local field count.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the first-name screen (activity_whatyourfirstname_screen). Subclasses
 * find the views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityWhatyourfirstnameScreenBinding extends ViewDataBinding {

    public final Button btnContinue;
    public final AppCompatEditText etFname;
    public final AppCompatImageView ivBack;

    protected ActivityWhatyourfirstnameScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnContinue
        , AppCompatEditText etFname
        , AppCompatImageView ivBack
    ) {
        // The superclass must be set up first. The view parameters that follow arrive in the ASCII
        // order of the field names: btnContinue, etFname, ivBack.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContinue = btnContinue;
        this.etFname = etFname;
        this.ivBack = ivBack;
    }
}
