/*
 * Holds a parsed points response in three levels: code and msg, a result with status text, and an
 * integral object with per-category count and lock values. Every field is a String behind
 * hand-written getters and setters. Below the top level, string getters replace null with a
 * default, so callers can display or parse values without null checks. The three top-level getters
 * and the result's integral getter return fields unchanged and may yield null.
 */
package com.lorravik.jmm.ui.distributor.bean;

public class MyIntegral {

    /**
     * Top-level getters pass values through, so code, msg and result stay null until set.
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

    /**
     * Result level: each string getter returns "" for null, while getIntegral returns the stored
     * object as is, so callers must check it before reading counts.
     */
    public static class ResultBean {
        /**
         * errorCause :
         * createDate :
         * describe :
         * grading : （分级计算中↓ 降级中↑）
         * integral : {"reserveIntegralLock":"","platinumIntegralLock":"","platinumIntegralCount":"3.048","reserveIntegral":"","contributingIntegralCount":"0","franchiseeIntegralCount":"0","stairIntegralCount":"0","stairIntegralLock":"","contributingIntegralLock":"","franchiseeIntegralLock":""}
         */

        private String errorCause;
        private String createDate;
        private String describe;
        /**
         * Grading holds free text such as the arrow notes in the sample, passed through unchanged
         * except that null becomes an empty string.
         */
        private String grading;
        private IntegralBean integral;

        public String getErrorCause() {
            return errorCause==null?"":errorCause;
        }

        public void setErrorCause(String errorCause) {
            this.errorCause = errorCause;
        }

        public String getCreateDate() {
            return createDate==null?"":createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDescribe() {
            return describe==null?"":describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getGrading() {
            return grading==null?"":grading;
        }

        public void setGrading(String grading) {
            this.grading = grading;
        }

        /**
         * Only getter at this level with no null default; a response without an integral object
         * makes this return null.
         */
        public IntegralBean getIntegral() {
            return integral;
        }

        public void setIntegral(IntegralBean integral) {
            this.integral = integral;
        }

        /**
         * Integral level with two kinds of defaults: the four Count getters return "0" for null,
         * so a missing count reads as zero, while the Lock getters and getReserveIntegral return
         * "". Values stay Strings; for example, platinumIntegralCount "3.048" comes back as
         * "3.048", and any numeric conversion is left to the caller.
         */
        public static class IntegralBean {
            /**
             * reserveIntegralLock :
             * platinumIntegralLock :
             * platinumIntegralCount : 3.048
             * reserveIntegral :
             * contributingIntegralCount : 0
             * franchiseeIntegralCount : 0
             * stairIntegralCount : 0
             * stairIntegralLock :
             * contributingIntegralLock :
             * franchiseeIntegralLock :
             */

            private String reserveIntegralLock;
            private String platinumIntegralLock;
            private String platinumIntegralCount;
            private String reserveIntegral;
            private String contributingIntegralCount;
            private String franchiseeIntegralCount;
            private String stairIntegralCount;
            private String stairIntegralLock;
            private String contributingIntegralLock;
            private String franchiseeIntegralLock;

            public String getReserveIntegralLock() {
                return reserveIntegralLock==null?"":reserveIntegralLock;
            }

            public void setReserveIntegralLock(String reserveIntegralLock) {
                this.reserveIntegralLock = reserveIntegralLock;
            }

            public String getPlatinumIntegralLock() {
                return platinumIntegralLock==null?"":platinumIntegralLock;
            }

            public void setPlatinumIntegralLock(String platinumIntegralLock) {
                this.platinumIntegralLock = platinumIntegralLock;
            }

            /**
             * Null falls back to "0", not "", so this value can be shown or parsed as a number
             * even when it was never set; a non-numeric string is still passed through unchanged.
             */
            public String getPlatinumIntegralCount() {
                return platinumIntegralCount==null?"0":platinumIntegralCount;
            }

            public void setPlatinumIntegralCount(String platinumIntegralCount) {
                this.platinumIntegralCount = platinumIntegralCount;
            }

            /**
             * Unlike the counts, reserveIntegral defaults to "" even though it has no Lock suffix,
             * so an absent value will not parse as a number.
             */
            public String getReserveIntegral() {
                return reserveIntegral==null?"":reserveIntegral;
            }

            public void setReserveIntegral(String reserveIntegral) {
                this.reserveIntegral = reserveIntegral;
            }

            public String getContributingIntegralCount() {
                return contributingIntegralCount==null?"0":contributingIntegralCount;
            }

            public void setContributingIntegralCount(String contributingIntegralCount) {
                this.contributingIntegralCount = contributingIntegralCount;
            }

            public String getFranchiseeIntegralCount() {
                return franchiseeIntegralCount==null?"0":franchiseeIntegralCount;
            }

            public void setFranchiseeIntegralCount(String franchiseeIntegralCount) {
                this.franchiseeIntegralCount = franchiseeIntegralCount;
            }

            public String getStairIntegralCount() {
                return stairIntegralCount==null?"0":stairIntegralCount;
            }

            public void setStairIntegralCount(String stairIntegralCount) {
                this.stairIntegralCount = stairIntegralCount;
            }

            public String getStairIntegralLock() {
                return stairIntegralLock==null?"":stairIntegralLock;
            }

            public void setStairIntegralLock(String stairIntegralLock) {
                this.stairIntegralLock = stairIntegralLock;
            }

            public String getContributingIntegralLock() {
                return contributingIntegralLock==null?"":contributingIntegralLock;
            }

            public void setContributingIntegralLock(String contributingIntegralLock) {
                this.contributingIntegralLock = contributingIntegralLock;
            }

            /**
             * Like the other lock getters, this turns null into "", so an absent lock value cannot
             * be told apart from an explicit empty string.
             */
            public String getFranchiseeIntegralLock() {
                return franchiseeIntegralLock==null?"":franchiseeIntegralLock;
            }

            public void setFranchiseeIntegralLock(String franchiseeIntegralLock) {
                this.franchiseeIntegralLock = franchiseeIntegralLock;
            }
        }
    }
}
