/*
 * Carries one guarantee-money record: code and msg around a ResultBean whose single
 * GuaranteeMoneyDetailBean holds owned points, their stock equivalent, submit date, status, amount
 * and rejection reason. The getters for the two points fields, the date and the rejection reason
 * never return null. The amount and status getters return what was stored. getHaveIntegral alone
 * defaults to "0" instead of "".
 */
package com.lorravik.jmm.ui.distributor.bean;

public class GuaranteeMoney {

    /**
     * result : {"guaranteeMoneyDetail":{"createDate":"提交时间","guaranteeMoneyStatus":"状态","guaranteeMoney":"担保金金额","auditErrorReson":"审核不通过理由"}}
     */

    private String code;
    private String msg;
    /**
     * Null until set; getResult().getGuaranteeMoneyDetail() needs a null check at each step.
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
        private GuaranteeMoneyDetailBean guaranteeMoneyDetail;

        public GuaranteeMoneyDetailBean getGuaranteeMoneyDetail() {
            return guaranteeMoneyDetail;
        }

        public void setGuaranteeMoneyDetail(GuaranteeMoneyDetailBean guaranteeMoneyDetail) {
            this.guaranteeMoneyDetail = guaranteeMoneyDetail;
        }

        public static class GuaranteeMoneyDetailBean {
            /**
             * createDate : 提交时间
             * guaranteeMoneyStatus : 状态
             * guaranteeMoney : 担保金金额
             * auditErrorReson : 审核不通过理由
             */
            //担保金拥有的积分
            private String haveIntegral;
            //担保金拥有的积分所对应的库存商品数量
            private String haveIntegralInventory;

            private String createDate;
            private String guaranteeMoneyStatus;
            private String guaranteeMoney;
            private String auditErrorReson;

            public String getHaveIntegralInventory() {
                return haveIntegralInventory == null ? "" : haveIntegralInventory;
            }

            /**
             * Returns this for chaining, while setHaveIntegral and the other setters return void.
             */
            public GuaranteeMoneyDetailBean setHaveIntegralInventory(String haveIntegralInventory) {
                this.haveIntegralInventory = haveIntegralInventory;
                return this;
            }

            /**
             * Defaults to "0", so a missing value still parses, e.g. Integer.parseInt gives 0
             * where the "" used elsewhere would throw NumberFormatException.
             */
            public String getHaveIntegral() {
                return haveIntegral == null ? "0" : haveIntegral;
            }

            public void setHaveIntegral(String haveIntegral) {
                this.haveIntegral = haveIntegral;
            }

            public String getCreateDate() {
                return createDate == null ? "" : createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getAuditErrorReson() {
                return auditErrorReson == null ? "" : auditErrorReson;
            }

            public void setAuditErrorReson(String auditErrorReson) {
                this.auditErrorReson = auditErrorReson;
            }

            /**
             * Amount and status have no default, so either can be null when the record lacks them.
             */
            public String getGuaranteeMoney() {
                return guaranteeMoney;
            }

            public void setGuaranteeMoney(String guaranteeMoney) {
                this.guaranteeMoney = guaranteeMoney;
            }

            public String getGuaranteeMoneyStatus() {
                return guaranteeMoneyStatus;
            }

            public void setGuaranteeMoneyStatus(String guaranteeMoneyStatus) {
                this.guaranteeMoneyStatus = guaranteeMoneyStatus;
            }
        }
    }
}
