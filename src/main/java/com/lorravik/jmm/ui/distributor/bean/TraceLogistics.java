/*
 * Nested Lombok holder for one logistics entry of time, status and description, all Strings.
 */
package com.lorravik.jmm.ui.distributor.bean;

import lombok.Data;

@Data
public class TraceLogistics {

    @Data
    public static class ResultBean {

        @Data
        public static class ListBean {
            private String description;
            private String status;
            private String time;
        }
    }
}
