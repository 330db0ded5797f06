/*
 * Attaches the dialog's close and done views to its onClick method through ButterKnife's
 * debouncing click listener. It keeps each view in a field so that unbind can detach the listeners
 * later.
 */
package com.nortaza.premiumsongs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class EmailVerifiyAlertDialog_ViewBinding implements Unbinder {
  private EmailVerifiyAlertDialog target;

  private View view2131361970;

  private View view2131363183;

  public EmailVerifiyAlertDialog_ViewBinding(EmailVerifiyAlertDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    view2131361970 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on a button calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
    view2131363183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once, and a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners means the views no longer reference the dialog through this binding.
    view2131361970.setOnClickListener(null);
    view2131361970 = null;
    view2131363183.setOnClickListener(null);
    view2131363183 = null;
  }
}
