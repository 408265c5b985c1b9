/*
 * The answer to an anti-counterfeit search: code and msg, plus a result whose search part holds a
 * count, a pop-up message, a firstSearch value and a list of earlier searches, each of which
 * carries only its date string.
 */
package com.lorravik.jmm.ui.home.bean;

import java.util.List;

import lombok.Data;

@Data
public class AntiFakeSearch {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private SearchBean search;

        @Data
        public static class SearchBean {
            private String count;
            private String popMsg;
            private List<SearchListBean> searchList;
            /**
             * Like count, this arrives as a string and is not parsed here.
             */
            private String firstSearch;

            @Data
            public static class SearchListBean {
                private String searchDate;
            }
        }
    }
}
