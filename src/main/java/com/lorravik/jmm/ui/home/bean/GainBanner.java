/*
 * The answer to a banner request: code and msg, plus a result that lists banners. Each banner has
 * an id, a jump address, a picture path, a title and a type, all kept as strings.
 */
package com.lorravik.jmm.ui.home.bean;

import java.util.List;

import lombok.Data;

@Data
public class GainBanner {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<BannerListBean> bannerList;

        @Data
        public static class BannerListBean {
            private String banner_id;
            private String banner_jump_addr;
            private String banner_path;
            private String banner_title;
            /**
             * The type is a string here, unlike New2HomeBanner's int bannerType.
             */
            private String banner_type;
        }
    }
}
