/*
 * Binds SubscriptionSelectionActivity's toolbar, item container, list and two heading texts from
 * an inflated layout. It wires the back control to onBackClick() and two item controls to
 * onClickItems(View). Every view is required, so a missing id or wrong type throws during
 * construction. unbind() clears the target fields, detaches the three listeners and throws if
 * called again.
 */
package com.nortaza.activities;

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

public class SubscriptionSelectionActivity_ViewBinding implements Unbinder {
  private SubscriptionSelectionActivity target;

  private View view7f0a04e6;

  private View view7f0a00b3;

  private View view7f0a0208;

  @UiThread
  public SubscriptionSelectionActivity_ViewBinding(final SubscriptionSelectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // subscriptionItem is kept as a plain View, so no cast or type check is made for it.
    target.subscriptionItem = Utils.findRequiredView(source, R.id.subscription_item, "field 'subscriptionItem'");
    target.subscriptionRV = Utils.findRequiredViewAsType(source, R.id.subscription_rv, "field 'subscriptionRV'", RecyclerView.class);
    target.topHeading = Utils.findRequiredViewAsType(source, R.id.top_heading, "field 'topHeading'", GothamTextViewBook.class);
    // subscriptionTerms is bound from its own id, separate from top_heading.
    target.subscriptionTerms = Utils.findRequiredViewAsType(source, R.id.subscription_terms, "field 'subscriptionTerms'", GothamTextViewBook.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    view7f0a04e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Both item controls forward the clicked view to the same onClickItems handler.
    view = Utils.findRequiredView(source, R.id.subscription_click_item1, "method 'onClickItems'");
    view7f0a00b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItems(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscription_click_item2, "method 'onClickItems'");
    view7f0a0208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItems(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind() fail at the check above.
    this.target = null;

    target.mToolbar = null;
    target.subscriptionItem = null;
    target.subscriptionRV = null;
    target.topHeading = null;
    target.subscriptionTerms = null;

    // Listeners are removed so the views stop holding the anonymous classes that capture the
    // activity.
    view7f0a04e6.setOnClickListener(null);
    view7f0a04e6 = null;
    view7f0a00b3.setOnClickListener(null);
    view7f0a00b3 = null;
    view7f0a0208.setOnClickListener(null);
    view7f0a0208 = null;
  }
}
