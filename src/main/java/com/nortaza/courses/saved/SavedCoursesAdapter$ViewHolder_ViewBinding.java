/*
 * Binds the four views of a saved-course row onto its holder's fields and clears them on unbind;
 * the holder constructor needs this to run before it attaches click listeners to imgBookmark.
 */
package com.nortaza.courses.saved;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class SavedCoursesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SavedCoursesAdapter.ViewHolder target;

  @UiThread
  public SavedCoursesAdapter$ViewHolder_ViewBinding(SavedCoursesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or names a different widget type, so the row layout
    // must contain all four views.
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvNumLessons = Utils.findRequiredViewAsType(source, R.id.tv_num_lessons, "field 'tvNumLessons'", TextView.class);
    target.imgBookmark = Utils.findRequiredViewAsType(source, R.id.img_bookmark, "field 'imgBookmark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedCoursesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind reaches the exception above.
    this.target = null;

    target.tvLessonName = null;
    target.tvDuration = null;
    target.tvNumLessons = null;
    target.imgBookmark = null;
  }
}
