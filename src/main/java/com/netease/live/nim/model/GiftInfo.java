/*
 * Lombok-generated data holder for a gift list, each entry carrying a name, logo URL, gold count,
 * id and selection flag.
 */
package com.netease.live.nim.model;

import java.util.List;

import lombok.Data;

@Data
public class GiftInfo {
    private List<GiftListBean> giftList;

    @Data
    public static class GiftListBean {
        private String logo_url;
        private String gift_name;
        private int gold_count;
        private int is_question;
        private int gift_id;
        private boolean isSelect;
    }
}
