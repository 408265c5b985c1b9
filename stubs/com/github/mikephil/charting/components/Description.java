// Stand-in for MPAndroidChart 3.1.0 Description: the chart's description label, here only switched on or off, written from this app's calls.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
