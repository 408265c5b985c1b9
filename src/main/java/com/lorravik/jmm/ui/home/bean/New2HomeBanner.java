/*
 * The answer to a home-banner request: code and msg, plus a result that lists banners, each with
 * an int type, a picture URL and a video path.
 */
package com.lorravik.jmm.ui.home.bean;

import java.util.List;

import lombok.Data;

@Data
public class New2HomeBanner {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<BannerListBean> bannerList;

        @Data
        public static class BannerListBean {
            /**
             * An int, unlike GainBanner's string banner_type, so comparisons use numbers.
             */
            private int bannerType;
            private String picUrl;
            private String videoPath;
        }
    }
}
