/*
 * Response of code, msg and a result holding orderIds as one String.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class PickGoods {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String orderIds;
    }
}
