/*
 * Response with code, msg and a result holding content, cover_url, an int score and a list of
 * evaluate tags as id and name pairs; Lombok @Data supplies accessors, equals, hashCode and
 * toString.
 */
package com.lorravik.jmm.ui.mall.bean;

import java.util.List;

import lombok.Data;

@Data
public class FindEvaluateTagByGoods {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String content;
        private String cover_url;
        private List<EvaluateTagListBean> evaluateTagList;
        private int score;

        @Data
        public static class EvaluateTagListBean {
            private String evaluate_tag_id;
            private String evaluate_tag_name;
        }
    }
}
