/*
 * Holds the response for the allocating request list: a code, a message and a result holding the
 * records. Every getter inside the result turns null into a safe default, and every setter returns
 * this for chaining.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：调货申请列表
 */
public class AllocatingAuditList {

    private String code;
    private String msg;
    /**
     * result itself is returned as it stands and can be null.
     */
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
        private List<AllocatingRecordListBean> allocatingRecordList;

        public List<AllocatingRecordListBean> getAllocatingRecordList() {
            // When no list was set, a new empty ArrayList is returned, so callers can loop without
            // a null check. Items added to that returned list are not kept, because it is not
            // stored in the field.
            return allocatingRecordList==null? new ArrayList<>() :allocatingRecordList;
        }

        /**
         * Returns this so that setters can be chained.
         */
        public ResultBean setAllocatingRecordList(List<AllocatingRecordListBean> allocatingRecordList) {
            this.allocatingRecordList = allocatingRecordList;
            return this;
        }

        public static class AllocatingRecordListBean {
            private String ar_id;
            /**
             * The date and status are strings, so callers must parse them before sorting or
             * comparing.
             */
            private String create_date;
            private String level_name;
            private String status;
            private String u_name;

            public String getAr_id() {
                // Each record getter returns "" instead of null.
                return ar_id==null? "" :ar_id;
            }

            public AllocatingRecordListBean setAr_id(String ar_id) {
                this.ar_id = ar_id;
                return this;
            }

            public String getCreate_date() {
                return create_date== null ?"" :create_date;
            }

            public AllocatingRecordListBean setCreate_date(String create_date) {
                this.create_date = create_date;
                return this;
            }

            public String getStatus() {
                return status==null ? "":status;
            }

            public AllocatingRecordListBean setStatus(String status) {
                this.status = status;
                return this;
            }

            public String getLevel_name() {
                return level_name==null?"":level_name;
            }

            public AllocatingRecordListBean setLevel_name(String level_name) {
                this.level_name = level_name;
                return this;
            }

            public String getU_name() {
                return u_name==null? "":u_name;
            }

            public AllocatingRecordListBean setU_name(String u_name) {
                this.u_name = u_name;
                return this;
            }
        }
    }
}
