/*
 * Looks up the fragment's views by id, assigns them to its fields, and wires the title and back
 * arrow to the fragment's onClick through debouncing listeners. unbind reverses this by clearing
 * every field and both click listeners. A second call to unbind throws.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewMedium;

public class SongsListFragment_ViewBinding implements Unbinder {
  private SongsListFragment target;

  /**
   * Holds the title view so unbind can remove its click listener.
   */
  private View view7f0a04de;

  private View view7f0a0086;

  @UiThread
  public SongsListFragment_ViewBinding(final SongsListFragment target, View source) {
    this.target = target;

    View view;
    target.mSongsRecycler = Utils.findRequiredViewAsType(source, R.id.songs_recycler, "field 'mSongsRecycler'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", RelativeLayout.class);
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'mNoDataText'", GothamTextViewMedium.class);
    // findRequiredView fails if the layout lacks the id, so the layout and the fields must stay in
    // step.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onClick'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", GothamTextViewMedium.class);
    view7f0a04de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_arrow, "field 'backArrow' and method 'onClick'");
    target.backArrow = Utils.castView(view, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SongsListFragment target = this.target;
    // target is cleared below, so this check is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSongsRecycler = null;
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mNoDataText = null;
    target.mTitle = null;
    target.backArrow = null;

    view7f0a04de.setOnClickListener(null);
    view7f0a04de = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
  }
}
