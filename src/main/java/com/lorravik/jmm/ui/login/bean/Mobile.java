/*
 * The answer to a mobile-format request: code and msg, plus a result with one mobile_regular
 * string.
 */
package com.lorravik.jmm.ui.login.bean;

import lombok.Data;

@Data
public class Mobile {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String mobile_regular;
    }
}
