/*
 * Holds a response carrying a code, a message and a list of questions, each with an id and a
 * title. Every getter turns null into an empty string or a new empty list, and every setter
 * returns its own object so calls can be chained.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.ArrayList;
import java.util.List;

public class SelectQuestionByCategoryId {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public String getCode() {
        return code == null ? "" : code;
    }

    public SelectQuestionByCategoryId setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public SelectQuestionByCategoryId setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * A null result yields a new, unstored list on each call, so an empty reply loops zero times,
     * but anything added to that list is dropped.
     */
    public List<ResultBean> getResult() {
        return result == null ? new ArrayList<>() : result;
    }

    public SelectQuestionByCategoryId setResult(List<ResultBean> result) {
        this.result = result;
        return this;
    }

    public static class ResultBean {

        private String questionId;
        private String title;

        public String getQuestionId() {
            return questionId == null ? "" : questionId;
        }

        public ResultBean setQuestionId(String questionId) {
            this.questionId = questionId;
            return this;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public ResultBean setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
