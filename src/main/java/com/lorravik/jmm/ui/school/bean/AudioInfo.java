package com.lorravik.jmm.ui.school.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * 音频信息
 */
@Data
public class AudioInfo {

    /**
     * 是否强制听  1 是 0 否
     **/
    @SerializedName("must_listen")
    private int mustListen;

    /**
     * 创建时间
     **/
    @SerializedName("create_date")
    private long createTime;

    /**
     * 标题
     **/
    private String title;
    /**
     * 详情id
     **/
    @SerializedName("audio_id")
    private int audioId;

    /**
     * 路径
     **/
    @SerializedName("audio_url")
    private String resourcePath;

    /**
     * 是否下载了  1 下载了  2 没下载
     **/
    private int download;

    /**
     * 当前所在分类
     */
    @SerializedName("clazz_name")
    private String typeName;

    //下面两个字段用来标记是否播放
    /**
     * 播放状态, -1 代表播放完成，0 代表暂停， 1 代表播放中。
     **/
    private int playState;

    /**
     * 是否播放过
     **/
    private boolean isPlayed;

    /**
     * 收费音频升级后需要的价格 0为免费.
     */
    private double gold_count;

    /**
     * 0收费音频未购买. 1收费音频已购买.
     */
    private Long is_charged;

    /**
     * 描述简介
     */
    private String synopsis;

    /**
     * 封面图片
     */
    private String background_pic;

    /**
     * 浏览次数
     */
    private long viewing_times;

    /**
     * 购买次数
     */
    private long buy_number;

}
