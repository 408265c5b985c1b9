/*
 * Response holding code, msg and a result with a list of complimentary records; Lombok @Data
 * generates accessors, equals, hashCode and toString for each nested level.
 */
package com.lorravik.jmm.ui.mall.bean;

import java.util.List;

import lombok.Data;

@Data
public class FindComplimentaryRecord {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<ComplimentaryRecordListBean> complimentaryRecordList;

        @Data
        public static class ComplimentaryRecordListBean {
            private String cover_url;
            /**
             * goods_count is a primitive int, so it stays 0 until set.
             */
            private int goods_count;
            private String goods_id;
            private String goods_name;
        }
    }
}
