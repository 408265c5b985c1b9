/*
 * Carries an upgrade-status response: code and msg at the top, and a ResultBean of status strings,
 * a grading, an int flag and three prompt texts. The status getters turn null into an empty
 * string, so one isEmpty() check treats an absent value and a blank one alike. The three prompt
 * getters return the stored value and may give null. Only the two guarantee setters return this
 * for chaining; the rest return void.
 */
package com.lorravik.jmm.ui.distributor.bean;

public class GetUserUpgradeStatus {

    private String code;
    private String msg;
    /**
     * Null until set; check it before reading any status.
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
        /**
         * guarantee_is_pass : 子公司经销商是否通过 为空就是未提交过。
         */
        private String guarantee_is_pass;
        /**
         * nextLevelGuaranteeIsPass : 一级经销商子公司是否通过 如果为空说明从来没提交过担保金。
         */
        private String nextLevelGuaranteeIsPass;
        /**
         * needSignContract : 需要升级的等级，如果有值，说明需要签协议，没值就是不需要签协议。
         */
        private String needSignContract;
        /**
         * jieLiStatus :他的邀请码所在经销商审核信息  没有借力信息就为空。
         */
        private String jieLiStatus;

        /**
         * myselfStatus : 自己是否是参赛经销商状态（这个状态标识他是否真的参加了参赛经销商）
         */
        private String myselfStatus;
        /**
         * 升级等级
         */
        private String grading;
        /**
         * 是否预约经销商，参赛了就是预约经销商
         */
        private int reservationDealer;
        //一级经销商自己申请升级提示消息
        private String selfApplyUpgradeContent;
        //一级经销商借力升级提示消息
        private String leverageUpgradeContent;
        //二级经销商或者省级经销商发起预约经销商申请提示消息
        private String bookDealersContent;

        public String getGuarantee_is_pass() {
            return guarantee_is_pass == null ? "" : guarantee_is_pass;
        }

        /**
         * Returns this so it can chain, e.g.
         * result.setGuarantee_is_pass(a).setNextLevelGuaranteeIsPass(b); any void setter ends such
         * a chain.
         */
        public ResultBean setGuarantee_is_pass(String guarantee_is_pass) {
            this.guarantee_is_pass = guarantee_is_pass;
            return this;
        }

        public String getNextLevelGuaranteeIsPass() {
            return nextLevelGuaranteeIsPass == null ? "" : nextLevelGuaranteeIsPass;
        }

        public ResultBean setNextLevelGuaranteeIsPass(String nextLevelGuaranteeIsPass) {
            this.nextLevelGuaranteeIsPass = nextLevelGuaranteeIsPass;
            return this;
        }

        /**
         * Since null reads as "", the presence test the field comment relies on is isEmpty(), not
         * a null check.
         */
        public String getNeedSignContract() {
            return needSignContract == null ? "" : needSignContract;
        }

        public void setNeedSignContract(String needSignContract) {
            this.needSignContract = needSignContract;
        }

        public String getJieLiStatus() {
            return jieLiStatus == null ? "" : jieLiStatus;
        }

        public void setJieLiStatus(String jieliStatus) {
            this.jieLiStatus = jieliStatus;
        }

        public String getMyselfStatus() {
            return myselfStatus == null ? "" : myselfStatus;
        }

        public void setMyselfStatus(String myselfStatus) {
            this.myselfStatus = myselfStatus;
        }

        /**
         * As an int it has no null state: a value never set reads as 0, so 0 cannot be told apart
         * from an absent value.
         */
        public int getReservationDealer() {
            return reservationDealer;
        }

        public void setReservationDealer(int reservationDealer) {
            this.reservationDealer = reservationDealer;
        }

        public String getGrading() {
            return grading == null ? "" : grading;
        }

        public void setGrading(String grading) {
            this.grading = grading;
        }

        /**
         * Unlike the status getters, this and the two prompt getters below have no null default,
         * so check for null before calling methods such as length() on the text.
         */
        public String getSelfApplyUpgradeContent() {
            return selfApplyUpgradeContent;
        }

        public void setSelfApplyUpgradeContent(String selfApplyUpgradeContent) {
            this.selfApplyUpgradeContent = selfApplyUpgradeContent;
        }

        public String getLeverageUpgradeContent() {
            return leverageUpgradeContent;
        }

        public void setLeverageUpgradeContent(String leverageUpgradeContent) {
            this.leverageUpgradeContent = leverageUpgradeContent;
        }

        public String getBookDealersContent() {
            return bookDealersContent;
        }

        public void setBookDealersContent(String bookDealersContent) {
            this.bookDealersContent = bookDealersContent;
        }
    }
}
