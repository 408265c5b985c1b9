/*
 * Wraps the first-level categories two levels deep, as result, then categoryList, then one bean
 * per category with its id, name, introduction text and picture address. No code here writes a
 * field, so each getter returns null unless the fields were set by reflection.
 */
package com.lorravik.jmm.ui.newApp.home.mode;

import java.util.List;

/**
 * First-level categories shown as tabs and as the picture grid of the home page.
 */
public class NewGetCategoryList {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Reached as getResult().getCategoryList(), and either step can yield null.
         */
        private List<CategoryListBean> categoryList;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public static class CategoryListBean {
            private String categoryId;
            private String categoryName;
            private String introduce;
            private String picture;

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
