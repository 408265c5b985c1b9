// Stand-in for RWidgetHelper (com.ruffian.library.widget) RRelativeLayout: used by this app only as a plain RelativeLayout from layouts, written from this app's calls.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RRelativeLayout extends RelativeLayout {

    public RRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
