/*
 * Parallel tables for four built-in gifts, where a title and a drawable resource share each index.
 */
package com.netease.live.nim.constant;

import com.netease.live.R;

public class GiftConstant {
    public static final String[] titles = new String[]{"玫瑰", "巧克力", "小熊", "冰激凌"};
    /**
     * Must keep the same length and order as titles, because index i pairs the two.
     */
    public static final int[] images = new int[]{R.drawable.icon_gift_rose, R.drawable.icon_gift_chocolate, R.drawable.icon_gift_bear, R.drawable.icon_gift_icecream};
}
