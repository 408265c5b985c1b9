/*
 * Two lists of the same goods item type, each item holding an id, cover picture, name, per-box
 * value and selection state; Lombok's @Data generates the other accessors.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class IntegralGoodsInfo {

    private List<IntegralGoods> goodsIntegralList;
    private List<IntegralGoods> goodsList;

    @Data
    public static class IntegralGoods {

        private long gi_id;
        private String pic_cover;
        private String gi_name;
        private double interal_per_box;
        private boolean isSelect;
        /**
         * A newly built item starts with a count of 1 and marked as initialized until a setter
         * changes it.
         */
        private int selectNum = 1;//数量
        private boolean isInitialize = true;//是否初始化

        // Chainable, unlike the other setters
        public IntegralGoods setInitialize(boolean isInitialize) {
            this.isInitialize = isInitialize;
            return this;
        }
    }
}
