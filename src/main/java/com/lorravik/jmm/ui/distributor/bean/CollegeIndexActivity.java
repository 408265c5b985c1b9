/*
 * Data holders for a response whose result.activityList holds activity rows with id, title,
 * address, begin date, cover URL, charge and gold_count.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class CollegeIndexActivity {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<ActivityListBean> activityList;

        @Data
        public static class ActivityListBean {
            /**
             * snake_case field names give Lombok accessors such as getActivity_id and
             * getBegin_date.
             */
            private String activity_id;
            private String address;
            private String begin_date;
            private String charge;
            private String cover_url;
            private String gold_count;
            private String title;
        }
    }
}
