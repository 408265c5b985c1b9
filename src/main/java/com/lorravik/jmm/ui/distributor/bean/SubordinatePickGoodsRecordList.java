/*
 * Nested Lombok holder for a record row of createDate, name and placeOrderUserLevel, all Strings.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class SubordinatePickGoodsRecordList {

    @Data
    public static class ResultBean {

        @Data
        public static class SubordinatePickGoodsRecordListBean {
            private String createDate;
            private String name;
            private String placeOrderUserLevel;
        }
    }
}
