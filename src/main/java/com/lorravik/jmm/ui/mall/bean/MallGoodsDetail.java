/*
 * Response whose result bundles one goods record, a tag list with per-tag counts, one evaluation
 * and a customer group id; Lombok @Data generates accessors, equals, hashCode and toString
 * throughout. ResultBean and all four of its nested beans implement Serializable, so none of the
 * nested types stops a ResultBean from being serialized, while the outer wrapper with code and msg
 * is not Serializable.
 */
package com.lorravik.jmm.ui.mall.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MallGoodsDetail {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean implements Serializable {
        private List<EvaluateTagListBean> evaluateTagList;
        private GoodsBean goods;
        private CustomerGroupBean customerGroup;
        private GoodsEvaluateBean goodsEvaluate;

        @Data
        public static class EvaluateTagListBean implements Serializable {
            private String evaluate_tag_id;
            private String evaluate_tag_name;
            private String goods_evaluate_tag_count;
        }

        @Data
        public static class GoodsBean implements Serializable {
            private String content;
            private String cover_url;
            private String deliver_place;
            private String goodRate;
            private String goods_id;
            private String goods_name;
            /**
             * pics is a single String, not a list.
             */
            private String pics;
            private String price;
            /**
             * Counts, rate and prices in GoodsBean are all text, so any arithmetic on them needs
             * parsing first.
             */
            private String sold_count;
            private String total_evaluate_count;
            private String freight_price;
        }

        @Data
        public static class GoodsEvaluateBean implements Serializable {
            private String content;
            private String create_date;
            private String head_pic;
            private String level_name;
            /**
             * score is the only int field in this response; every other value is a String.
             */
            private int score;
            private String user_name;
        }

        @Data
        public static class CustomerGroupBean implements Serializable {
            private String groupId;
        }
    }
}
