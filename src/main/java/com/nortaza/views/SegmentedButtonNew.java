/*
 * Subclass that adds only a nested listener interface extending the parent's, so an implementation
 * of it can be passed to the inherited setOnClickListener; all behaviour is inherited.
 */
package com.nortaza.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The segmented button of the newer screens: the same row of buttons, with its own listener type.
 */
public class SegmentedButtonNew extends SegmentedButton {

    public interface OnClickListenerSegmentedButton extends SegmentedButton.OnClickListenerSegmentedButton {
    }

    public SegmentedButtonNew(Context context) {
        super(context);
    }

    public SegmentedButtonNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
