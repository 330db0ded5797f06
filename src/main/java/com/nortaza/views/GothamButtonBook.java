/*
 * Sets the shared Gotham Book typeface in each of the three constructors through init, so buttons
 * built from XML or from code look alike.
 */
package com.nortaza.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button drawn in the Gotham Book face from assets/fonts/Gotham-Book.ttf. The face is
 * loaded once and shared by every instance.
 */
public class GothamButtonBook extends AppCompatButton {
    private static Typeface sTypeface;

    public GothamButtonBook(Context context) {
        super(context);
        init(context);
    }

    public GothamButtonBook(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GothamButtonBook(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The first instance built loads the face from assets; later ones reuse the static field,
        // which lives as long as the class.
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Book.ttf");
        }
        setTypeface(sTypeface);
    }
}
