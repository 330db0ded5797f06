// Stand-in for EasyRecyclerViewSidebar (com.camnter.easyrecyclerviewsidebar, not served): the section letters
// in a column; touching one reports it and shows the float view until the finger lifts.
package com.camnter.easyrecyclerviewsidebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.camnter.easyrecyclerviewsidebar.sections.EasyImageSection;
import com.camnter.easyrecyclerviewsidebar.sections.EasySection;

import java.util.ArrayList;
import java.util.List;

public class EasyRecyclerViewSidebar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<EasySection> sections = new ArrayList<>();
    private OnTouchSectionListener onTouchSectionListener;
    private View floatView;

    public interface OnTouchSectionListener {
        void onTouchImageSection(int sectionIndex, EasyImageSection imageSection);

        void onTouchLetterSection(int sectionIndex, EasySection letterSection);
    }

    public EasyRecyclerViewSidebar(Context context) {
        this(context, null);
    }

    public EasyRecyclerViewSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchSectionListener(OnTouchSectionListener listener) {
        this.onTouchSectionListener = listener;
    }

    public void setFloatView(View floatView) {
        this.floatView = floatView;
    }

    public void setSections(List<EasySection> sections) {
        this.sections = sections;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sections.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / sections.size();
        for (int i = 0; i < sections.size(); i++) {
            // Image sections are drawn by their letter like any other section; no picture is drawn
            // for them.
            canvas.drawText(sections.get(i).letter, getWidth() / 2f, itemHeight * i + itemHeight / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sections.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() / getHeight() * sections.size());
                index = Math.max(0, Math.min(sections.size() - 1, index));
                if (floatView != null) {
                    floatView.setVisibility(VISIBLE);
                }
                if (onTouchSectionListener != null) {
                    EasySection section = sections.get(index);
                    if (section instanceof EasyImageSection) {
                        onTouchSectionListener.onTouchImageSection(index, (EasyImageSection) section);
                    } else {
                        onTouchSectionListener.onTouchLetterSection(index, section);
                    }
                }
                return true;
            default:
                if (floatView != null) {
                    floatView.setVisibility(INVISIBLE);
                }
                return true;
        }
    }
}
