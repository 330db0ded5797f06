/*
 * Binds SettingsNewActivity's six view fields to its layout and routes clicks on the user icon to
 * redirectToUser through a debouncing listener. The user icon view is also kept here so unbind can
 * detach that listener; the back icon's click is set by the activity itself, not by this binder.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.SegmentedButtonNew;

public class SettingsNewActivity_ViewBinding implements Unbinder {
  private SettingsNewActivity target;

  private View view2131362406;

  public SettingsNewActivity_ViewBinding(final SettingsNewActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Found once as a plain View and then cast, so the same object serves as the ivUser field and
    // the click target.
    view = Utils.findRequiredView(source, R.id.ivUser, "field 'ivUser' and method 'redirectToUser'");
    target.ivUser = Utils.castView(view, R.id.ivUser, "field 'ivUser'", ImageView.class);
    view2131362406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redirectToUser();
      }
    });
    target.ivSettings = Utils.findRequiredViewAsType(source, R.id.ivSettings, "field 'ivSettings'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mButtons = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'mButtons'", SegmentedButtonNew.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  /**
   * Nulls the target first so a second call throws, clears the six fields, then removes the one
   * listener this binder added.
   */
  @Override
  public void unbind() {
    SettingsNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivUser = null;
    target.ivSettings = null;
    target.title = null;
    target.mButtons = null;
    target.viewPager = null;

    view2131362406.setOnClickListener(null);
    view2131362406 = null;
  }
}
