// Stand-in for MPAndroidChart 3.1.0 PieDataSet: the slices of a pie with their colours and value-line settings, written from this app's calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    /**
     * This stub has only OUTSIDE_SLICE, while MPAndroidChart also has INSIDE_SLICE.
     */
    public enum ValuePosition {
        OUTSIDE_SLICE
    }

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private ValuePosition yValuePosition;
    private float valueLinePart1Length;
    private float valueLinePart2Length;
    private boolean usingSliceColorAsValueLineColor;

    /**
     * This stub keeps the list but computes no minimum or maximum, while the library's constructor
     * does.
     */
    public PieDataSet(List<PieEntry> yVals, String label) {
        this.entries = yVals == null ? new ArrayList<PieEntry>() : yVals;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    public void setValueLinePart1Length(float length) {
        this.valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        this.valueLinePart2Length = length;
    }

    public void setUsingSliceColorAsValueLineColor(boolean value) {
        this.usingSliceColorAsValueLineColor = value;
    }
}
