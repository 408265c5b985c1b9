package com.lorravik.jmm.ui.newApp.home.mode;

/**
 * Content of a pop-up notice and whether it is switched on.
 */
public class V2popu {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String content;
        /**
         * 0 lets the dialog show.
         */
        private int openSwitch;

        public String getContent() {
            return content;
        }

        public int getOpenSwitch() {
            return openSwitch;
        }
    }
}
