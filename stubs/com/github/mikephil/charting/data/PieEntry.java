// Stand-in for MPAndroidChart 3.1.0 PieEntry: one slice value with its label, written from this app's calls.
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
