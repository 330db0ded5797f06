/*
 * Reads a vector drawable's XML at construction, turns each path into a RichPath, and draws the
 * paths in file order, scaled to fit and centred. loadVector fills richPaths and the viewport
 * size, and onSizeChanged turns that size into matrix. onDraw uses matrix to draw; onTouchEvent
 * uses its inverse to map a touch back into vector units. Paths change colour through RichPath,
 * which repaints this view.
 */
package com.nortaza.richView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.PathParser;

import com.nortaza.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the vector drawable given by app:vector with each of its &lt;path&gt; elements as a RichPath
 * that can be found by its android:name, recoloured and clicked.
 */
public class RichPathView extends View {
    /**
     * Namespace of the android: attributes read from the vector XML.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Kept in file order: drawn first to last and hit-tested last to first.
     */
    private final List<RichPath> richPaths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps viewport units to pixels; it stays identity until the first size change, or for good
     * when the viewport size is unknown.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Stay 0 if the vector has no viewport attributes, which leaves matrix as identity.
     */
    private float viewportWidth;
    private float viewportHeight;

    public RichPathView(Context context) {
        this(context, null);
    }

    public RichPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RichPathView);
        // 0 means no app:vector was given; the view then has no paths and draws nothing.
        int vector = a.getResourceId(R.styleable.RichPathView_vector, 0);
        // Recycled before loading, because the array isn't needed once the id is read.
        a.recycle();
        if (vector != 0) {
            loadVector(vector);
        }
    }

    private void loadVector(int resId) {
        // try-with-resources closes the parser even when parsing throws.
        try (XmlResourceParser parser = getResources().getXml(resId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only vector and path tags are read; any other tag, group included, adds nothing.
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    // Default to 0 when the attribute is absent.
                    viewportWidth = parser.getAttributeFloatValue(ANDROID_NS, "viewportWidth", 0);
                    viewportHeight = parser.getAttributeFloatValue(ANDROID_NS, "viewportHeight", 0);
                } else if ("path".equals(parser.getName())) {
                    // Only colours starting with # are parsed; a resource reference or a missing
                    // value falls back to black.
                    String color = parser.getAttributeValue(ANDROID_NS, "fillColor");
                    // A missing pathData or a bad hex colour throws here; the catch below then
                    // stops loading, and the paths already added are kept.
                    RichPath path = new RichPath(PathParser.createPathFromPathData(parser.getAttributeValue(ANDROID_NS, "pathData")),
                            parser.getAttributeValue(ANDROID_NS, "name"),
                            color != null && color.startsWith("#") ? Color.parseColor(color) : Color.BLACK);
                    // The owner is set so a later setFillColor repaints this view.
                    path.setOwner(this);
                    richPaths.add(path);
                }
            }
        } catch (Exception e) {
            // On failure the view keeps the paths read before the error and draws those.
            Log.e("RichPathView", "cannot read vector " + resId, e);
        }
    }

    /**
     * The path with this android:name, or null if the vector has none.
     */
    public RichPath findRichPathByName(String name) {
        // A linear scan where the first match wins, so with duplicate names the earlier path in
        // the file is returned.
        for (RichPath richPath : richPaths) {
            // Calling equals on the argument means a null argument throws, while paths with no
            // android:name never match.
            if (name.equals(richPath.getName())) {
                return richPath;
            }
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset so an unknown viewport leaves identity rather than the scale from an older size.
        matrix.reset();
        if (viewportWidth > 0 && viewportHeight > 0) {
            // Fits the whole viewport and centres it: a 24x24 viewport in a 240x120 view gives
            // scale min(10, 5) = 5, so the drawing is 120x120 and is shifted by (60, 0).
            float scale = Math.min(w / viewportWidth, h / viewportHeight);
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - viewportWidth * scale) / 2, (h - viewportHeight * scale) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep the matrix from affecting anything drawn on the canvas after this
        // view.
        canvas.save();
        canvas.concat(matrix);
        for (RichPath richPath : richPaths) {
            // One Paint is reused; only its colour changes from path to path.
            paint.setColor(richPath.getFillColor());
            canvas.drawPath(richPath, paint);
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN is what makes the view receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // Moves and cancels go to View's default handling.
            return super.onTouchEvent(event);
        }
        // The touch point in vector coordinates, tested against the topmost path first.
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(point);
        // Runs backwards because later paths are drawn on top; the first hit stops the loop, so a
        // path underneath never gets the click.
        for (int i = richPaths.size() - 1; i >= 0; i--) {
            RichPath richPath = richPaths.get(i);
            RectF bounds = new RectF();
            // The bounds clip the region so setPath has a finite area to fill; roundOut widens
            // them to whole units so edge points are kept.
            richPath.computeBounds(bounds, true);
            Region region = new Region();
            Rect clip = new Rect();
            bounds.roundOut(clip);
            region.setPath(richPath, new Region(clip));
            // Coordinates are truncated to whole vector units: with a 24-unit viewport, a touch at
            // (3.9, 7.2) tests (3, 7).
            if (region.contains((int) point[0], (int) point[1])) {
                if (richPath.getOnPathClickListener() != null) {
                    richPath.getOnPathClickListener().onClick(richPath);
                }
                // A path without a listener still ends the search, so the click doesn't pass
                // through it.
                break;
            }
        }
        // Runs on every ACTION_UP, hit or not, so the view's own OnClickListener and accessibility
        // see the click.
        performClick();
        return true;
    }
}
