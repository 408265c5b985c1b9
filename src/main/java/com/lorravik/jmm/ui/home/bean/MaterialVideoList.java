/*
 * The answer to a material-video request: code and msg, plus a result that lists videos, each with
 * a cover, an introduction and a video URL.
 */
package com.lorravik.jmm.ui.home.bean;

import java.util.List;

import lombok.Data;

@Data
public class MaterialVideoList {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<MVideosBean> mVideos;

        @Data
        public static class MVideosBean {
            private String mvCover;
            private String mvIntroduction;
            private String mvVideoUrl;
        }
    }
}
