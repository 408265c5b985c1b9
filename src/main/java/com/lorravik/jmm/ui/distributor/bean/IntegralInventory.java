/*
 * Models a response made of a code, a message and a result that groups the applying user, the
 * auditing user, one combo order and a goods list. Only the nested user and order beans turn null
 * strings into empty strings in their getters, and their setters return the bean so calls can be
 * chained. The top-level getters and the result's getters return whatever was set, null included.
 * Every combo order field is kept as a String, amounts and dates included, with no parsing or
 * checking.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

public class IntegralInventory {

    /**
     * code and msg have no default, so getCode and getMsg return null until a value is set.
     */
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
     * Returns the result as set, so it is null when absent and must be checked before reaching
     * applyUser, auditUser, comboOrder or goodsList.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Groups the parts of one result; its own getters pass values through unchanged and its
     * setters return void, unlike the setters of the nested beans.
     */
    public static class ResultBean {

        private ApplyUserBean applyUser;
        private AuditUserBean auditUser;
        private ComboOrderBean comboOrder;
        private List<GoodsListBean> goodsList;

        public ApplyUserBean getApplyUser() {
            return applyUser;
        }

        public void setApplyUser(ApplyUserBean applyUser) {
            this.applyUser = applyUser;
        }

        public AuditUserBean getAuditUser() {
            return auditUser;
        }

        public void setAuditUser(AuditUserBean auditUser) {
            this.auditUser = auditUser;
        }

        public ComboOrderBean getComboOrder() {
            return comboOrder;
        }

        public void setComboOrder(ComboOrderBean comboOrder) {
            this.comboOrder = comboOrder;
        }

        /**
         * Returns null when the list was never set. The detail-list and supplement-price beans in
         * this package return an empty list instead, so callers here must check for null before
         * iterating.
         */
        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * The applying user's name, accredit number and level name. It has the same three fields
         * as AuditUserBean but is a separate type, so one cannot be passed where the other is
         * expected.
         */
        public static class ApplyUserBean {

            private String u_name;
            private String u_accredit_number;
            private String level_name;

            /**
             * A null name comes back as "", so callers never get null here, but a missing name and
             * an explicitly empty one look the same.
             */
            public String getU_name() {
                return u_name == null ? "" : u_name;
            }

            /**
             * Returns this so setters can be chained, for example new
             * ApplyUserBean().setU_name(a).setLevel_name(b).
             */
            public ApplyUserBean setU_name(String u_name) {
                this.u_name = u_name;
                return this;
            }

            public String getU_accredit_number() {
                return u_accredit_number == null ? "" : u_accredit_number;
            }

            public ApplyUserBean setU_accredit_number(String u_accredit_number) {
                this.u_accredit_number = u_accredit_number;
                return this;
            }

            public String getLevel_name() {
                return level_name == null ? "" : level_name;
            }

            public ApplyUserBean setLevel_name(String level_name) {
                this.level_name = level_name;
                return this;
            }
        }

        /**
         * The auditing user. It follows the same rules as ApplyUserBean: getters return "" for
         * null and setters return this.
         */
        public static class AuditUserBean {

            private String u_name;
            private String u_accredit_number;
            private String level_name;

            public String getU_name() {
                return u_name == null ? "" : u_name;
            }

            public AuditUserBean setU_name(String u_name) {
                this.u_name = u_name;
                return this;
            }

            public String getU_accredit_number() {
                return u_accredit_number == null ? "" : u_accredit_number;
            }

            public AuditUserBean setU_accredit_number(String u_accredit_number) {
                this.u_accredit_number = u_accredit_number;
                return this;
            }

            public String getLevel_name() {
                return level_name == null ? "" : level_name;
            }

            public AuditUserBean setLevel_name(String level_name) {
                this.level_name = level_name;
                return this;
            }
        }

        /**
         * One combo order, held as thirteen String fields. Each field has a getter that maps null
         * to "" and a setter that returns this.
         */
        public static class ComboOrderBean {

            private String co_id;
            private String co_number;
            private String co_remit_type;
            /**
             * The remitted amount is text, not a number. When it is unset the getter returns ""
             * rather than "0", so any code that converts it to a number has to handle the empty
             * string.
             */
            private String co_remit_money;
            private String co_remit_vouchers;
            private String co_remit_account;
            private String co_remark;
            private String co_remit_user_name;
            /**
             * Creation and remit dates are plain strings; no format is enforced, and an unset date
             * reads as "".
             */
            private String co_create_date;
            /**
             * The apply status is compared as text. When it is unset it reads as "", which differs
             * from any status string the result may carry.
             */
            private String co_apply_status;
            private String co_apply_number;
            private String co_remit_date;
            /**
             * The error cause is read as "" when no cause was set, so an empty check covers both
             * the missing and the blank case.
             */
            private String co_error_cause;

            public String getCo_remit_money() {
                return co_remit_money == null ? "" : co_remit_money;
            }

            public ComboOrderBean setCo_remit_money(String co_remit_money) {
                this.co_remit_money = co_remit_money;
                return this;
            }

            public String getCo_remark() {
                return co_remark == null ? "" : co_remark;
            }

            public ComboOrderBean setCo_remark(String co_remark) {
                this.co_remark = co_remark;
                return this;
            }

            public String getCo_id() {
                return co_id == null ? "" : co_id;
            }

            public ComboOrderBean setCo_id(String co_id) {
                this.co_id = co_id;
                return this;
            }

            public String getCo_remit_vouchers() {
                return co_remit_vouchers == null ? "" : co_remit_vouchers;
            }

            public ComboOrderBean setCo_remit_vouchers(String co_remit_vouchers) {
                this.co_remit_vouchers = co_remit_vouchers;
                return this;
            }

            public String getCo_remit_account() {
                return co_remit_account == null ? "" : co_remit_account;
            }

            public ComboOrderBean setCo_remit_account(String co_remit_account) {
                this.co_remit_account = co_remit_account;
                return this;
            }

            public String getCo_create_date() {
                return co_create_date == null ? "" : co_create_date;
            }

            public ComboOrderBean setCo_create_date(String co_create_date) {
                this.co_create_date = co_create_date;
                return this;
            }

            public String getCo_error_cause() {
                return co_error_cause == null ? "" : co_error_cause;
            }

            public ComboOrderBean setCo_error_cause(String co_error_cause) {
                this.co_error_cause = co_error_cause;
                return this;
            }

            public String getCo_remit_type() {
                return co_remit_type == null ? "" : co_remit_type;
            }

            public ComboOrderBean setCo_remit_type(String co_remit_type) {
                this.co_remit_type = co_remit_type;
                return this;
            }

            public String getCo_apply_number() {
                return co_apply_number == null ? "" : co_apply_number;
            }

            public ComboOrderBean setCo_apply_number(String co_apply_number) {
                this.co_apply_number = co_apply_number;
                return this;
            }

            public String getCo_remit_date() {
                return co_remit_date == null ? "" : co_remit_date;
            }

            public ComboOrderBean setCo_remit_date(String co_remit_date) {
                this.co_remit_date = co_remit_date;
                return this;
            }

            public String getCo_apply_status() {
                return co_apply_status == null ? "" : co_apply_status;
            }

            public ComboOrderBean setCo_apply_status(String co_apply_status) {
                this.co_apply_status = co_apply_status;
                return this;
            }

            public String getCo_remit_user_name() {
                return co_remit_user_name == null ? "" : co_remit_user_name;
            }

            public ComboOrderBean setCo_remit_user_name(String co_remit_user_name) {
                this.co_remit_user_name = co_remit_user_name;
                return this;
            }

            public String getCo_number() {
                return co_number == null ? "" : co_number;
            }

            public ComboOrderBean setCo_number(String co_number) {
                this.co_number = co_number;
                return this;
            }
        }
    }
}
