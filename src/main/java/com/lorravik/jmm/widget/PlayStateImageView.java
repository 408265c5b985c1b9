/*
 * ImageView that holds a playing flag for callers to set and read. The view itself does not change
 * its image based on the flag.
 */
package com.lorravik.jmm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PlayStateImageView extends ImageView {

    private boolean isPlaying;

    public PlayStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playState) {
        isPlaying = playState;
    }
}
