/*
 * Builds a horizontal row of equal-width children from string labels and keeps one of them marked
 * as pushed. addButtons turns a label of digits into an ImageView showing that resource id and any
 * other label into a text view. It binds each child's click to its index, which pushes it and then
 * tells the listener. setPushedButtonIndex shows the pushed child through its selected state and
 * full alpha. mPushedIndex survives further addButtons calls and is reset only by clearButtons.
 */
package com.nortaza.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of equal buttons of which one is pushed. A button shows a text, or an image when its
 * label is a drawable resource id written as a string. A click pushes the button and tells the
 * listener its index.
 */
public class SegmentedButton extends LinearLayout {
    private OnClickListenerSegmentedButton mListener;
    /**
     * -1 means nothing is pushed yet; the next addButtons then pushes index 0.
     */
    private int mPushedIndex = -1;

    public interface OnClickListenerSegmentedButton {
        void onClick(int index);
    }

    public SegmentedButton(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnClickListener(OnClickListenerSegmentedButton listener) {
        mListener = listener;
    }

    public void clearButtons() {
        removeAllViews();
        mPushedIndex = -1;
    }

    public void addButtons(String... labels) {
        for (String label : labels) {
            View button;
            // Only labels made entirely of digits become images; a label such as "12a" stays text.
            if (label.matches("\\d+")) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(Integer.parseInt(label));
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                button = image;
            } else {
                GothamTextViewMedium text = new GothamTextViewMedium(getContext());
                text.setText(label);
                text.setGravity(Gravity.CENTER);
                button = text;
            }
            // Read before addView, so it equals the child's final position, and numbering
            // continues across several addButtons calls.
            final int index = getChildCount();
            button.setOnClickListener(v -> {
                // Pushes before calling the listener, so the listener already sees the new state.
                setPushedButtonIndex(index);
                if (mListener != null) {
                    mListener.onClick(index);
                }
            });
            // Zero width with weight 1 splits the row's width equally among all buttons.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Restyles the newly added children too. It keeps a previously pushed index, or pushes the
        // first button on the first fill.
        setPushedButtonIndex(mPushedIndex < 0 ? 0 : mPushedIndex);
    }

    /**
     * Shows the button at this index as pushed and the others as released, without telling the
     * listener.
     */
    public void setPushedButtonIndex(int index) {
        mPushedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside the children releases them all, but it is still stored in
            // mPushedIndex.
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }
}
