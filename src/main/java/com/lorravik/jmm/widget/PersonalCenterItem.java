/*
 * A row with a left label and a right detail text, both built in code and placed in this
 * RelativeLayout. They are styled from the PersonalCenterItem attributes, read by index. Defaults:
 * a 14 sp black label with a 10 dp left margin, and a red detail with a 10 dp right margin. Each
 * attribute that is present overrides one of these defaults, and setRightText fills in the detail
 * text at runtime.
 */
package com.lorravik.jmm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorravik.jmm.R;

public class PersonalCenterItem extends RelativeLayout {

    private TextView mLeftFlag;
    private TextView mRightDetai;

    public PersonalCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        addSubView(context, attrs);
    }

    private void addSubView(Context context, AttributeSet attrs) {

        mLeftFlag = new TextView(context);
        mLeftFlag.setTextSize(14);
        mLeftFlag.setTextColor(Color.BLACK);
        mLeftFlag.setGravity(Gravity.CENTER_VERTICAL);
        mLeftFlag.setCompoundDrawablePadding(dp2px(context, 8));
        // Kept as a local value and applied later as the detail's right margin, not as padding.
        int rightPadding = dp2px(context, 10);

        mRightDetai = new TextView(context);
        mRightDetai.setTextColor(Color.rgb(0xdd, 0x27, 0x27));
        int padding2 = dp2px(context, 2);
        mRightDetai.setCompoundDrawablePadding(padding2);

        // The indices below are positions in the generated R.styleable.PersonalCenterItem array: 0
        // label color, 1 label size, 2 left margin, 3 label text, 4 label drawable, 5 detail
        // drawable, 6 right margin, 7 detail color.
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.PersonalCenterItem);

        if (arrays.hasValue(3)){
            String text = arrays.getString(3);
            mLeftFlag.setText(text);
        }

        int leftPadding = dp2px(context, 10);
        if (arrays.hasValue(2)){
            // getDimension returns pixels, and the cast drops the fraction. The result is used as
            // the label's left margin.
            int flag_left_padding = (int) arrays.getDimension(2, leftPadding);
            leftPadding = flag_left_padding;

        }

        if (arrays.hasValue(1)){
            float size = arrays.getDimension(1, 0);
            // A size of 0 is ignored. A nonzero value is in pixels and goes straight to the paint,
            // replacing the 14 sp default.
            if (size != 0){
                mLeftFlag.getPaint().setTextSize(size);
            }
        }

        if (arrays.hasValue(0)){
            int textColor = arrays.getColor(0, Color.BLACK);
            mLeftFlag.setTextColor(textColor);
        }

        if (arrays.hasValue(5)){
            Drawable detailDrawable = arrays.getDrawable(5);
            if (detailDrawable != null){
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size. The label's drawable below uses the IntrinsicBounds
                // variant, which needs no bounds.
                detailDrawable.setBounds(0, 0, detailDrawable.getMinimumWidth(), detailDrawable.getMinimumHeight());
                mRightDetai.setCompoundDrawables(null, null, detailDrawable, null);
            }
        }

        if (arrays.hasValue(4)){
            Drawable leftDrawable = arrays.getDrawable(4);
            if (leftDrawable != null){
                mLeftFlag.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,null,null);
            }

        }
        if (arrays.hasValue(6)){
            int right_detail_padding = (int) arrays.getDimension(6, rightPadding);
            rightPadding = right_detail_padding;
        }

        if (arrays.hasValue(7)){
            int detail_color = arrays.getColor(7, Color.BLACK);
            mRightDetai.setTextColor(detail_color);
        }



        // 添加布局
        LayoutParams flagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flagParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The left edge of the label is offset by leftPadding, which is either the 10 dp default
        // or index 2.
        flagParams.setMargins(leftPadding, 0, 0, 0);
        addView(mLeftFlag, flagParams);

        LayoutParams detailparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        detailparams.addRule(RelativeLayout.CENTER_VERTICAL);
        detailparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The detail sits on the right edge, inset by rightPadding, which is either the 10 dp
        // default or index 6.
        detailparams.setMargins(0, 0, rightPadding, 0);
        addView(mRightDetai, detailparams);

        // Called only after every attribute has been read, since the TypedArray must not be used
        // after recycle.
        arrays.recycle();
    }

    public void setRightText(String text) {
        mRightDetai.setText(text);
    }


    /**
     * Example: 10 dp at a density of 3.0 gives 30 px; fractions are cut off.
     */
    public static int dp2px(Context context, float dpValues) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValues, context.getResources().getDisplayMetrics());
    }
}
