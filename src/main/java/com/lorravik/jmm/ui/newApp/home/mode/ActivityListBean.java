/*
 * Holds a response made of a code, a message and a list of activity entries. Each getter returns
 * an empty value instead of null, so callers need no null checks. Every setter returns this for
 * chaining except ResultBean.setIsRepetitionBuy, which returns void.
 */
package com.lorravik.jmm.ui.newApp.home.mode;

import java.util.ArrayList;
import java.util.List;

public class ActivityListBean {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public String getCode() {
        return code == null ? "" : code;
    }

    public ActivityListBean setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public ActivityListBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public List<ResultBean> getResult() {
        // When result is null, a new empty list is built on each call and never stored, so items
        // added to it are lost.
        return result == null ? new ArrayList<ResultBean>() : result;
    }

    public ActivityListBean setResult(List<ResultBean> result) {
        this.result = result;
        return this;
    }

    /**
     * One activity entry; its ids and the repeat-buy flag are all held as strings.
     */
    public static class ResultBean {

        private String activityId;
        private String poster;
        private String type;
        private String commodityId;
        private String isRepetitionBuy;

        public String getIsRepetitionBuy() {
            return isRepetitionBuy == null ? "" : isRepetitionBuy;
        }

        /**
         * Returns void, unlike the other setters here, so it cannot sit in a setter chain.
         */
        public void setIsRepetitionBuy(String isRepetitionBuy) {
            this.isRepetitionBuy = isRepetitionBuy;
        }

        public String getActivityId() {
            return activityId == null ? "" : activityId;
        }

        public ResultBean setActivityId(String activityId) {
            this.activityId = activityId;
            return this;
        }

        public String getPoster() {
            return poster == null ? "" : poster;
        }

        public ResultBean setPoster(String poster) {
            this.poster = poster;
            return this;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public ResultBean setType(String type) {
            this.type = type;
            return this;
        }

        public String getCommodityId() {
            return commodityId == null ? "" : commodityId;
        }

        public ResultBean setCommodityId(String commodityId) {
            this.commodityId = commodityId;
            return this;
        }
    }
}
