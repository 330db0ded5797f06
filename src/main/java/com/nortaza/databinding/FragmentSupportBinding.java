/*
 * Exposes the support page's eleven views as public final fields, so callers reach them without
 * looking them up by id. The two support subclasses cast their slots and pass the views, in
 * parameter order, to the protected constructor. That constructor hands the component, root and
 * observed-field count to ViewDataBinding and then stores each view once.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of the support page (fragment_support). Subclasses find the views and hand
 * them in, and the fields never change afterwards.
 */
public abstract class FragmentSupportBinding extends ViewDataBinding {

    public final ImageView ivFb;
    public final ImageView ivFz;
    public final ImageView ivInsta;
    public final ImageView ivYoutube;
    public final LinearLayout llContactUs;
    public final LinearLayout llFaq;
    public final LinearLayout llPrivacy;
    public final LinearLayout llReportIssue;
    public final LinearLayout llUpdateFirm;
    public final LinearLayout llintrovideo;
    public final AppCompatTextView tvVersion;

    /**
     * Parameters are sorted by field name, not by slot, so each subclass must cast the right slot
     * into each position. Nothing here checks that a view is non-null or of the expected kind.
     */
    protected FragmentSupportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivFb
        , ImageView ivFz
        , ImageView ivInsta
        , ImageView ivYoutube
        , LinearLayout llContactUs
        , LinearLayout llFaq
        , LinearLayout llPrivacy
        , LinearLayout llReportIssue
        , LinearLayout llUpdateFirm
        , LinearLayout llintrovideo
        , AppCompatTextView tvVersion
    ) {
        // The observed-field count is passed straight through, and both subclasses pass 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFb = ivFb;
        this.ivFz = ivFz;
        this.ivInsta = ivInsta;
        this.ivYoutube = ivYoutube;
        this.llContactUs = llContactUs;
        this.llFaq = llFaq;
        this.llPrivacy = llPrivacy;
        this.llReportIssue = llReportIssue;
        this.llUpdateFirm = llUpdateFirm;
        this.llintrovideo = llintrovideo;
        this.tvVersion = tvVersion;
    }
}
