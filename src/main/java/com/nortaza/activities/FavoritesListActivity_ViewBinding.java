/*
 * Connects FavoritesListActivity to its layout by assigning the four view fields from their ids,
 * failing with an exception if any view is missing or of the wrong type. unbind clears the same
 * fields and can run only once.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewMedium;

public class FavoritesListActivity_ViewBinding implements Unbinder {
  private FavoritesListActivity target;

  public FavoritesListActivity_ViewBinding(FavoritesListActivity target, View source) {
    this.target = target;

    target.mSongsRecycler = Utils.findRequiredViewAsType(source, R.id.songs_recycler, "field 'mSongsRecycler'", RecyclerView.class);
    target.toolbar_fav = Utils.findRequiredViewAsType(source, R.id.toolbar_fav, "field 'toolbar_fav'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", RelativeLayout.class);
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoDataText'", GothamTextViewMedium.class);
  }

  @Override
  public void unbind() {
    FavoritesListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSongsRecycler = null;
    target.toolbar_fav = null;
    target.mProgressBar = null;
    target.mNoDataText = null;
  }
}
