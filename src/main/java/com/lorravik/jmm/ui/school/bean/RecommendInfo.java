/*
 * Holds one recommendation response as deserialized by Gson: lists of banners, videos, audio,
 * courseware and live broadcasts, with Lombok generating the accessors. Nested types mirror the
 * JSON items, and the live-broadcast item can convert itself into the shared LiveAllInfo model.
 */
package com.lorravik.jmm.ui.school.bean;

import com.google.gson.annotations.SerializedName;
import com.netease.nim.uikit.model.LiveAllInfo;

import java.util.List;

import lombok.Data;

@Data
public class RecommendInfo {
    private List<BannerBean> bannerList;
    private List<VideoBean> videoList;
    private List<AudioInfo> audioList;
    private List<CoursewareInfo> coursewareList;
    /**
     * With no SerializedName, Gson fills this list only from a JSON key spelled exactly lbs.
     */
    private List<Ibs> lbs;

    @Data
    public static class BannerBean {
        private String type;
        /**
         * The JSON key type_id is bound to this field despite the differing Java name.
         */
        @SerializedName(value = "type_id")
        private int typeTd;
        @SerializedName(value = "banner_url")
        private String bannerUrl;
    }

    @Data
    public static class VideoBean {
        @SerializedName(value = "video_id")
        private int videoId;
        @SerializedName(value = "cover_url")
        private String coverUrl;
        private String title;
    }

    /**
     * Live-broadcast item; fields without SerializedName are matched to JSON keys by their exact
     * Java names.
     */
    @Data
    public static class Ibs {
        private int lbId;
        private String lbCover;
        private int lbStatus;
        private String lbHttpPullUrl;
        private String lbHlsPullUrl;
        private String lbRtmpPullUrl;
        private long lbRoomId;
        private String lblName;
        private String lblHeadPic;
        private String lbcrOnlineUserCount;
        private String lbSource;
        private String lbIntroduction;
        private String lblIntroduction;
        private int expense_record_switch;
        private int lbType;
        private int lbprCount;
        private String orig_url;
        private long lbPreviewStartDate;
        private long lbvrBeginTime;

        /**
         * @return 转换到AllInof
         */
        public LiveAllInfo getLiveAllInof() {
            // Builds a new LiveAllInfo from the fields copied below; fields not copied here are
            // left unset on it.
            LiveAllInfo info = new LiveAllInfo();
            // Numeric ids become strings by concatenation, e.g. 42 becomes "42".
            info.setLbId(lbId + "");
            info.setLbCover(lbCover);
            info.setLbHttpPullUrl(lbHttpPullUrl);
            info.setLbHlsPullUrl(lbHlsPullUrl);
            info.setLbRtmpPullUrl(lbRtmpPullUrl);
            info.setLblName(lblName);
            info.setLblHeadPic(lblHeadPic);
            info.setLblIntroduction(lblIntroduction);
            info.setLbIntroduction(lbIntroduction);
            info.setExpense_record_switch(expense_record_switch);
            info.setLbType(lbType);
            info.setLbprCount(lbprCount);
            info.setRoomId(lbRoomId + "");
            // The orig_url value is passed on as the video URL.
            info.setVideoUrl(orig_url);
            return info;
        }
    }

}
