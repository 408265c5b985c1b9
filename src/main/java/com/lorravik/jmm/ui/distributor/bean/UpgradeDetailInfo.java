/*
 * Data holders for a response whose result pairs a goodsList of the package's GoodsListBean with
 * one upgradeAuditDetail: applicant identity, mobile and address, current and requested level,
 * current superior, and the remittance for the upgrade.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class UpgradeDetailInfo {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<GoodsListBean> goodsList;
        private UpgradeAuditDetailBean upgradeAuditDetail;

        @Data
        public static class UpgradeAuditDetailBean {
            private String apply_level_name;
            /**
             * Remittance details follow: money, account number, date, voucher, maker name and
             * remark.
             */
            private String aur_account_money;
            private String aur_account_number;
            private String aur_create_date;
            private String aur_make_money_date;
            private String aur_make_money_voucher;
            private String aur_money_maker_name;
            private String aur_remark;
            /**
             * aur_remit_type and aur_status are ints, defaulting to 0 when absent; aur_status has
             * the same int type UpgradeAuditInfo uses.
             */
            private int aur_remit_type;
            private int aur_status;
            private String current_level_name;
            private String current_superior_user_name;
            private String u_address;
            private String u_id_number;
            private String u_mobile;
            private String u_name;
        }
    }
}
