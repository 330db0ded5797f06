/*
 * Binds the forgot-password screen's views into the activity's fields and sends taps on the submit
 * view to onSubmitClick. The constructor does every lookup at once and throws if a required view
 * is missing. unbind reverses the work, so it must run after construction and only once.
 */
package com.nortaza.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    /**
     * Keeps the submit view so that unbind can still remove its click listener after the
     * activity's field has been cleared.
     */
    private View view2131362144;

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", AppCompatEditText.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is an AppCompatTextView.
        view = Utils.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'onSubmitClick'");
        target.mSubmitButton = Utils.castView(view, R.id.submitButton, "field 'mSubmitButton'", AppCompatTextView.class);
        view2131362144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A second call finds target already null and throws instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmail = null;
        target.mSubmitButton = null;
        target.ivBack = null;

        view2131362144.setOnClickListener(null);
        view2131362144 = null;
    }
}
