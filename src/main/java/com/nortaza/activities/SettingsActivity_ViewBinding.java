/*
 * Ties SettingsActivity's fields and click handlers to the views of its layout and undoes that on
 * unbind. The constructor fills fifteen fields and wires five click targets through debouncing
 * listeners, which drop rapid repeat taps. The tuning and subscription views both call the same
 * onClickHandler with the tapped view, while the profile, back and reset-colour views each call
 * their own method. Views carrying listeners are remembered in fields here so unbind can detach
 * them.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamButtonBook;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewLight;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view2131363065;

  private View view2131363220;

  private View view2131362954;

  private View view2131363046;

  private View view2131362757;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The tuning view is found once as a plain View, then cast, so a wrong type is reported
    // against the tuneButton field and the same object also becomes a click target.
    view = Utils.findRequiredView(source, R.id.txt_tuning, "field 'tuneButton' and method 'onClickHandler'");
    target.tuneButton = Utils.castView(view, R.id.txt_tuning, "field 'tuneButton'", GothamButtonBook.class);
    view2131363065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view along, unlike the other handlers here, because onClickHandler is
        // shared with the subscription view.
        target.onClickHandler(p0);
      }
    });
    target.capoSpinner = Utils.findRequiredViewAsType(source, R.id.capo_selection_view, "field 'capoSpinner'", Spinner.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The profile text view is both a field and a click target whose handler takes no arguments.
    view = Utils.findRequiredView(source, R.id.tv_user_profile, "field 'mUserProfileButton' and method 'OnUSerProfileClick'");
    target.mUserProfileButton = Utils.castView(view, R.id.tv_user_profile, "field 'mUserProfileButton'", GothamTextViewLight.class);
    view2131363220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUSerProfileClick();
      }
    });
    target.mLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.language_selection_view, "field 'mLanguageSpinner'", Spinner.class);
    target.mainSettingLayout = Utils.findRequiredViewAsType(source, R.id.main_layout_settings, "field 'mainSettingLayout'", RelativeLayout.class);
    target.handPrefLabel = Utils.findRequiredViewAsType(source, R.id.hand_preference_label, "field 'handPrefLabel'", GothamTextViewBook.class);
    target.languageLabel = Utils.findRequiredViewAsType(source, R.id.language_label, "field 'languageLabel'", GothamTextViewLight.class);
    target.capoLabel = Utils.findRequiredViewAsType(source, R.id.capo_label, "field 'capoLabel'", GothamTextViewLight.class);
    target.mInstrumentLabel = Utils.findRequiredViewAsType(source, R.id.tvInstrument, "field 'mInstrumentLabel'", GothamTextViewBook.class);
    // Second view routed to onClickHandler, which therefore receives either this view or the
    // tuning view as its argument.
    view = Utils.findRequiredView(source, R.id.tvSubscription, "field 'subscriptionBtn' and method 'onClickHandler'");
    target.subscriptionBtn = Utils.castView(view, R.id.tvSubscription, "field 'subscriptionBtn'", GothamTextViewBook.class);
    view2131362954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHandler(p0);
      }
    });
    target.getAccess = Utils.findRequiredViewAsType(source, R.id.get_access, "field 'getAccess'", GothamTextViewBook.class);
    target.subscribedItem = Utils.findRequiredViewAsType(source, R.id.ivCurrentPlan, "field 'subscribedItem'", CardView.class);
    target.mInstrumentLabelSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerInstrument, "field 'mInstrumentLabelSpinner'", Spinner.class);
    target.handPrefSelectionSpinner = Utils.findRequiredViewAsType(source, R.id.hand_preference_selection_view, "field 'handPrefSelectionSpinner'", Spinner.class);
    // The toolbar back view has no field; it is found only so a listener can be attached.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    view2131363046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Like the back view, the reset-colour view is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.reset_color_pref, "method 'onResetColorPref'");
    view2131362757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetColorPref();
      }
    });
  }

  /**
   * Nulls the target first so a repeated call throws, then clears all fifteen fields and removes
   * the five listeners so the views stop pointing back at the activity.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tuneButton = null;
    target.capoSpinner = null;
    target.mToolbar = null;
    target.mUserProfileButton = null;
    target.mLanguageSpinner = null;
    target.mainSettingLayout = null;
    target.handPrefLabel = null;
    target.languageLabel = null;
    target.capoLabel = null;
    target.mInstrumentLabel = null;
    target.subscriptionBtn = null;
    target.getAccess = null;
    target.subscribedItem = null;
    target.mInstrumentLabelSpinner = null;
    target.handPrefSelectionSpinner = null;

    view2131363065.setOnClickListener(null);
    view2131363065 = null;
    view2131363220.setOnClickListener(null);
    view2131363220 = null;
    view2131362954.setOnClickListener(null);
    view2131362954 = null;
    view2131363046.setOnClickListener(null);
    view2131363046 = null;
    view2131362757.setOnClickListener(null);
    view2131362757 = null;
  }
}
