/*
 * Models the response that describes an activity's product and its gift list. The top level
 * carries code, msg and a ResultBean, which holds one ProductBean and a list of GiftListBean rows,
 * the row type that ActivityShoppingAdapter and ExchangeGoodsListAdapter bind. Every class here
 * implements Serializable, so the whole graph can pass through Java serialization, for example as
 * an Intent extra; this works only because each nested type is Serializable too. String getters in
 * the nested beans turn null into "", while getResult and getProduct return null as is.
 */
package com.lorravik.jmm.ui.newApp.pay.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetProductInfoByActivityId implements Serializable {
    private String code;
    private String msg;
    /**
     * May be null when the response carried no result, so check it before calling getGiftList or
     * getProduct.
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

    public static class ResultBean implements Serializable {
        /**
         * Must hold a Serializable List implementation at runtime, or serializing the enclosing
         * bean fails.
         */
        private List<GiftListBean> giftList;
        private ProductBean product;

        public List<GiftListBean> getGiftList() {
            // Returns a fresh empty list when giftList is null, so iteration needs no check. Items
            // added to that fresh list are not kept; store a list through setGiftList instead.
            return giftList == null ? new ArrayList<>() : giftList;
        }

        public ResultBean setGiftList(List<GiftListBean> giftList) {
            this.giftList = giftList;
            return this;
        }

        public ProductBean getProduct() {
            // No null guard here, unlike giftList, so callers must handle a missing product.
            return product;
        }

        public ResultBean setProduct(ProductBean product) {
            this.product = product;
            return this;
        }

        /**
         * One row of the gift list: ids, picture, title, spec and two prices, all held as strings.
         * The adapters show pocpPrice struck through as the original price and activityPrice as
         * the selling price.
         */
        public static class GiftListBean implements Serializable {
            private String pIds;
            private String productId;
            private String productUrl;
            private String commodityTitle;
            private String productSpecificationParameterName;
            private String pocpPrice;
            private String activityPrice;

            /**
             * The seven-argument form sets every field, pIds included.
             */
            public GiftListBean(String pIds, String productId, String productUrl, String commodityTitle, String productSpecificationParameterName, String pocpPrice, String activityPrice) {
                this.pIds = pIds;
                this.productId = productId;
                this.productUrl = productUrl;
                this.commodityTitle = commodityTitle;
                this.productSpecificationParameterName = productSpecificationParameterName;
                this.pocpPrice = pocpPrice;
                this.activityPrice = activityPrice;
            }

            /**
             * The six-argument form has no pIds parameter, so pIds stays null and getpIds returns
             * "" for rows built this way.
             */
            public GiftListBean(String productId, String productUrl, String commodityTitle, String productSpecificationParameterName, String pocpPrice, String activityPrice) {
                this.pIds = pIds;
                this.productId = productId;
                this.productUrl = productUrl;
                this.commodityTitle = commodityTitle;
                this.productSpecificationParameterName = productSpecificationParameterName;
                this.pocpPrice = pocpPrice;
                this.activityPrice = activityPrice;
            }

            public String getpIds() {
                return pIds == null ? "" : pIds;
            }

            public void setpIds(String pIds) {
                this.pIds = pIds;
            }

            /**
             * Prices are kept as strings and returned as "" when missing; any number formatting is
             * left to the callers.
             */
            public String getActivityPrice() {
                return activityPrice == null ? "" : activityPrice;
            }

            public GiftListBean setActivityPrice(String activityPrice) {
                this.activityPrice = activityPrice;
                return this;
            }

            /**
             * ExchangeGoodsListAdapter matches this id against its selection list, so a missing id
             * is compared as "".
             */
            public String getProductId() {
                return productId == null ? "" : productId;
            }

            public GiftListBean setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public String getProductUrl() {
                return productUrl == null ? "" : productUrl;
            }

            public GiftListBean setProductUrl(String productUrl) {
                this.productUrl = productUrl;
                return this;
            }

            public String getCommodityTitle() {
                return commodityTitle == null ? "" : commodityTitle;
            }

            public GiftListBean setCommodityTitle(String commodityTitle) {
                this.commodityTitle = commodityTitle;
                return this;
            }

            public String getProductSpecificationParameterName() {
                return productSpecificationParameterName == null ? "" : productSpecificationParameterName;
            }

            public GiftListBean setProductSpecificationParameterName(String productSpecificationParameterName) {
                this.productSpecificationParameterName = productSpecificationParameterName;
                return this;
            }

            public String getPocpPrice() {
                return pocpPrice == null ? "" : pocpPrice;
            }

            public GiftListBean setPocpPrice(String pocpPrice) {
                this.pocpPrice = pocpPrice;
                return this;
            }
        }

        /**
         * The activity's main product, with the same fields as a gift row. It has no constructor
         * of its own, so it is filled by deserialization or by the chained setters, each of which
         * returns this.
         */
        public static class ProductBean implements Serializable {
            /**
             * activityPrice : 59
             * commodityTitle : 茶里王 金俊眉 特级铁观音
             * productId : 51127e4e19b4487493-263301
             * productSpecificationParameterName : 125g
             * pocpPrice : 56
             */

           private String pIds;
            private String activityPrice;
            private String commodityTitle;
            private String productId;
            private String productSpecificationParameterName;
            private String productUrl;
            private String pocpPrice;

            /**
             * Each getter returns "" for a null field; for example, a ProductBean with only
             * productId set returns "" from getPocpPrice and getActivityPrice.
             */
            public String getProductId() {
                return productId == null ? "" : productId;
            }

            public ProductBean setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public String getProductUrl() {
                return productUrl == null ? "" : productUrl;
            }

            public ProductBean setProductUrl(String productUrl) {
                this.productUrl = productUrl;
                return this;
            }

            public String getCommodityTitle() {
                return commodityTitle == null ? "" : commodityTitle;
            }

            public ProductBean setCommodityTitle(String commodityTitle) {
                this.commodityTitle = commodityTitle;
                return this;
            }

            public String getProductSpecificationParameterName() {
                return productSpecificationParameterName == null ? "" : productSpecificationParameterName;
            }

            public ProductBean setProductSpecificationParameterName(String productSpecificationParameterName) {
                this.productSpecificationParameterName = productSpecificationParameterName;
                return this;
            }

            public String getpIds() {
                return pIds == null ? "" : pIds;
            }

            public ProductBean setpIds(String pIds) {
                this.pIds = pIds;
                return this;
            }

            public String getPocpPrice() {
                return pocpPrice == null ? "" : pocpPrice;
            }

            public ProductBean setPocpPrice(String pocpPrice) {
                this.pocpPrice = pocpPrice;
                return this;
            }

            public String getActivityPrice() {
                return activityPrice == null ? "" : activityPrice;
            }

            public ProductBean setActivityPrice(String activityPrice) {
                this.activityPrice = activityPrice;
                return this;
            }
        }
    }
}
