/*
 * Holds the intro-video screen's progress bar, video RecyclerView and SwipeRefreshLayout, plus the
 * binding of its included toolbar. Subclasses resolve these and pass them in. The constructor
 * gives ViewDataBinding the component, root and field count, then stores each one in a final
 * field.
 */
package com.nortaza.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base for the bindings of the introduction video list (activity_intro_video). Subclasses find the
 * views and hand them in, and the fields never change afterwards.
 */
public abstract class ActivityIntroVideoBinding extends ViewDataBinding {

    public final ProgressBar progress;
    public final RecyclerView rvVideo;
    public final SwipeRefreshLayout swipeToRefresh;
    /**
     * This is a child binding, not a view. Its dirty state is driven through the subclass's
     * invalidateAll, hasPendingBindings and executeBindings.
     */
    public final UpdatedToolbarBinding toolbar;

    protected ActivityIntroVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progress
        , RecyclerView rvVideo
        , SwipeRefreshLayout swipeToRefresh
        , UpdatedToolbarBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.rvVideo = rvVideo;
        this.swipeToRefresh = swipeToRefresh;
        this.toolbar = toolbar;
    }
}
