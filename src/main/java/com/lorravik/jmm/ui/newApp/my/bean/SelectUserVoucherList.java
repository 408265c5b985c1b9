package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.List;

/**
 * The user's cash vouchers.
 */
public class SelectUserVoucherList {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String voucherId;
        /**
         * Whole amount taken off the price; the largest one is preselected.
         */
        private int voucherAmount;
        /**
         * Minimum order price for the voucher to apply.
         */
        private int usable;
        private String effectiveStartTime;
        private String effectiveEndTime;

        public String getVoucherId() {
            return voucherId;
        }

        public int getVoucherAmount() {
            return voucherAmount;
        }

        public int getUsable() {
            return usable;
        }

        public String getEffectiveStartTime() {
            return effectiveStartTime;
        }

        public String getEffectiveEndTime() {
            return effectiveEndTime;
        }
    }
}
