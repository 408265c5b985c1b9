/*
 * The answer to a material-by-category request: code and msg, plus a result listing materials.
 * Each item implements MultiItemEntity, so a multi-type adapter chooses its layout from
 * getItemType, which is derived from mp_type.
 */
package com.lorravik.jmm.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

import lombok.Data;

@Data
public class MaterialListByCategory {
    private String code;
    private String msg;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private List<MaterialListBean> materialList;

        @Data
        public static class MaterialListBean implements MultiItemEntity {
            private String mp_author;
            private String mp_create_date;
            private String mp_id;
            private String mp_introduction;
            private String mp_pic;
            private String mp_type;
            private String mp_video_url;

            /** View type for the material adapter: mp_type "0" picture, "1" article, "2" video. */
            @Override
            public int getItemType() {
                // A null mp_type falls back to 0. Otherwise the string is parsed as an int, so "2"
                // gives 2; a non-numeric value throws NumberFormatException.
                return mp_type == null ? 0 : Integer.parseInt(mp_type);
            }
        }
    }
}
