/*
 * Shows a no-title dialog with a single OK button that reports to its listener and then closes.
 * The window covers 90% of the screen width and height. Because the dialog is not cancelable,
 * tapping outside it or pressing back does not close it, which leaves OK as the way out.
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

public class NoFzDataAlertDialog extends Dialog {

    private final Context context;
    private final DialogClickListener listener;

    public NoFzDataAlertDialog(final Context context, final DialogClickListener listener) {
        super(context, R.style.Theme_Does_Not_Exist_Dialog);
        this.context = context;
        this.listener = listener;
        inIt();
    }

    private void inIt() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_no_fz_data);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        this.getWindow().setLayout(getMinMaxWidth(), getMinMaxHeight());
        // This must run after the layout is set up; it blocks back presses and outside taps.
        setCancelable(false);
    }

    @OnClick(R.id.button_ok)
    public void onClick(View view) {
        // The switch has only one case, so a click from any other view id does nothing.
        switch (view.getId()) {
            case R.id.button_ok:
                listener.onOkClick();
                // The listener is called before dismiss, so it runs while the dialog is still on
                // screen.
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
        void onOkClick();
    }
}
