package com.lorravik.jmm.ui.newApp.pay.bean;

/**
 * Payment state of an order, asked for after returning from WeChat.
 */
public class QueryOrderStatus {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * "0" or "4" means unpaid.
         */
        private String orderStatus;

        public String getOrderStatus() {
            return orderStatus;
        }
    }
}
