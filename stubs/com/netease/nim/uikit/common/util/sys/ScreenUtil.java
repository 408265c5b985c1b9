// Stand-in for NetEase NIM UIKit common.util.sys.ScreenUtil: screen unit conversion, written from this app's calls.
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * Rounds to the nearest pixel, e.g. 6dp gives 18px at density 3.
     */
    public static int dip2px(float dipValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }
}
