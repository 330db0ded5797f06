/*
 * Exposes a course row's eight views as public final fields. The two course subclasses cast slots
 * from their view arrays and pass them in parameter order to the protected constructor. That
 * constructor hands the component, root and observed-field count to ViewDataBinding and then
 * stores each view once.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bindings of a course row (list_item_course). Subclasses find the views and hand
 * them in, and the fields never change afterwards.
 */
public abstract class ListItemCourseBinding extends ViewDataBinding {

    public final CardView cvMain;
    public final ImageView ivAuthorImage;
    public final ImageView ivBookmark;
    public final ImageView ivImage;
    public final LinearLayout llCurator;
    public final AppCompatTextView tvAuthorName;
    public final AppCompatTextView tvDuration;
    public final AppCompatTextView tvTitle;

    /**
     * Parameters are sorted by field name, not by slot, so callers must match each cast to its
     * position. No null or type check is done here.
     */
    protected ListItemCourseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cvMain
        , ImageView ivAuthorImage
        , ImageView ivBookmark
        , ImageView ivImage
        , LinearLayout llCurator
        , AppCompatTextView tvAuthorName
        , AppCompatTextView tvDuration
        , AppCompatTextView tvTitle
    ) {
        // The observed-field count is passed through, and both subclasses pass 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvMain = cvMain;
        this.ivAuthorImage = ivAuthorImage;
        this.ivBookmark = ivBookmark;
        this.ivImage = ivImage;
        this.llCurator = llCurator;
        this.tvAuthorName = tvAuthorName;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
    }
}
