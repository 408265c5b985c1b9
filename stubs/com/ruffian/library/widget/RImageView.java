// Stand-in for RWidgetHelper (com.ruffian.library.widget) RImageView: used by this app only as a plain ImageView from layouts, written from this app's calls.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RImageView extends ImageView {

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
