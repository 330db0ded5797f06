/*
 * Draws a two-thumb bar over an integer range and lets touch drag either thumb. valueToX and
 * xToValue convert between values and pixels, and both inset the track by the thumb radius so a
 * thumb at either end is drawn whole. onTouchEvent picks a thumb on ACTION_DOWN, keeps that choice
 * in draggingMin, and sends every later x through the clamping setters before calling the
 * listener. onDraw reads the same selected values. Once the range is set through setRangeValues,
 * the setters keep absoluteMin ≤ selectedMin ≤ selectedMax ≤ absoluteMax.
 */
package com.nortaza.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range [min, max] out of the whole range, e.g. the loop of a
 * song in seconds. A touch moves the nearer thumb; the thumbs never cross.
 */
public class RangeSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels, 8 dp; at density 2 this is 16 px. It also sets the track inset, the
     * bar height and the stroke width.
     */
    private final float mThumbRadius;
    private int absoluteMinValue = 0;
    private int absoluteMaxValue = 100;
    private int selectedMinValue = 0;
    private int selectedMaxValue = 100;
    /**
     * Which thumb the current gesture moves. It is set only on ACTION_DOWN, so moves and the final
     * up keep moving the same thumb.
     */
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener listener;

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, int minValue, int maxValue);
    }

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 8 * getResources().getDisplayMetrics().density;
    }

    /**
     * Sets the whole range and selects all of it.
     */
    public void setRangeValues(int minValue, int maxValue) {
        absoluteMinValue = minValue;
        // Reversed arguments such as (10, 5) give the zero-width range 10..10 rather than an
        // inverted one.
        absoluteMaxValue = Math.max(minValue, maxValue);
        selectedMinValue = absoluteMinValue;
        selectedMaxValue = absoluteMaxValue;
        invalidate();
    }

    public int getSelectedMinValue() {
        return selectedMinValue;
    }

    public int getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public void setSelectedMinValue(int value) {
        // Clamps between the range start and the other thumb. With absoluteMin 0 and selectedMax
        // 40, a value of 55 becomes 40 and -3 becomes 0, so the min thumb never passes the max
        // thumb.
        selectedMinValue = Math.max(absoluteMinValue, Math.min(value, selectedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        // Mirror of the min setter. With selectedMin 30 and absoluteMax 100, a value of 20 becomes
        // 30 and 120 becomes 100.
        selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value, selectedMinValue));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float valueToX(int value) {
        float width = getWidth() - 2 * mThumbRadius;
        int range = absoluteMaxValue - absoluteMinValue;
        // A zero range would divide by zero, so every value maps to the left inset. Otherwise,
        // with width 216 and radius 8 the track is 200; on 0..100, value 25 gives 8 + 200·25/100 =
        // 58. The product is float, so nothing is truncated.
        return mThumbRadius + (range == 0 ? 0 : width * (value - absoluteMinValue) / range);
    }

    private int xToValue(float x) {
        float width = getWidth() - 2 * mThumbRadius;
        // Before layout, or when the view is narrower than two thumbs, every touch maps to the
        // range start.
        if (width <= 0) {
            return absoluteMinValue;
        }
        // The fraction is clamped to [0, 1], so touches past either end give the end values. With
        // the numbers above, x = 58 gives (58−8)/200 = 0.25, and round(25) = 25.
        float fraction = Math.max(0f, Math.min(1f, (x - mThumbRadius) / width));
        return absoluteMinValue + Math.round(fraction * (absoluteMaxValue - absoluteMinValue));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so a disabled bar takes no gesture.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins, and a tie goes to max. The exception is when both thumbs
                // sit on one value and the touch is left of them: both at x = 108 with a touch at
                // 100 picks min, so the pair can be pulled apart either way.
                draggingMin = Math.abs(x - valueToX(selectedMinValue)) < Math.abs(x - valueToX(selectedMaxValue))
                        || (selectedMinValue == selectedMaxValue && x < valueToX(selectedMinValue));
                if (getParent() != null) {
                    // Stops an enclosing container from taking over the gesture while a thumb is
                    // being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingMin) {
                    setSelectedMinValue(xToValue(x));
                } else {
                    setSelectedMaxValue(xToValue(x));
                }
                // Called on every down, move and up, even when clamping left the values unchanged.
                // It reports the clamped values.
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue);
                }
                return true;
            default:
                // Other actions, including cancel, are consumed without moving a thumb.
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the usual default sizing. Height asks for one thumb diameter plus one
        // pixel, resolved against the parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mThumbRadius * 2 + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);
        // Draw order matters: the gray full track goes first, then the white selected span and
        // both thumbs are drawn over it.
        mPaint.setStrokeWidth(mThumbRadius / 2);
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(mThumbRadius, y, getWidth() - mThumbRadius, y, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawLine(minX, y, maxX, y, mPaint);
        canvas.drawCircle(minX, y, mThumbRadius, mPaint);
        canvas.drawCircle(maxX, y, mThumbRadius, mPaint);
    }
}
