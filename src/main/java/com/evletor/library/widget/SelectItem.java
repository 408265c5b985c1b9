package com.evletor.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.R;

/**
 * Settings-style row: a label on the left, a value and an arrow on the right. The label and
 * value can also come from the layout (si_label, si_value).
 */
public class SelectItem extends LinearLayout {

    private final TextView labelText;
    private final TextView valueText;

    public SelectItem(Context context) {
        this(context, null);
    }

    public SelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_select_item, this, true);
        labelText = (TextView) findViewById(R.id.select_item_label);
        valueText = (TextView) findViewById(R.id.select_item_value);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectItem);
            labelText.setText(a.getString(R.styleable.SelectItem_si_label));
            valueText.setText(a.getString(R.styleable.SelectItem_si_value));
            a.recycle();
        }
    }

    public void setLabel(String label) {
        labelText.setText(label);
    }

    public void setValue(String value) {
        valueText.setTextColor(getResources().getColor(R.color.evlib_text_gray));
        valueText.setText(value);
    }

    /**
     * Sets the value in the accent colour, for a figure such as a rating.
     */
    public void setValueColorNo(String value) {
        valueText.setTextColor(getResources().getColor(R.color.evlib_accent));
        valueText.setText(value);
    }
}
