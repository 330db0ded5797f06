/*
 * Fills the four view fields of a SettingsNewFragment from a layout, and each lookup throws if its
 * view is missing or has the wrong type. unbind clears the fields again. No listeners are wired,
 * so the only thing kept here is the target fragment.
 */
package com.nortaza.bottomlayout;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.nortaza.R;
import com.nortaza.views.SegmentedButtonNew;

public class SettingsNewFragment_ViewBinding implements Unbinder {
  private SettingsNewFragment target;

  @UiThread
  public SettingsNewFragment_ViewBinding(SettingsNewFragment target, View source) {
    this.target = target;

    target.mButtons = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'mButtons'", SegmentedButtonNew.class);
    target.segmentBtn = Utils.findRequiredViewAsType(source, R.id.segmentBtn, "field 'segmentBtn'", SegmentedButtonGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsNewFragment target = this.target;
    // A second call to unbind fails at this check, because the first call sets target to null
    // before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtons = null;
    target.segmentBtn = null;
    target.viewPager = null;
    target.mToolbar = null;
  }
}
