/*
 * The answer to a product search: code and msg, plus a result with an isPop string and one product
 * holding a dealer name, a goods name, a phone and a unifyPrice.
 */
package com.lorravik.jmm.ui.home.bean;

import lombok.Data;

@Data
public class SearchProduct {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String isPop;
        private ProductBean product;

        @Data
        public static class ProductBean {
            private String dealerName;
            private String goodsName;
            private String phone;
            private String unifyPrice;
        }
    }
}
