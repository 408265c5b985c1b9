/*
 * Carries one page of a flash-sale activity's commodities, nested as result, then
 * activityCommodityList, then one bean per commodity with its id, name, picture, sale price,
 * regular price and sold-out flag. Fields are only read here and never written.
 */
package com.lorravik.jmm.ui.newApp.home.mode;

import java.util.List;

/**
 * Commodities of one seckill (flash sale) activity, one page at a time.
 */
public class SeckillActivityCommodityList {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ActivityCommodityListBean> activityCommodityList;

        public List<ActivityCommodityListBean> getActivityCommodityList() {
            return activityCommodityList;
        }

        public static class ActivityCommodityListBean {
            private String commodityId;
            private String commodityName;
            private String picture;
            /**
             * Both prices are kept as text, so comparing or summing them needs parsing first.
             */
            private String seckillPrice;
            private String commodityPrice;
            /**
             * 1 when sold out, 0 otherwise.
             */
            private int isSellOut;

            public String getCommodityId() {
                return commodityId;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public String getPicture() {
                return picture;
            }

            public String getSeckillPrice() {
                return seckillPrice;
            }

            public String getCommodityPrice() {
                return commodityPrice;
            }

            /**
             * As a primitive int, a value that was never filled reads as 0, the not-sold-out case.
             */
            public int getIsSellOut() {
                return isSellOut;
            }
        }
    }
}
