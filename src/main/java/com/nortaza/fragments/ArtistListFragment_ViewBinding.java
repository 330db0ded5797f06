/*
 * Looks up four views in the inflated layout by id and stores them in the fragment's fields when
 * constructed, and unbind() clears those fields again; findRequiredViewAsType fails if a view is
 * missing or has another type.
 */
package com.nortaza.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.camnter.easyrecyclerviewsidebar.EasyRecyclerViewSidebar;
import com.nortaza.R;

public class ArtistListFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private ArtistListFragment target;

  public ArtistListFragment_ViewBinding(ArtistListFragment target, View source) {
    this.target = target;

    target.mArtistList = Utils.findRequiredViewAsType(source, R.id.rv_artists, "field 'mArtistList'", EasyRecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.rv_sidebar, "field 'mSideBar'", EasyRecyclerViewSidebar.class);
    target.mSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'mSection'", TextView.class);
    target.sectionFloatingVIew = Utils.findRequiredViewAsType(source, R.id.fl_floating_view, "field 'sectionFloatingVIew'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ArtistListFragment target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArtistList = null;
    target.mSideBar = null;
    target.mSection = null;
    target.sectionFloatingVIew = null;
  }
}
