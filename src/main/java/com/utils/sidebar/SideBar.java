/*
 * Lays 27 labels in equal cells over the padded height, and maps a touch's Y back to a cell with
 * the same division, so what is drawn and what is hit always agree. The touch handler stores the
 * hit cell in touchedIndex and invalidates; onDraw then paints that cell in the highlight colour.
 * Dragging past either end sticks to the first or last label.
 */
package com.utils.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index. Touching or dragging over a letter reports it (upper case) to the
 * SideBarItemSelectedListener; the touched letter is highlighted while the finger is down.
 */
public class SideBar extends View {

    /**
     * Label index is the cell index for both drawing and touch handling; "#" is the 27th cell.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no cell is highlighted; it is the only value outside 0..26.
     */
    private int touchedIndex = -1;
    private SideBarItemSelectedListener itemSelectedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItemSelectedListener(SideBarItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A float cell keeps rows evenly spread: a 540 px padded height gives 20 px per cell.
        float cell = height / (float) LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#FF7B00") : Color.parseColor("#666666"));
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline to
            // centre the glyph on the cell's middle, e.g. cell 20 and i 2 put that middle at 50.
            float y = getPaddingTop() + cell * i + cell / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view with no padded height would divide by zero below; the event is not consumed.
        if (height <= 0) {
            return false;
        }
        // Height 540, no padding, Y 105 gives 105 / 540 * 27 = 5.25, cell 5, "F"; touches above or
        // below the bar are clamped on the next line.
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener fires only on entering a new cell, so a drag within one cell
                // reports once.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (itemSelectedListener != null) {
                        itemSelectedListener.itemSelected(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on ACTION_DOWN keeps the following MOVE and UP events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public interface SideBarItemSelectedListener {
        void itemSelected(String item);
    }
}
