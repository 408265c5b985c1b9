// Stand-in for MPAndroidChart 3.1.0 ValueFormatter: turns a slice value into its label text, written from this app's calls.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
