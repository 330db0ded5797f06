/*
 * Binds OtpActivity's six view fields to the views under a root and sends clicks on the submit
 * view to onSubmitClick through a debounced listener. The submit view is kept in view7f0a0376 so
 * unbind can remove its listener. unbind nulls the fields, and a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.nortaza.activities;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.GothamTextViewBook;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class OtpActivity_ViewBinding implements Unbinder {
    private OtpActivity target;
    private View view7f0a0376;

    public OtpActivity_ViewBinding(final OtpActivity otpActivity, View view) {
        this.target = otpActivity;
        otpActivity.mOtp = Utils.findRequiredViewAsType(view, R.id.otp, "field 'mOtp'", EditText.class);
        otpActivity.mNewPassword = Utils.findRequiredViewAsType(view, R.id.new_password, "field 'mNewPassword'", TextInputEditText.class);
        // One untyped lookup serves both the mOtpSubmit field and the click listener, so both
        // refer to the same view.
        View findRequiredView = Utils.findRequiredView(view, R.id.otp_submit, "field 'mOtpSubmit' and method 'onSubmitClick'");
        otpActivity.mOtpSubmit = Utils.castView(findRequiredView, R.id.otp_submit, "field 'mOtpSubmit'", GothamTextViewBook.class);
        this.view7f0a0376 = findRequiredView;
        // The debounced listener drops rapid repeat taps, so one burst of taps does not start
        // several password updates.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                otpActivity.onSubmitClick();
            }
        });
        otpActivity.mToolBar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        otpActivity.mOtpWrapper = Utils.findRequiredViewAsType(view, R.id.otp_wrapper, "field 'mOtpWrapper'", TextInputLayout.class);
        otpActivity.mNewPasswordWrapper = Utils.findRequiredViewAsType(view, R.id.new_password_wrapper, "field 'mNewPasswordWrapper'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        OtpActivity otpActivity = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (otpActivity != null) {
            this.target = null;
            otpActivity.mOtp = null;
            otpActivity.mNewPassword = null;
            otpActivity.mOtpSubmit = null;
            otpActivity.mToolBar = null;
            otpActivity.mOtpWrapper = null;
            otpActivity.mNewPasswordWrapper = null;
            // Removing the listener stops the submit view from reaching back to the activity.
            this.view7f0a0376.setOnClickListener((View.OnClickListener) null);
            this.view7f0a0376 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
