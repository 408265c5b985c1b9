package com.lorravik.jmm.ui.school.bean;

/**
 * Whether the user has already watched the preview of a live broadcast.
 */
public class LbPreviewRecord {

    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String isPreview;

        public String getIsPreview() {
            return isPreview;
        }
    }
}
