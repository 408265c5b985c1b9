package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.List;

/**
 * Number of orders per order status, for the badges of the "my" page.
 */
public class OrderNumber {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<OrderNumberBean> orderNumber;

        public List<OrderNumberBean> getOrderNumber() {
            return orderNumber;
        }

        public static class OrderNumberBean {
            /**
             * Both are compared and shown as text, e.g. status "0" with number "3".
             */
            private String orderStatus;
            private String orderNumber;

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getOrderNumber() {
                return orderNumber;
            }
        }
    }
}
