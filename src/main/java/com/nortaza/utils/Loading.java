/*
 * A Dialog subclass that builds itself in its constructor, so a screen can create one, keep it and
 * call show and dismiss on it.
 */
package com.nortaza.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nortaza.R;

/**
 * A loading spinner that a screen keeps and shows while it waits.
 */
public class Loading extends Dialog {

    public Loading(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        // Not cancelable: the back key leaves it showing until the screen dismisses it.
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
