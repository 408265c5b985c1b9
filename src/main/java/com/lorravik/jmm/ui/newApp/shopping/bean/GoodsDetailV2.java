/*
 * Models a goods-detail response as nested serializable beans: a top-level code and message wrap a
 * ResultBean, which groups activity info, commodity details, a specification list and a product
 * list. Most String getters return an empty string when their field is null, and ResultBean's two
 * list getters return a new empty list, so callers can read most values without null checks. The
 * top-level getters, ActivityInfoBean and SpecificationListBean's own getters return raw values
 * instead. Many setters return the bean itself so calls can be chained, while others return void.
 */
package com.lorravik.jmm.ui.newApp.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailV2 implements Serializable {

    /**
     * Unlike most nested getters, getCode and getMsg return null when these fields are unset, so
     * compare them null-safely.
     */
    private String code;
    private String msg;
    /**
     * Can be null because getResult substitutes nothing, so check it before reaching into activity
     * info, details or the lists.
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

    /**
     * Groups every part of one goods detail; its list getters never return null, but its object
     * getters can.
     */
    public static class ResultBean implements Serializable {

        /**
         * ResultBean has no setter for this field, and getActivityInfo returns null when it was
         * never filled.
         */
        private ActivityInfoBean activityInfo;
        private CommodityDetailsBean commodityDetails;
        private List<SpecificationListBean> specificationList;
        private List<ProductListBean> productList;

        public ActivityInfoBean getActivityInfo() {
            return activityInfo;
        }

        public CommodityDetailsBean getCommodityDetails() {
            return commodityDetails;
        }

        /**
         * Returns this, so a result can be built in one expression, for example new
         * ResultBean().setCommodityDetails(d).setProductList(p).
         */
        public ResultBean setCommodityDetails(CommodityDetailsBean commodityDetails) {
            this.commodityDetails = commodityDetails;
            return this;
        }

        public List<SpecificationListBean> getSpecificationList() {
            // When the field is null this builds a new empty ArrayList on every call, so items
            // added to that returned list are lost; attach a list with setSpecificationList to
            // keep changes.
            return specificationList == null ? new ArrayList<SpecificationListBean>() : specificationList;
        }

        public ResultBean setSpecificationList(List<SpecificationListBean> specificationList) {
            this.specificationList = specificationList;
            return this;
        }

        public List<ProductListBean> getProductList() {
            // Same fallback as the specification list: a null field yields a new, detached empty
            // list each time, so adding to it does not store anything.
            return productList == null ? new ArrayList<ProductListBean>() : productList;
        }

        public ResultBean setProductList(List<ProductListBean> productList) {
            this.productList = productList;
            return this;
        }

        /**
         * Holds a single long; its value is returned exactly as stored, with no conversion or null
         * fallback since a primitive cannot be null.
         */
        public static class ActivityInfoBean implements Serializable {
            private long activityEndDate;

            public long getActivityEndDate() {
                return activityEndDate;
            }

            public void setActivityEndDate(long activityEndDate) {
                this.activityEndDate = activityEndDate;
            }

            /**
             * The only constructor takes the end value, so the class has no no-argument
             * constructor and every creator must supply it.
             */
            public ActivityInfoBean(long activityEndDate) {
                this.activityEndDate = activityEndDate;
            }
        }

        /**
         * Holds all prices, ids and flags as Strings, and every getter except getCommodityUrl
         * turns null into an empty string. Code that parses a price must therefore handle an empty
         * string, for example Double.parseDouble("") throws NumberFormatException.
         */
        public static class CommodityDetailsBean implements Serializable {

            private String commodityDescription;
            private String commodityFreightPrice;
            private String commodityId;
            private String commodityTitle;
            private String commodityUrl;
            private String commodityWareHouse;
            private String commodityWarehouseId;
            private String cpUrls;
            private String ftOvertopPrice;
            private String isPutaway;
            private String maxPrice;
            private String minPrice;
            private String pocpMaxPrice;
            private String pocpMinPrice;
            private String specificationName;
            private String videoFirstPic;
            private String videoUrl;

            /**
             * Returns an empty string rather than null when unset, so an empty result is how a
             * missing minimum shows up.
             */
            public String getMinPrice() {
                return minPrice == null ? "" : minPrice;
            }

            /**
             * Returns void, unlike most setters in this class, so it cannot sit inside a chained
             * call.
             */
            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getMaxPrice() {
                return maxPrice == null ? "" : maxPrice;
            }

            /**
             * Also void, so a chain of setters must call this one separately.
             */
            public void setMaxPrice(String maxPrice) {
                this.maxPrice = maxPrice;
            }

            public String getVideoUrl() {
                return videoUrl == null ? "" : videoUrl;
            }

            /**
             * Returns this, letting calls chain, for example
             * details.setVideoUrl(u).setVideoFirstPic(p).
             */
            public CommodityDetailsBean setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
                return this;
            }

            public String getVideoFirstPic() {
                return videoFirstPic == null ? "" : videoFirstPic;
            }

            public CommodityDetailsBean setVideoFirstPic(String videoFirstPic) {
                this.videoFirstPic = videoFirstPic;
                return this;
            }

            /**
             * The flag is kept as text, so callers compare strings and a missing value reads as an
             * empty string, not false.
             */
            public String getIsPutaway() {
                return isPutaway == null ? "" : isPutaway;
            }

            public CommodityDetailsBean setIsPutaway(String isPutaway) {
                this.isPutaway = isPutaway;
                return this;
            }

            public String getFtOvertopPrice() {
                return ftOvertopPrice == null ? "" : ftOvertopPrice;
            }

            public CommodityDetailsBean setFtOvertopPrice(String ftOvertopPrice) {
                this.ftOvertopPrice = ftOvertopPrice;
                return this;
            }

            public String getCommodityWarehouseId() {
                return commodityWarehouseId == null ? "" : commodityWarehouseId;
            }

            public CommodityDetailsBean setCommodityWarehouseId(String commodityWarehouseId) {
                this.commodityWarehouseId = commodityWarehouseId;
                return this;
            }

            /**
             * An unset freight price reads as an empty string, so it must not be parsed without a
             * check.
             */
            public String getCommodityFreightPrice() {
                return commodityFreightPrice == null ? "" : commodityFreightPrice;
            }

            public CommodityDetailsBean setCommodityFreightPrice(String commodityFreightPrice) {
                this.commodityFreightPrice = commodityFreightPrice;
                return this;
            }

            public String getCommodityWareHouse() {
                return commodityWareHouse == null ? "" : commodityWareHouse;
            }

            public CommodityDetailsBean setCommodityWareHouse(String commodityWareHouse) {
                this.commodityWareHouse = commodityWareHouse;
                return this;
            }

            public String getCommodityId() {
                return commodityId == null ? "" : commodityId;
            }

            public CommodityDetailsBean setCommodityId(String commodityId) {
                this.commodityId = commodityId;
                return this;
            }

            public String getCommodityTitle() {
                return commodityTitle == null ? "" : commodityTitle;
            }

            public CommodityDetailsBean setCommodityTitle(String commodityTitle) {
                this.commodityTitle = commodityTitle;
                return this;
            }

            public String getPocpMaxPrice() {
                return pocpMaxPrice == null ? "" : pocpMaxPrice;
            }

            public CommodityDetailsBean setPocpMaxPrice(String pocpMaxPrice) {
                this.pocpMaxPrice = pocpMaxPrice;
                return this;
            }

            public String getCommodityUrl() {
                // Unlike every other getter in this class, a null value falls back to a fixed
                // non-empty image address, so a null field never reports as empty here. Setting
                // the field to an empty string still returns an empty string.
                return commodityUrl == null ? "http://b-ssl.duitang.com/uploads/item/201502/03/20150203144840_zGmdm.jpeg" : commodityUrl;
            }

            public CommodityDetailsBean setCommodityUrl(String commodityUrl) {
                this.commodityUrl = commodityUrl;
                return this;
            }

            public String getPocpMinPrice() {
                return pocpMinPrice == null ? "" : pocpMinPrice;
            }

            public CommodityDetailsBean setPocpMinPrice(String pocpMinPrice) {
                this.pocpMinPrice = pocpMinPrice;
                return this;
            }

            public String getCpUrls() {
                return cpUrls == null ? "" : cpUrls;
            }

            public CommodityDetailsBean setCpUrls(String cpUrls) {
                this.cpUrls = cpUrls;
                return this;
            }

            /**
             * Kept separately from SpecificationListBean's field of the same name, which returns
             * null rather than an empty string when unset.
             */
            public String getSpecificationName() {
                return specificationName == null ? "" : specificationName;
            }

            public CommodityDetailsBean setSpecificationName(String specificationName) {
                this.specificationName = specificationName;
                return this;
            }

            public String getCommodityDescription() {
                return commodityDescription == null ? "" : commodityDescription;
            }

            public CommodityDetailsBean setCommodityDescription(String commodityDescription) {
                this.commodityDescription = commodityDescription;
                return this;
            }
        }

        /**
         * Its getters return raw field values, so a missing name or value list comes back as null,
         * unlike the other nested beans.
         */
        public static class SpecificationListBean implements Serializable {
            /**
             * Separate from the specificationValue list: setBean stores one SpecificationValueBean
             * here and this class does not link it to any entry of that list.
             */
            private SpecificationValueBean bean;

            public SpecificationValueBean getBean() {
                return bean;
            }

            /**
             * Returns this for chaining, while the setters for the id, name and list below return
             * void.
             */
            public SpecificationListBean setBean(SpecificationValueBean bean) {
                this.bean = bean;
                return this;
            }

            private int specificationId;
            private String specificationName;
            private List<SpecificationValueBean> specificationValue;

            /**
             * A primitive int, so an id that was never set reads as 0 rather than null.
             */
            public int getSpecificationId() {
                return specificationId;
            }

            public void setSpecificationId(int specificationId) {
                this.specificationId = specificationId;
            }

            public String getSpecificationName() {
                return specificationName;
            }

            public void setSpecificationName(String specificationName) {
                this.specificationName = specificationName;
            }

            /**
             * May be null, unlike ResultBean's list getters, so iterate only after a null check.
             */
            public List<SpecificationValueBean> getSpecificationValue() {
                return specificationValue;
            }

            public void setSpecificationValue(List<SpecificationValueBean> specificationValue) {
                this.specificationValue = specificationValue;
            }

            /**
             * Holds three String values, and each getter turns null into an empty string so
             * callers can use them directly.
             */
            public static class SpecificationValueBean implements Serializable {

                private String cpContent;
                private String cpId;
                private String cspUrl;

                public String getCpId() {
                    return cpId == null ? "" : cpId;
                }

                /**
                 * Each setter here returns this, for example new
                 * SpecificationValueBean().setCpId(id).setCpContent(text).
                 */
                public SpecificationValueBean setCpId(String cpId) {
                    this.cpId = cpId;
                    return this;
                }

                public String getCpContent() {
                    return cpContent == null ? "" : cpContent;
                }

                public SpecificationValueBean setCpContent(String cpContent) {
                    this.cpContent = cpContent;
                    return this;
                }

                public String getCspUrl() {
                    return cspUrl == null ? "" : cspUrl;
                }

                public SpecificationValueBean setCspUrl(String cspUrl) {
                    this.cspUrl = cspUrl;
                    return this;
                }
            }
        }

        /**
         * Holds five String values with empty-string fallbacks, and every setter returns this for
         * chaining.
         */
        public static class ProductListBean implements Serializable {

            private String pIds;
            private String pocpPrice;
            private String productId;
            private String productSpecificationParameterName;
            private String productUrl;

            public String getProductSpecificationParameterName() {
                return productSpecificationParameterName == null ? "" : productSpecificationParameterName;
            }

            public ProductListBean setProductSpecificationParameterName(String productSpecificationParameterName) {
                this.productSpecificationParameterName = productSpecificationParameterName;
                return this;
            }

            public String getProductId() {
                return productId == null ? "" : productId;
            }

            public ProductListBean setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public String getpIds() {
                return pIds == null ? "" : pIds;
            }

            public ProductListBean setpIds(String pIds) {
                this.pIds = pIds;
                return this;
            }

            /**
             * Kept as text like the other prices, so an absent price reads as an empty string.
             */
            public String getPocpPrice() {
                return pocpPrice == null ? "" : pocpPrice;
            }

            public ProductListBean setPocpPrice(String pocpPrice) {
                this.pocpPrice = pocpPrice;
                return this;
            }

            public String getProductUrl() {
                return productUrl == null ? "" : productUrl;
            }

            public ProductListBean setProductUrl(String productUrl) {
                this.productUrl = productUrl;
                return this;
            }
        }
    }
}
