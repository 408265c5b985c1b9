/*
 * Lombok-generated data holder for one stock order's detail: an applicant and an auditor of the
 * same user type, a combo, and the combo order with its remittance fields. SendGoodsListBean is
 * declared here, but no field of the outer class uses it.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class StockOrderDetailInfo {

    private ApplyUserBean applyUser;
    /**
     * Reuses ApplyUserBean, so the auditor carries the same name, accredit number and level fields
     * as the applicant.
     */
    private ApplyUserBean auditUser;
    private ComboBean combo;
    private ComboOrderBean comboOrder;

    @Data
    public static class ApplyUserBean {

        private String u_name;
        private String u_accredit_number;
        private String level_name;
    }

    @Data
    public static class ComboBean {

        private String combo_name;
        private double combo_price;
        private long combo_id;
        private String combo_cover_pic;
    }

    @Data
    public static class ComboOrderBean {

        private double co_remit_money;
        private String co_remark;
        private int co_id;
        private String co_remit_vouchers;
        private String co_remit_account;
        private long co_create_date;
        private String co_error_cause;
        private int co_remit_type;
        private String co_apply_number;
        private long co_remit_date;
        private int co_apply_status;
        private String co_remit_user_name;
        private int co_number;
    }

    @Data
    public static class SendGoodsListBean {

        private int goods_id;
        private int cg_number;
        private String goods_cover_url;
        private String goods_name;
    }
}
