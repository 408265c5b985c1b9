/*
 * Inflates a minus / count / plus row and keeps the count in current, writing it to mText after
 * every change. Button taps go through changeCurrent, which ignores values below MIN and then
 * tells the listener the old and new values. setCurrent writes the count and text without telling
 * the listener. The listener may stay null.
 */
package com.evletor.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.R;

/**
 * Quantity stepper: minus, the count, plus. The buttons change the count by one (never below 1)
 * and report the change; setCurrent sets it silently. The count text is exposed so callers can
 * open an input dialog on it.
 */
public class NumberPicker extends LinearLayout {

    private static final int MIN = 1;

    private final TextView mText;
    private int current = MIN;
    private OnChangedListener onChangedListener;

    public interface OnChangedListener {
        void onChanged(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_number_picker, this, true);
        mText = (TextView) findViewById(R.id.number_picker_text);
        findViewById(R.id.number_picker_minus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCurrent(current - 1);
            }
        });
        findViewById(R.id.number_picker_plus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCurrent(current + 1);
            }
        });
        mText.setText(String.valueOf(current));
    }

    private void changeCurrent(int value) {
        // Because of this check, minus at 1 does nothing and fires no callback. Plus has no upper
        // bound.
        if (value < MIN) {
            return;
        }
        // The old value is kept so the listener gets, for example, (2, 3) after a plus tap on 2.
        int old = current;
        current = value;
        mText.setText(String.valueOf(current));
        if (onChangedListener != null) {
            onChangedListener.onChanged(this, old, current);
        }
    }

    /**
     * This skips changeCurrent, so no callback fires and the value is stored exactly as given.
     */
    public void setCurrent(int value) {
        current = value;
        mText.setText(String.valueOf(current));
    }

    public int getCurrent() {
        return current;
    }

    /**
     * This is the same TextView the count is written to, so the next count change overwrites any
     * text set on it.
     */
    public TextView getmText() {
        return mText;
    }

    public void setOnChangeListener(OnChangedListener listener) {
        this.onChangedListener = listener;
    }
}
