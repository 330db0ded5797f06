/*
 * Attaches a SearchSongFragment to its layout by looking up seven required views and storing each
 * one in the matching fragment field; unbind later sets those fields back to null. No click
 * listeners are wired, so this binding keeps no view references of its own, only the target
 * fragment. A view that is missing or has the wrong type makes the constructor throw, with the
 * field name in the message.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.nortaza.R;
import com.nortaza.views.GothamTextViewMedium;

public class SearchSongFragment_ViewBinding implements Unbinder {
  private SearchSongFragment target;

  @UiThread
  public SearchSongFragment_ViewBinding(SearchSongFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAutoSuggestedRecyclerView = Utils.findRequiredViewAsType(source, R.id.suggested_list, "field 'mAutoSuggestedRecyclerView'", RecyclerView.class);
    target.mFullSearchRecycler = Utils.findRequiredViewAsType(source, R.id.full_search_list, "field 'mFullSearchRecycler'", RecyclerView.class);
    target.mNo_Records = Utils.findRequiredViewAsType(source, R.id.no_records, "field 'mNo_Records'", GothamTextViewMedium.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.segmentBtn = Utils.findRequiredViewAsType(source, R.id.segmented_btn, "field 'segmentBtn'", SegmentedButtonGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSongFragment target = this.target;
    // target is cleared before the fields, so a second call to unbind fails right away with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAutoSuggestedRecyclerView = null;
    target.mFullSearchRecycler = null;
    target.mNo_Records = null;
    target.mProgressBar = null;
    target.segmentBtn = null;
    target.mViewPager = null;
  }
}
