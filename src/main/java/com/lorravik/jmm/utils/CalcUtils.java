package com.lorravik.jmm.utils;

import java.math.BigDecimal;

/**
 * Decimal-exact money arithmetic: operands are taken by their decimal text, so 0.1 + 0.2 gives 0.3.
 */
public class CalcUtils {

    public static Double add(Double v1, Double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static Double sub(Double v1, Double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
