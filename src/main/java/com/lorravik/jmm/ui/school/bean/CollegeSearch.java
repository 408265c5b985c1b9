/*
 * Holds a search response whose result groups hits into four lists: videos, audio, courseware and
 * activities. The video and activity entries reuse the entry types of the CollegeIndexVideo and
 * CollegeIndexActivity responses. None of the four list getters returns null, since an absent list
 * yields an empty ArrayList. Their setters return the same CollegeListBean so calls can be
 * chained.
 */
package com.lorravik.jmm.ui.school.bean;

import com.lorravik.jmm.ui.distributor.bean.CollegeIndexActivity;
import com.lorravik.jmm.ui.distributor.bean.CollegeIndexVideo;

import java.util.ArrayList;
import java.util.List;

public class CollegeSearch {

    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Not defaulted: getCollegeList returns null when this was never set, so callers must
         * check it before reaching the lists.
         */
        private CollegeListBean collegeList;

        public CollegeListBean getCollegeList() {
            return collegeList;
        }

        public void setCollegeList(CollegeListBean collegeList) {
            this.collegeList = collegeList;
        }

        public static class CollegeListBean {
            /**
             * Uses the nested VideoListBean of CollegeIndexVideo, so search hits and index videos
             * share one element type and can go through the same handling.
             */
            private List<CollegeIndexVideo.ResultBean.VideoListBean> videoList;

            private List<AudioInfo> audioList;
            private List<CoursewareInfo> coursewareList;
            private List<CollegeIndexActivity.ResultBean.ActivityListBean> activityList;

            public List<CollegeIndexVideo.ResultBean.VideoListBean> getVideoList() {
                // When the field is null, a new empty list is created on each call and is not
                // stored, so anything added to it is lost; setVideoList is the way to keep a list.
                return videoList == null ? new ArrayList<>() : videoList;
            }

            /**
             * Returns this for chaining, e.g. new
             * CollegeListBean().setVideoList(v).setAudioList(a).setCoursewareList(c).
             */
            public CollegeListBean setVideoList(List<CollegeIndexVideo.ResultBean.VideoListBean> videoList) {
                this.videoList = videoList;
                return this;
            }

            public List<AudioInfo> getAudioList() {
                // Same rule as getVideoList: the empty list is not stored in the field, so adding
                // to it does not change the bean.
                return audioList == null ? new ArrayList<>() : audioList;
            }

            public CollegeListBean setAudioList(List<AudioInfo> audioList) {
                this.audioList = audioList;
                return this;
            }

            public List<CoursewareInfo> getCoursewareList() {
                return coursewareList == null ? new ArrayList<>() : coursewareList;
            }

            public CollegeListBean setCoursewareList(List<CoursewareInfo> coursewareList) {
                this.coursewareList = coursewareList;
                return this;
            }

            public List<CollegeIndexActivity.ResultBean.ActivityListBean> getActivityList() {
                return activityList == null ? new ArrayList<>() : activityList;
            }

            public CollegeListBean setActivityList(List<CollegeIndexActivity.ResultBean.ActivityListBean> activityList) {
                this.activityList = activityList;
                return this;
            }
        }

    }
}
