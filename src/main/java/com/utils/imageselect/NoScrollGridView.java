/*
 * GridView that measures itself tall enough for every row instead of scrolling. It reports the new
 * width on each size change to a listener given through its two-argument constructor; the other
 * constructors leave the listener null, so nothing is reported.
 */
package com.utils.imageselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    private NoScrollGridViewLisenter lisenter;

    public interface NoScrollGridViewLisenter {
        void onControlSizeChange(int controlWidth);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, NoScrollGridViewLisenter lisenter) {
        super(context);
        this.lisenter = lisenter;
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit. Under AT_MOST this bound lets the grid take all the height its rows need, so it
        // never has to scroll.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (lisenter!=null) {
            lisenter.onControlSizeChange(w);
        }
    }
}
