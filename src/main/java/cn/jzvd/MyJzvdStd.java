// The app's own player view in the JiaoZi package (missing from the tree): JzvdStd plus setStartButton, written from its callers.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Standard JiaoZi player used by the video screens. setUp, startVideo, onStatePause and
 * thumbImageView come from JzvdStd.
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used instead of startVideo when autoplay is off (no Wi-Fi): leaves the cover and the start
     * button showing so the user starts playback by hand.
     */
    public void setStartButton() {
        startButton.setVisibility(View.VISIBLE);
        thumbImageView.setVisibility(View.VISIBLE);
    }
}
