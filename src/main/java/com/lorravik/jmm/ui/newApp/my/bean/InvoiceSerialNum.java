/*
 * Carries a reply's code and msg text next to result, whose single path string locates the
 * invoice; all fields are only read here, so each is null unless filled.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

/**
 * Location of an order's electronic invoice.
 */
public class InvoiceSerialNum {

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
        private String path;

        public String getPath() {
            return path;
        }
    }
}
