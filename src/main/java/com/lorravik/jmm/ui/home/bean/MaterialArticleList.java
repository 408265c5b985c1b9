/*
 * The answer to a material-article request: code and msg, plus a result that lists articles, each
 * with an author, a cover, a creation date, an id and a title.
 */
package com.lorravik.jmm.ui.home.bean;

import java.util.List;

import lombok.Data;

@Data
public class MaterialArticleList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<MArticlesBean> mArticles;

        @Data
        public static class MArticlesBean {
            private String maAuthor;
            private String maCover;
            private String maCreateDate;
            private String maId;
            private String maTitle;
        }
    }
}
