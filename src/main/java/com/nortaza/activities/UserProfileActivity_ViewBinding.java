/*
 * Connects a UserProfileActivity to the views of an already inflated layout and routes view events
 * to the activity's handler methods. The constructor looks up each view under `source` by id and
 * stores it in an activity field. For the interactive views it also keeps its own reference and
 * attaches a focus or click listener that calls one activity method. `unbind` reverses this: it
 * nulls the activity fields, detaches every listener and drops its own view references. It may run
 * only once per binding, because a second call throws.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewLight;
import com.nortaza.views.GothamTextViewMedium;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`. `unbind` uses the null value to detect that
   * bindings were already cleared.
   */
  private UserProfileActivity target;

  /**
   * This and the view fields below are kept only so `unbind` can detach the listeners attached
   * here. None of them is read anywhere else.
   */
  private View emailEditTextView;

  private View firstNameEditTextView;

  private View lastNameEditTextView;

  private View passWordEditTextView;

  private View dobEditTextView;

  private View logOutButtonView;

  private View deleteProfileButtonView;

  private View googleCrossView;

  private View faceBookCrossView;

  private View backArrowView;

  private View settingView;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class throws at that
   * statement. Fields assigned before that point stay set on `target`, while later ones are never
   * assigned.
   */
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
    // The quoted string only names the field and handler. Utils puts it in the exception message
    // if the id cannot be found under `source`.
    View emailEditTextView = Utils.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText' and method 'onClickEmail'");
    // `castView` checks that the found view is an instance of the given class before assigning it.
    // The email view is typed as a plain TextView, while the other name fields are
    // TextInputEditText.
    target.mEmailEditText = Utils.castView(emailEditTextView, R.id.email_edit_text, "field 'mEmailEditText'", TextView.class);
    this.emailEditTextView = emailEditTextView;
    // `p1` is never checked, so `onClickEmail` runs both when the field gains focus and when it
    // loses it. A single tap that moves focus here can therefore trigger it once for this field
    // and, through the other focus listeners, for the field that lost focus.
    emailEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onClickEmail();
      }
    });
    View firstNameEditTextView = Utils.findRequiredView(source, R.id.first_name_edit_text, "field 'mFirstNameEditText' and method 'onClickFirstName'");
    target.mFirstNameEditText = Utils.castView(firstNameEditTextView, R.id.first_name_edit_text, "field 'mFirstNameEditText'", TextInputEditText.class);
    this.firstNameEditTextView = firstNameEditTextView;
    // As with email, the handler runs on every focus change of this field, in either direction.
    firstNameEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onClickFirstName();
      }
    });
    View lastNameEditTextView = Utils.findRequiredView(source, R.id.last_name_edit_text, "field 'mLastNameEditText' and method 'onClickLastNmae'");
    target.mLastNameEditText = Utils.castView(lastNameEditTextView, R.id.last_name_edit_text, "field 'mLastNameEditText'", TextInputEditText.class);
    this.lastNameEditTextView = lastNameEditTextView;
    // Same focus-change wiring. The handler name `onClickLastNmae` must match the activity's
    // method exactly as spelled.
    lastNameEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onClickLastNmae();
      }
    });
    View passWordEditTextView = Utils.findRequiredView(source, R.id.pass_word_edit_text, "field 'mPassWordEditText' and method 'onPasswordClick'");
    target.mPassWordEditText = Utils.castView(passWordEditTextView, R.id.pass_word_edit_text, "field 'mPassWordEditText'", TextInputEditText.class);
    this.passWordEditTextView = passWordEditTextView;
    // Password and date-of-birth use a click listener instead of focus. DebouncingOnClickListener
    // drops further clicks that arrive before the first one has been handled, so quick double taps
    // reach `onPasswordClick` once.
    passWordEditTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordClick();
      }
    });
    View dobEditTextView = Utils.findRequiredView(source, R.id.dob_edit_text, "field 'mDobEditText' and method 'onDobClick'");
    target.mDobEditText = Utils.castView(dobEditTextView, R.id.dob_edit_text, "field 'mDobEditText'", TextInputEditText.class);
    this.dobEditTextView = dobEditTextView;
    dobEditTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDobClick();
      }
    });
    // The log-out and delete buttons are GothamTextViewBook views acting as buttons. Each tap goes
    // through the same debouncing before reaching the activity.
    View logOutButtonView = Utils.findRequiredView(source, R.id.log_out_button, "field 'mLogOutButton' and method 'onLogOutClick'");
    target.mLogOutButton = Utils.castView(logOutButtonView, R.id.log_out_button, "field 'mLogOutButton'", GothamTextViewBook.class);
    this.logOutButtonView = logOutButtonView;
    logOutButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogOutClick();
      }
    });
    View deleteProfileButtonView = Utils.findRequiredView(source, R.id.delete_profile_button, "field 'mDeleteProfileButton' and method 'OnDeleteProfileButton'");
    target.mDeleteProfileButton = Utils.castView(deleteProfileButtonView, R.id.delete_profile_button, "field 'mDeleteProfileButton'", GothamTextViewBook.class);
    this.deleteProfileButtonView = deleteProfileButtonView;
    deleteProfileButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDeleteProfileButton();
      }
    });
    // These views only need a field on the activity and get no listener, so no reference is kept
    // here and `unbind` has nothing to detach from them.
    target.mUserNameHint = Utils.findRequiredViewAsType(source, R.id.user_name_hint, "field 'mUserNameHint'", GothamTextViewBook.class);
    target.mGoogle = Utils.findRequiredViewAsType(source, R.id.google, "field 'mGoogle'", ImageView.class);
    target.mFacebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'mFacebook'", ImageView.class);
    // The cross icons on the Google and Facebook rows each get their own handler. The Facebook one
    // calls `onFBClick`, not a method named after the cross.
    View googleCrossView = Utils.findRequiredView(source, R.id.google_cross, "field 'mGoogleCross' and method 'onClickGoogleCross'");
    target.mGoogleCross = Utils.castView(googleCrossView, R.id.google_cross, "field 'mGoogleCross'", ImageView.class);
    this.googleCrossView = googleCrossView;
    googleCrossView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoogleCross();
      }
    });
    View faceBookCrossView = Utils.findRequiredView(source, R.id.facebook_cross, "field 'mFaceBookCross' and method 'onFBClick'");
    target.mFaceBookCross = Utils.castView(faceBookCrossView, R.id.facebook_cross, "field 'mFaceBookCross'", ImageView.class);
    this.faceBookCrossView = faceBookCrossView;
    faceBookCrossView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFBClick();
      }
    });
    target.mConnectedAccountesText = Utils.findRequiredViewAsType(source, R.id.connected_accounts_text, "field 'mConnectedAccountesText'", GothamTextViewBook.class);
    target.mPasswordWrapper = Utils.findRequiredViewAsType(source, R.id.pass_word_wrapper, "field 'mPasswordWrapper'", TextInputLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", GothamTextViewMedium.class);
    target.tAndCText = Utils.findRequiredViewAsType(source, R.id.t_and_c_text, "field 'tAndCText'", GothamTextViewLight.class);
    // The back arrow and settings views have no activity field, only a handler. One local variable
    // is reused for both, and the lookup message names just the method.
    View view;
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'onBackArrowClick'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "method 'onSettingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
  }

  /**
   * Must be called at most once. The second call finds `target` null and throws
   * IllegalStateException without touching any view.
   */
  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other work, so even if a later statement threw, this binding would still
    // count as unbound.
    this.target = null;

    // Nulling the activity's fields lets the activity release the view hierarchy even if the
    // activity object itself outlives its views.
    target.mToolBar = null;
    target.mProfileImage = null;
    target.mEmailEditText = null;
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mPassWordEditText = null;
    target.mDobEditText = null;
    target.mLogOutButton = null;
    target.mDeleteProfileButton = null;
    target.mUserNameHint = null;
    target.mGoogle = null;
    target.mFacebook = null;
    target.mGoogleCross = null;
    target.mFaceBookCross = null;
    target.mConnectedAccountesText = null;
    target.mPasswordWrapper = null;
    target.mTitle = null;
    target.tAndCText = null;

    // The anonymous listeners capture `target`, so the views would otherwise keep the activity
    // reachable. Focus listeners are cleared with `setOnFocusChangeListener` and click listeners
    // with `setOnClickListener`, matching how each one was attached.
    emailEditTextView.setOnFocusChangeListener(null);
    emailEditTextView = null;
    firstNameEditTextView.setOnFocusChangeListener(null);
    firstNameEditTextView = null;
    lastNameEditTextView.setOnFocusChangeListener(null);
    lastNameEditTextView = null;
    passWordEditTextView.setOnClickListener(null);
    passWordEditTextView = null;
    dobEditTextView.setOnClickListener(null);
    dobEditTextView = null;
    logOutButtonView.setOnClickListener(null);
    logOutButtonView = null;
    deleteProfileButtonView.setOnClickListener(null);
    deleteProfileButtonView = null;
    googleCrossView.setOnClickListener(null);
    googleCrossView = null;
    faceBookCrossView.setOnClickListener(null);
    faceBookCrossView = null;
    // The back arrow and settings views are detached the same way. This is the only reason their
    // references were kept.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
