/*
 * Assigns the dialog's background image and lesson-count text fields, and attaches a debouncing
 * click listener to each of four views that forwards to onClick. Each clickable view is kept in a
 * field named after its resource id, so unbind can detach the listeners and clear the dialog's
 * fields. A second unbind throws.
 */
package com.nortaza.premiumsongs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class NoSubscriptionAlertDialog_ViewBinding implements Unbinder {
  private NoSubscriptionAlertDialog target;

  private View view2131361960;

  private View view2131362343;

  private View view2131363143;

  private View view2131363126;

  public NoSubscriptionAlertDialog_ViewBinding(NoSubscriptionAlertDialog target, View source) {
    this.target = target;

    View view;
    // The lookup is required: if the layout lacks the id, binding fails with an error naming the
    // field.
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.tv_courselesson_count = Utils.findRequiredViewAsType(source, R.id.tv_courselesson_count, "field 'tv_courselesson_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_free_trial, "method 'onClick'");
    view2131361960 = view;
    // The debouncing listener drops rapid repeat taps, so one tap on the free-trial button reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view2131362343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_termsCondition, "method 'onClick'");
    view2131363143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    view2131363126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable first, so its fields can still be cleared after the
    // binding's own reference is set to null.
    NoSubscriptionAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.tv_courselesson_count = null;

    // Removing the listeners stops these views from referring to the dialog through this binding.
    view2131361960.setOnClickListener(null);
    view2131361960 = null;
    view2131362343.setOnClickListener(null);
    view2131362343 = null;
    view2131363143.setOnClickListener(null);
    view2131363143 = null;
    view2131363126.setOnClickListener(null);
    view2131363126 = null;
  }
}
