/*
 * GridView that ImageSelectView builds with itself as the listener. It measures tall enough to
 * show all rows without scrolling, and passes every new width to that listener, which triggers the
 * view's one-time adapter rebuild. Constructors without a listener leave it null, so nothing is
 * reported.
 */
package com.utils.imageselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class SizeChangeGridView extends GridView {
    private NoScrollGridViewLisenter lisenter;

    public interface NoScrollGridViewLisenter {
        void onControlSizeChange(int controlWidth);
    }

    public SizeChangeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeChangeGridView(Context context) {
        super(context);
    }

    public SizeChangeGridView(Context context, NoScrollGridViewLisenter lisenter) {
        super(context);
        this.lisenter = lisenter;
    }

    public SizeChangeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the MeasureSpec mode bits,
        // so under AT_MOST the grid grows to its full content height.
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
