/*
 * Response with code, msg and a result pairing a list of entries (context text and ftime) with one
 * express record (arrival_time, com_name); Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.lorravik.jmm.ui.mall.bean;

import java.util.List;

import lombok.Data;

@Data
public class GoodsTrackingLogistics {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<DataBean> data;
        private GoodsOrderExpressBean goodsOrderExpress;

        @Data
        public static class DataBean {
            private String context;
            private String ftime;
        }

        @Data
        public static class GoodsOrderExpressBean {
            private String arrival_time;
            private String com_name;
        }
    }
}
