package com.lorravik.jmm.ui.newApp.pay.bean;

/**
 * Reply to paying an existing order: the payment payload.
 */
public class OrderPayment {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * WeChat parameters as JSON, the Alipay order string, or the UnionPay transaction number,
         * depending on the pay type.
         */
        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
