package com.lorravik.jmm.ui.newApp.pay.bean;

import java.util.List;

/**
 * Commodities of a full-amount activity. The response is also stored as JSON under "Product" and
 * parsed back, so the client-side fields goosnumber and state travel through Gson as well.
 */
public class GetProductInfoByActivityId2 {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private ActivityInfoBean activityInfo;
        private List<CommodityListBean> commodityList;

        public ActivityInfoBean getActivityInfo() {
            return activityInfo;
        }

        public List<CommodityListBean> getCommodityList() {
            return commodityList;
        }

        public static class ActivityInfoBean {
            /**
             * Numeric text, parsed with Double.parseDouble.
             */
            private String fullPrice;
            /**
             * How many gifts may be chosen, passed on as integer text.
             */
            private String changeTheNumber;

            public String getFullPrice() {
                return fullPrice;
            }

            public String getChangeTheNumber() {
                return changeTheNumber;
            }
        }

        public static class CommodityListBean {
            private String productId;
            private String picture;
            private String commodityName;
            private String specificationParameterName;
            private String pocpPrice;
            /**
             * Quantity chosen on the client; starts at 1 like the count picker.
             */
            private int goosnumber = 1;
            private boolean state;

            public String getProductId() {
                return productId;
            }

            public String getPicture() {
                return picture;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public String getSpecificationParameterName() {
                return specificationParameterName;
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
        }
    }
}
