/*
 * Holds a code, a msg and a nested result carrying a request's aasId. The code and msg getters
 * return "" when null, and setters return this for chaining.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

public class ApplyAfterSale {
    private String code;
    private String msg;

    public String getCode() {
        return code == null ? "" : code;
    }

    public ApplyAfterSale setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public ApplyAfterSale setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    private ResultBean result;

    /**
     * Unlike code and msg, this has no default and stays null unless set, so check it before
     * calling getAasId.
     */
    public ResultBean getResult() {
        return result;
    }

    public ApplyAfterSale setResult(ResultBean result) {
        this.result = result;
        return this;
    }

    public static class ResultBean {
        private String aasId;

        public String getAasId() {
            return aasId == null ? "" : aasId;
        }

        public ResultBean setAasId(String aasId) {
            this.aasId = aasId;
            return this;
        }
    }
}
