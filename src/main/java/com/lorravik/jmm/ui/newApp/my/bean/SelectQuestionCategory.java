/*
 * Holds a response carrying a code, a message and a list of question categories, each with an id
 * and a name. Every getter turns null into an empty string or a new empty list, and every setter
 * returns its own object so calls can be chained.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.ArrayList;
import java.util.List;

public class SelectQuestionCategory {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public String getCode() {
        return code == null ? "" : code;
    }

    public SelectQuestionCategory setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public SelectQuestionCategory setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * An absent result gives a new empty list on each call that is not stored, so looping over it
     * is harmless, but adding to it changes nothing.
     */
    public List<ResultBean> getResult() {
        return result == null ? new ArrayList<>() : result;
    }

    public SelectQuestionCategory setResult(List<ResultBean> result) {
        this.result = result;
        return this;
    }

    public static class ResultBean {

        private String questionCategoryId;
        private String name;

        public String getQuestionCategoryId() {
            return questionCategoryId == null ? "" : questionCategoryId;
        }

        public ResultBean setQuestionCategoryId(String questionCategoryId) {
            this.questionCategoryId = questionCategoryId;
            return this;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public ResultBean setName(String name) {
            this.name = name;
            return this;
        }
    }
}
