/*
 * A RelativeLayout that builds its two children in code: a back text aligned left and a
 * single-line centred title, both 48dp tall. The background is white unless the layout already set
 * one. The title is read once from tbv_titleName and can be replaced with setTitleName. The back
 * text does nothing until setActivity adds a click listener, and a caller can swap that listener
 * through getBackTextView.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravik.jmm.R;

/**
 * White title bar: a back text on the left and the title in the middle. The title comes from the
 * layout attribute tbv_titleName or from setTitleName. After setActivity, the back text finishes
 * that activity.
 */
public class TitleBarView extends RelativeLayout {

    private TextView backTextView;
    private TextView titleTextView;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both sizes are dp converted to pixels, truncated.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        // After super, getBackground reflects any android:background from the layout, so a
        // background set there is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        backTextView = new TextView(context);
        backTextView.setText("<");
        backTextView.setTextColor(Color.parseColor("#333333"));
        backTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        backTextView.setGravity(Gravity.CENTER_VERTICAL);
        backTextView.setPadding(padding, 0, padding, 0);
        // The fixed bar height gives the back text a touch area as tall as the bar.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(backTextView, backParams);

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setSingleLine(true);
        titleTextView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Centred on the whole bar rather than placed beside the back text, so the title's
        // position does not depend on the back text's width.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleTextView, titleParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
            String title = a.getString(R.styleable.TitleBarView_tbv_titleName);
            // The string has already been read, so the TypedArray can be returned to the system
            // here.
            a.recycle();
            // Without the attribute, the title stays empty until setTitleName is called.
            if (title != null) {
                titleTextView.setText(title);
            }
        }
    }

    /**
     * The back text finishes the given activity.
     */
    public void setActivity(final Activity activity) {
        // Each call replaces the previous listener. The listener keeps a reference to the activity
        // for as long as the view holds it.
        backTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTitleName(String titleName) {
        titleTextView.setText(titleName);
    }

    /**
     * The back text, so a caller can replace what a tap on it does.
     */
    public TextView getBackTextView() {
        return backTextView;
    }
}
