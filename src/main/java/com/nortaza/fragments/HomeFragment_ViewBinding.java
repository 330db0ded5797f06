/*
 * Connects four buttons in the fragment's view to HomeFragment.onClickBtns and later detaches
 * them. The constructor looks up each required view, keeps it in a field and sets a debouncing
 * listener that forwards the clicked view. unbind clears the target, removes all four listeners
 * and drops the view references, and may run only once.
 */
package com.nortaza.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131361940;

  private View view2131361950;

  private View view2131361945;

  private View view2131361943;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from the layout, with a message naming the bound method.
    view = Utils.findRequiredView(source, R.id.btn_courses, "method 'onClickBtns'");
    view2131361940 = view;
    // The debouncing listener drops repeat clicks that arrive before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_songs, "method 'onClickBtns'");
    view2131361950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_course_lessons, "method 'onClickBtns'");
    view2131361945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtns(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_songs_lessons, "method 'onClickBtns'");
    view2131361943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtns(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131361950.setOnClickListener(null);
    view2131361950 = null;
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
    view2131361943.setOnClickListener(null);
    view2131361943 = null;
  }
}
