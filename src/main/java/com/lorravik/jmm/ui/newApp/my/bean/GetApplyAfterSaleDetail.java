/*
 * Wraps one AfterSaleServiceBean result together with a code and message string; each setter
 * returns this so calls can be chained.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

public class GetApplyAfterSaleDetail {

    private String code;
    private String msg;
    private AfterSaleServiceBean result;

    /**
     * Both string getters map null to an empty string, but getResult can still return null, so
     * check it before use.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public GetApplyAfterSaleDetail setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public GetApplyAfterSaleDetail setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public AfterSaleServiceBean getResult() {
        return result;
    }

    public GetApplyAfterSaleDetail setResult(AfterSaleServiceBean result) {
        this.result = result;
        return this;
    }

}
