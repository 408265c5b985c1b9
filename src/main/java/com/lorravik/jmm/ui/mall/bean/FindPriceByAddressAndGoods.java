/*
 * Response whose result carries freightPrice and goodsTotalPrice as text; Lombok @Data supplies
 * accessors and equality.
 */
package com.lorravik.jmm.ui.mall.bean;

import lombok.Data;

@Data
public class FindPriceByAddressAndGoods {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String freightPrice;
        private String goodsTotalPrice;
    }
}
