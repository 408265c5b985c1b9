/*
 * Response whose result is a list of beans that each hold one reason string; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.lorravik.jmm.ui.mall.bean;

import java.util.List;

import lombok.Data;

@Data
public class GoodsOrderReasonList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<GoodsOrderReasonListBean> goodsOrderReasonList;

        @Data
        public static class GoodsOrderReasonListBean {
            private String reason;
        }
    }
}
