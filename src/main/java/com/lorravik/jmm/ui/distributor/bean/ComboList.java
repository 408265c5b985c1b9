/*
 * Data holders for a response whose result.comboList holds combos, each with id, name, cover
 * picture, price, a complimentary flag and its own goodsList of the package's GoodsListBean.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class ComboList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<ComboListBean> comboList;

        @Data
        public static class ComboListBean {
            private String combo_id;
            /**
             * The flag is kept as a String.
             */
            private String combo_is_include_complimentary;
            private String combo_name;
            private String combo_pic_cover;
            private String combo_price;
            private List<GoodsListBean> goodsList;
        }
    }
}
