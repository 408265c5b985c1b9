/*
 * Models a response whose result wraps a judge made of seven string flags. The flags cover overall
 * success and whether the pay password, bank card, guarantee, contract, order and business license
 * checks have passed. Each flag getter maps null to "", while the response and result getters
 * return whatever was set. Setters here all return void.
 */
package com.lorravik.jmm.ui.distributor.bean;

public class IntegralShoppingJudge {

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
     * Returns null when the response has no result, so callers check it before calling getJudge.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private JudgeBean judge;

        /**
         * The judge itself may be null even when the result is present.
         */
        public JudgeBean getJudge() {
            return judge;
        }

        public void setJudge(JudgeBean judge) {
            this.judge = judge;
        }

        /**
         * Every flag is a String rather than a boolean, so callers compare it against the text
         * values the response carries.
         */
        public static class JudgeBean {

        private String isHaveSuccess;
        private String pay_password_is_pass;
        private String bank_card_is_pass;
        private String guarantee_is_pass;
        private String contract_is_pass;
        private String order_is_pass;
        private String businessLicense_is_pass;

            /**
             * A missing flag reads as "", which never equals a non-empty pass value. An absent
             * flag therefore behaves like a failed one in any equality check.
             */
            public String getIsHaveSuccess() {
                return isHaveSuccess == null ? "" : isHaveSuccess;
            }

            public void setIsHaveSuccess(String isHaveSuccess) {
                this.isHaveSuccess = isHaveSuccess;
            }

            public String getPay_password_is_pass() {
                return pay_password_is_pass == null ? "" : pay_password_is_pass;
            }

            public void setPay_password_is_pass(String pay_password_is_pass) {
                this.pay_password_is_pass = pay_password_is_pass;
            }

            public String getBank_card_is_pass() {
                return bank_card_is_pass == null ? "" : bank_card_is_pass;
            }

            public void setBank_card_is_pass(String bank_card_is_pass) {
                this.bank_card_is_pass = bank_card_is_pass;
            }

            public String getGuarantee_is_pass() {
                return guarantee_is_pass == null ? "" : guarantee_is_pass;
            }

            public void setGuarantee_is_pass(String guarantee_is_pass) {
                this.guarantee_is_pass = guarantee_is_pass;
            }

            public String getContract_is_pass() {
                return contract_is_pass == null ? "" : contract_is_pass;
            }

            public void setContract_is_pass(String contract_is_pass) {
                this.contract_is_pass = contract_is_pass;
            }

            public String getOrder_is_pass() {
                return order_is_pass == null ? "" : order_is_pass;
            }

            public void setOrder_is_pass(String order_is_pass) {
                this.order_is_pass = order_is_pass;
            }

            public String getBusinessLicense_is_pass() {
                return businessLicense_is_pass == null ? "" : businessLicense_is_pass;
            }

            public void setBusinessLicense_is_pass(String businessLicense_is_pass) {
                this.businessLicense_is_pass = businessLicense_is_pass;
            }
        }
    }
}
