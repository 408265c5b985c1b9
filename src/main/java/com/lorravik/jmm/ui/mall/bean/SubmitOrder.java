/*
 * Response whose result returns goods_order_id and sum_total_price as text; Lombok @Data generates
 * accessors.
 */
package com.lorravik.jmm.ui.mall.bean;

import lombok.Data;

@Data
public class SubmitOrder {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String goods_order_id;
        private String sum_total_price;
    }
}
