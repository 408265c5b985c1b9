/*
 * Data holders for a response whose result.orderList holds combo orders with id, creation date,
 * apply status and goodsList.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class ComboOrderList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<OrderListBean> orderList;

        @Data
        public static class OrderListBean {
            /**
             * A String here, while AuditInformation's InventoryAuditInfo holds co_apply_status as
             * an int.
             */
            private String co_apply_status;
            private String co_create_date;
            private String co_id;
            private List<GoodsListBean> goodsList;
        }
    }
}
