package com.lorravik.jmm.ui.school.bean;

import lombok.Data;

@Data
public class RecommendAudioInfo {


    /**
     * title : 国学大小赛-唐
     * describe : 骨灰级播放方法
     * imgPath : cover image address
     * resourcePath : audio file address
     */

    private String title;
    private String describe;
    private String imgPath;
    private String resourcePath;
    /**
     * PlayState is absent from the sample response. As a primitive, it starts at 0.
     */
    private int playState;
}
