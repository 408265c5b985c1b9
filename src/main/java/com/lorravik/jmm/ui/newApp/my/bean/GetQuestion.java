/*
 * Wraps one question's title and content under result; the class assigns no field, so both stay
 * null unless filled by reflection.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

/**
 * One common question with its answer.
 */
public class GetQuestion {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
