/*
 * Maps one courseware JSON object onto camelCase fields through Gson @SerializedName, e.g.
 * courseware_url maps to coursePath and clazz_name maps to subTypeName. Fields without the
 * annotation match keys by their own names. When a numeric key is absent, the field keeps its
 * default of 0.
 */
package com.lorravik.jmm.ui.school.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class CoursewareInfo implements Serializable {

    private String type;
    @SerializedName("courseware_id")
    private int coursewareId;
    @SerializedName("courseware_name")
    private String coursewareName;
    @SerializedName("create_date")
    private long createDate;
    @SerializedName("courseware_url")
    private String coursePath;
    private int download;
    @SerializedName("clazz_name")
    private String subTypeName;

    @SerializedName("gold_count")
    private int goldCount;

    /**
     * This is a boxed Long, so an absent is_charged stays null, and unboxing the getter's result
     * into a long would throw NullPointerException.
     */
    @SerializedName("is_charged")
    private Long isCharged;

    private long viewing_times;

    private long buy_number;


}
