/*
 * Maps a response envelope for an order list: a code and msg, plus a result whose orderList holds
 * one OrderListBean per order, each with its own list of OrderDetailsBean line items. The
 * top-level getters return fields as stored, so code, msg and result can be null. The nested
 * getters replace null with "", "0" or an empty list. Most values, including prices and dates, are
 * strings that callers parse themselves.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusList {


    /**
     * code : 200
     * msg : 成功
     */

    private String code;
    private String msg;
    private ResultBean result;

    /**
     * Returns the stored string, which may be null, so compare it as "200".equals(getCode()) to
     * avoid a null dereference.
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
     * No null substitution happens here. When the response carries no result this returns null,
     * and calling getOrderList on it would throw NullPointerException, so check it first.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            // A null list yields a fresh ArrayList on each call, and that list is not stored, so
            // items added to it are lost. Use setOrderList to attach a list that persists.
            return orderList == null ? new ArrayList<>() : orderList;
        }

        public ResultBean setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
            return this;
        }

        /**
         * Describes one order. Its String getters default to "", except getCoPrice and
         * getCoFreightPrice, which default to "0", and getCouponPrice, which returns the field as
         * stored.
         */
        public static class OrderListBean {
            /**
             * commodityOrderId : 1478
             * coOrderStatus : 0
             * coCreateDate : 1646821010
             * coPrice : 21.80
             * coFreightPrice : 5.00
             * transportNumber :
             * codProductId : 商品ID串，分割,分割
             * expressageCode : 0
             * crCheckStatus : 0
             */

            private String commodityOrderId;
            /**
             * The status is held as text, so compare it as a string, for example
             * "0".equals(getCoOrderStatus()), rather than against an int as NewOrderInfo does.
             */
            private String coOrderStatus;
            private String coCreateDate;
            private String coPrice;// 订单总价
            private String coFreightPrice;// 运费
            private String transportNumber;// 运送单号
            private String codProductId;// 商品ID串，分割,分割
            private String expressageCode;
            private String crCheckStatus;

            private String addressId;// 地址id

            private String voucherAmount;// 代金券
            private String couponPrice;// 代金券抵扣的钱

            /**
             * colnvoiceStatus and invoiceStatus are separate int fields with their own accessors,
             * and each reads 0 when unset.
             */
            private int colnvoiceStatus;
            private int invoiceStatus;

            private List<OrderDetailsBean> orderDetails;

            public String getAddressId() {
                return addressId == null ? "" : addressId;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
            }

            public String getVoucherAmount() {
                return voucherAmount == null ? "" : voucherAmount;
            }

            public void setVoucherAmount(String voucherAmount) {
                this.voucherAmount = voucherAmount;
            }

            /**
             * Returns the field as stored, so unlike the neighbouring getters it can be null;
             * check it before parsing or displaying it.
             */
            public String getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(String couponPrice) {
                this.couponPrice = couponPrice;
            }

            public int getColnvoiceStatus() {
                return colnvoiceStatus;
            }

            public void setColnvoiceStatus(int colnvoiceStatus) {
                this.colnvoiceStatus = colnvoiceStatus;
            }

            public int getInvoiceStatus() {
                return invoiceStatus;
            }

            public void setInvoiceStatus(int invoiceStatus) {
                this.invoiceStatus = invoiceStatus;
            }

            public String getActivityId() {
                return activityId == null ? "" : activityId;
            }

            public OrderListBean setActivityId(String activityId) {
                this.activityId = activityId;
                return this;
            }

            /**
             * Declared after its accessors; Java resolves fields anywhere in the class body, so
             * the position has no effect.
             */
            private String activityId; // 商品活动id

            public List<OrderDetailsBean> getOrderDetails() {
                // Follows the same rule as getOrderList: a null field gives a new, unstored empty
                // list. Callers can loop without a null check, but must use setOrderDetails to
                // keep any changes.
                return orderDetails == null ? new ArrayList<>() : orderDetails;
            }

            public OrderListBean setOrderDetails(List<OrderDetailsBean> orderDetails) {
                this.orderDetails = orderDetails;
                return this;
            }

            public String getCoFreightPrice() {
                // Defaults to "0" rather than "" so the result can go straight into a numeric
                // parse. Double.parseDouble("0") gives 0.0, while "" would throw
                // NumberFormatException.
                return coFreightPrice == null ? "0" : coFreightPrice;
            }

            public OrderListBean setCoFreightPrice(String coFreightPrice) {
                this.coFreightPrice = coFreightPrice;
                return this;
            }

            public String getTransportNumber() {
                return transportNumber == null ? "" : transportNumber;
            }

            public OrderListBean setTransportNumber(String transportNumber) {
                this.transportNumber = transportNumber;
                return this;
            }

            public String getExpressageCode() {
                return expressageCode == null ? "" : expressageCode;
            }

            public OrderListBean setExpressageCode(String expressageCode) {
                this.expressageCode = expressageCode;
                return this;
            }

            public String getCrCheckStatus() {
                return crCheckStatus == null ? "" : crCheckStatus;
            }

            public OrderListBean setCrCheckStatus(String crCheckStatus) {
                this.crCheckStatus = crCheckStatus;
                return this;
            }


            public String getCoOrderStatus() {
                return coOrderStatus == null ? "" : coOrderStatus;
            }

            public OrderListBean setCoOrderStatus(String coOrderStatus) {
                this.coOrderStatus = coOrderStatus;
                return this;
            }

            public String getCoCreateDate() {
                return coCreateDate == null ? "" : coCreateDate;
            }

            public OrderListBean setCoCreateDate(String coCreateDate) {
                this.coCreateDate = coCreateDate;
                return this;
            }

            public String getCodProductId() {
                return codProductId == null ? "" : codProductId;
            }

            public OrderListBean setCodProductId(String codProductId) {
                this.codProductId = codProductId;
                return this;
            }

            public String getCommodityOrderId() {
                return commodityOrderId == null ? "" : commodityOrderId;
            }

            public OrderListBean setCommodityOrderId(String commodityOrderId) {
                this.commodityOrderId = commodityOrderId;
                return this;
            }

            /**
             * Like getCoFreightPrice, falls back to "0" so a missing total parses as zero instead
             * of failing.
             */
            public String getCoPrice() {
                return coPrice == null ? "0" : coPrice;
            }

            public OrderListBean setCoPrice(String coPrice) {
                this.coPrice = coPrice;
                return this;
            }


        }
    }
}
