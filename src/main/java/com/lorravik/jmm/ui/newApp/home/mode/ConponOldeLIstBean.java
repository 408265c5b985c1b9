package com.lorravik.jmm.ui.newApp.home.mode;

import java.io.Serializable;
import java.util.List;

/**
 * Products of a coupon activity together with the activity's thresholds. The whole response is
 * also stored as JSON under "SearchList" and parsed back, so the client-side fields of
 * ProductListBean (goosnumber, state, type) travel through Gson as well.
 */
public class ConponOldeLIstBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private ActivityMapBean activityMap;
        private List<ProductListBean> productList;

        public ActivityMapBean getActivityMap() {
            return activityMap;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public static class ActivityMapBean {
            /**
             * Both prices are numeric text, parsed with Double.parseDouble by the callers.
             */
            private String activityFullPrice;
            private String couponPrice;

            public String getActivityFullPrice() {
                return activityFullPrice;
            }

            public String getCouponPrice() {
                return couponPrice;
            }
        }

        /**
         * Serializable, because lists of it are put into Intents for the pay screens.
         */
        public static class ProductListBean implements Serializable {
            private int productId;
            private String productUrl;
            private String commodityTitle;
            private String productSpecificationParameterName;
            private String pIds;
            private String pocpPrice;
            /**
             * Quantity chosen on the client; starts at 1 like the count picker.
             */
            private int goosnumber = 1;
            private boolean state;
            /**
             * "2" marks a gift line.
             */
            private String type;

            /**
             * Used by Gson, so that goosnumber keeps its initial 1 when the server does not send
             * it.
             */
            public ProductListBean() {
            }

            public ProductListBean(int productId, String productUrl, String commodityTitle, String productSpecificationParameterName, String pIds, String pocpPrice, int goosnumber, boolean state) {
                this.productId = productId;
                this.productUrl = productUrl;
                this.commodityTitle = commodityTitle;
                this.productSpecificationParameterName = productSpecificationParameterName;
                this.pIds = pIds;
                this.pocpPrice = pocpPrice;
                this.goosnumber = goosnumber;
                this.state = state;
            }

            public ProductListBean(int productId, String productUrl, String commodityTitle, String productSpecificationParameterName, String pIds, String pocpPrice, int goosnumber, boolean state, String type) {
                this(productId, productUrl, commodityTitle, productSpecificationParameterName, pIds, pocpPrice, goosnumber, state);
                this.type = type;
            }

            public int getProductId() {
                return productId;
            }

            public String getProductUrl() {
                return productUrl;
            }

            public String getCommodityTitle() {
                return commodityTitle;
            }

            public String getProductSpecificationParameterName() {
                return productSpecificationParameterName;
            }

            public String getPIds() {
                return pIds;
            }

            public String getPocpPrice() {
                return pocpPrice;
            }

            public int getGoosnumber() {
                return goosnumber;
            }

            public void setGoosnumber(int goosnumber) {
                this.goosnumber = goosnumber;
            }

            public boolean isState() {
                return state;
            }

            public void setState(boolean state) {
                this.state = state;
            }

            /**
             * Never null: lines built without a type, or sent without one, read as "", so the
             * callers' getType().equals("2") checks work on every line.
             */
            public String getType() {
                return type == null ? "" : type;
            }
        }
    }
}
