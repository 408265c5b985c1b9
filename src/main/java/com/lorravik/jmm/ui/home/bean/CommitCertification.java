/*
 * The answer to a certification submit: code and msg, plus a result with a single isPop string.
 */
package com.lorravik.jmm.ui.home.bean;

import lombok.Data;

@Data
public class CommitCertification {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String isPop;
    }
}
