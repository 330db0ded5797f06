/*
 * Holds typed references to the device-scan screen's views: a back icon, a device list, a no-data
 * panel with animation and messages, a skip control and a scan button. Concrete subclasses locate
 * the views and pass them through the constructor, which stores each one in a final public field.
 * Callers then reach the views through these fields instead of looking them up by id.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.views.GothamTextViewBook;

public abstract class ActivityDeviceScanBinding extends ViewDataBinding {

    public final LinearLayout btnSkip;
    public final RecyclerView deviceRecyclerView;
    public final AppCompatImageView ivBack;
    public final LinearLayout llanimation;
    public final GothamTextViewBook noDevice;
    public final GothamTextViewBook powerOnMessage;
    public final RelativeLayout rlParentNodata;
    public final ImageView scanBtn;
    public final RelativeLayout scanButtonLayout;
    /**
     * Typed as a plain View, so callers must cast it before using any subclass methods.
     */
    public final View toolbar;
    public final AppCompatTextView tvAnimation;

    /**
     * _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed
     * variables. The view arguments arrive already cast by the subclass, and their order must
     * match this parameter list, not the slot numbers.
     */
    protected ActivityDeviceScanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout btnSkip
        , RecyclerView deviceRecyclerView
        , AppCompatImageView ivBack
        , LinearLayout llanimation
        , GothamTextViewBook noDevice
        , GothamTextViewBook powerOnMessage
        , RelativeLayout rlParentNodata
        , ImageView scanBtn
        , RelativeLayout scanButtonLayout
        , View toolbar
        , AppCompatTextView tvAnimation
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSkip = btnSkip;
        this.deviceRecyclerView = deviceRecyclerView;
        this.ivBack = ivBack;
        this.llanimation = llanimation;
        this.noDevice = noDevice;
        this.powerOnMessage = powerOnMessage;
        this.rlParentNodata = rlParentNodata;
        this.scanBtn = scanBtn;
        this.scanButtonLayout = scanButtonLayout;
        this.toolbar = toolbar;
        this.tvAnimation = tvAnimation;
    }
}
