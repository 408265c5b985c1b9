package com.lorravik.jmm.event;

/**
 * 购买成功后通知本地课程列表（音频、课件、推荐）重新加载。No payload.
 */
public class BuySuccessToRefreshEvent {
}
