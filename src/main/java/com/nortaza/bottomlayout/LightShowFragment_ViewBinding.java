/*
 * Looks up the four views by id in the inflated layout and stores them in LightShowFragment's
 * fields; unbind clears them again. findRequiredViewAsType throws if a view is missing or has the
 * wrong type, and its error names the field. unbind can run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;

public class LightShowFragment_ViewBinding implements Unbinder {
  private LightShowFragment target;

  public LightShowFragment_ViewBinding(LightShowFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", GothamTextViewBook.class);
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.backArrow, "field 'backArrow'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LightShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.backArrow = null;
    target.mRecyclerView = null;
  }
}
