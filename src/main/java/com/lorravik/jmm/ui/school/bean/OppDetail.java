/*
 * Holds a group detail response: code and message, then a result with one group summary and a list
 * of member rows. The summary keeps team name, content, total, count, average, group number, tel
 * and master name. Each row keeps a ranking, contact fields and several price figures with their
 * total. All amounts stay as strings such as "66000.00", so any arithmetic needs parsing by the
 * caller. Nested getters map null to "" and getOppList maps null to a new empty list; nested
 * setters return this for chaining, while top-level setters return void.
 */
package com.lorravik.jmm.ui.school.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部 组信息
 */
public class OppDetail {

    /**
     * code : 200
     * msg : 查询成功！
     */

    private String code;
    private String msg;
    /**
     * Null until set, and getResult puts no default in its place, so check it before calling
     * getOppDetail or getOppList.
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

    public static class ResultBean {

        private OppDetailBean oppDetail;
        private List<OppListBean> oppList;

        public OppDetailBean getOppDetail() {
            // Returns null when the response has no summary, unlike getOppList, which never
            // returns null.
            return oppDetail;
        }

        public ResultBean setOppDetail(OppDetailBean oppDetail) {
            this.oppDetail = oppDetail;
            return this;
        }

        public List<OppListBean> getOppList() {
            // When the field is null, each call builds a fresh ArrayList that is not stored, so
            // items added to it are lost. Call setOppList to keep a list.
            return oppList == null ? new ArrayList<>() : oppList;
        }

        public ResultBean setOppList(List<OppListBean> oppList) {
            // Null may be stored here; the getter then goes back to handing out a new empty list
            // on every call.
            this.oppList = oppList;
            return this;
        }

        /**
         * One group summary. In the sample, groupAvg "16500.00" equals groupTotal "66000.00"
         * divided by groupCount "4", but this class neither computes nor checks that; the values
         * are kept as given.
         */
        public static class OppDetailBean {
            /**
             * content : 骨灰级选手对抗赛
             * teamName : 最终决战
             * groupTotal : 66000.00
             * groupCount : 4
             * tel :
             * groupNo : OP001
             * groupAvg : 16500.00
             * masterName :
             */

            private String content;
            private String teamName;
            /**
             * A formatted decimal string. Parse it with a decimal type before comparing totals,
             * and expect "" when it is absent.
             */
            private String groupTotal;
            private String groupCount;
            private String tel;
            /**
             * A group code, such as "OP001" in the sample.
             */
            private String groupNo;
            private String groupAvg;
            private String masterName;

            public String getContent() {
                return content == null ? "" : content;
            }

            public OppDetailBean setContent(String content) {
                this.content = content;
                return this;
            }

            public String getTeamName() {
                return teamName == null ? "" : teamName;
            }

            public OppDetailBean setTeamName(String teamName) {
                this.teamName = teamName;
                return this;
            }

            public String getGroupTotal() {
                return groupTotal == null ? "" : groupTotal;
            }

            public OppDetailBean setGroupTotal(String groupTotal) {
                this.groupTotal = groupTotal;
                return this;
            }

            public String getGroupCount() {
                return groupCount == null ? "" : groupCount;
            }

            public OppDetailBean setGroupCount(String groupCount) {
                this.groupCount = groupCount;
                return this;
            }

            public String getTel() {
                // tel and masterName are empty in the sample, so "" is an ordinary value here and
                // does not mean the response failed.
                return tel == null ? "" : tel;
            }

            public OppDetailBean setTel(String tel) {
                this.tel = tel;
                return this;
            }

            public String getGroupNo() {
                return groupNo == null ? "" : groupNo;
            }

            public OppDetailBean setGroupNo(String groupNo) {
                this.groupNo = groupNo;
                return this;
            }

            public String getGroupAvg() {
                return groupAvg == null ? "" : groupAvg;
            }

            public OppDetailBean setGroupAvg(String groupAvg) {
                this.groupAvg = groupAvg;
                return this;
            }

            public String getMasterName() {
                return masterName == null ? "" : masterName;
            }

            public OppDetailBean setMasterName(String masterName) {
                this.masterName = masterName;
                return this;
            }
        }

        /**
         * One member row in the group, with five separate price figures and an overall total, all
         * kept as strings.
         */
        public static class OppListBean {
            /**
             * odPhone : 执行人姓名
             * odRanking : 第一名
             * odNameOrWechat :
             * odOnePrice : 1212.00
             * odSpecialPrice : 23232.00
             * odBrandPrice : 23432.00
             * odHealthPrice : 2663.00
             * odRetail : 2732.00
             * odRealName :
             * odTotalPrice : 33371.00
             */

            private String odPhone;
            /**
             * The ranking is free text; the sample holds words rather than digits, so sorting rows
             * by it needs the caller's own mapping.
             */
            private String odRanking;
            private String odNameOrWechat;
            private String odOnePrice;
            private String odSpecialPrice;
            private String odBrandPrice;
            private String odHealthPrice;
            private String odRetail;
            private String odRealName;
            /**
             * Stored as its own field and never recomputed here from the five price fields above.
             */
            private String odTotalPrice;

            public String getOdPhone() {
                return odPhone == null ? "" : odPhone;
            }

            /**
             * Setters return the row, so a row can be built as new
             * OppListBean().setOdRanking(r).setOdTotalPrice(t) in one expression.
             */
            public OppListBean setOdPhone(String odPhone) {
                this.odPhone = odPhone;
                return this;
            }

            public String getOdRanking() {
                return odRanking == null ? "" : odRanking;
            }

            public OppListBean setOdRanking(String odRanking) {
                this.odRanking = odRanking;
                return this;
            }

            public String getOdNameOrWechat() {
                return odNameOrWechat == null ? "" : odNameOrWechat;
            }

            public OppListBean setOdNameOrWechat(String odNameOrWechat) {
                this.odNameOrWechat = odNameOrWechat;
                return this;
            }

            public String getOdOnePrice() {
                return odOnePrice == null ? "" : odOnePrice;
            }

            public OppListBean setOdOnePrice(String odOnePrice) {
                this.odOnePrice = odOnePrice;
                return this;
            }

            public String getOdSpecialPrice() {
                return odSpecialPrice == null ? "" : odSpecialPrice;
            }

            public OppListBean setOdSpecialPrice(String odSpecialPrice) {
                this.odSpecialPrice = odSpecialPrice;
                return this;
            }

            public String getOdBrandPrice() {
                return odBrandPrice == null ? "" : odBrandPrice;
            }

            public OppListBean setOdBrandPrice(String odBrandPrice) {
                this.odBrandPrice = odBrandPrice;
                return this;
            }

            public String getOdHealthPrice() {
                return odHealthPrice == null ? "" : odHealthPrice;
            }

            public OppListBean setOdHealthPrice(String odHealthPrice) {
                this.odHealthPrice = odHealthPrice;
                return this;
            }

            public String getOdRetail() {
                return odRetail == null ? "" : odRetail;
            }

            public OppListBean setOdRetail(String odRetail) {
                this.odRetail = odRetail;
                return this;
            }

            public String getOdTotalPrice() {
                return odTotalPrice == null ? "" : odTotalPrice;
            }

            public OppListBean setOdTotalPrice(String odTotalPrice) {
                this.odTotalPrice = odTotalPrice;
                return this;
            }

            public String getOdRealName() {
                return odRealName == null ? "" : odRealName;
            }

            public OppListBean setOdRealName(String odRealName) {
                this.odRealName = odRealName;
                return this;
            }
        }
    }
}
