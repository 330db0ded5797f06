/*
 * Binds SubMenuActivity's toolbar, list, menu icon, notification count and three title views from
 * an inflated layout. It routes clicks from the title, back, settings and notification views to
 * the one target.onClick(View). The constructor runs on the UI thread once the layout exists.
 * unbind() reverses every field assignment and detaches every listener, and may run only once. The
 * four View fields are kept so unbind() can reach click views that have no target field.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class SubMenuActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here marks the bindings as cleared.
   */
  private SubMenuActivity target;

  private View view7f0a04de;

  private View view7f0a0086;

  private View view7f0a042c;

  private View view7f0a0237;

  @UiThread
  public SubMenuActivity_ViewBinding(final SubMenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change shows up at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewMusicTypes, "field 'recyclerView'", RecyclerView.class);
    target.imageViewMainMenu = Utils.findRequiredViewAsType(source, R.id.imageViewMainMenu, "field 'imageViewMainMenu'", ImageView.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tv_notification_count, "field 'tvNotificationCount'", TextView.class);
    // The title is both a field and a click source, so it is looked up once, cast separately and
    // kept for unbind().
    view = Utils.findRequiredView(source, R.id.title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.title, "field 'tvTitle'", TextView.class);
    view7f0a04de = view;
    // Each of the four listeners forwards to the same onClick, which must tell the sources apart
    // by the passed view's id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'tvTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onClick'");
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewSettings, "method 'onClick'");
    view7f0a042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notification, "method 'onClick'");
    view7f0a0237 = view;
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
    SubMenuActivity target = this.target;
    // A second unbind() fails here instead of reaching the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerView = null;
    target.imageViewMainMenu = null;
    target.tvNotificationCount = null;
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;

    // Listeners are removed so the views no longer hold the anonymous classes, which capture the
    // target activity.
    view7f0a04de.setOnClickListener(null);
    view7f0a04de = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
    view7f0a042c.setOnClickListener(null);
    view7f0a042c = null;
    view7f0a0237.setOnClickListener(null);
    view7f0a0237 = null;
  }
}
