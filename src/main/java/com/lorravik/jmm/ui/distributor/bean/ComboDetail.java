/*
 * Data holders for a response whose result holds a combo's name, pictures and price, a goodsList
 * of the package's GoodsListBean, and upgradeNeedMoney.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ComboDetail {
    private String code;
    private String msg;
    private ResultBean result;

    /**
     * ResultBean and ComboBean implement Serializable; the outer ComboDetail does not.
     */
    @Data
    public static class ResultBean implements Serializable {
        private List<GoodsListBean> goodsList;
        /**
         * Primitive double, so an absent value reads as 0.0.
         */
        private double upgradeNeedMoney;
        private ComboBean combo;

        @Data
        public static class ComboBean implements Serializable {
            private String combo_name;
            private String combo_pics;
            private String combo_price;
        }
    }
}
