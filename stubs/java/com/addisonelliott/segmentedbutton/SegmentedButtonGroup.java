// Stand-in for the SegmentedButton library (com.addisonelliott.segmentedbutton, JitPack only): a row of the
// button views the layout puts inside it; a tap selects one and reports its position.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {
    private OnPositionChangedListener onPositionChangedListener;
    private int position;

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    public SegmentedButtonGroup(Context context) {
        super(context);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.onPositionChangedListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            int index = indexOfChild(v);
            setPosition(index, true);
            if (onPositionChangedListener != null) {
                onPositionChangedListener.onPositionChanged(index);
            }
        });
        child.setSelected(indexOfChild(child) == position);
    }

    /**
     * Selects the button at this position without reporting it; animate is accepted and ignored.
     */
    public void setPosition(int position, boolean animate) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
