/*
 * Holds a response made of a code, a message and a result that wraps a list of entries. In the
 * nested types, getters turn null into empty values. getLbs returns a new empty list, and every
 * string getter of an entry returns an empty string. Callers can therefore iterate and display
 * results without null checks. Each entry also carries an isSelect flag that is kept apart from
 * the other fields.
 */
package com.jalnolia.chatroom.bean;

import java.util.ArrayList;
import java.util.List;

public class FindLbvrlistByDateAndLb {

    /**
     * The top-level getters have no null fallback, so code, msg and result can come back null.
     */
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
        private List<LbsBean> lbs;

        public List<LbsBean> getLbs() {
            // A new empty list is made on each call while the field is null. Items added to it are
            // not kept, so setLbs is needed to store a list.
            return lbs == null ? new ArrayList<>() : lbs;
        }

        public void setLbs(List<LbsBean> lbs) {
            this.lbs = lbs;
        }

        public static class LbsBean {
          /**
           * A plain boolean that defaults to false, so it needs no null fallback.
           */
          private   boolean isSelect;

            private String lbId;
            private String lbCover;
            private String lblName;
            private String lblHeadPic;
            private String lbIntroduction;
            private String lbvrBeginTime;
            private String lbSource;
            private String orig_url;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getLbId() {
                // This getter and the other string getters below map null to an empty string, so a
                // missing value displays as blank.
                return lbId == null ? "" : lbId;
            }

            public void setLbId(String lbId) {
                this.lbId = lbId;
            }

            public String getLbCover() {
                return lbCover == null ? "" : lbCover;
            }

            public void setLbCover(String lbCover) {
                this.lbCover = lbCover;
            }

            public String getLblName() {
                return lblName == null ? "" : lblName;
            }

            public void setLblName(String lblName) {
                this.lblName = lblName;
            }

            public String getLblHeadPic() {
                return lblHeadPic == null ? "" : lblHeadPic;
            }

            public void setLblHeadPic(String lblHeadPic) {
                this.lblHeadPic = lblHeadPic;
            }

            public String getLbIntroduction() {
                return lbIntroduction == null ? "" : lbIntroduction;
            }

            public void setLbIntroduction(String lbIntroduction) {
                this.lbIntroduction = lbIntroduction;
            }

            public String getLbvrBeginTime() {
                return lbvrBeginTime == null ? "" : lbvrBeginTime;
            }

            public void setLbvrBeginTime(String lbvrBeginTime) {
                this.lbvrBeginTime = lbvrBeginTime;
            }

            public String getLbSource() {
                return lbSource == null ? "" : lbSource;
            }

            public void setLbSource(String lbSource) {
                this.lbSource = lbSource;
            }

            public String getOrig_url() {
                return orig_url == null ? "" : orig_url;
            }

            public void setOrig_url(String orig_url) {
                this.orig_url = orig_url;
            }
        }
    }
}
