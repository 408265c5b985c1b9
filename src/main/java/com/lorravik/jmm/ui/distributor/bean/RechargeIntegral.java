/*
 * Holds a recharge integral response as plain data with hand-written accessors: a code and msg
 * pair wraps a ResultBean, which wraps one RechargeIntegralBean holding the recharge record. Every
 * record value, including money and dates, is stored as a String. Only three getters replace null
 * with an empty string; the rest return the stored value unchanged.
 */
package com.lorravik.jmm.ui.distributor.bean;

public class RechargeIntegral {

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
         * This stays null until it is set, and getRechargeIntegral does not create one, so callers
         * that read the nested record must check for null first.
         */
        private RechargeIntegralBean rechargeIntegral;

        public RechargeIntegralBean getRechargeIntegral() {
            return rechargeIntegral;
        }

        public void setRechargeIntegral(RechargeIntegralBean rechargeIntegral) {
            this.rechargeIntegral = rechargeIntegral;
        }

        public static class RechargeIntegralBean {

            /**
             * Amounts and dates are kept as Strings, so any arithmetic or date handling must parse
             * them first.
             */
            private String rechargeMoney;
            private String applyNumber;
            private String auditorName;
            private String giveIntegral;
            private String remark;
            private String createDate;
            private String updateDate;
            private String remitVoucher;

            /**
             * errorCause, remitType and sendGoodsName are the fields whose getters return an empty
             * string when unset, while their setters still store null as given.
             */
            private String errorCause;
            private String remitType;
            private String sendGoodsName;

            public String getSendGoodsName() {
                // Returns an empty string instead of null, so an unset goods name reads as "" and
                // can be concatenated or measured without a null check.
                return sendGoodsName == null ? "" : sendGoodsName;
            }

            public void setSendGoodsName(String sendGoodsName) {
                this.sendGoodsName = sendGoodsName;
            }

            public String getErrorCause() {
                // A record with no error cause yields an empty string here, not null.
                return errorCause == null ? "" : errorCause;
            }

            public void setErrorCause(String errorCause) {
                this.errorCause = errorCause;
            }

            public String getRemitType() {
                // The same null-to-empty rule applies to the remit type, which is a String here,
                // unlike the int co_remit_type in the pick order data.
                return remitType == null ? "" : remitType;
            }

            public void setRemitType(String remitType) {
                this.remitType = remitType;
            }

            public String getUpdateDate() {
                // Unlike the three getters above, this getter and each one after it return null
                // when the field is unset.
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getGiveIntegral() {
                return giveIntegral;
            }

            public void setGiveIntegral(String giveIntegral) {
                this.giveIntegral = giveIntegral;
            }

            public String getAuditorName() {
                return auditorName;
            }

            public void setAuditorName(String auditorName) {
                this.auditorName = auditorName;
            }

            public String getApplyNumber() {
                return applyNumber;
            }

            public void setApplyNumber(String applyNumber) {
                this.applyNumber = applyNumber;
            }

            public String getRechargeMoney() {
                return rechargeMoney;
            }

            public void setRechargeMoney(String rechargeMoney) {
                this.rechargeMoney = rechargeMoney;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getRemitVoucher() {
                return remitVoucher;
            }

            public void setRemitVoucher(String remitVoucher) {
                this.remitVoucher = remitVoucher;
            }
        }
    }
}
