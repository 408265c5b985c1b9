/*
 * Adds spacing around items in a two-column RecyclerView, choosing margins from whether an item's
 * layout position is even or odd. When isHead is set, position 0 is a header that gets no offsets,
 * and parity is counted from position 1.
 */
package com.lorravik.jmm.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean isHead  = false;
    public SpacesItemDecoration(int space, boolean isHead) {
        this.space = space;
        this.isHead = isHead;
    }
    @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
        // Assumes the child's LayoutParams are RecyclerView.LayoutParams.
        int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if(isHead){//头部特殊处理
            if(viewLayoutPosition == 0){//如果第一个是header
                return;
            }else{
                // With a header, position 1 gives (1-1)%2 == 0, so it gets top, left and right;
                // position 2 gives 1, so it gets top and right only.
                if ((viewLayoutPosition-1) % 2 == 1) {
                    outRect.top = space;
                    outRect.right = space;
                } else if ((viewLayoutPosition-1) % 2 == 0) {
                    outRect.top = space;
                    outRect.left = space;
                    outRect.right = space;
                }
            }
        }else{
            //这里的space就是上下左右间隙，viewLayoutPosition为当前子view label值，基于2求余即可知当前Item位于列表左边还是右边
            if (viewLayoutPosition % 2 == 0) {
                // Without a header, position 4 gets left space and right space/2, and position 5
                // gets left space/2 and right space, so neighbours are a full space apart, as are
                // the outer edges.
                outRect.top = space;
                outRect.left = space;
                outRect.right = space / 2;
            } else if (viewLayoutPosition % 2 == 1) {
                outRect.top = space;
                outRect.left = space / 2;
                outRect.right = space;
            }
        }
    }

}
