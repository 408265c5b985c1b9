// Stand-in for MPAndroidChart 3.1.0 Legend: holds the legend placement and text settings of a chart, written from this app's calls.
package com.github.mikephil.charting.components;

public class Legend {

    /**
     * This stub has only CENTER, while MPAndroidChart also has TOP and BOTTOM.
     */
    public enum LegendVerticalAlignment {
        CENTER
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendOrientation {
        VERTICAL
    }

    public enum LegendForm {
        SQUARE
    }

    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;
    private LegendForm form;
    private boolean wordWrapEnabled;
    private int textColor;
    private float textSize;
    private float yEntrySpace;

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        this.verticalAlignment = value;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        this.horizontalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        this.orientation = value;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrapEnabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * This stub stores the size as given, while MPAndroidChart clamps it to 6 to 24 and converts
     * it from dp to pixels.
     */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }
}
