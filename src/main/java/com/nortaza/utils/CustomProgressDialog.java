/*
 * Holds one shared Dialog behind a lazily created singleton. show always dismisses and drops the
 * previous dialog before building a new one from the dialog_progress layout, and dismiss is
 * harmless to call when nothing is showing.
 */
package com.nortaza.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nortaza.R;

/**
 * The one loading spinner that the list screens show while they wait for the server.
 */
public class CustomProgressDialog {

    private static CustomProgressDialog instance;

    private Dialog dialog;

    public static synchronized CustomProgressDialog getInstance() {
        if (instance == null) {
            instance = new CustomProgressDialog();
        }
        return instance;
    }

    /**
     * Replaces a spinner still showing, so only one is ever on screen.
     */
    public void show(Context context) {
        dismiss();
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_progress);
        // Not cancelable, so the back key does not close it; only dismiss does.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the next show starts from nothing.
        dialog = null;
    }
}
