/*
 * Looks up each view of the activity's layout by id when constructed, writes it into the
 * activity's fields and attaches one shared click listener to the four clickable views. unbind
 * reverses this by clearing the fields and the listeners, and it may run only once. The four View
 * fields keep the clickable views so that unbind can detach their listeners.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nortaza.R;

/**
 * Binds BottomTabActivity's toolbar views and bottom bar to its fields; the bell, settings, back
 * and user views all call onClick.
 */
public class BottomTabActivity_ViewBinding implements Unbinder {
  private BottomTabActivity target;

  private View viewNotification;

  private View viewSettings;

  private View viewBack;

  private View viewUser;

  @UiThread
  public BottomTabActivity_ViewBinding(final BottomTabActivity target, View source) {
    this.target = target;

    View view;
    // One debouncing listener serves all four views, so a rapid second click on any of them is
    // dropped while the first is pending; every accepted click reaches the activity's onClick with
    // the clicked view.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // The description string appears only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_settings, "field 'ivSettings' and method 'onClick'");
    target.ivSettings = Utils.castView(view, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    viewSettings = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onClick'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
    viewUser = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(onClick);
    target.layoutNotification = Utils.findRequiredViewAsType(source, R.id.layout_notification, "field 'layoutNotification'", RelativeLayout.class);
    // The text view under the bell gets a click handler but no field, so only the view is kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tv_notification, "method 'onClick'");
    viewNotification = view;
    view.setOnClickListener(onClick);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomTabActivity target = this.target;
    // A second unbind fails here instead of clearing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSettings = null;
    target.ivUser = null;
    target.ivBack = null;
    target.layoutNotification = null;
    target.bottomNavigation = null;
    target.title = null;
    target.tvNotificationCount = null;

    // Listeners are detached as well as fields nulled, so the views stop calling into the finished
    // activity.
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUser.setOnClickListener(null);
    viewUser = null;
  }
}
