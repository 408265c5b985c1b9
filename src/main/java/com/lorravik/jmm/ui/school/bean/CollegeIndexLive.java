/*
 * Holds a live-listing response: a code and message, plus a result whose lbs list has one entry
 * per live broadcast. Each entry's getters replace null with an empty string, or with "0" for the
 * two count fields, so callers can read them without null checks. getLiveInfoObjection turns one
 * entry into the LiveAllInfo model from the NetEase uikit, copying the raw fields rather than the
 * defaulted getter values. Every nested type implements Serializable, so the whole tree can go
 * through Java serialization.
 */
package com.lorravik.jmm.ui.school.bean;

import com.evletor.library.utils.StringUtil;
import com.netease.nim.uikit.model.LiveAllInfo;

import java.io.Serializable;
import java.util.List;

public class CollegeIndexLive implements Serializable {

    private String code;
    private String msg;
    /**
     * Unlike the entry getters, getResult does no defaulting, so this is null until it is set.
     */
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

    public static class ResultBean implements Serializable{
        /**
         * Returned as stored, so it may be null; callers must check it before iterating.
         */
        private List<LbsBean> lbs;

        public List<LbsBean> getLbs() {
            return lbs;
        }

        public void setLbs(List<LbsBean> lbs) {
            this.lbs = lbs;
        }

        /**
         * One live broadcast. Every field is a string, including times and counts, so callers or
         * getLiveInfoObjection must parse them before any arithmetic.
         */
        public static class LbsBean implements Serializable{

            private String lbId;
            private String lbRoomId;
            private String lblName;
            private String lblHeadPic;
            private String lblIntroduction;
            private String lbCover;
            private String lbStatus;
            private String lbHttpPullUrl;
            private String lbRtmpPullUrl;
            private String lbHlsPullUrl;
            private String lbIntroduction;
            private String lbSource;
            private String expense_record_switch;
            private String orig_url;
            private String lbvrBeginTime;
            private String lbcrOnlineUserCount;
            private String lbType;
            private String lbprCount;
            private String lbPreviewStartDate;

            public String getLbType() {
                return lbType == null ? "" : lbType;
            }

            public void setLbType(String lbType) {
                this.lbType = lbType;
            }

            public String getLbIntroduction() {
                return lbIntroduction == null ? "" : lbIntroduction;
            }

            public void setLbIntroduction(String lbIntroduction) {
                this.lbIntroduction = lbIntroduction;
            }

            public String getLbRoomId() {
                return lbRoomId == null ? "" : lbRoomId;
            }

            public void setLbRoomId(String lbRoomId) {
                this.lbRoomId = lbRoomId;
            }

            public String getLbSource() {
                return lbSource == null ? "" : lbSource;
            }

            public void setLbSource(String lbSource) {
                this.lbSource = lbSource;
            }

            public String getExpense_record_switch() {
                return expense_record_switch == null ? "" : expense_record_switch;
            }

            public void setExpense_record_switch(String expense_record_switch) {
                this.expense_record_switch = expense_record_switch;
            }

            public String getOrig_url() {
                return orig_url == null ? "" : orig_url;
            }

            public void setOrig_url(String orig_url) {
                this.orig_url = orig_url;
            }

            public String getLbvrBeginTime() {
                return lbvrBeginTime == null ? "" : lbvrBeginTime;
            }

            public void setLbvrBeginTime(String lbvrBeginTime) {
                this.lbvrBeginTime = lbvrBeginTime;
            }

            public String getLbcrOnlineUserCount() {
                // Falls back to "0" instead of "", so a missing count still parses as a number:
                // Integer.parseInt("0") gives 0, while Integer.parseInt("") throws
                // NumberFormatException.
                return lbcrOnlineUserCount == null ? "0" : lbcrOnlineUserCount;
            }

            public void setLbcrOnlineUserCount(String lbcrOnlineUserCount) {
                this.lbcrOnlineUserCount = lbcrOnlineUserCount;
            }

