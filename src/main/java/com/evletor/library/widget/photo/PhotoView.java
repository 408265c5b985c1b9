/*
 * Zooms and pans a picture by combining two matrices. baseMatrix fits the drawable into the view,
 * suppMatrix holds the user's zoom and pan, and their product becomes the image matrix. Nothing
 * happens until enable() switches to the matrix scale type and creates the pinch and gesture
 * detectors. After that, a new drawable or a new size recomputes the fit and resets the zoom.
 * Every gesture edits suppMatrix and then calls applyMatrix, which centres the picture or pins it
 * to the edges before it is drawn.
 */
package com.evletor.library.widget.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for full-screen pictures. After enable() it can be pinched (1x to 4x), dragged when
 * zoomed, and double-tapped to switch between 1x and 2x. Long clicks still reach the long-click
 * listener.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * A scratch array reused by getScale, so reading the scale does not allocate.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Separate from the View's own enabled state; only enable() sets it.
     */
    private boolean enabled;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns zooming on.
     */
    public void enable() {
        // A second call returns early, so the detectors are not created again.
        if (enabled) {
            return;
        }
        enabled = true;
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Limits the factor so the zoom stays between 1 and 4. At 3.5x a pinch factor of
                // 1.5 would reach 5.25, so the factor becomes 4 / 3.5, about 1.14.
                if (scale * factor < 1f) {
                    factor = 1f / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                // Scaling around the focus point keeps the picture under the fingers in place.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging only moves a zoomed picture; at 1x it stays put.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x returns to the fitted view; otherwise the picture doubles
                // around the tapped point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
        // If the view has no size yet, this returns early, and onSizeChanged performs the fit
        // later.
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (enabled) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (enabled) {
            updateBaseMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, and super still gets it so the long-click listener can
        // fire. Returning true keeps the rest of the gesture coming here.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // The zoom is always uniform, so the x scale stands for the whole zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the picture inside the view, centred, as fitCenter would.
     */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int viewW = getWidth();
        int viewH = getHeight();
        // Waits until both the view and the drawable have sizes; a later drawable or size change
        // tries again.
        if (d == null || viewW == 0 || viewH == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.CENTER);
        // A new fit discards any earlier zoom and pan.
        suppMatrix.reset();
        applyMatrix();
    }

    /**
     * Keeps the zoomed picture covering the view where it can, then draws with base x zoom.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            // The picture's bounds in view coordinates after fit and zoom, used to find the gaps
            // at the edges.
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            if (rect.width() <= getWidth()) {
                // A narrower picture is centred. In a 1000 px view, a 600 px picture at left 100
                // gets dx = 200 - 100 = 100.
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                // A wider picture that leaves a gap on the left is pulled back to the left edge;
                // the next branch does the same for the right.
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction goes into suppMatrix, so the next gesture starts from the corrected
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        // Rebuilt after the correction so that the drawn matrix includes it.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
