package com.lorravik.jmm.ui.newApp.my.bean;

import java.util.List;

/**
 * Courier companies the user can pick when submitting return logistics.
 */
public class GetExpressage {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String ecCode;
        private String ecName;

        /**
         * Rebuilds the courier already stored on an after-sale record.
         */
        public ResultBean(String ecCode, String ecName) {
            this.ecCode = ecCode;
            this.ecName = ecName;
        }

        public String getEcCode() {
            return ecCode;
        }

        public String getEcName() {
            return ecName;
        }
    }
}
