/*
 * Holds a status code, a message and one ResultBean of order fields, all kept as strings, plus a
 * list of OrdeDetailsListBean items. The outer getters return stored values unchanged, so code,
 * msg and result can be null. Every ResultBean getter replaces a null field with a default: an
 * empty string for most fields, "0" for coPrice and coFreightPrice, and an empty ArrayList for
 * ordeDetailsList. Setters store the reference they are given, and most ResultBean setters return
 * the bean so calls can be chained.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.ArrayList;
import java.util.List;

public class GetOrderDetails {

    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored bean with no null check, so callers must test for null before reading
     * order fields.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Every order field is a string, so amounts, dates and statuses reach callers as text, and
     * parsing or comparing them is up to the caller.
     */
    public static class ResultBean {

        private String activityId;
        private String couponPrice;
        private String note;
        private String voucherAmount;
        private String invoiceStatus;
        private String addressId;
        private String coCreateDate;
        private String coOrderNumber;
        private String coOrderStatus;
        private String coAddress;
        private String coPrice;
        private String coPayType;
        private String coFreightPrice;
        private String coName;
        private String coMobile;
        private String crCheckStatus;
        private String coInvoiceStatus;
        private String codFreightPrice;
        private String transportNumber;
        private String expressageCode;
        private String coUpdateDate;
        /**
         * May stay null until set; only the getter supplies a default, and the field itself keeps
         * the null.
         */
        private List<OrdeDetailsListBean> ordeDetailsList;

        /**
         * Each getter in this class reads its field once and returns a default in place of null,
         * so callers can call string methods on the result without a null check. An empty string
         * here cannot be told apart from a missing value.
         */
        public String getAddressId() {
            return (addressId == null) ? "" : addressId;
        }

        /**
         * The first five setters, up to setCouponPrice, return void and cannot be chained;
         * setActivityId and every setter after it return this bean.
         */
        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getInvoiceStatus() {
            return (invoiceStatus == null) ? "" : invoiceStatus;
        }

        public void setInvoiceStatus(String invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        public String getVoucherAmount() {
            return (voucherAmount == null) ? "" : voucherAmount;
        }

        public void setVoucherAmount(String voucherAmount) {
            this.voucherAmount = voucherAmount;
        }

        public String getNote() {
            return (note == null) ? "" : note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getCouponPrice() {
            return (couponPrice == null) ? "" : couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getActivityId() {
            return (activityId == null) ? "" : activityId;
        }

        /**
         * Returns this bean so calls chain, for example bean.setActivityId(a).setCoName(b).
         */
        public ResultBean setActivityId(String activityId) {
            this.activityId = activityId;
            return this;
        }

        public String getTransportNumber() {
            return (transportNumber == null) ? "" : transportNumber;
        }

        public ResultBean setTransportNumber(String transportNumber) {
            this.transportNumber = transportNumber;
            return this;
        }

        public String getCodFreightPrice() {
            return (codFreightPrice == null) ? "" : codFreightPrice;
        }

        public ResultBean setCodFreightPrice(String codFreightPrice) {
            this.codFreightPrice = codFreightPrice;
            return this;
        }

        public String getExpressageCode() {
            return (expressageCode == null) ? "" : expressageCode;
        }

        public ResultBean setExpressageCode(String expressageCode) {
            this.expressageCode = expressageCode;
            return this;
        }

        /**
         * Defaults to "0" instead of an empty string, so a missing freight price can go straight
         * into a numeric parse. Double.parseDouble("0") gives 0.0, whereas Double.parseDouble on
         * the empty default of getCouponPrice throws NumberFormatException.
         */
        public String getCoFreightPrice() {
            return (coFreightPrice == null) ? "0" : coFreightPrice;
        }

        public ResultBean setCoFreightPrice(String coFreightPrice) {
            this.coFreightPrice = coFreightPrice;
            return this;
        }

        public String getCoInvoiceStatus() {
            return (coInvoiceStatus == null) ? "" : coInvoiceStatus;
        }

        public ResultBean setCoInvoiceStatus(String coInvoiceStatus) {
            this.coInvoiceStatus = coInvoiceStatus;
            return this;
        }

        public String getCoOrderNumber() {
            return (coOrderNumber == null) ? "" : coOrderNumber;
        }

        public ResultBean setCoOrderNumber(String coOrderNumber) {
            this.coOrderNumber = coOrderNumber;
            return this;
        }

        public String getCoCreateDate() {
            return (coCreateDate == null) ? "" : coCreateDate;
        }

        public ResultBean setCoCreateDate(String coCreateDate) {
            this.coCreateDate = coCreateDate;
            return this;
        }

        public String getCoPayType() {
            return (coPayType == null) ? "" : coPayType;
        }

        public ResultBean setCoPayType(String coPayType) {
            this.coPayType = coPayType;
            return this;
        }

        public String getCoUpdateDate() {
            return (coUpdateDate == null) ? "" : coUpdateDate;
        }

        public ResultBean setCoUpdateDate(String coUpdateDate) {
            this.coUpdateDate = coUpdateDate;
            return this;
        }

        public String getCoOrderStatus() {
            return (coOrderStatus == null) ? "" : coOrderStatus;
        }

        public ResultBean setCoOrderStatus(String coOrderStatus) {
            this.coOrderStatus = coOrderStatus;
            return this;
        }

        public String getCoName() {
            return (coName == null) ? "" : coName;
        }

        public ResultBean setCoName(String coName) {
            this.coName = coName;
            return this;
        }

        /**
         * Uses the same "0" default as getCoFreightPrice; these are the only two getters here
         * whose default is not empty.
         */
        public String getCoPrice() {
            return (coPrice == null) ? "0" : coPrice;
        }

        public ResultBean setCoPrice(String coPrice) {
            this.coPrice = coPrice;
            return this;
        }

        public String getCoMobile() {
            return (coMobile == null) ? "" : coMobile;
        }

        public ResultBean setCoMobile(String coMobile) {
            this.coMobile = coMobile;
            return this;
        }

        public String getCoAddress() {
            return (coAddress == null) ? "" : coAddress;
        }

        public ResultBean setCoAddress(String coAddress) {
            this.coAddress = coAddress;
            return this;
        }

        public String getCrCheckStatus() {
            return (crCheckStatus == null) ? "" : crCheckStatus;
        }

        public ResultBean setCrCheckStatus(String crCheckStatus) {
            this.crCheckStatus = crCheckStatus;
            return this;
        }

        /**
         * While the field is null, each call builds a fresh empty ArrayList and does not store it,
         * so items added to that list are not kept. Attach a list with setOrdeDetailsList first if
         * it must be filled. A non-null field is returned as the same list, so changes to it
         * change the bean.
         */
        public List<OrdeDetailsListBean> getOrdeDetailsList() {
            return (ordeDetailsList == null) ? new ArrayList<>() : ordeDetailsList;
        }

        /**
         * Stores the given list by reference, null included; a null list later reads back as an
         * empty one.
         */
        public ResultBean setOrdeDetailsList(List<OrdeDetailsListBean> ordeDetailsList) {
            this.ordeDetailsList = ordeDetailsList;
            return this;
        }
    }
}
