package com.lorravik.jmm.ui.newApp.pay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gifts of a full-amount activity. The response is also stored as JSON under "fullAmount" and
 * parsed back, so the client-side fields goosnumber and state travel through Gson as well.
 */
public class fullAmountActivityGiftList {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ProductListBean> productList;

        public List<ProductListBean> getProductList() {
            return productList;
        }

        /**
         * Serializable, because the gift list is put into an Intent for the pay screen.
         */
        public static class ProductListBean implements Serializable {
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
