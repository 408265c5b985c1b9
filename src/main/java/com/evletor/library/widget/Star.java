/*
 * Draws five stars in a row, filled up to the current mark in one colour and empty in another.
 * Each star is a ten-point outline rebuilt into one shared Path just before it is drawn. The mark
 * changes in two ways: setMark clamps it and redraws without telling anyone, while a touch maps x
 * to a star and notifies the listener only when the value actually changes. Measurement asks for
 * exactly the row of stars plus padding.
 */
package com.evletor.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evletor.library.R;

/**
 * Five-star rating. setMark(n) fills the first n stars; tapping or dragging sets the mark (1 to
 * 5) and reports it. A touch listener that consumes events makes it read-only.
 */
public class Star extends View {

    /**
     * Drives the measuring, drawing and clamping alike; the touch math assumes the same star pitch
     * as onDraw.
     */
    private static final int COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float starSize;
    private final float spacing;
    /**
     * Number of filled stars, kept within 0 to COUNT.
     */
    private int mark;
    private OnStarChangeListener onStarChangeListener;

    public interface OnStarChangeListener {
        /**
         * Receives the new mark from 1 to 5, not a zero-based position.
         */
        void onStarChange(int index);
    }

    public Star(Context context) {
        this(context, null);
    }

    public Star(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp; with density 2 a star is 36 px wide and the gaps are 12 px.
        starSize = 18 * density;
        spacing = 6 * density;
        fillPaint.setColor(getResources().getColor(R.color.evlib_star));
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(getResources().getColor(R.color.evlib_line));
        emptyPaint.setStyle(Paint.Style.FILL);
    }

    public void setMark(int mark) {
        // Out-of-range values are clamped (7 becomes 5, -1 becomes 0), and the listener is not
        // called.
        this.mark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    public void setStarChangeLister(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2 this is 5 * 36 + 4 * 12 = 228 px plus the horizontal padding.
        int w = (int) (COUNT * starSize + (COUNT - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + spacing);
            // The shared path is reset and rebuilt for each star, so it must be drawn before the
            // next call.
            buildStar(left, getPaddingTop());
            canvas.drawPath(path, i < mark ? fillPaint : emptyPaint);
        }
    }

    private void buildStar(float left, float top) {
        path.reset();
        float cx = left + starSize / 2;
        float cy = top + starSize / 2;
        float outer = starSize / 2;
        // The inner radius is 40% of the outer radius, which sets how deep the points are cut.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Steps of 36 degrees starting at -90 degrees, so the first point is at the top; even
            // steps are outer tips and odd steps are inner corners.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // The pitch is star plus gap, so a gap counts toward the star on its left. With a 48
            // px pitch, x = 100 gives 100 / 48 = 2, so the mark is 3.
            int index = (int) (x / (starSize + spacing)) + 1;
            // Touches in the padding or past the last star still yield 1 or 5.
            index = Math.max(1, Math.min(COUNT, index));
            // Dragging within one star fires nothing more; the listener is called once per change.
            if (index != mark) {
                mark = index;
                invalidate();
                if (onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(index);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            // Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
