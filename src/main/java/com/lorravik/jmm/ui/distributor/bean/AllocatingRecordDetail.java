/*
 * Holds the response for one allocating request detail: a code, a message and a result wrapping a
 * single detail bean. The detail getters turn null into "" and the detail setters return this. The
 * wrapper accessors pass values through unchanged, with void setters.
 */
package com.lorravik.jmm.ui.distributor.bean;

/**
 * 类描述：调货申请详情
 */
public class AllocatingRecordDetail {

    private String code;
    private String msg;
    /**
     * Only result carries data. code and msg are exposed exactly as received.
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
        private AllocatingRecordDetailBean allocatingRecordDetail;

        /**
         * Unlike the getters inside the detail bean, this can return null when no detail was set,
         * so callers should check before reading fields.
         */
        public AllocatingRecordDetailBean getAllocatingRecordDetail() {
            return allocatingRecordDetail;
        }

        /**
         * This setter returns void, unlike the chaining setters of the inner bean.
         */
        public void setAllocatingRecordDetail(AllocatingRecordDetailBean allocatingRecordDetail) {
            this.allocatingRecordDetail = allocatingRecordDetail;
        }

        /**
         * Every field is a String, so money and dates need parsing by the caller. Each getter maps
         * null to "".
         */
        public static class AllocatingRecordDetailBean {
            private String ar_id;
            private String u_name;
            private String level_name;
            /**
             * u2_name is a second name field next to u_name and follows the same null-to-empty
             * rule.
             */
            private String u2_name;
            private String create_date;
            private String exchange_content;
            private String gain_content;
            /**
             * residue_money is text. For example, "12.50" must be parsed before any arithmetic,
             * and an unset value reads as "", which does not parse as a number.
             */
            private String residue_money;
            private String status;

            public String getAr_id() {
                // Returns "" when the id was never set, so an empty id means it is missing.
                return ar_id==null? "" :ar_id;
            }

            public AllocatingRecordDetailBean setAr_id(String ar_id) {
                this.ar_id = ar_id;
                return this;
            }

            public String getU_name() {
                return u_name==null? "":u_name;
            }

            public AllocatingRecordDetailBean setU_name(String u_name) {
                this.u_name = u_name;
                return this;
            }

            public String getLevel_name() {
                return level_name==null?"" :level_name;
            }

            public AllocatingRecordDetailBean setLevel_name(String level_name) {
                this.level_name = level_name;
                return this;
            }

            public String getU2_name() {
                return u2_name==null?"":u2_name;
            }

            public AllocatingRecordDetailBean setU2_name(String u2_name) {
                this.u2_name = u2_name;
                return this;
            }

            public String getCreate_date() {
                return create_date==null? "":create_date;
            }

            public AllocatingRecordDetailBean setCreate_date(String create_date) {
                this.create_date = create_date;
                return this;
            }

            public String getExchange_content() {
                // The exchange content and gain content come back as plain text for display.
                return exchange_content==null? "":exchange_content;
            }

            public AllocatingRecordDetailBean setExchange_content(String exchange_content) {
                this.exchange_content = exchange_content;
                return this;
            }

            public String getGain_content() {
                return gain_content==null? "":gain_content;
            }

            public AllocatingRecordDetailBean setGain_content(String gain_content) {
                this.gain_content = gain_content;
                return this;
            }

            public String getResidue_money() {
                return residue_money==null?"":residue_money;
            }

            public AllocatingRecordDetailBean setResidue_money(String residue_money) {
                this.residue_money = residue_money;
                return this;
            }

            /**
             * status is kept as a string, so callers compare it as text, not as a number.
             */
            public String getStatus() {
                return status==null?"":status;
            }

            public AllocatingRecordDetailBean setStatus(String status) {
                this.status = status;
                return this;
            }
        }
    }
}
