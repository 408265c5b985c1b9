package com.lorravik.jmm.ui.school.bean;

/**
 * Reply to recording that a video was watched: the id of the new record.
 */
public class InsertVideoViewRecord {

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
        private String video_view_record_id;

        public String getVideo_view_record_id() {
            return video_view_record_id;
        }
    }
}
