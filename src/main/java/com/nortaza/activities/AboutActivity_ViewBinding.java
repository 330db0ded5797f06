/*
 * Wires AboutActivity's BindView fields and its OnClick handler to views under a given root. The
 * constructor looks up each id, checks the view's type and stores it on the activity. It also puts
 * a debounced click listener on toolbar_back that calls onBackClick. unbind reverses this by
 * nulling every field and detaching the listener, and works only once per instance.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewLight;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the toolbar_back view.
   */
  private View view7f0a04e6;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type, and the quoted text names the field in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVersionNumber = Utils.findRequiredViewAsType(source, R.id.versionNumber, "field 'mVersionNumber'", GothamTextViewLight.class);
    target.mBuildDate = Utils.findRequiredViewAsType(source, R.id.buildDate, "field 'mBuildDate'", GothamTextViewLight.class);
    target.mModelNumber = Utils.findRequiredViewAsType(source, R.id.modelNumber, "field 'mModelNumber'", GothamTextViewLight.class);
    target.mSerialNumber = Utils.findRequiredViewAsType(source, R.id.serialNumber, "field 'mSerialNumber'", GothamTextViewLight.class);
    target.mHardwareVersion = Utils.findRequiredViewAsType(source, R.id.hardwareVersion, "field 'mHardwareVersion'", GothamTextViewLight.class);
    target.mModelNumberTitle = Utils.findRequiredViewAsType(source, R.id.modelNumber_title, "field 'mModelNumberTitle'", GothamTextViewLight.class);
    target.mSerialNumberTitle = Utils.findRequiredViewAsType(source, R.id.serialNumber_title, "field 'mSerialNumberTitle'", GothamTextViewLight.class);
    target.mHardwareVersionTitle = Utils.findRequiredViewAsType(source, R.id.hardwareVersion_title, "field 'mHardwareVersionTitle'", GothamTextViewLight.class);
    target.tvCopyrightText = Utils.findRequiredViewAsType(source, R.id.tv_copyright_text, "field 'tvCopyrightText'", TextView.class);
    target.tAndCText = Utils.findRequiredViewAsType(source, R.id.tAndCText, "field 'tAndCText'", GothamTextViewLight.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    view7f0a04e6 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Once the bindings are cleared, target is null, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mVersionNumber = null;
    target.mBuildDate = null;
    target.mModelNumber = null;
    target.mSerialNumber = null;
    target.mHardwareVersion = null;
    target.mModelNumberTitle = null;
    target.mSerialNumberTitle = null;
    target.mHardwareVersionTitle = null;
    target.tvCopyrightText = null;
    target.tAndCText = null;

    // Detaching the listener lets the view drop the anonymous class, which holds the activity.
    view7f0a04e6.setOnClickListener(null);
    view7f0a04e6 = null;
  }
}
