/*
 * Holds one upgrade-price response: a top-level code and msg, plus a ResultBean with the upgrade
 * figures, remittance rule, flags and a nested FilialeAccountBean holding an account. The
 * top-level getters and getFilialeAccount return fields as stored, so they can be null. Every
 * String getter inside ResultBean and FilialeAccountBean turns null into an empty string. Amounts
 * and flags all stay Strings, and nothing here converts or checks them, so callers compare or
 * parse them themselves.
 */
package com.lorravik.jmm.ui.distributor.bean;

public class FindUpgradePricesAndFilialeAccountInfo {

    private String code;
    private String msg;
    /**
     * Stays null until set, so check getResult() before reading nested values; the nested
     * empty-string defaults only help once a ResultBean exists.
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
         * 是否是第一次升级
         */
        private String isFirst;
        /**
         * 升级等级
         */
        private String grading;
        /**
         * 升级金额
         */
        private String upgradePrice;
        /**
         * 汇款规则
         */
        private String remitRule;
        /**
         * 是否需要担保金
         */
        private String needGuaranteeMoney;
        /**
         * 对公账户
         */
        private FilialeAccountBean filialeAccount;
        /**
         * 借力对象名称
         */
        private String moneyMakerName;
        /**
         * 借力对象账户
         */
        private String accountNumber;

        /**
         * 超付金额
         */
        private String overPayPrice;
        /**
         * 借力金额
         */
        private String jieLiPrice;
        /**
         * 预存余额
         */
        private String prePrice;

        /**
         * A missing flag and an empty one both read as "", so callers compare against an expected
         * value rather than test for null.
         */
        public String getIsFirst() {
            return isFirst == null ? "" : isFirst;
        }

        /**
         * The snake_case parameter name does not change the target; it writes isFirst, and the
         * same holds for the other underscore parameters below.
         */
        public void setIsFirst(String is_first) {
            this.isFirst = is_first;
        }

        public String getGrading() {
            return grading == null ? "" : grading;
        }

        public void setGrading(String grading) {
            this.grading = grading;
        }

        /**
         * The amount is text, and Double.parseDouble("") throws NumberFormatException, so check
         * isEmpty() before parsing the default returned for a null field.
         */
        public String getUpgradePrice() {
            return upgradePrice == null ? "" : upgradePrice;
        }

        public void setUpgradePrice(String upgradePrice) {
            this.upgradePrice = upgradePrice;
        }

        public String getRemitRule() {
            return remitRule == null ? "" : remitRule;
        }

        public void setRemitRule(String remitRule) {
            this.remitRule = remitRule;
        }

        public String getNeedGuaranteeMoney() {
            return needGuaranteeMoney == null ? "" : needGuaranteeMoney;
        }

        public void setNeedGuaranteeMoney(String need_guarantee_money) {
            this.needGuaranteeMoney = need_guarantee_money;
        }

        /**
         * Unlike the String getters, this has no default, so a result without an account gives
         * null and the account getters cannot be called on it directly.
         */
        public FilialeAccountBean getFilialeAccount() {
            return filialeAccount;
        }

        public void setFilialeAccount(FilialeAccountBean filialeAccount) {
            this.filialeAccount = filialeAccount;
        }


        public String getMoneyMakerName() {
            return moneyMakerName == null ? "" : moneyMakerName;
        }

        public void setMoneyMakerName(String moneymaker_name) {
            this.moneyMakerName = moneymaker_name;
        }

        public String getAccountNumber() {
            return accountNumber == null ? "" : accountNumber;
        }

        public void setAccountNumber(String account_number) {
            this.accountNumber = account_number;
        }


        /**
         * Like the other amounts, overPayPrice, jieLiPrice and prePrice default to "" rather than
         * "0", so sums over them need an explicit empty check.
         */
        public String getOverPayPrice() {
            return overPayPrice == null ? "" : overPayPrice;
        }

        public void setOverPayPrice(String overPayPrice) {
            this.overPayPrice = overPayPrice;
        }

        public String getJieLiPrice() {
            return jieLiPrice == null ? "" : jieLiPrice;
        }

        public void setJieLiPrice(String jieLiPrice) {
            this.jieLiPrice = jieLiPrice;
        }

        public String getPrePrice() {
            return prePrice == null ? "" : prePrice;
        }

        public void setPrePrice(String prePrice) {
            this.prePrice = prePrice;
        }

        /**
         * Once this bean exists, each getter maps null to "", so its fields can be shown as text
         * without null checks.
         */
        public static class FilialeAccountBean {
            private String filialeAccountId;
            private String userName;
            private String shroffNumber;
            private String openingBankAddress;

            public String getFilialeAccountId() {
                return filialeAccountId == null ? "" : filialeAccountId;
            }

            public void setFilialeAccountId(String filialeAccountId) {
                this.filialeAccountId = filialeAccountId;
            }

            public String getUserName() {
                return userName == null ? "" : userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getShroffNumber() {
                return shroffNumber == null ? "" : shroffNumber;
            }

            public void setShroffNumber(String shroffNumber) {
                this.shroffNumber = shroffNumber;
            }

            public String getOpeningBankAddress() {
                return openingBankAddress == null ? "" : openingBankAddress;
            }

            public void setOpeningBankAddress(String openingBankAddress) {
                this.openingBankAddress = openingBankAddress;
            }
        }
    }
}
