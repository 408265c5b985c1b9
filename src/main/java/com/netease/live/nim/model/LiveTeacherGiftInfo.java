/*
 * Lombok-generated data holder listing gifts by name, logo URL and a per-gift count.
 */
package com.netease.live.nim.model;

import java.util.List;

import lombok.Data;

@Data
public class LiveTeacherGiftInfo {
    private List<GiftListBean> giftList;

    @Data
    public static class GiftListBean {
        private int gift_count;
        private String gift_name;
        private String logo_url;
    }
}
