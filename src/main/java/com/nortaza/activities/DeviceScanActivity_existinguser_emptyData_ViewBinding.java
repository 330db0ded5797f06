/*
 * Binds a layout's views to the fields of a DeviceScanActivity_existinguser_emptyData instance in
 * the way ButterKnife does. The constructor looks up each view by id in source and stores it on
 * the target, and it sends taps on scanButton to target.scan() through a debouncing listener.
 * unbind() can run only once: it clears those fields and detaches the click listener.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;

public class DeviceScanActivity_existinguser_emptyData_ViewBinding implements Unbinder {
  private DeviceScanActivity_existinguser_emptyData target;

  /**
   * Keeps the scan button view so that unbind() can remove its click listener later.
   */
  private View view7f0a0402;

  public DeviceScanActivity_existinguser_emptyData_ViewBinding(
      final DeviceScanActivity_existinguser_emptyData target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scanButton, "field 'scanButton' and method 'scan'");
    target.scanButton = Utils.castView(view, R.id.scanButton, "field 'scanButton'", ImageView.class);
    view7f0a0402 = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap calls
    // scan() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mNoDeviceView = Utils.findRequiredViewAsType(source, R.id.mNoDeviceView, "field 'mNoDeviceView'", GothamTextViewBook.class);
    target.mPowerOnMessage = Utils.findRequiredViewAsType(source, R.id.mPowerOnMessage, "field 'mPowerOnMessage'", GothamTextViewBook.class);
    target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.deviceRecyclerView, "field 'deviceRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceScanActivity_existinguser_emptyData target = this.target;
    // A second call to unbind() throws here rather than failing on the nulls that are already set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanButton = null;
    target.toolbar = null;
    target.mNoDeviceView = null;
    target.mPowerOnMessage = null;
    target.deviceRecyclerView = null;

    // Removing the listener releases the anonymous class, which holds a reference to the target
    // activity.
    view7f0a0402.setOnClickListener(null);
    view7f0a0402 = null;
  }
}
