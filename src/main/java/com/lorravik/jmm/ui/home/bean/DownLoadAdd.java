/*
 * The answer to a download-address request: code and msg, plus a result with one string for
 * android and one for ios.
 */
package com.lorravik.jmm.ui.home.bean;

import lombok.Data;

@Data
public class DownLoadAdd {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String android;
        private String ios;
    }
}
