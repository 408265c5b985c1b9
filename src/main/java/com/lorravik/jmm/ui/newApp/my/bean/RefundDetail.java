/*
 * Holds a three-level refund response: a code and message, a result wrapping one return detail,
 * and that detail's order fields plus a list of dated operation entries. The top two levels use
 * plain getters and void setters that pass null through. Every getter in the nested detail classes
 * turns null into an empty string or a new empty list, and every setter there returns its object
 * for chaining.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.ArrayList;
import java.util.List;

public class RefundDetail {

    private String code;
    private String msg;
    /**
     * Left null when unset, and getResult adds no default, so check it before calling
     * getReturnDetail, whose getter can also return null.
     */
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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private ReturnDetailBean returnDetail;

        public ReturnDetailBean getReturnDetail() {
            return returnDetail;
        }

        public void setReturnDetail(ReturnDetailBean returnDetail) {
            this.returnDetail = returnDetail;
        }

        public static class ReturnDetailBean {

            private String coId;
            private String payType;
            private String coPrice;
            private String refundReason;
            private List<RefundDetailListBean> refundDetailList;

            /**
             * Null becomes an empty string here, so callers can display the value without a null
             * check, but they cannot tell an absent id from an empty one.
             */
            public String getCoId() {
                return coId == null ? "" : coId;
            }

            /**
             * Returns this so setters can be chained, for example new
             * ReturnDetailBean().setCoId(id).setPayType(type).
             */
            public ReturnDetailBean setCoId(String coId) {
                this.coId = coId;
                return this;
            }

            public String getPayType() {
                return payType == null ? "" : payType;
            }

            public ReturnDetailBean setPayType(String payType) {
                this.payType = payType;
                return this;
            }

            public String getCoPrice() {
                return coPrice == null ? "" : coPrice;
            }

            public ReturnDetailBean setCoPrice(String coPrice) {
                this.coPrice = coPrice;
                return this;
            }

            public String getRefundReason() {
                return refundReason == null ? "" : refundReason;
            }

            public ReturnDetailBean setRefundReason(String refundReason) {
                this.refundReason = refundReason;
                return this;
            }

            /**
             * When the field is null, a new empty list is returned on each call without being
             * stored, so items added to it are lost; use setRefundDetailList to attach a list.
             */
            public List<RefundDetailListBean> getRefundDetailList() {
                return refundDetailList == null ? new ArrayList<>() : refundDetailList;
            }

            public ReturnDetailBean setRefundDetailList(List<RefundDetailListBean> refundDetailList) {
                this.refundDetailList = refundDetailList;
                return this;
            }

            /**
             * One entry of the operation history, with content and date kept as strings and read
             * back as empty strings when null.
             */
            public static class RefundDetailListBean {

                private String operationContent;
                private String operationDate;

                public String getOperationContent() {
                    return operationContent == null ? "" : operationContent;
                }

                public RefundDetailListBean setOperationContent(String operationContent) {
                    this.operationContent = operationContent;
                    return this;
                }

                public String getOperationDate() {
                    return operationDate == null ? "" : operationDate;
                }

                public RefundDetailListBean setOperationDate(String operationDate) {
                    this.operationDate = operationDate;
                    return this;
                }
            }
        }
    }
}
