/*
 * Shows a no-title dialog with a transparent background that offers a connect button and an OK
 * button. The constructor builds the whole layout at once, sizing the window to 90% of the screen
 * in each direction. Each button calls the matching listener method and then dismisses the dialog.
 * Unlike the data and resume dialogs, it keeps the Dialog default of being cancelable.
 */
package com.nortaza.courses.lessonplayer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;

public class NoFzConnectionAertDialog extends Dialog {

    private final Context context;
    private final DialogClickListener listener;

    public NoFzConnectionAertDialog(final Context context, final DialogClickListener listener) {
        super(context, R.style.Theme_Does_Not_Exist_Dialog);
        this.context = context;
        this.listener = listener;
        inIt();
    }

    /**
     * requestWindowFeature has to run before setContentView, and ButterKnife.bind needs the
     * content view in place to find the buttons.
     */
    private void inIt() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_no_fz_connection);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        this.getWindow().setLayout(getMinMaxWidth(), getMinMaxHeight());
    }

    @OnClick({R.id.button_connect, R.id.button_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_ok:
                listener.onOkClick();
                // The listener runs before dismiss, while the dialog is still showing.
                dismiss();
                break;
            case R.id.button_connect:
                listener.onConnectClick();
                dismiss();
                break;
        }
    }

    private int getMinMaxHeight() {
        // For example, a screen 2000 px tall gives a dialog height of 1800 px; the fraction is
        // truncated to an int.
        return (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
    }

    private int getMinMaxWidth() {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
    }

    public interface DialogClickListener {
        void onConnectClick();
        void onOkClick();
    }
}
