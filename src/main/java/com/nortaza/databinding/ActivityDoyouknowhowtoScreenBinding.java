/*
 * Exposes the views of a screen with four checkboxes, two text views, a back image and a continue
 * button. A subclass finds the views and passes them in, and the constructor stores each one in a
 * final public field so callers can use them directly.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDoyouknowhowtoScreenBinding extends ViewDataBinding {

    public final Button btnContinue;
    public final CheckBox cbFirst;
    public final CheckBox cbFourth;
    public final CheckBox cbSecond;
    public final CheckBox cbThird;
    public final AppCompatImageView ivBack;
    public final AppCompatTextView tvPeroperlyHoldGuitar;
    public final AppCompatTextView tvTuneGuitar;

    /**
     * The views are received already cast, in the order of this parameter list. _localFieldCount
     * goes to ViewDataBinding to size its observed-variable tracking.
     */
    protected ActivityDoyouknowhowtoScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnContinue
        , CheckBox cbFirst
        , CheckBox cbFourth
        , CheckBox cbSecond
        , CheckBox cbThird
        , AppCompatImageView ivBack
        , AppCompatTextView tvPeroperlyHoldGuitar
        , AppCompatTextView tvTuneGuitar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContinue = btnContinue;
        this.cbFirst = cbFirst;
        this.cbFourth = cbFourth;
        this.cbSecond = cbSecond;
        this.cbThird = cbThird;
        this.ivBack = ivBack;
        this.tvPeroperlyHoldGuitar = tvPeroperlyHoldGuitar;
        this.tvTuneGuitar = tvTuneGuitar;
    }
}
