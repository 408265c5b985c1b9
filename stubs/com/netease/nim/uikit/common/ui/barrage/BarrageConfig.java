// Stand-in for NetEase NIM UIKit common.ui.barrage.BarrageConfig: settings of the barrage (scrolling comments) view, written from this app's calls.
package com.netease.nim.uikit.common.ui.barrage;

public class BarrageConfig {

    /** Milliseconds a line takes to cross the view. */
    int duration = 5000;

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
