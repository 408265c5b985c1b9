/*
 * Holds a parsed audit-summary response: code and msg strings plus a result whose myAudit object
 * carries four int counters. Lombok's @Data generates getters, setters, equals, hashCode and
 * toString for the outer class and both nested classes.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

/**
 * 我的审核
 */
@Data
public class MyAudit {

    /**
     * code : 0
     * msg : success
     * result : {"myAudit":{"certification":"0","subordinatePickGoodsRecord":"1","dealerUpgradeRecord":"0","allocatingRecord":"0"}}
     */

    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        /**
         * myAudit : {"certification":"0","subordinatePickGoodsRecord":"1","dealerUpgradeRecord":"0","allocatingRecord":"0"}
         */

        private MyAuditBean myAudit;

        /**
         * Innermost level of the response; its fields are primitive ints, so any counter that is
         * never set reads as 0.
         */
        @Data
        public static class MyAuditBean {
            /**
             * certification : 0
             * subordinatePickGoodsRecord : 1
             * dealerUpgradeRecord : 0
             * allocatingRecord : 0
             */

            private int certification;
            private int subordinatePickGoodsRecord;
            private int dealerUpgradeRecord;
            private int allocatingRecord;

        }
    }
}
