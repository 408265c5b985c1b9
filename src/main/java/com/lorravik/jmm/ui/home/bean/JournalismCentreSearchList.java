/*
 * The answer to a news-centre search. Its result groups the hits into community, journalism and
 * video lists, and it carries no msg field.
 */
package com.lorravik.jmm.ui.home.bean;

import java.util.List;

import lombok.Data;

@Data
public class JournalismCentreSearchList {
    private String code;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private JournalismCentreBean journalismCentre;

        @Data
        public static class JournalismCentreBean {
            /**
             * All three lists reuse JournalismCentreList's entry type, so the same item code can
             * show any of them.
             */
            private List<JournalismCentreList.ResultBean.JournalismCentreListBean> communityList;
            private List<JournalismCentreList.ResultBean.JournalismCentreListBean> journalismList;
            private List<JournalismCentreList.ResultBean.JournalismCentreListBean> videoList;
        }
    }
}
