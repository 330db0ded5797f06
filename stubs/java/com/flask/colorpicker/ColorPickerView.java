// Stand-in for the QuadFlask colour picker (com.flask.colorpicker, JitPack only): a wheel of colour dots, hue
// around the centre and saturation growing outwards, in `density` rings. Dragging reports each colour passed;
// lifting the finger selects the colour under it.
package com.flask.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE {FLOWER, CIRCLE}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorChangedListener onColorChangedListener;
    private OnColorSelectedListener onColorSelectedListener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setListeners(OnColorChangedListener changed, OnColorSelectedListener selected) {
        onColorChangedListener = changed;
        onColorSelectedListener = selected;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize((int) (240 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ringStep = radius() / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            int dots = Math.max(1, ring * 6);
            for (int i = 0; i < dots; i++) {
                double angle = 2 * Math.PI * i / dots;
                paint.setColor(Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), ring / (float) (density - 1), 1f}));
                canvas.drawCircle(cx + (float) (Math.cos(angle) * ring * ringStep), cy + (float) (Math.sin(angle) * ring * ringStep),
                        ringStep / 2.2f, paint);
            }
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, 0, ringStep * 2, ringStep * 2, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
        // The colour comes straight from the touch point, not from the nearest drawn dot as in the
        // library, so it can fall between dots.
        selectedColor = Color.HSVToColor(new float[]{hue, saturation, 1f});
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (onColorSelectedListener != null) {
                onColorSelectedListener.onColorSelected(selectedColor);
            }
        } else if (onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(selectedColor);
        }
        return true;
    }
}
