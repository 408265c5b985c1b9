/*
 * Models one order with its numeric status, creation time, id, prices and check status, plus its
 * line items in the nested OrderGoods type. Lombok @Data generates the accessors, equals, hashCode
 * and toString for both classes, and getOrderStateStr turns the numeric status into a display
 * label.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.List;

import lombok.Data;

@Data
public class NewOrderInfo {

    private int coOrderStatus;
    private long coCreateDate;
    private long commodityOrderId;
    private double coPrice;
    private double codFreightPrice;
    private int crCheckStatus;

    private List<NewOrderInfo.OrderGoods> orderDetails;


    @Data
    public static class OrderGoods {

        private int codNumber;
        private String codTitle;

        private String codCommodityParameterContent;

        private String productUrl;
        private double codPrice;

        private long commodityWarehouseId;
        private int testPicResouce;

    }

    /**
     * Statuses 0 to 5 each get a fixed label. The switch has no default, so any other value, such
     * as 6 or -1, leaves str at its initial "" and returns that.
     */
    public String getOrderStateStr(){
        String str= "";
        switch (coOrderStatus) {
            case 0:
                str = "待支付";
                break;
            case 1:
                str = "待发货";
                break;
            case 2:
                str = "待收货";
                break;
            case 3:
                str = "已完成";
                break;
            case 4:
                str = "已取消";
                break;
            case 5:
                str = "已退款";
                break;

        }
        return str;
    }

}
