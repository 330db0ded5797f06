/*
 * Carries the email sign-up screen's done button, email field and back image as public final
 * fields that callers use in place of id lookups. The protected constructor hands the root and
 * local field count to ViewDataBinding before it stores the three views, and it keeps null
 * arguments as they are.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the sign-up-with-email screen (activity_signupwithemail_screen).
 * Subclasses find the views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivitySignupwithemailScreenBinding extends ViewDataBinding {

    public final Button btndone;
    public final AppCompatEditText etEmail;
    public final AppCompatImageView ivBack;

    protected ActivitySignupwithemailScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btndone
        , AppCompatEditText etEmail
        , AppCompatImageView ivBack
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btndone = btndone;
        this.etEmail = etEmail;
        this.ivBack = ivBack;
    }
}
