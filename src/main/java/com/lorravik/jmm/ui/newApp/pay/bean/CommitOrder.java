package com.lorravik.jmm.ui.newApp.pay.bean;

/**
 * Reply to placing an order: the new order id and the payment payload.
 */
public class CommitOrder {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String coOrderId;
        /**
         * WeChat parameters as JSON, the Alipay order string, or the UnionPay transaction number,
         * depending on the pay type.
         */
        private String sign;

        public String getCoOrderId() {
            return coOrderId;
        }

        public String getSign() {
            return sign;
        }
    }
}
