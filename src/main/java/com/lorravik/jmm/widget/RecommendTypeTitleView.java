/*
 * Section header row with a white background and 15 dp side padding. The left title gets an icon
 * and takes its text from attribute index 0. The right "更多" link gets an arrow and a pressed
 * color. setOnClickListener is sent to that link, so taps elsewhere on the row do not reach the
 * listener.
 */
package com.lorravik.jmm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.ruffian.library.widget.RTextView;

/**
 * 自定义View
 * 自定义更多条目上的一些控件，如文字。
 */

public class RecommendTypeTitleView extends RelativeLayout {
    private TextView typeName;
    private RTextView more;
    private String typeNameStr;
    private Context context;

    public RecommendTypeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.RecommendTypeTitleView);
        // The title is read before the child views exist and is applied in addChidlView. If the
        // attribute is missing, the text stays null and the TextView shows it as empty.
        if (arrays.hasValue(0)){
            typeNameStr = arrays.getString(0);
        }
        // Safe to recycle here because the string has already been copied out.
        arrays.recycle();
        int padding15 = dp2px(15);
        setPadding(padding15, 0, padding15, 0);
        setBackgroundColor(Color.WHITE);
        addChidlView();
    }

    private void addChidlView() {

        typeName = new TextView(context);
        typeName.setText(typeNameStr);
        typeName.setTextSize(16);
        typeName.setTextColor(getResources().getColor(R.color.c333333));
        Drawable nameDrawable = getResources().getDrawable(R.drawable.recommend_name);
        // Bounds are needed for setCompoundDrawables to draw the icon.
        nameDrawable.setBounds(0, 0, nameDrawable.getMinimumWidth(), nameDrawable.getMinimumHeight());
        typeName.setCompoundDrawables(nameDrawable, null, null, null);
        typeName.setCompoundDrawablePadding(dp2px(10));
        LayoutParams typeNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        typeNameParams.addRule(CENTER_VERTICAL);
        addView(typeName, typeNameParams);


        more = new RTextView(context);
        more.setClickable(true);
        more.setText("更多");
        more.setTextSize(13);
        more.setGravity(Gravity.CENTER_VERTICAL);
        more.setTextColor(Color.parseColor("#bbbbbb"));
        // The 20 dp left padding widens the link's touch area toward the title.
        more.setPadding(dp2px(20), 0,0,0);
        Drawable right = getResources().getDrawable(R.drawable.recommend_more);
        right.setBounds(0,0,right.getMinimumWidth(), right.getMinimumHeight());
        more.setCompoundDrawables(null, null, right,null);
        more.setCompoundDrawablePadding(dp2px(5));
        more.setClickable(true);
        more.getHelper().setBackgroundColorPressed(getResources().getColor(R.color.backgroun_pressed_color));

        // MATCH_PARENT height makes the link's touch area span the full row height.
        LayoutParams moreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        moreParams.addRule(CENTER_VERTICAL);
        moreParams.addRule(ALIGN_PARENT_RIGHT);
        addView(more, moreParams);

    }

    private int dp2px(int dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getResources().getDisplayMetrics());
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The row's own click listener is never set; only the link receives clicks.
        more.setOnClickListener(l);
    }
}
