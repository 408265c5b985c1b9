/*
 * Holds a code, a message and a result that wraps one record made of kpCode, code, kpName and
 * systype, using hand-written accessors rather than Lombok. Data is reached from the outer object
 * through getResult and then getSelectDutyParagraphByCode. Either link may be null, since nothing
 * sets them when the object is constructed.
 */
package com.lorravik.jmm.ui.distributor.bean;

public class SelectDutyParagraphByCode {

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

    /**
     * Returns null until setResult is called, so callers must check it before reaching the nested
     * record.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private SelectDutyParagraphByCodeBean selectDutyParagraphByCode;

        public SelectDutyParagraphByCodeBean getSelectDutyParagraphByCode() {
            return selectDutyParagraphByCode;
        }

        public void setSelectDutyParagraphByCode(SelectDutyParagraphByCodeBean selectDutyParagraphByCode) {
            this.selectDutyParagraphByCode = selectDutyParagraphByCode;
        }

        /**
         * Each getter here turns a null field into an empty string, so reading an unset kpName
         * gives "" rather than null, while the setters store null unchanged.
         */
        public static class SelectDutyParagraphByCodeBean {

            private String kpCode;
            private String code;
            private String kpName;
            private String systype;

            public String getKpCode() {
                return kpCode == null ? "" : kpCode;
            }

            public void setKpCode(String kpCode) {
                this.kpCode = kpCode;
            }

            public String getCode() {
                return code == null ? "" : code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getKpName() {
                return kpName == null ? "" : kpName;
            }

            public void setKpName(String kpName) {
                this.kpName = kpName;
            }

            public String getSystype() {
                return systype == null ? "" : systype;
            }

            public void setSystype(String systype) {
                this.systype = systype;
            }
        }
    }
}
