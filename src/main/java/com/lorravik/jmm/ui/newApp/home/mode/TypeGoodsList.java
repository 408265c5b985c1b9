/*
 * Holds one page of a category's goods, nested as result, then commodityList, then one bean per
 * commodity with its id, picture address, title and price. The class writes no field, so any part
 * that was never filled reads as null.
 */
package com.lorravik.jmm.ui.newApp.home.mode;

import java.util.List;

/**
 * One page of goods of a category on the home page.
 */
public class TypeGoodsList {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<CommodityListBean> commodityList;

        public List<CommodityListBean> getCommodityList() {
            return commodityList;
        }

        public static class CommodityListBean {
            private String commodityId;
            private String commodityUrl;
            private String commodityTitle;
            /**
             * pocpMinPrice is text, so it must be parsed before any arithmetic.
             */
            private String pocpMinPrice;

            public String getCommodityId() {
                return commodityId;
            }

            public String getCommodityUrl() {
                return commodityUrl;
            }

            public String getCommodityTitle() {
                return commodityTitle;
            }

            public String getPocpMinPrice() {
                return pocpMinPrice;
            }
        }
    }
}
