/*
 * Wraps the framework listeners so callers get this subclass as the view argument; the two
 * interfaces mirror the framework ones with that type.
 */
package com.nortaza.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical fret picker of the notes and scales screens: the framework's NumberPicker, whose
 * listeners are handed this class.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * scrollState 0 is idle, as in the framework's listener.
     */
    public interface OnScrollListener {
        void onScrollStateChange(NumberPicker view, int scrollState);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    /**
     * An overload, not an override: the parameter type differs, so the framework setter with its
     * own listener type stays reachable.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        super.setOnScrollListener((view, scrollState) -> listener.onScrollStateChange(this, scrollState));
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        // The lambda drops the framework's picker argument and hands on this, so the listener sees
        // the subclass type.
        super.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }
}
