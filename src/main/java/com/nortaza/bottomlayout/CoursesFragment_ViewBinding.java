/*
 * ButterKnife binding for CoursesFragment. The constructor finds the title, tab layout, pager,
 * notification count and both segmented button views and stores them in the fragment. It also
 * routes clicks on the title, back arrow, settings and notification views to onClick with the
 * clicked view, whose id picks the action. unbind clears the fields and removes those four
 * listeners.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.nortaza.R;
import com.nortaza.views.SegmentedButtonNew;
import com.google.android.material.tabs.TabLayout;

public class CoursesFragment_ViewBinding implements Unbinder {

  private CoursesFragment target;

  /**
   * The four click targets are kept so unbind can remove their listeners; of them, only the title
   * is also stored in a fragment field.
   */
  private View titleViewRef;
  private View backArrowViewRef;
  private View settingsViewRef;
  private View notificationViewRef;

  public CoursesFragment_ViewBinding(final CoursesFragment target, View source) {
    this.target = target;

      View view = Utils.findRequiredView(source, R.id.title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.title, "field 'tvTitle'", TextView.class);
    titleViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tv_notification_count, "field 'tvNotificationCount'", TextView.class);
    target.mButtons = Utils.findRequiredViewAsType(source, R.id.segmentedButton, "field 'mButtons'", SegmentedButtonNew.class);
    target.segmentBtn = Utils.findRequiredViewAsType(source, R.id.segment_btn, "field 'segmentBtn'", SegmentedButtonGroup.class);
    // The back arrow, settings and notification views are looked up only to receive clicks, yet a
    // missing id still makes the binding throw.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'onClick'");
    backArrowViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingsViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notifcation, "method 'onClick'");
    notificationViewRef = view;
    // Each listener passes the clicked view through, which lets CoursesFragment.onClick tell the
    // four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoursesFragment target = this.target;
    // Returns early once already unbound, so a repeated call changes nothing.
    if (target == null) {
      return;
    }
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.pager = null;
    target.tvNotificationCount = null;
    target.mButtons = null;
    target.segmentBtn = null;

    titleViewRef.setOnClickListener(null);
    titleViewRef = null;
    backArrowViewRef.setOnClickListener(null);
    backArrowViewRef = null;
    settingsViewRef.setOnClickListener(null);
    settingsViewRef = null;
    notificationViewRef.setOnClickListener(null);
    notificationViewRef = null;
  }

}
