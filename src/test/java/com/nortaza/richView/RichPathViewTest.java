/*
 * Builds a RichPathView from the finger_paths vector and attaches a click listener to each of its
 * four named paths, checking that there is no fifth. It then lays the view out at 200x200 pixels
 * and taps two points. The touch handling must map view pixels back to vector coordinates, so that
 * only the tap inside path1 reaches a listener.
 */
package com.nortaza.richView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nortaza.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The finger paths that the colour-finger screen finds by name and opens the colour picker for. */
@RunWith(RobolectricTestRunner.class)
public class RichPathViewTest {

    @Test
    public void theVectorsPathsAreFoundByNameAndATapReportsThePathUnderIt() {
        RichPathView view = new RichPathView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.vector, "@drawable/finger_paths").build());
        List<String> clicked = new ArrayList<>();
        for (String name : new String[]{"path0", "path1", "path2", "path3"}) {
            view.findRichPathByName(name).setOnPathClickListener(path -> clicked.add(path.getName()));
        }
        assertNull(view.findRichPathByName("path4"));
        // Both sides are EXACTLY 200, so the 100x100 vector is scaled by two and the taps are
        // given in view pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);

        // path1 covers x 32..48, y 10..90 of the 100x100 vector, drawn here at twice that size.
        tap(view, 80, 100);
        // This tap at x 100 maps to vector x 50, beyond path1's right edge at 48, and hits no
        // other named path. The tap before it at x 80 mapped to 40, inside path1, so exactly one
        // click is expected.
        tap(view, 100, 100);
        assertEquals(List.of("path1"), clicked);
    }

    /**
     * A down followed by an up at the same point and the same timestamp is what the view handles
     * as a tap.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
