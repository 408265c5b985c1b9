package com.utils.flowlayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame TagFlowLayout puts around each view its adapter creates; its children are the tags.
 */
public class TagView extends FrameLayout {

    public TagView(Context context) {
        super(context);
    }
}
