/*
 * Binds the load-more holder's progress bar from its item view and sets the field back to null on
 * unbind.
 */
package com.nortaza.courses.saved;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class SavedCoursesAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private SavedCoursesAdapter.ProgressViewHolder target;

  @UiThread
  public SavedCoursesAdapter$ProgressViewHolder_ViewBinding(SavedCoursesAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks progress_bar or it is not a ProgressBar, so a layout mismatch
    // fails when the holder is created.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedCoursesAdapter.ProgressViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
