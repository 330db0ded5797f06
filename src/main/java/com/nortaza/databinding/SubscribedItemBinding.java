/*
 * Lets screens reach the plan card's name, rate, renewal date and button as public final fields
 * instead of looking them up; the constructor stores whichever views a subclass passes.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the subscribed plan card (subscribed_item). Subclasses find the views
 * and hand them in, and the fields never change afterwards.
 */
public abstract class SubscribedItemBinding extends ViewDataBinding {

    public final Button btnSubscribe;
    public final AppCompatTextView planName;
    public final AppCompatTextView planRate;
    public final AppCompatTextView renewDate;

    /**
     * Parameters follow field order, not layout slots, so each view must be passed to its named
     * parameter.
     */
    protected SubscribedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubscribe
        , AppCompatTextView planName
        , AppCompatTextView planRate
        , AppCompatTextView renewDate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubscribe = btnSubscribe;
        this.planName = planName;
        this.planRate = planRate;
        this.renewDate = renewDate;
    }
}
