/*
 * Connects SongsListActivity's annotated fields to views in the given layout and sends clicks on
 * the title and the back arrow to onBackArrowClick. unbind reverses both steps.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewMedium;

public class SongsListActivity_ViewBinding implements Unbinder {
  private SongsListActivity target;

  private View view2131363038;

  private View view2131361926;

  public SongsListActivity_ViewBinding(final SongsListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.mSongsRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSongsRecycler'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", RelativeLayout.class);
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mNoDataText'", GothamTextViewMedium.class);
    // One lookup serves both the field and the click handler, and the view is kept so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onBackArrowClick'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", GothamTextViewMedium.class);
    view2131363038 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // calls onBackArrowClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backArrow, "field 'backArrow' and method 'onBackArrowClick'");
    target.backArrow = Utils.castView(view, R.id.backArrow, "field 'backArrow'", ImageView.class);
    view2131361926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
  }

  @Override
  public void unbind() {
    SongsListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSongsRecycler = null;
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mNoDataText = null;
    target.mTitle = null;
    target.backArrow = null;

    // Clearing the listeners stops the views from keeping the activity reachable after unbinding.
    view2131363038.setOnClickListener(null);
    view2131363038 = null;
    view2131361926.setOnClickListener(null);
    view2131361926 = null;
  }
}