            public String getLbPreviewStartDate() {
                return lbPreviewStartDate == null ? "" : lbPreviewStartDate;
            }

            public void setLbPreviewStartDate(String lbPreviewStartDate) {
                this.lbPreviewStartDate = lbPreviewStartDate;
            }

            public String getLbprCount() {
                // Same "0" fallback as getLbcrOnlineUserCount, so a missing value can still be
                // parsed as a number.
                return lbprCount == null ? "0" : lbprCount;
            }

            public void setLbprCount(String lbprCount) {
                this.lbprCount = lbprCount;
            }

            public String getLbId() {
                return lbId==null ? "" : lbId;
            }

            public void setLbId(String lbId) {
                this.lbId = lbId;
            }

            public String getLbCover() {
                return lbCover ==null ? "" : lbCover;
            }

            public void setLbCover(String lbCover) {
                this.lbCover = lbCover;
            }

            public String getLbStatus() {
                return lbStatus==null?"":lbStatus;
            }

            public void setLbStatus(String lbStatus) {
                this.lbStatus = lbStatus;
            }

            public String getLbHttpPullUrl() {
                return lbHttpPullUrl==null?"":lbHttpPullUrl;
            }

            public void setLbHttpPullUrl(String lbHttpPullUrl) {
                this.lbHttpPullUrl = lbHttpPullUrl;
            }

            public String getLbHlsPullUrl() {
                return lbHlsPullUrl==null?"":lbHlsPullUrl;
            }

            public void setLbHlsPullUrl(String lbHlsPullUrl) {
                this.lbHlsPullUrl = lbHlsPullUrl;
            }

            public String getLbRtmpPullUrl() {
                return lbRtmpPullUrl==null?"":lbRtmpPullUrl;
            }

            public void setLbRtmpPullUrl(String lbRtmpPullUrl) {
                this.lbRtmpPullUrl = lbRtmpPullUrl;
            }

            public String getLblName() {
                return lblName==null?"":lblName;
            }

            public void setLblName(String lblName) {
                this.lblName = lblName;
            }

            public String getLblHeadPic() {
                return lblHeadPic==null?"":lblHeadPic;
            }

            public void setLblHeadPic(String lblHeadPic) {
                this.lblHeadPic = lblHeadPic;
            }

            public String getLblIntroduction() {
                return lblIntroduction ==null?"":lblIntroduction;
            }

            public void setLblIntroduction(String lblIntroduction) {
                this.lblIntroduction = lblIntroduction;
            }

            /**
             * Copies the id, cover, three pull URLs, names, both introductions, room id, orig_url
             * and begin time into a new LiveAllInfo on each call. Status, source, type, the
             * counts, the preview date and expense_record_switch are not carried over.
             */
            public LiveAllInfo getLiveInfoObjection(){
                LiveAllInfo info = new LiveAllInfo();
                // Raw fields are passed instead of the getters, so a null field stays null in the
                // LiveAllInfo rather than becoming "".
                info.setLbId(lbId);
                info.setLbCover(lbCover);
                info.setLbHttpPullUrl(lbHttpPullUrl);
                info.setLbHlsPullUrl(lbHlsPullUrl);
                info.setLbRtmpPullUrl(lbRtmpPullUrl);
                info.setLblName(lblName);
                info.setLblHeadPic(lblHeadPic);
                info.setLbIntroduction(lbIntroduction);
                info.setLblIntroduction(lblIntroduction);
                // The target setters use other names: lbRoomId goes to setRoomId and orig_url goes
                // to setVideoUrl.
                info.setRoomId(lbRoomId);
                info.setVideoUrl(orig_url);
                // When StringUtil.isBlank reports the text blank, 0 is used; otherwise
                // Long.parseLong converts it, e.g. "1700" gives 1700L. Text that is not numeric
                // throws NumberFormatException out of this method.
                info.setLbvrBeginTime(StringUtil.isBlank(lbvrBeginTime)?0:Long.parseLong(lbvrBeginTime));
                return info;
            }
        }
    }
}
