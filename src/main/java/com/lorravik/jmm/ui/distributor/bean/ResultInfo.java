/*
 * Lombok-generated holder for a code, a message and an empty result type.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class ResultInfo {

    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
    }


}
