/*
 * Looks up SubscriptionAlertDialog's lesson-count text and background image and attaches a click
 * listener to its four buttons. Each listener forwards to the dialog's onClick. unbind clears the
 * fields and the listeners, and throws if it is called a second time.
 */
package com.nortaza.premiumsongs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class SubscriptionAlertDialog_ViewBinding implements Unbinder {
  private SubscriptionAlertDialog target;

  /**
   * These four fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131361972;

  private View view2131362343;

  private View view2131363143;

  private View view2131363126;

  @UiThread
  public SubscriptionAlertDialog_ViewBinding(final SubscriptionAlertDialog target, View source) {
    this.target = target;

    View view;
    // The library fails here if either view is missing from the layout or has another type.
    target.tv_courselesson_count = Utils.findRequiredViewAsType(source, R.id.tv_courselesson_count, "field 'tv_courselesson_count'", TextView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSubscribeNow, "method 'onClick'");
    view2131361972 = view;
    // Each button gets a debouncing listener, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    view2131362343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tc, "method 'onClick'");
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
  @CallSuper
  public void unbind() {
    // target is copied to a local and then nulled, which is what makes the check reject a second
    // call.
    SubscriptionAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_courselesson_count = null;
    target.imgBackground = null;

    // Removing the listeners drops the views' references to the dialog held through target.
    view2131361972.setOnClickListener(null);
    view2131361972 = null;
    view2131362343.setOnClickListener(null);
    view2131362343 = null;
    view2131363143.setOnClickListener(null);
    view2131363143 = null;
    view2131363126.setOnClickListener(null);
    view2131363126 = null;
  }
}
