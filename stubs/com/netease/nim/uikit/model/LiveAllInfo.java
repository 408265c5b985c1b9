// Stand-in for NetEase NIM UIKit model.LiveAllInfo: everything about one live session handed to the live screens, written from this app's calls.
package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * Filled by the list beans (getLiveInfoObjection / getLiveAllInof) and passed to
 * LiveAudienceActivity, hence Serializable for Intent extras.
 */
public class LiveAllInfo implements Serializable {

    private String lbId;
    private String lbCover;
    private String lbHttpPullUrl;
    private String lbHlsPullUrl;
    private String lbRtmpPullUrl;
    private String lblName;
    private String lblHeadPic;
    private String lblIntroduction;
    private String lbIntroduction;
    private int expense_record_switch;
    private int lbType;
    private int lbprCount;
    /** The chat room id. */
    private String roomId;
    /** The recording's URL. */
    private String videoUrl;
    private long lbvrBeginTime;
    private String userId;

    public String getLbId() {
        return lbId;
    }

    public void setLbId(String lbId) {
        this.lbId = lbId;
    }

    public String getLbCover() {
        return lbCover;
    }

    public void setLbCover(String lbCover) {
        this.lbCover = lbCover;
    }

    public String getLbHttpPullUrl() {
        return lbHttpPullUrl;
    }

    public void setLbHttpPullUrl(String lbHttpPullUrl) {
        this.lbHttpPullUrl = lbHttpPullUrl;
    }

    public String getLbHlsPullUrl() {
        return lbHlsPullUrl;
    }

    public void setLbHlsPullUrl(String lbHlsPullUrl) {
        this.lbHlsPullUrl = lbHlsPullUrl;
    }

    public String getLbRtmpPullUrl() {
        return lbRtmpPullUrl;
    }

    public void setLbRtmpPullUrl(String lbRtmpPullUrl) {
        this.lbRtmpPullUrl = lbRtmpPullUrl;
    }

    public String getLblName() {
        return lblName;
    }

    public void setLblName(String lblName) {
        this.lblName = lblName;
    }

    public String getLblHeadPic() {
        return lblHeadPic;
    }

    public void setLblHeadPic(String lblHeadPic) {
        this.lblHeadPic = lblHeadPic;
    }

    public String getLblIntroduction() {
        return lblIntroduction;
    }

    public void setLblIntroduction(String lblIntroduction) {
        this.lblIntroduction = lblIntroduction;
    }

    public String getLbIntroduction() {
        return lbIntroduction;
    }

    public void setLbIntroduction(String lbIntroduction) {
        this.lbIntroduction = lbIntroduction;
    }

    public int getExpense_record_switch() {
        return expense_record_switch;
    }

    public void setExpense_record_switch(int expense_record_switch) {
        this.expense_record_switch = expense_record_switch;
    }

    public int getLbType() {
        return lbType;
    }

    public void setLbType(int lbType) {
        this.lbType = lbType;
    }

    public int getLbprCount() {
        return lbprCount;
    }

    public void setLbprCount(int lbprCount) {
        this.lbprCount = lbprCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getLbvrBeginTime() {
        return lbvrBeginTime;
    }

    public void setLbvrBeginTime(long lbvrBeginTime) {
        this.lbvrBeginTime = lbvrBeginTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
