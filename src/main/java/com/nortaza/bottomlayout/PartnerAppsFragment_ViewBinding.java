/*
 * Connects a PartnerAppsFragment to its inflated layout. The constructor looks up the toolbar,
 * title and list views, stores them in the fragment's fields, and wires three click targets to the
 * fragment's back and settings methods. Each clickable view is also kept in a field here so that
 * unbind can remove its listener later. unbind undoes all of this and may run only once.
 */
package com.nortaza.bottomlayout;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;

public class PartnerAppsFragment_ViewBinding implements Unbinder {
  private PartnerAppsFragment target;

  private View view7f0a04de;

  private View view7f0a0086;

  private View view7f0a042c;

  @UiThread
  public PartnerAppsFragment_ViewBinding(final PartnerAppsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has the wrong type, and the error
    // message names the field or method that needed it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onBackArrowClick'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", GothamTextViewBook.class);
    view7f0a04de = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap runs onBackArrowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.partner_apps_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onBackArrowClick'");
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewSettings, "method 'onSettingsClick'");
    view7f0a042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerAppsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, which the
    // views would otherwise keep holding.
    view7f0a04de.setOnClickListener(null);
    view7f0a04de = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
    view7f0a042c.setOnClickListener(null);
    view7f0a042c = null;
  }
}
