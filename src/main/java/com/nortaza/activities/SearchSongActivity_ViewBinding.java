/*
 * Looks up seven required views in the search screen's layout and stores them in
 * SearchSongActivity's fields, then nulls them again on unbind. No click listeners are attached,
 * so this binder keeps no view references of its own, and unbind only clears the activity's fields
 * and guards against running twice.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewMedium;
import com.nortaza.views.SegmentedButton;

public class SearchSongActivity_ViewBinding implements Unbinder {
  private SearchSongActivity target;

  public SearchSongActivity_ViewBinding(SearchSongActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class, so the layout
    // must hold all seven views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAutoSuggestedRecyclerView = Utils.findRequiredViewAsType(source, R.id.suggested_list, "field 'mAutoSuggestedRecyclerView'", RecyclerView.class);
    target.mFullSearchRecycler = Utils.findRequiredViewAsType(source, R.id.full_search_list, "field 'mFullSearchRecycler'", RecyclerView.class);
    target.mNo_Records = Utils.findRequiredViewAsType(source, R.id.no_records, "field 'mNo_Records'", GothamTextViewMedium.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mButtons = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'mButtons'", SegmentedButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Copying and then nulling this.target before clearing the fields makes a repeated call throw
    // instead of running again.
    SearchSongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAutoSuggestedRecyclerView = null;
    target.mFullSearchRecycler = null;
    target.mNo_Records = null;
    target.mProgressBar = null;
    target.mButtons = null;
    target.mViewPager = null;
  }
}
