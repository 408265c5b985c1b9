/*
 * Models a response whose result carries a list of inventory detail entries. Each entry holds the
 * units, detail type, number, creation date and the user's name, accredit number and level, all as
 * strings. Every entry getter maps null to "", and the list getter substitutes an empty list for
 * null. Only the three user setters return the entry for chaining.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.ArrayList;
import java.util.List;

public class IntegralInventoryDetailIist {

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

    public static class ResultBean {

        /**
         * The field itself may stay null; only its getter shields callers from that.
         */
        private List<IntegralInventoryDetailListBean> IntegralInventoryDetailList;

        public List<IntegralInventoryDetailListBean> getIntegralInventoryDetailList() {
            // If the list was never set, each call builds a new empty ArrayList. Items added to
            // the returned list are therefore lost, and two calls return different objects, so a
            // list must be set first for changes to stick.
            if (IntegralInventoryDetailList == null){
                return new ArrayList<>();
            }
            return IntegralInventoryDetailList;
        }

        public void setIntegralInventoryDetailList(List<IntegralInventoryDetailListBean> IntegralInventoryDetailList) {
            this.IntegralInventoryDetailList = IntegralInventoryDetailList;
        }

        /**
         * The setters for u_name, u_accredit_number and level_name return this, while the setters
         * for gi_units, detail_type, number and create_date return void. Only the first three can
         * be chained.
         */
        public static class IntegralInventoryDetailListBean {
            private String gi_units;
            private String detail_type;
            private String number;
            private String create_date;
            private String u_name;
            private String u_accredit_number;
            private String level_name;

            public String getU_name() {
                return u_name == null ? "" : u_name;
            }

            public IntegralInventoryDetailListBean setU_name(String u_name) {
                this.u_name = u_name;
                return this;
            }

            public String getU_accredit_number() {
                return u_accredit_number == null ? "" : u_accredit_number;
            }

            public IntegralInventoryDetailListBean setU_accredit_number(String u_accredit_number) {
                this.u_accredit_number = u_accredit_number;
                return this;
            }

            public String getLevel_name() {
                return level_name == null ? "" : level_name;
            }

            public IntegralInventoryDetailListBean setLevel_name(String level_name) {
                this.level_name = level_name;
                return this;
            }

            public String getGi_units() {
                return gi_units == null ? "" : gi_units;
            }

            public void setGi_units(String gi_units) {
                this.gi_units = gi_units;
            }

            public String getDetail_type() {
                return detail_type == null ? "" : detail_type;
            }

            public void setDetail_type(String detail_type) {
                this.detail_type = detail_type;
            }

            /**
             * The number is text, and it reads as "" when absent, so a numeric parse must handle
             * the empty case.
             */
            public String getNumber() {
                return number == null ? "" : number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getCreate_date() {
                return create_date == null ? "" : create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }
        }
    }
}
