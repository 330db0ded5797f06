/*
 * Stores the loading row's ProgressBar, looked up by id in the inflated row view, in the holder's
 * progressBar field, and nulls that field on unbind. Unbind can run only once, since it clears
 * target first and a second call finds none and throws.
 */
package com.nortaza.courses.browse;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class BrowseCoursesAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private BrowseCoursesAdapter.ProgressViewHolder target;

  @UiThread
  public BrowseCoursesAdapter$ProgressViewHolder_ViewBinding(
      BrowseCoursesAdapter.ProgressViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseCoursesAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
