/*
 * Response with code, msg and a result listing evaluations, each with content, create_date,
 * head_pic, level_name, user_name and an int score; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.lorravik.jmm.ui.mall.bean;

import java.util.List;

import lombok.Data;

@Data
public class GoodsEvaluateList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<GoodsEvaluateListBean> goodsEvaluateList;

        @Data
        public static class GoodsEvaluateListBean {
            private String content;
            private String create_date;
            private String head_pic;
            private String level_name;
            private int score;
            private String user_name;
        }
    }
}
