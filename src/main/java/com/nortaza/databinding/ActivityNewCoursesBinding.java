/*
 * Holds the search icon, the category RecyclerView and the no-data text of the courses layout. A
 * subclass finds them in the inflated tree and passes them to the constructor. The constructor
 * first hands the component, root and observable-field count to ViewDataBinding, then keeps each
 * view in a final field.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the bindings of the courses tab (activity_new_courses). Subclasses find the views and
 * hand them in, and the fields never change afterwards.
 */
public abstract class ActivityNewCoursesBinding extends ViewDataBinding {

    public final ImageView ivSearch;
    public final RecyclerView rvCategories;
    public final AppCompatTextView tvnodata;

    protected ActivityNewCoursesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivSearch
        , RecyclerView rvCategories
        , AppCompatTextView tvnodata
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSearch = ivSearch;
        this.rvCategories = rvCategories;
        this.tvnodata = tvnodata;
    }
}
