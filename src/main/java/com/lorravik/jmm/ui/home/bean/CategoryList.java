/*
 * The answer to a category request: code and msg, plus a result that lists categories, each with
 * an id and a name kept as strings.
 */
package com.lorravik.jmm.ui.home.bean;

import java.util.List;

import lombok.Data;

@Data
public class CategoryList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<CategoryListBean> categoryList;

        @Data
        public static class CategoryListBean {
            private String category_id;
            private String category_name;
        }
    }
}
