/*
 * ButterKnife binding that looks up the toolbar and the lesson list view for NewLessonActivity.
 * The lookups are optional, so a view missing from the layout leaves its field null instead of
 * failing.
 */
package com.nortaza.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class NewLessonActivity_ViewBinding implements Unbinder {
  private NewLessonActivity target;

  public NewLessonActivity_ViewBinding(NewLessonActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mParentRecycler = Utils.findOptionalViewAsType(source, R.id.parent_recycler, "field 'mParentRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLessonActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mParentRecycler = null;
  }
}
