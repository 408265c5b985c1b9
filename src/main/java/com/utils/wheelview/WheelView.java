/*
 * Holds one vertical LinearLayout of fixed-height rows: offset blank rows, the items, then offset
 * blank rows, so a scroll of index times itemHeight puts item index in the middle row. Measuring
 * forces the view to exactly 2 * offset + 1 rows. While scrolling, onScrollChanged recolours the
 * row under the middle; after the finger lifts, scrollStopCheck polls the scroll position every 50
 * ms until it stops changing, then snaps to a row and reports it. setSeletion and rebuild reuse
 * selectedIndex, so the selection survives new items or a new offset, clamped to the list.
 */
package com.utils.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel of text items. The middle row, between two lines, is the selection; after
 * each scroll the wheel snaps to the nearest item and reports it to the OnWheelViewListener.
 * setOffset sets how many rows show above and below the selection.
 */
public class WheelView extends ScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#BBBBBB");

    private final LinearLayout views;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40 dp per row; every row and scroll computation multiplies or divides by this.
     */
    private final int itemHeight;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * Can be out of range after setSeletion or new items; it is clamped wherever it is used.
     */
    private int selectedIndex;
    /**
     * -1 never equals a real scroll Y, so the first check always polls once more.
     */
    private int lastScrollY = -1;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollStopCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Scrolling counts as stopped only when two checks 50 ms apart read the same Y, which
            // also covers a fling still moving after the finger lifted.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            snapToNearest();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    /**
     * Rows shown above and below the selected row.
     */
    public void setOffset(int offset) {
        // Negative offsets become 0; rebuild re-pads the rows and onMeasure changes the height.
        this.offset = Math.max(0, offset);
        rebuild();
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        rebuild();
    }

    /**
     * Selects the item at position (0-based) without calling the listener.
     */
    public void setSeletion(int position) {
        selectedIndex = position;
        // Posted so the scroll runs later on the UI thread, after the layout requested by rebuild.
        post(new Runnable() {
            @Override
            public void run() {
                // With 5 items a position of 9 becomes 4 and scrolls to 4 * itemHeight.
                int index = clampIndex(selectedIndex);
                scrollTo(0, index * itemHeight);
                refreshColors(index);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void rebuild() {
        views.removeAllViews();
        // Blank rows let the first and last items reach the middle row.
        for (int i = 0; i < offset; i++) {
            views.addView(createItem(""));
        }
        for (String item : items) {
            views.addView(createItem(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createItem(""));
        }
        requestLayout();
        // Reapplies the stored selection to the new rows.
        setSeletion(selectedIndex);
    }

    private TextView createItem(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(NORMAL_COLOR);
        return tv;
    }

    private int clampIndex(int index) {
        // An empty list maps to 0; snapToNearest returns before reaching this case.
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    private void refreshColors(int index) {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == index + offset ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void snapToNearest() {
        if (items.isEmpty()) {
            return;
        }
        // With 120 px rows, scroll Y 290 gives 2.42, rounded to item 2, then a smooth scroll to
        // 240.
        int index = clampIndex(Math.round(getScrollY() / (float) itemHeight));
        smoothScrollTo(0, index * itemHeight);
        refreshColors(index);
        // Stored so a later rebuild keeps this selection.
        selectedIndex = index;
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(index, items.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Offset 1 with 120 px rows gives 360 px plus padding, imposed EXACTLY whatever the parent
        // offers.
        int height = itemHeight * (offset * 2 + 1) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Keeps the highlight on whichever row is nearest the middle while moving, before any
        // snap.
        refreshColors(clampIndex(Math.round(t / (float) itemHeight)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Restarts polling on every release; removing first keeps one check pending.
            lastScrollY = -1;
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, 50);
        }
        return handled;
    }

    @Override
    public void fling(int velocityY) {
        // A third of the speed keeps a flick from spinning through the whole list.
        super.fling(velocityY / 3);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The canvas is in scrolled content coordinates, so scroll Y is added to keep the lines
        // fixed on screen around the middle row: offset 1 with 120 px rows draws them 120 and 240
        // px below the top padding.
        float top = getScrollY() + getPaddingTop() + itemHeight * offset;
        float bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
