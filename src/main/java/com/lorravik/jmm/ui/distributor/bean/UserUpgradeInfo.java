/*
 * Holds an upgrade-page response whose nested page bean carries eight int fields, with accessors
 * generated by Lombok @Data.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

/**
 * 用户升级页面数据
 */
@Data
public class UserUpgradeInfo {

    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {

        private UpgradePageBean upgradePage;

        @Data
        public static class UpgradePageBean {
            /**
             * Primitive ints read 0 when never set, so absent and zero look alike.
             */
            private int reservationDealer;
            private int grading;
            private int guarantee_is_pass;
            private int isJieLi;
            private int myself;
            private int isHaveSuccess;
            private int needSignContract;
            private int nextLevelGuaranteeIsPass;
        }
    }
}
