/*
 * Connects PartnerAppsActivity's annotated fields and click methods to the views under the given
 * root, and later disconnects them. The constructor finds each required view, stores it in the
 * activity's field and, for clickable views, installs a debouncing listener that calls the
 * matching activity method. The views that carry listeners are also kept here so unbind can remove
 * them; unbind may run only once.
 */
package com.nortaza.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;

public class PartnerAppsActivity_ViewBinding implements Unbinder {
  private PartnerAppsActivity target;

  private View view2131363038;

  private View view2131361926;

  private View view2131362860;

  /**
   * Each lookup throws if its id is missing from the layout or the view is of the wrong class, so
   * the layout must contain all of them.
   */
  public PartnerAppsActivity_ViewBinding(final PartnerAppsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The title is found once as a plain View and then cast, so one object serves as both the
    // mTitle field and a click target.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onBackArrowClick'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", GothamTextViewBook.class);
    view2131363038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.partner_apps_list, "field 'mRecyclerView'", RecyclerView.class);
    // The back image has no field; it is looked up only to attach a listener, so taps on it and on
    // the title both reach onBackArrowClick.
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onBackArrowClick'");
    view2131361926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewSettings, "method 'onSettingsClick'");
    view2131362860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
  }

  /**
   * Nulling this.target first makes a second call throw; detaching the listeners stops the views
   * from holding references back to the activity.
   */
  @Override
  public void unbind() {
    PartnerAppsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitle = null;
    target.mRecyclerView = null;

    view2131363038.setOnClickListener(null);
    view2131363038 = null;
    view2131361926.setOnClickListener(null);
    view2131361926 = null;
    view2131362860.setOnClickListener(null);
    view2131362860 = null;
  }
}
