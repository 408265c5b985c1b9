package com.lorravik.jmm.ui.school.bean;

/**
 * Reply to starting a third-party payment (recharge or mall order): the payment payload and the
 * order number to query afterwards.
 */
public class RechargeByThird {

    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * WeChat parameters as JSON, or the Alipay order string.
         */
        private String sign;
        private String orderSn;

        public String getSign() {
            return sign;
        }

        public String getOrderSn() {
            return orderSn;
        }
    }
}
