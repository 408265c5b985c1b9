/*
 * Holds a code, a message and one ResultBean of seventeen string fields covering identifiers,
 * dates, a deletion flag, unit, registration, bank and status details. The outer getters return
 * fields unchanged and may give null, whereas every ResultBean getter returns an empty string for
 * a null field. Every ResultBean setter stores its argument and returns the same bean, so several
 * fields can be set in one chained expression.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

public class GetVtInvoiceAptitudeInfo {

    private String code;
    private String msg;
    private ResultBean result;

    /**
     * Returned exactly as stored, so it is null until setCode is called.
     */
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
     * Unlike the ResultBean getters, this has no null check, so a missing result reaches the
     * caller as null and must be tested before use.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Every field is a string, so dates, the deletion flag and the status come back as text and
     * callers must parse or compare them as strings.
     */
    public static class ResultBean {

        private String id;
        private String createDate;
        private String updateDate;
        /**
         * Held as a string rather than a boolean; a null field reads back as an empty string,
         * which callers cannot tell apart from a field set to an empty string.
         */
        private String isDeleted;
        private String deleteDate;
        private String userId;
        private String unitName;
        private String dutyParagraph;
        private String registeredAddress;
        private String registeredPhone;
        private String bankName;
        private String bankAccount;
        private String businessLicense;
        private String taxpayer;
        private String other;
        private String status;
        private String message;

        /**
         * Each getter below follows one rule: a null field yields an empty string, so callers can
         * call isEmpty() or equals() on the result without a null check.
         */
        public String getId() {
            return (id == null) ? "" : id;
        }

        /**
         * Returns this bean rather than void, so calls chain; for example
         * setId(x).setUserId(y).setStatus(z) fills three fields in one expression.
         */
        public ResultBean setId(String id) {
            this.id = id;
            return this;
        }

        public String getCreateDate() {
            return (createDate == null) ? "" : createDate;
        }

        public ResultBean setCreateDate(String createDate) {
            this.createDate = createDate;
            return this;
        }

        public String getUpdateDate() {
            return (updateDate == null) ? "" : updateDate;
        }

        public ResultBean setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
            return this;
        }

        public String getIsDeleted() {
            return (isDeleted == null) ? "" : isDeleted;
        }

        public ResultBean setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
            return this;
        }

        public String getDeleteDate() {
            return (deleteDate == null) ? "" : deleteDate;
        }

        public ResultBean setDeleteDate(String deleteDate) {
            this.deleteDate = deleteDate;
            return this;
        }

        public String getUserId() {
            return (userId == null) ? "" : userId;
        }

        public ResultBean setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getUnitName() {
            return (unitName == null) ? "" : unitName;
        }

        public ResultBean setUnitName(String unitName) {
            this.unitName = unitName;
            return this;
        }

        public String getDutyParagraph() {
            return (dutyParagraph == null) ? "" : dutyParagraph;
        }

        public ResultBean setDutyParagraph(String dutyParagraph) {
            this.dutyParagraph = dutyParagraph;
            return this;
        }

        public String getRegisteredAddress() {
            return (registeredAddress == null) ? "" : registeredAddress;
        }

        public ResultBean setRegisteredAddress(String registeredAddress) {
            this.registeredAddress = registeredAddress;
            return this;
        }

        public String getRegisteredPhone() {
            return (registeredPhone == null) ? "" : registeredPhone;
        }

        public ResultBean setRegisteredPhone(String registeredPhone) {
            this.registeredPhone = registeredPhone;
            return this;
        }

        public String getBankName() {
            return (bankName == null) ? "" : bankName;
        }

        public ResultBean setBankName(String bankName) {
            this.bankName = bankName;
            return this;
        }

        public String getBankAccount() {
            return (bankAccount == null) ? "" : bankAccount;
        }

        public ResultBean setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
            return this;
        }

        public String getBusinessLicense() {
            return (businessLicense == null) ? "" : businessLicense;
        }

        public ResultBean setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
            return this;
        }

        public String getTaxpayer() {
            return (taxpayer == null) ? "" : taxpayer;
        }

        public ResultBean setTaxpayer(String taxpayer) {
            this.taxpayer = taxpayer;
            return this;
        }

        public String getOther() {
            return (other == null) ? "" : other;
        }

        public ResultBean setOther(String other) {
            this.other = other;
            return this;
        }

        /**
         * Status and message come back as empty strings when absent, so a check for a missing
         * status has to test isEmpty() rather than null.
         */
        public String getStatus() {
            return (status == null) ? "" : status;
        }

        public ResultBean setStatus(String status) {
            this.status = status;
            return this;
        }

        public String getMessage() {
            return (message == null) ? "" : message;
        }

        public ResultBean setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
