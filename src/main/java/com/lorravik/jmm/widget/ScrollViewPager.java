/*
 * ViewPager that treats any nested ViewPager as scrollable, so horizontal drags over an inner
 * pager are left to that pager.
 */
package com.lorravik.jmm.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ScrollViewPager extends ViewPager {


    /**
     * 解决和首页主滑动冲突的问题
     */
    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true for a child pager stops this pager from taking the drag. The v != this
        // check keeps the pager itself on the normal path.
        if (v != this && v instanceof ViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
