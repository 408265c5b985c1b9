/*
 * Response with code, msg and a result listing goods; each entry keeps id, name, cover_url, price
 * and sold_count as text. Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.lorravik.jmm.ui.mall.bean;

import java.util.List;

import lombok.Data;

@Data
public class GoodsList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<GoodsListBean> goodsList;

        @Data
        public static class GoodsListBean {
            private String cover_url;
            private String goods_id;
            private String goods_name;
            private String price;
            private String sold_count;
        }
    }
}
