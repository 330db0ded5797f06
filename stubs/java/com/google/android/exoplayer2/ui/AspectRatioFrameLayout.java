// Stand-in for exoplayer-ui 2.10's AspectRatioFrameLayout (not served at this API): its resize modes.
package com.google.android.exoplayer2.ui;

/**
 * Not a FrameLayout, unlike exoplayer-ui's.
 */
public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;

    private AspectRatioFrameLayout() {
    }
}
