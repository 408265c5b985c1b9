/*
 * GridView that measures all its rows so it can sit inside a scrolling parent.
 */
package com.evletor.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可嵌套在ScrollView中的GridView，按内容高度完整显示。
 */
public class NestGridView extends GridView {
    public NestGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge limit makes every row measured; shifting by 2 fits the limit in the
        // spec's size bits.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
