/*
 * Holds a server response for one activity: a code and a message, plus a result that wraps an
 * ActivityBean whose fields are all strings. Every class here is Serializable, so the whole tree
 * can be carried as an Intent extra or in a Bundle. ActivityBean's getters turn null into an empty
 * string, so callers can display or compare values without null checks. The outer getters return
 * fields exactly as stored.
 */
package com.lorravik.jmm.ui.school.bean;

import java.io.Serializable;

/**
 * Unlike ActivityBean's getters, the top-level getters return null when a field was never set.
 */
public class ActivityDetail implements Serializable {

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Only wraps the activity; getActivity returns null if none was set.
     */
    public static class ResultBean implements Serializable {

        private ActivityBean activity;

        public ActivityBean getActivity() {
            return activity;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        /**
         * Fields use underscore names such as cover_url and begin_date. Every value, counts and
         * flags included, is held as a String, so callers must parse any number themselves.
         */
        public static class ActivityBean implements Serializable {

            private String is_sign;
            private String cover_url;
            private String title;
            private String begin_date;
            private String end_date;
            private String address;
            private String charge;
            private String gold_count;
            private String activity_id;
            private String h5_content;
            private String is_repeat;
            private String expense_record_count;
            private String is_limit;

            /**
             * An absent is_sign reads as "", so comparing it with any non-empty value treats a
             * missing field as unequal.
             */
            public String getIs_sign() {
                return is_sign == null ? "" : is_sign;
            }

            /**
             * Only this setter returns the bean, which allows chained calls; the other setters
             * return void.
             */
            public ActivityBean setIs_sign(String is_sign) {
                this.is_sign = is_sign;
                return this;
            }

            public String getCover_url() {
                return cover_url == null ? "" : cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Dates come back as the stored text; no parsing or formatting is applied here.
             */
            public String getBegin_date() {
                return begin_date == null ? "" : begin_date;
            }

            public void setBegin_date(String begin_date) {
                this.begin_date = begin_date;
            }

            public String getEnd_date() {
                return end_date == null ? "" : end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public String getAddress() {
                return address == null ? "" : address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCharge() {
                return charge == null ? "" : charge;
            }

            public void setCharge(String charge) {
                this.charge = charge;
            }

            /**
             * gold_count stays text. Numeric use needs parsing, and an absent value arrives as "",
             * which Integer.parseInt rejects with a NumberFormatException.
             */
            public String getGold_count() {
                return gold_count == null ? "" : gold_count;
            }

            public void setGold_count(String gold_count) {
                this.gold_count = gold_count;
            }

            /**
             * activity_id comes back as "" when absent, so a check for a missing id should test
             * for an empty string rather than for null.
             */
            public String getActivity_id() {
                return activity_id == null ? "" : activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            /**
             * h5_content is returned as stored; a caller that renders it gets "" rather than null
             * when it was not set.
             */
            public String getH5_content() {
                return h5_content == null ? "" : h5_content;
            }

            public void setH5_content(String h5_content) {
                this.h5_content = h5_content;
            }

            public String getIs_repeat() {
                return is_repeat == null ? "" : is_repeat;
            }

            public void setIs_repeat(String is_repeat) {
                this.is_repeat = is_repeat;
            }

            /**
             * expense_record_count is a String, so a stored "3" comes back as the text "3" and
             * must be parsed before it can be used as a count.
             */
            public String getExpense_record_count() {
                return expense_record_count == null ? "" : expense_record_count;
            }

            public void setExpense_record_count(String expense_record_count) {
                this.expense_record_count = expense_record_count;
            }

            public String getIs_limit() {
                return is_limit == null ? "" : is_limit;
            }

            public void setIs_limit(String is_limit) {
                this.is_limit = is_limit;
            }

        }
    }
}
