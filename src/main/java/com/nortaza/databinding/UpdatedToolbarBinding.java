/*
 * Lets screens reach the toolbar's back icon, title, notification badge and count, and the user
 * and settings icons as public final fields instead of looking them up; the constructor stores
 * whichever views a subclass passes and forwards the rest to ViewDataBinding.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the toolbar (updated_toolbar). Subclasses find the views and hand them
 * in, and the fields never change afterwards.
 */
public abstract class UpdatedToolbarBinding extends ViewDataBinding {

    public final AppCompatImageView ivBack;
    public final ImageView ivSettings;
    public final ImageView ivUser;
    public final RelativeLayout layoutNotification;
    public final AppCompatTextView title;
    public final AppCompatTextView tvNotificationCount;

    /**
     * Parameters run in alphabetical field order, which differs from the layout slots, so each
     * view must go to its named parameter.
     */
    protected UpdatedToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivBack
        , ImageView ivSettings
        , ImageView ivUser
        , RelativeLayout layoutNotification
        , AppCompatTextView title
        , AppCompatTextView tvNotificationCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivSettings = ivSettings;
        this.ivUser = ivUser;
        this.layoutNotification = layoutNotification;
        this.title = title;
        this.tvNotificationCount = tvNotificationCount;
    }
}
