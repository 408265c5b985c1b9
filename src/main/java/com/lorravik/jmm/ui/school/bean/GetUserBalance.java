package com.lorravik.jmm.ui.school.bean;

/**
 * The user's gold coin balance. Also used for replies that only carry code and msg.
 */
public class GetUserBalance {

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
         * Numeric text.
         */
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
