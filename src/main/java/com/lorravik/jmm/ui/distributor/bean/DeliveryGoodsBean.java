/*
 * Data holders for a response whose result.order describes one order: serial number, dates, who
 * placed it and at what level, its goods lines, the deduction path of integral across users, and a
 * breakdown of integral kinds.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class DeliveryGoodsBean {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private OrderBean order;

        @Data
        public static class OrderBean {
            private String applyDate;
            private String createDate;
            /**
             * One DeductPathBean per user on the path, with that user's level name, deducted
             * integral, lockOrCan and reservation values.
             */
            private List<DeductPathBean> deductPath;
            /**
             * GoodsListBean here resolves to the nested OrderBean.GoodsListBean below, which
             * shadows the package's top-level class of the same name; its lines hold goodsName,
             * goodsCount and goodsPrice.
             */
            private List<GoodsListBean> goodsList;
            private String orderSn;
            private String placeOrderLevel;
            private String placeOrderMobile;
            private String placeOrderName;
            /**
             * A single IntegralBean, not a list, holding one String per integral kind.
             */
            private IntegralBean integral;

            @Data
            public static class DeductPathBean {
                private String deductIntegral;
                private String levelName;
                private String lockOrCan;
                private String reservation;
                private String u_name;
            }

            @Data
            public static class GoodsListBean {
                private String goodsCount;
                private String goodsName;
                private String goodsPrice;
            }

            @Data
            public static class IntegralBean {
                private String dealerIntegral;
                private String oneLevelIntegral;
                private String platinumIntegral;
                private String reserveIntegral;
                private String specialIntegral;
            }
        }
    }
}
