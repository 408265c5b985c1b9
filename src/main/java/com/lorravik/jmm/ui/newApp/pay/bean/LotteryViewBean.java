package com.lorravik.jmm.ui.newApp.pay.bean;

import java.util.List;

/**
 * The eight prizes of the lucky draw board.
 */
public class LotteryViewBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String img;
        private String text;
        /**
         * "1" for a physical prize (shown with its picture), "0" otherwise.
         */
        private String type;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }
}
