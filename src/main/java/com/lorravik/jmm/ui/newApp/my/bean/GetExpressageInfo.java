/*
 * The outer wrapper holds a code, a message and one ResultBean. That bean carries
 * coExpressageName, coExpressageCode, coTransportNumber and a list of DataBean entries, each made
 * of status, ftime, context and time strings. The outer accessors pass values through, so code,
 * msg and result may be null, and their setters return void. The nested beans differ: their
 * getters map null to an empty string or a new empty list, and their setters return this for
 * chaining.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.ArrayList;
import java.util.List;

public class GetExpressageInfo {

    private String code;
    private String msg;
    private ResultBean result;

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
     * Returns null when no result was set, so check it before calling ResultBean getters.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String coExpressageName;
        private String coExpressageCode;
        private String coTransportNumber;
        private List<DataBean> data;

        public String getCoExpressageName() {
            return coExpressageName == null ? "" : coExpressageName;
        }

        public ResultBean setCoExpressageName(String coExpressageName) {
            this.coExpressageName = coExpressageName;
            return this;
        }

        public String getCoExpressageCode() {
            return coExpressageCode == null ? "" : coExpressageCode;
        }

        public ResultBean setCoExpressageCode(String coExpressageCode) {
            this.coExpressageCode = coExpressageCode;
            return this;
        }

        public String getCoTransportNumber() {
            return coTransportNumber == null ? "" : coTransportNumber;
        }

        public ResultBean setCoTransportNumber(String coTransportNumber) {
            this.coTransportNumber = coTransportNumber;
            return this;
        }

        /**
         * For null data a new empty ArrayList is returned on each call and not stored, so an empty
         * list can mean either no entries or unset, and items added to it are discarded.
         */
        public List<DataBean> getData() {
            return data == null ? new ArrayList<>() : data;
        }

        public ResultBean setData(List<DataBean> data) {
            this.data = data;
            return this;
        }

        /**
         * One entry of the data list. All four fields are strings and the getters return an empty
         * string for null, so displaying them needs no null checks.
         */
        public static class DataBean {

            private String status;
            private String ftime;
            private String context;
            private String time;

            public String getStatus() {
                return status == null ? "" : status;
            }

            public DataBean setStatus(String status) {
                this.status = status;
                return this;
            }

            public String getFtime() {
                return ftime == null ? "" : ftime;
            }

            public DataBean setFtime(String ftime) {
                this.ftime = ftime;
                return this;
            }

            public String getContext() {
                return context == null ? "" : context;
            }

            public DataBean setContext(String context) {
                this.context = context;
                return this;
            }

            public String getTime() {
                return time == null ? "" : time;
            }

            public DataBean setTime(String time) {
                this.time = time;
                return this;
            }
        }
    }
}
