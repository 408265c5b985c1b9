package com.lorravik.jmm.ui.school.bean;

import java.util.List;

import lombok.Data;

/**
 * 音频列表
 */
@Data
public class AudioResultInfo {

    /**
     * 音频列表数据.
     */
    private List<AudioInfo> audioList;
}
