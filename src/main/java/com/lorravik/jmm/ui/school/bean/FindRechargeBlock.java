/*
 * Holds a recharge threshold list response: a top-level code and message, plus a nested result
 * with a list of tiers and a balance. Each tier keeps its id, price and gold count as strings, as
 * in the sample response, so callers parse numbers themselves. Getters on the nested classes turn
 * a null field into "", while the top-level getters and the list getter return null when unset.
 */
package com.lorravik.jmm.ui.school.bean;

import java.util.List;

/**
 * 获取充值门槛列表
 */
public class FindRechargeBlock {

    /**
     * code : 200
     * msg : 查询成功！
     * result : {"rechargeBlockList":[{"recharge_block_id":"ee1663afbac14c7db2235b4749663af7","price":"1280","gold_count":"1"},{"recharge_block_id":"3fb9faa8b513446c9c6i0q7149","price":"3200","gold_count":"3"},{"recharge_block_id":"3fb9faa8b513446c9c6i0q7113","price":"80000","gold_count":"60"}]}
     */

    private String code;
    private String msg;
    /**
     * Stays null until set, and getResult returns it as is, so check it before reading the list or
     * balance.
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

        private List<RechargeBlockListBean> rechargeBlockList;

        private String balance;

        public String getBalance() {
            // The sample response has no balance key, so this field may well be absent; it then
            // reads as "".
            return balance == null ? "" : balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public List<RechargeBlockListBean> getRechargeBlockList() {
            // Unlike the string getters, this has no fallback: an absent list comes back as null,
            // not as an empty list.
            return rechargeBlockList;
        }

        public void setRechargeBlockList(List<RechargeBlockListBean> rechargeBlockList) {
            this.rechargeBlockList = rechargeBlockList;
        }

        public static class RechargeBlockListBean {
            /**
             * recharge_block_id : ee1663afbac14c7db2235b4749663af7
             * price : 1280
             * gold_count : 1
             */

            private String recharge_block_id;
            /**
             * Price and gold count are strings such as "1280" and "1", so comparing them as
             * numbers needs parsing. Integer.parseInt on the "" that the getter returns for a
             * missing value throws NumberFormatException.
             */
            private String price;
            private String gold_count;

            public String getRecharge_block_id() {
                return recharge_block_id == null ? "" : recharge_block_id;
            }

            public void setRecharge_block_id(String recharge_block_id) {
                this.recharge_block_id = recharge_block_id;
            }

            public String getGold_count() {
                return gold_count == null ? "" : gold_count;
            }

            public void setGold_count(String gold_count) {
                this.gold_count = gold_count;
            }

            public String getPrice() {
                return price == null ? "" : price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
