/*
 * The answer to a seckill-activity request. It has only a result, with no code or msg, and lists
 * activities, each with an int id, an int status, a begin date and a day type.
 */
package com.lorravik.jmm.ui.home.bean;

import java.util.List;

import lombok.Data;

@Data
public class SeckillListBean {
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<ActivityListBean> activityList;

        @Data
        public static class ActivityListBean {
            private int activityId;
            private int activityStatus;
            private String beginDate;
            private String dayType;
        }
    }
}
