/*
 * Lombok data holders for a response of code, msg and a result whose auditList holds audit rows
 * with id, user name, level name, remit money, creation date, status and error cause.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class AuditInformation {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<InventoryAuditInfo> auditList;

        @Data
        public static class InventoryAuditInfo {
            /**
             * Primitive int, so an absent value reads as 0 rather than null; ComboOrderList keeps
             * co_apply_status as a String instead.
             */
            private int co_apply_status;
            private String co_create_date;
            private String co_error_cause;
            private String co_id;
            private String co_remit_money;
            private String level_name;
            private String u_name;
        }
    }
}
