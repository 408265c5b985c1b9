/*
 * Wraps a list of after-sale records, each a ResultBean, together with a code and a message. Every
 * getter on the wrapper and on the records replaces null: strings become an empty string, codPrice
 * becomes "0" and the list becomes a new empty list, so none of them returns null. Every setter
 * returns this, so a record can be filled in one chained expression.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.ArrayList;
import java.util.List;

public class GetApplyAfterSaleList {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public String getCode() {
        return code == null ? "" : code;
    }

    public GetApplyAfterSaleList setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public GetApplyAfterSaleList setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * When result is null, a new ArrayList is built on each call and never stored, so items added
     * to the returned list are lost; call setResult to attach a list. A non-null list is returned
     * by reference, so edits to it change this object.
     */
    public List<ResultBean> getResult() {
        return result == null ? new ArrayList<>() : result;
    }

    public GetApplyAfterSaleList setResult(List<ResultBean> result) {
        this.result = result;
        return this;
    }

    /**
     * One after-sale record: the aas fields for the request (id, expressage order, creation date,
     * status) plus the goods line it concerns (parameter text, quantity, price as text, codTilte
     * and product URL).
     */
    public static class ResultBean {

        private String aasId;
        private String aasExpressageOrder;
        private String aasCreateDate;
        private String aasStatus;
        private String codCommodityParameterContent;
        /**
         * Primitive int, so an unset quantity is 0 and its getter needs no null check.
         */
        private int codNumber;
        /**
         * The price is held as a string here, unlike the double in GeRenOrderGoodsInfo, so callers
         * must parse it themselves.
         */
        private String codPrice;
        private String codTilte;
        private String productUrl;

        public String getAasExpressageOrder() {
            return aasExpressageOrder == null ? "" : aasExpressageOrder;
        }

        public ResultBean setAasExpressageOrder(String aasExpressageOrder) {
            this.aasExpressageOrder = aasExpressageOrder;
            return this;
        }

        public String getAasId() {
            return aasId == null ? "" : aasId;
        }

        public ResultBean setAasId(String aasId) {
            this.aasId = aasId;
            return this;
        }

        public String getCodTilte() {
            return codTilte == null ? "" : codTilte;
        }

        public ResultBean setCodTilte(String codTilte) {
            this.codTilte = codTilte;
            return this;
        }

        public String getCodPrice() {
            // Defaults to "0" rather than an empty string, so for example
            // Double.parseDouble(getCodPrice()) yields 0.0 for an unset price instead of throwing
            // on null or empty input.
            return codPrice == null ? "0" : codPrice;
        }

        public ResultBean setCodPrice(String codPrice) {
            this.codPrice = codPrice;
            return this;
        }

        public int getCodNumber() {
            return codNumber;
        }

        public ResultBean setCodNumber(int codNumber) {
            this.codNumber = codNumber;
            return this;
        }

        public String getCodCommodityParameterContent() {
            return codCommodityParameterContent == null ? "" : codCommodityParameterContent;
        }

        public ResultBean setCodCommodityParameterContent(String codCommodityParameterContent) {
            this.codCommodityParameterContent = codCommodityParameterContent;
            return this;
        }

        public String getProductUrl() {
            return productUrl == null ? "" : productUrl;
        }

        public ResultBean setProductUrl(String productUrl) {
            this.productUrl = productUrl;
            return this;
        }

        public String getAasCreateDate() {
            return aasCreateDate == null ? "" : aasCreateDate;
        }

        public ResultBean setAasCreateDate(String aasCreateDate) {
            this.aasCreateDate = aasCreateDate;
            return this;
        }

        public String getAasStatus() {
            return aasStatus == null ? "" : aasStatus;
        }

        public ResultBean setAasStatus(String aasStatus) {
            this.aasStatus = aasStatus;
            return this;
        }
    }
}
