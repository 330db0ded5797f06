/*
 * Binds a course row's three child views into the holder's fields by id and clears them on unbind.
 * The constructor must run before the holder's fields are read, and unbind may run only once.
 */
package com.nortaza.courses.curatorprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class CuratorCoursesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CuratorCoursesAdapter.ViewHolder target;

  @UiThread
  public CuratorCoursesAdapter$ViewHolder_ViewBinding(CuratorCoursesAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks the id or the view has another type, so a layout
    // mismatch fails when the row is created rather than at first use.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvLessonCount = Utils.findRequiredViewAsType(source, R.id.tvCourseLessonCount, "field 'tvLessonCount'", TextView.class);
    target.imgCourse = Utils.findRequiredViewAsType(source, R.id.imgCourse, "field 'imgCourse'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CuratorCoursesAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvLessonCount = null;
    target.imgCourse = null;
  }
}
