/*
 * Wires AdditionalResourcesDialog to its layout. The constructor looks up the three required views
 * and assigns them to the dialog's fields. It then finds the close and send buttons and routes
 * their clicks to the dialog's onClick, which tells them apart by view id. unbind reverses all of
 * it.
 */
package com.nortaza.courses.details;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class AdditionalResourcesDialog_ViewBinding implements Unbinder {
  private AdditionalResourcesDialog target;

  /**
   * Both buttons are kept so unbind can remove their click listeners.
   */
  private View view7f0a00a4;

  private View view7f0a00b2;

  @UiThread
  public AdditionalResourcesDialog_ViewBinding(final AdditionalResourcesDialog target,
      View source) {
    this.target = target;

    View view;
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", RecyclerView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    view7f0a00a4 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClick'");
    view7f0a00b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalResourcesDialog target = this.target;
    // A second unbind throws IllegalStateException because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFilter = null;
    target.etEmail = null;
    target.tvTitle = null;

    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a00b2.setOnClickListener(null);
    view7f0a00b2 = null;
  }
}
