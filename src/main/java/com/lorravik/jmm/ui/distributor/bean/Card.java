/*
 * Response of code, msg and a result carrying a single personalCardUrl String.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class Card {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String personalCardUrl;
    }
}
