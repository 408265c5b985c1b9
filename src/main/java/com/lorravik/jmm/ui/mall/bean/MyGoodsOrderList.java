/*
 * Response whose result lists order details; each entry holds ids, name, cover_url, create_date,
 * price, sum_total_price, status, type and goods_order_expresses as text, plus an int goods_count.
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.lorravik.jmm.ui.mall.bean;

import java.util.List;

import lombok.Data;

@Data
public class MyGoodsOrderList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<GoodsOrderDetailListBean> goodsOrderDetailList;

        @Data
        public static class GoodsOrderDetailListBean {
            private String cover_url;
            private String create_date;
            private int goods_count;
            private String goods_evaluate_id;
            private String goods_id;
            private String goods_name;
            private String goods_order_detail_id;
            /**
             * goods_order_expresses is one String, not a list.
             */
            private String goods_order_expresses;
            private String price;
            private String status;
            private String sum_total_price;
            private String type;
        }
    }
}
