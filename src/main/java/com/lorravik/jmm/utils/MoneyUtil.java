package com.lorravik.jmm.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money text with exactly two decimals.
 */
public class MoneyUtil {

    /**
     * Rounded half up to two decimals, always with a dot: 12.5 gives "12.50", 3 gives "3.00".
     */
    public static String moneyTwoString(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
