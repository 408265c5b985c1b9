/*
 * Adds, subtracts and multiplies through BigDecimal so decimal inputs combine exactly before the
 * result is turned back into a double. Non-numeric strings throw NumberFormatException.
 */
package com.lorravik.jmm.utils;

import java.math.BigDecimal;

public class NumberFormateTool {
    /**
     * 两个数相乘
     */
    public static double mul(String a , String b){
        BigDecimal bigDecimal1 = new BigDecimal(a);
        BigDecimal bigDecimal2 = new BigDecimal(b);
        return (bigDecimal1.multiply(bigDecimal2)).doubleValue();
    }

    /**
     * 两个数相减
     */
    public static double sub(String a , String b){
        BigDecimal bigDecimal1 = new BigDecimal(a);
        BigDecimal bigDecimal2 = new BigDecimal(b);
        return (bigDecimal1.subtract(bigDecimal2)).doubleValue();
    }

    /**
     * 两个数相加
     */
    public static double add(String a,String b){
        BigDecimal bigDecimal1 = new BigDecimal(a);
        BigDecimal bigDecimal2 = new BigDecimal(b);
        return (bigDecimal1.add(bigDecimal2)).doubleValue();
    }
    /**
     * 两个数相减
     */
    public static double sub(double a, double b) {
        // Double.toString gives the shortest decimal form, so 0.3 minus 0.1 works on "0.3" and
        // "0.1" and returns 0.2 rather than carrying binary rounding error.
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(a));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(b));
        return (bigDecimal1.subtract(bigDecimal2)).doubleValue();
    }
}
