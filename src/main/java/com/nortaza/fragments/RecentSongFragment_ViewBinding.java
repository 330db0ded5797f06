/*
 * Connects RecentSongFragment to its layout. The constructor finds the recycler and the
 * empty-message text by id, failing if either is missing, and stores them in the fragment's
 * fields; unbind nulls them again.
 */
package com.nortaza.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewLight;

public class RecentSongFragment_ViewBinding implements Unbinder {
  private RecentSongFragment target;

  @UiThread
  public RecentSongFragment_ViewBinding(RecentSongFragment target, View source) {
    this.target = target;

    target.mRecentSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.recent_song_list_recycler, "field 'mRecentSearchRecyclerView'", RecyclerView.class);
    target.mNoRecentSearch = Utils.findRequiredViewAsType(source, R.id.no_recent_search, "field 'mNoRecentSearch'", GothamTextViewLight.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSongFragment target = this.target;
    // Unbinding twice throws, since the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecentSearchRecyclerView = null;
    target.mNoRecentSearch = null;
  }
}
