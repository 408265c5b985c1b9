/*
 * Builds a two-cell row in code: a grey, wrap-width label read once from the layout attributes,
 * and a darker value cell that takes the remaining width and aligns to the end. Only the value can
 * change later, through setContent.
 */
package com.lorravik.jmm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravik.jmm.R;

/**
 * One "label: value" row of a detail page. The label comes from the layout attribute
 * div_itemTitle; the value is set with setContent.
 */
public class DetailItemView extends LinearLayout {

    private final TextView contentView;

    public DetailItemView(Context context) {
        this(context, null);
    }

    public DetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10dp converted to pixels for the screen density and used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setGravity(Gravity.END);
        // Width 0 with weight 1 makes the value cell fill whatever width the label leaves.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // attrs is null when the row is built from code, which leaves the label empty with no way
        // to set it.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetailItemView);
            String title = a.getString(R.styleable.DetailItemView_div_itemTitle);
            // Recycled as soon as the string is read. A missing attribute gives null, and the
            // label then stays empty.
            a.recycle();
            if (title != null) {
                titleView.setText(title);
            }
        }
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
