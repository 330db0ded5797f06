/*
 * Links ForceUpgradeActivity's upgrade button to its field and routes clicks through a debouncing
 * listener to upgrade(). unbind clears the field and listener, and throws on a second call.
 */
package com.nortaza.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;

public class ForceUpgradeActivity_ViewBinding implements Unbinder {
  private ForceUpgradeActivity target;

  /**
   * Holds the clicked view so unbind can remove its listener after target has been cleared.
   */
  private View view2131363214;

  public ForceUpgradeActivity_ViewBinding(final ForceUpgradeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.upgrade_button, "field 'upgradeButton' and method 'upgrade'");
    target.upgradeButton = Utils.castView(view, R.id.upgrade_button, "field 'upgradeButton'", GothamTextViewBook.class);
    view2131363214 = view;
    // The debouncing listener limits rapid repeat taps, so one press does not start upgrade()
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgrade();
      }
    });
  }

  @Override
  public void unbind() {
    ForceUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upgradeButton = null;

    view2131363214.setOnClickListener(null);
    view2131363214 = null;
  }
}
