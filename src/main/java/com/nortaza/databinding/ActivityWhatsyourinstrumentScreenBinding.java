/*
 * Holds five views as public final fields that callers use directly. Each field is assigned
 * exactly once, in the constructor, after the superclass call that Java requires to come first.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the what-is-your-instrument screen
 * (activity_whatsyourinstrument_screen). Subclasses find the views and hand them in, and the
 * fields never change afterwards.
 */
public abstract class ActivityWhatsyourinstrumentScreenBinding extends ViewDataBinding {

    public final AppCompatImageView ivBack;
    public final LinearLayout llBass;
    public final LinearLayout llGuitar;
    public final LinearLayout llUkulele;
    public final AppCompatTextView tvSignIn;

    protected ActivityWhatsyourinstrumentScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivBack
        , LinearLayout llBass
        , LinearLayout llGuitar
        , LinearLayout llUkulele
        , AppCompatTextView tvSignIn
    ) {
        // _localFieldCount tells ViewDataBinding how many observable slots to keep; the subclasses
        // pass 0. The parameters after it follow the ASCII order of the field names.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llBass = llBass;
        this.llGuitar = llGuitar;
        this.llUkulele = llUkulele;
        this.tvSignIn = tvSignIn;
    }
}
