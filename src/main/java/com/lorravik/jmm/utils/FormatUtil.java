package com.lorravik.jmm.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amount text without trailing zeros.
 */
public class FormatUtil {

    /**
     * At most two decimals, rounded half up, trailing zeros dropped: 360.0 gives "360", 12.5
     * gives "12.5", 3.456 gives "3.46".
     */
    public static String formatValue(double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
