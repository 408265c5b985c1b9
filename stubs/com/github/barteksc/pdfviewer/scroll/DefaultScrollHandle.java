// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer) DefaultScrollHandle: a small label on the viewer showing the current page number, written from this app's calls.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
