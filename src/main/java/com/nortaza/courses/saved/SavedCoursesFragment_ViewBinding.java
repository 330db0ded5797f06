/*
 * Binds the fragment's list, refresh layout and empty-state text from its inflated view and clears
 * them on unbind; the fragment triggers this in onViewCreated, and only after that are these
 * fields usable.
 */
package com.nortaza.courses.saved;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaza.R;

public class SavedCoursesFragment_ViewBinding implements Unbinder {
  private SavedCoursesFragment target;

  @UiThread
  public SavedCoursesFragment_ViewBinding(SavedCoursesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another type, so fragment_course_saved must
    // provide all three views.
    target.rvSavedCourses = Utils.findRequiredViewAsType(source, R.id.rv_saved_courses, "field 'rvSavedCourses'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedCoursesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.rvSavedCourses = null;
    target.swipeRefreshLayout = null;
    target.tvNoData = null;
  }
}
