/*
 * Wraps the two quote amounts under result as doubles.
 */
package com.lorravik.jmm.ui.newApp.pay.bean;

/**
 * Freight quote; the callers add the two amounts, e.g. 6 + 2 = 8.
 */
public class Freight {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Being primitive, an amount that was never filled reads 0.0 and so adds nothing to the
         * sum.
         */
        private double freightPrice;
        private double packageExpense;

        public double getFreightPrice() {
            return freightPrice;
        }

        public double getPackageExpense() {
            return packageExpense;
        }
    }
}
