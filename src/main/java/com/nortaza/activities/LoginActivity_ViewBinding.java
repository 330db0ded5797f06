/*
 * Connects the login screen's layout to LoginActivity. Eleven view fields are filled from the
 * layout, and six of those views also get click handlers: sign-in, Facebook, Google, sign-up,
 * forgot password and guest sign-in. All lookups are required, so a missing id or a view of the
 * wrong type stops construction with an exception that names the field. unbind must be called
 * once, after construction; it clears the same fields and removes the six listeners.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * One field per clickable view, each holding a view that is also stored in the activity, so
     * unbind can still remove its listener after the activity's fields are cleared.
     */
    private View view2131362869;
    private View view2131362192;
    private View view2131362277;
    private View view2131362870;
    private View view2131362240;
    private View view2131362868;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
        // The description names both uses, so a failure message shows which field and which method
        // needed this view; castView then checks that the view is an AppCompatTextView.
        view = Utils.findRequiredView(source, R.id.signIn, "field 'signInButton' and method 'login'");
        target.signInButton = Utils.castView(view, R.id.signIn, "field 'signInButton'", AppCompatTextView.class);
        view2131362869 = view;
        // Taps go through a debouncing listener, so rapid repeated taps on sign-in are filtered
        // rather than each calling login.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        target.userNameInput = Utils.findRequiredViewAsType(source, R.id.username_input, "field 'userNameInput'", AppCompatEditText.class);
        target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.facebook_login_button, "field 'facebookLoginButton' and method 'loginWithFacebook'");
        // The Facebook, Google and guest views are typed as LinearLayout, so a tap anywhere in the
        // layout row reaches the handler.
        target.facebookLoginButton = Utils.castView(view, R.id.facebook_login_button, "field 'facebookLoginButton'", LinearLayout.class);
        view2131362192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginWithFacebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.google_login_button, "field 'googleLoginButton' and method 'loginWithGoogle'");
        target.googleLoginButton = Utils.castView(view, R.id.google_login_button, "field 'googleLoginButton'", LinearLayout.class);
        view2131362277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginWithGoogle();
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "field 'signUpText' and method 'launchSignUpActivity'");
        target.signUpText = Utils.castView(view, R.id.register, "field 'signUpText'", AppCompatTextView.class);
        view2131362870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.launchSignUpActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.forGotPassWord, "field 'mForGotPassWord' and method 'onForgotPasswordClick'");
        target.mForGotPassWord = Utils.castView(view, R.id.forGotPassWord, "field 'mForGotPassWord'", AppCompatTextView.class);
        view2131362240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgotPasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.signInAsGuestButton, "field 'mSignInAsGuestButton' and method 'onGuestSignIn'");
        target.mSignInAsGuestButton = Utils.castView(view, R.id.signInAsGuestButton, "field 'mSignInAsGuestButton'", LinearLayout.class);
        view2131362868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuestSignIn();
            }
        });
        // The back icon and the password eye icon are bound as fields only; no listener is set on
        // them here.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.ivPassEyeIcon = Utils.findRequiredViewAsType(source, R.id.iv_password_eye_icon, "field 'ivPassEyeIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind again throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared first, and the listeners are then removed through the
        // stored views, so clicks after unbind no longer reach the activity.
        target.mainLayout = null;
        target.signInButton = null;
        target.userNameInput = null;
        target.passwordInput = null;
        target.facebookLoginButton = null;
        target.googleLoginButton = null;
        target.signUpText = null;
        target.mForGotPassWord = null;
        target.mSignInAsGuestButton = null;
        target.ivBack = null;
        target.ivPassEyeIcon = null;

        view2131362869.setOnClickListener(null);
        view2131362869 = null;
        view2131362192.setOnClickListener(null);
        view2131362192 = null;
        view2131362277.setOnClickListener(null);
        view2131362277 = null;
        view2131362870.setOnClickListener(null);
        view2131362870 = null;
        view2131362240.setOnClickListener(null);
        view2131362240 = null;
        view2131362868.setOnClickListener(null);
        view2131362868 = null;
    }
}
