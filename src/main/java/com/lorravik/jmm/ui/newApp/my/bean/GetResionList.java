/*
 * Holds a code, a message and a list of ResultBean pairs, each with rcContent and rcId strings.
 * Getters replace a null list with an empty one and null strings with empty strings.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.ArrayList;
import java.util.List;

public class GetResionList {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * While result is null, each call builds a new empty ArrayList and does not store it, so
     * additions to it are lost.
     */
    public List<ResultBean> getResult() {
        return (result == null) ? new ArrayList<>() : result;
    }

    public GetResionList setResult(List<ResultBean> result) {
        this.result = result;
        return this;
    }

    public static class ResultBean {

        private String rcContent;
        private String rcId;

        /**
         * This is the only constructor and it takes both values, so the class has no no-argument
         * constructor.
         */
        public ResultBean(String rcContent, String rcId) {
            this.rcContent = rcContent;
            this.rcId = rcId;
        }

        public String getRcContent() {
            return (rcContent == null) ? "" : rcContent;
        }

        public ResultBean setRcContent(String rcContent) {
            this.rcContent = rcContent;
            return this;
        }

        public String getRcId() {
            return (rcId == null) ? "" : rcId;
        }

        public ResultBean setRcId(String rcId) {
            this.rcId = rcId;
            return this;
        }
    }
}
