/*
 * ListView that measures itself as tall as all its rows, so a scrolling parent handles the
 * scrolling and the list shows every item.
 */
package com.lorravik.jmm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 解决ScrollView与Listview滑动冲突
 * 滑动顺畅 内容自适应
 */
public class NoScrollListView extends ListView {



    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    @Override

    /**

     * 设置不滚动

     */

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)

    {
        // The largest size a MeasureSpec can hold, with AT_MOST, so the list's height is the total
        // height of its rows.
        int expandSpce = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpce);

    }

}
