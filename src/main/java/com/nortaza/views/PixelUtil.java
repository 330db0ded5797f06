/*
 * Converts dp to pixels with the display's density, e.g. 10 dp at density 2.625 gives 26.25 and so
 * 26 px.
 */
package com.nortaza.views;

import android.content.Context;
import android.util.TypedValue;

public class PixelUtil {

    /**
     * Density-independent pixels to screen pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
