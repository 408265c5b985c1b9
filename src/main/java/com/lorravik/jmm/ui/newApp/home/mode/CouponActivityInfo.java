package com.lorravik.jmm.ui.newApp.home.mode;

/**
 * Coupon activity details: the poster picture and whether the user may still claim it.
 */
public class CouponActivityInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * 0 can be claimed, 1 cannot.
         */
        private int isUse;
        private String pictureUrl;

        public int getIsUse() {
            return isUse;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
