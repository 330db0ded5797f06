/*
 * Callers set the scroll value, paint colour, shooter position and scroll view, then call plot
 * each tick; plot stores a point, scrolls the parent and redraws, and onDraw joins consecutive
 * points with lines.
 */
package com.nortaza.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tuner's pitch trace. The view grows downwards by the scroll value each tick and every plot
 * adds a point at the bottom; the scroll view is kept scrolled so the newest point sits at the
 * shooter (the bottom edge of the scroll view on screen). A point plotted in a transparent paint
 * leaves a gap in the trace.
 */
public class PlotView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each entry is {x, y, colour}; the list only grows.
     */
    private final List<int[]> mPoints = new ArrayList<>();
    private int mPaintColor = Color.WHITE;
    private int mScrollValue;
    private int mShooterY;
    private NestedScrollView mPlotScrollView;

    public PlotView(Context context) {
        this(context, null);
    }

    public PlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void setShooterY(int shooterY) {
        mShooterY = shooterY;
    }

    public void setPlotScrollView(NestedScrollView plotScrollView) {
        mPlotScrollView = plotScrollView;
    }

    public void setScrollValue(int scrollValue) {
        mScrollValue = scrollValue;
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
    }

    /**
     * Adds a point at x in the current paint colour: the first at the bottom of the view, each next
     * one a scroll value lower, as the view grows by that much per tick.
     */
    public void plot(int x) {
        // The first point uses the larger of the requested and laid-out height; e.g. a 400 px view
        // with scroll value 5 gives y 400, then 405, then 410.
        int y = mPoints.isEmpty() ? Math.max(getLayoutParams().height, getHeight())
                : mPoints.get(mPoints.size() - 1)[1] + mScrollValue;
        mPoints.add(new int[]{x, y, mPaintColor});
        if (mPlotScrollView != null) {
            int[] location = new int[2];
            mPlotScrollView.getLocationOnScreen(location);
            // mShooterY minus the scroll view's screen top is the shooter's offset inside it; with
            // the scroll view at 100, the shooter at 900 and y 1000 on a view at top 0, it scrolls
            // to 200 so the point lands on the shooter, never below 0.
            mPlotScrollView.scrollTo(0, Math.max(0, getTop() + y - (mShooterY - location[1])));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < mPoints.size(); i++) {
            int[] from = mPoints.get(i - 1);
            int[] to = mPoints.get(i);
            // A segment takes its colour from its end point, so a transparent point hides the
            // segment leading into it.
            int color = to[2];
            if (Color.alpha(color) == 0) {
                continue;
            }
            mPaint.setColor(color);
            canvas.drawLine(from[0], from[1], to[0], to[1], mPaint);
        }
    }
}
