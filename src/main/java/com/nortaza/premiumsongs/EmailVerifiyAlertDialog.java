/*
 * Shows a dialog that covers 90% of the screen and tells the user a verification email was sent to
 * the given address, with Done and Close buttons. The constructor builds the whole view, so the
 * dialog is ready before show(). ButterKnife routes both buttons to onClick, and only Done
 * notifies the listener before the dialog closes.
 */
package com.nortaza.premiumsongs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;

public class EmailVerifiyAlertDialog extends Dialog {

    private final Context context;
    private final DialogClickListener listener;

    TextView message;
    String email;

    public EmailVerifiyAlertDialog(String email, Context context, DialogClickListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.listener = listener;
        this.email = email;
        inIt();
    }

    private void inIt() {
        // Must run before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(R.layout.dialog_email_verify);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // Binding must follow setContentView so the done and close views exist when the click
        // listeners are attached.
        ButterKnife.bind(this);

        // A 1080×1920 screen gives a 972×1728 window, because the int cast truncates the scaled
        // sizes.
        this.getWindow().setLayout(getMinMaxWidth(), getMinMaxHeight());

        message = getWindow().findViewById(R.id.message);
        message.setText("We sent you a verification email to " + email +
                " You'll need to click the link to complete the process.");

    }

    @OnClick({R.id.done, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.done:
                // The listener runs before dismiss, and the Done button requires a non-null
                // listener.
                listener.onClick();
                dismiss();
                break;
        }
    }

    private int getMinMaxHeight() {
        return (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
    }

    private int getMinMaxWidth() {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
    }

    public interface DialogClickListener {
        void onClick();
    }
}
