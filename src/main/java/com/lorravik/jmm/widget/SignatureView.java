/*
 * Records finger strokes as a path and commits each finished stroke onto an offscreen bitmap.
 * onSizeChanged creates that bitmap and onTouchEvent grows the live path, drawing it into the
 * bitmap on release. onDraw paints the bitmap and then the live path, so the stroke under the
 * finger shows before it is committed.
 */
package com.lorravik.jmm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handwriting pad. Finger strokes are drawn in black onto a white bitmap the size of the view;
 * getCachebBitmap returns that bitmap for saving. The OnMyMoveListener hears every stroke
 * movement (so the screen knows something was signed); clear() wipes the pad.
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path path = new Path();
    /**
     * Holds every finished stroke. It stays null until the view has a non-zero size, so drawing
     * and clearing check for it.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private float lastX;
    private float lastY;
    private OnMyMoveListener onMyMoveListener;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    public void setOnMyMoveListener(OnMyMoveListener onMyMoveListener) {
        this.onMyMoveListener = onMyMoveListener;
    }

    /**
     * The signature drawn so far on a white background; null before the view has been laid out.
     */
    public Bitmap getCachebBitmap() {
        return cacheBitmap;
    }

    public void clear() {
        // Wipes both the live stroke and the committed strokes; the move listener is not told.
        path.reset();
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(Color.WHITE);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero width or height, so empty sizes keep the current
        // bitmap.
        if (w <= 0 || h <= 0) {
            return;
        }
        // On resize the old strokes are copied to the top-left of a new white bitmap, so a smaller
        // view crops them. The old bitmap is then recycled.
        Bitmap old = cacheBitmap;
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawColor(Color.WHITE);
        if (old != null) {
            cacheCanvas.drawBitmap(old, 0, 0, null);
            old.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture mid-stroke; this is
                // released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous point as control and the midpoint as end to smooth the line:
                // last point (10,10) and new point (20,30) curve to (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                if (onMyMoveListener != null) {
                    onMyMoveListener.onMyMove();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finishes at the lift point and commits the stroke. A tap with no move is
                // committed but never calls onMyMove.
                path.lineTo(x, y);
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            // Other actions, such as extra fingers, are left unhandled and do not trigger a
            // redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public interface OnMyMoveListener {
        void onMyMove();
    }
}
