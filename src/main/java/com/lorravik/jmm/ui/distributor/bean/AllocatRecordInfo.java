/*
 * Lombok @Data generates the getters, setters, equals, hashCode and toString for a payload. It
 * holds a counteract cargo price and a list of records, each with its own status, error cause and
 * after-counteract price.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class AllocatRecordInfo {

    private double counteractCargoPrice;
    private List<AllocatingRecordBean> allocatingRecordList;


    @Data
    public static class AllocatingRecordBean {
        private String exchange_content;
        private String gain_content;
        private String status;
        private String u_name;
        private String u_accredit_number;
        private String error_cause;//错误原因
        private double after_counteract_cargo_price;
        /**
         * create_date is a long here. The other record classes keep it as a String.
         */
        private long create_date;
    }
}
