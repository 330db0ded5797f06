/*
 * Builds the whole dialog in its constructor the same way as NonFzUserMessageDialog, with the
 * window sized to 90% of the screen, but its listener has only onConnectClick. Cancel dismisses
 * without calling the listener.
 */
package com.nortaza.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.nortaza.R;

/**
 * The tools screens' form of NonFzUserMessageDialog: connect calls the listener and dismisses,
 * cancel only dismisses.
 */
public class NonFzUserMessageDialogTools extends Dialog implements View.OnClickListener {

    private final Context context;
    private final DialogClickListener listener;

    public NonFzUserMessageDialogTools(final Context context, final DialogClickListener listener) {
        super(context, R.style.Theme_Does_Not_Exist_Dialog);
        this.context = context;
        this.listener = listener;
        inIt();
    }

    private void inIt() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_non_fz_user_message);
        findViewById(R.id.button_connect).setOnClickListener(this);
        findViewById(R.id.button_cancel).setOnClickListener(this);
        this.getWindow().setLayout(getMinMaxWidth(), getMinMaxHeight());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_connect:
                // listener is used without a null check, so it must be non-null when connect is
                // tapped; it runs before dismiss, while the dialog still shows.
                listener.onConnectClick();
                dismiss();
                break;
            case R.id.button_cancel:
                dismiss();
                break;
        }
    }

    private int getMinMaxHeight() {
        // 0.9 of the display height, truncated by the int cast; e.g. 2340 pixels gives 2106.
        return (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
    }

    private int getMinMaxWidth() {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
    }

    public interface DialogClickListener {
        void onConnectClick();
    }
}
