/*
 * Holds a code, a message and a result listing goods; Lombok's @Data generates accessors, equals,
 * hashCode and toString, and goods_count, being an int, reads 0 when unset.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class PickGoodsInfo {


    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<GoodsInfo> goodsList;

        @Data
        public static class GoodsInfo {
            private String gi_name;
            private String gi_units;
            private int goods_count;
        }
    }
}
