/*
 * Data holders for a response whose result.dutyParagraphList holds code and name pairs.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class DutyParagraph {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<DutyParagraphListBean> dutyParagraphList;

        @Data
        public static class DutyParagraphListBean {
            /**
             * This row code is separate from the outer response's code field.
             */
            private String code;
            private String name;
        }
    }
}
