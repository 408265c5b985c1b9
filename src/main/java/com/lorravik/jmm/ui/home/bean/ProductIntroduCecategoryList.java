/*
 * The answer to a product-category request: code and msg, plus a result that lists categories,
 * each with a background picture, an id and a name.
 */
package com.lorravik.jmm.ui.home.bean;

import java.util.List;

import lombok.Data;

@Data
public class ProductIntroduCecategoryList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<ProductIntroduCecategoryListBean> productIntroduCecategoryList;

        @Data
        public static class ProductIntroduCecategoryListBean {
            private String pic_background_pic;
            private String pic_id;
            private String pic_name;
        }
    }
}
