/*
 * Connects SignUpActivity's annotated fields and click handlers to the views under a given root
 * view, and undoes that in unbind. The constructor looks up each view by id and stores it in the
 * matching field of target. For the three clickable views it also keeps the view in a private
 * field and attaches a DebouncingOnClickListener that calls the annotated method. unbind clears
 * the target's fields and those listeners, and may run only once.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewLight;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as cleared.
   */
  private SignUpActivity target;

  /**
   * Kept only so unbind can detach the click listener from the Facebook button.
   */
  private View view7f0a0155;

  /**
   * Kept only so unbind can detach the click listener from the Google button.
   */
  private View view7f0a01a2;

  /**
   * Kept only so unbind can detach the click listener from the sign-in button.
   */
  private View view7f0a0358;

  /**
   * findRequiredViewAsType and findRequiredView throw if the id is missing under source; the
   * quoted description names the field in that error.
   */
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.userNameInput = Utils.findRequiredViewAsType(source, R.id.userNameInput, "field 'userNameInput'", TextInputLayout.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.passwordInput, "field 'passwordInput'", TextInputLayout.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInput'", TextInputLayout.class);
    target.confirmPasswordInput = Utils.findRequiredViewAsType(source, R.id.confirmPasswordInput, "field 'confirmPasswordInput'", TextInputLayout.class);
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", TextInputEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", TextInputEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", TextInputEditText.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'", TextInputEditText.class);
    target.emailCheckmark = Utils.findRequiredViewAsType(source, R.id.emailCheckmark, "field 'emailCheckmark'", ImageView.class);
    target.passwordCheckmark = Utils.findRequiredViewAsType(source, R.id.passwordCheckmark, "field 'passwordCheckmark'", ImageView.class);
    target.confirmPasswordCheckmark = Utils.findRequiredViewAsType(source, R.id.confirmPasswordCheckmark, "field 'confirmPasswordCheckmark'", ImageView.class);
    target.usernameCheckmark = Utils.findRequiredViewAsType(source, R.id.usernameCheckmark, "field 'usernameCheckmark'", ImageView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.facebookLoginButton, "field 'facebookLoginButton' and method 'loginWithFacebook'");
    target.facebookLoginButton = Utils.castView(view, R.id.facebookLoginButton, "field 'facebookLoginButton'", ImageView.class);
    view7f0a0155 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // starts loginWithFacebook once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.googleLoginButton, "field 'googleLoginButton' and method 'loginWithGoogle'");
    target.googleLoginButton = Utils.castView(view, R.id.googleLoginButton, "field 'googleLoginButton'", ImageView.class);
    view7f0a01a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.signInButton, "field 'signInButton' and method 'signUp'");
    target.signInButton = Utils.castView(view, R.id.signInButton, "field 'signInButton'", GothamTextViewBook.class);
    view7f0a0358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    target.tAndCText = Utils.findRequiredViewAsType(source, R.id.tAndCText, "field 'tAndCText'", GothamTextViewLight.class);
    target.cbPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.cbPrivacyPolicy, "field 'cbPrivacyPolicy'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameInput = null;
    target.passwordInput = null;
    target.emailInput = null;
    target.confirmPasswordInput = null;
    target.userNameEditText = null;
    target.passwordEditText = null;
    target.emailEditText = null;
    target.confirmPasswordEditText = null;
    target.emailCheckmark = null;
    target.passwordCheckmark = null;
    target.confirmPasswordCheckmark = null;
    target.usernameCheckmark = null;
    target.facebookLoginButton = null;
    target.googleLoginButton = null;
    target.signInButton = null;
    target.tAndCText = null;
    target.cbPrivacyPolicy = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view7f0a0155.setOnClickListener(null);
    view7f0a0155 = null;
    view7f0a01a2.setOnClickListener(null);
    view7f0a01a2 = null;
    view7f0a0358.setOnClickListener(null);
    view7f0a0358 = null;
  }
}
