/*
 * Carries the sign-up screen's six views as public final fields that callers read directly instead
 * of finding them by id: the back image, three sign-in rows and two text views. The protected
 * constructor passes the root and local field count to ViewDataBinding first, as Java requires,
 * and then stores each view. Nothing here checks for null, so a null argument is stored as it is.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the sign-up screen (activity_signuptosaveyourprogress_screen).
 * Subclasses find the views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivitySignuptosaveyourprogressScreenBinding extends ViewDataBinding {

    public final AppCompatImageView ivBack;
    public final LinearLayout llSigninwithfacebook;
    public final LinearLayout llSigninwithgoogle;
    public final LinearLayout llSignupwithemail;
    public final AppCompatTextView tvSignIn;
    public final AppCompatTextView tvSignupGoogle;

    protected ActivitySignuptosaveyourprogressScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivBack
        , LinearLayout llSigninwithfacebook
        , LinearLayout llSigninwithgoogle
        , LinearLayout llSignupwithemail
        , AppCompatTextView tvSignIn
        , AppCompatTextView tvSignupGoogle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llSigninwithfacebook = llSigninwithfacebook;
        this.llSigninwithgoogle = llSigninwithgoogle;
        this.llSignupwithemail = llSignupwithemail;
        this.tvSignIn = tvSignIn;
        this.tvSignupGoogle = tvSignupGoogle;
    }
}
