/*
 * Wraps a list of ResultBean groups with a code and a message; each group pairs a creation date
 * string with a list of OrdeDetailsListBean entries. All getters substitute an empty string or a
 * new empty list for null, and all setters return this for chaining.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.ArrayList;
import java.util.List;

public class GetApplyAfterSaleOtherList {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public String getCode() {
        return code == null ? "" : code;
    }

    public GetApplyAfterSaleOtherList setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public GetApplyAfterSaleOtherList setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * A null result yields a fresh empty list that is not kept, so adding to it changes nothing
     * here.
     */
    public List<ResultBean> getResult() {
        return result == null ? new ArrayList<>() : result;
    }

    public GetApplyAfterSaleOtherList setResult(List<ResultBean> result) {
        this.result = result;
        return this;
    }

    public static class ResultBean {

        private String coCreateDate;
        private List<OrdeDetailsListBean> detailsOrderList;

        public String getCoCreateDate() {
            return coCreateDate == null ? "" : coCreateDate;
        }

        public ResultBean setCoCreateDate(String coCreateDate) {
            this.coCreateDate = coCreateDate;
            return this;
        }

        /**
         * The same rule applies here: a null list gives a new ArrayList on each call, so use
         * setDetailsOrderList to attach entries.
         */
        public List<OrdeDetailsListBean> getDetailsOrderList() {
            return detailsOrderList == null ? new ArrayList<>() : detailsOrderList;
        }

        public ResultBean setDetailsOrderList(List<OrdeDetailsListBean> detailsOrderList) {
            this.detailsOrderList = detailsOrderList;
            return this;
        }

    }
}
