/*
 * Data holders for a response whose result combines a user's mobile, creation date and countPeople
 * with a goods list and a peopleList giving people_number per level_grading.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class HttpSubordinateDetail {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        /**
         * GoodsInfo is nested in ResultBean, so this list does not use the package's
         * GoodsListBean.
         */
        private List<GoodsInfo> goodsList;
        private List<SellerInfo> peopleList;
        private UserBean user;

        @Data
        public static class GoodsInfo {
            private String gi_name;
            private String gi_units;
            private String ii_number;
            private String pic_cover;
        }

        @Data
        public static class SellerInfo {
            /**
             * Primitive int, so an absent grading reads as 0; people_number stays a String.
             */
            private int level_grading;
            private String people_number;
        }

        @Data
        public static class UserBean {
            private String countPeople;
            private String u_create_date;
            private String u_mobile;
        }
    }
}
