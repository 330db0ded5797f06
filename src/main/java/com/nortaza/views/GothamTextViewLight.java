/*
 * Sets the shared Gotham Light typeface in each of the three constructors through init, so text
 * views built from XML or from code look alike.
 */
package com.nortaza.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView drawn in the Gotham Light face from assets/fonts/Gotham-Light.ttf. The face is
 * loaded once and shared by every instance.
 */
public class GothamTextViewLight extends AppCompatTextView {
    private static Typeface sTypeface;

    public GothamTextViewLight(Context context) {
        super(context);
        init(context);
    }

    public GothamTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GothamTextViewLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The first instance built loads the face from assets; later ones reuse the static field,
        // which lives as long as the class.
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Light.ttf");
        }
        setTypeface(sTypeface);
    }
}
