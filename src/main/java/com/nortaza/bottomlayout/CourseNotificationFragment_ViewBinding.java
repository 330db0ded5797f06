/*
 * ButterKnife binding for CourseNotificationFragment. The constructor finds each bound view in the
 * inflated layout, stores it in the fragment's fields, and wires the title and back arrow to
 * onBack; unbind clears those fields and listeners again. Utils.findRequiredView throws an
 * exception naming the field when an id is missing from the layout.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class CourseNotificationFragment_ViewBinding implements Unbinder {

  private CourseNotificationFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on these two views.
   */
  private View titleViewRef;
  private View backArrowViewRef;

  public CourseNotificationFragment_ViewBinding(final CourseNotificationFragment target, View source) {
    this.target = target;

      target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'rvNotification'", RecyclerView.class);
    target.imgNotifcation = Utils.findRequiredViewAsType(source, R.id.img_notifcation, "field 'imgNotifcation'", ImageView.class);
    target.imageViewSetting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'imageViewSetting'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.title, "field 'tvTitle' and method 'onBack'");
    target.tvTitle = Utils.castView(view, R.id.title, "field 'tvTitle'", TextView.class);
    titleViewRef = view;
    // The debouncing listener drops repeat clicks that come in quick succession before calling
    // onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "field 'backArrow' and method 'onBack'");
    target.backArrow = Utils.castView(view, R.id.back_arrow, "field 'backArrow'", AppCompatImageView.class);
    backArrowViewRef = view;
    // The fragment replaces this listener with its own in setupToolbar, so this one reaches onBack
    // only until then.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CourseNotificationFragment target = this.target;
    // A second unbind finds target null and returns, so the views are not touched twice.
    if (target == null) {
      return;
    }
    this.target = null;

    target.rvNotification = null;
    target.imgNotifcation = null;
    target.imageViewSetting = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.tvNoData = null;
    target.backArrow = null;
    target.progressBar = null;

    titleViewRef.setOnClickListener(null);
    titleViewRef = null;
    backArrowViewRef.setOnClickListener(null);
    backArrowViewRef = null;
  }

}
