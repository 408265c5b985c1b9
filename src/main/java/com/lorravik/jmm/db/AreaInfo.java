/*
 * Holds one district row: row id, its own code, its city's code and its name. One constructor
 * takes every column; the other builds a row from a region-update record.
 */
package com.lorravik.jmm.db;

import com.lorravik.jmm.bean.DataUpdateInfo;

/**
 * 区县，表 AREA_INFO；cityId 指向 CityInfo 的 cityId。名称字段叫 areaName（不是 name）
 */
public class AreaInfo {
    private Long id;
    private String areaId;
    private String cityId;
    private String areaName;

    /**
     * Takes every column, the row id included.
     */
    public AreaInfo(Long id, String areaId, String cityId, String areaName) {
        this.id = id;
        this.areaId = areaId;
        this.cityId = cityId;
        this.areaName = areaName;
    }

    /**
     * A row added by a region update: myself_code becomes areaId, father_code cityId and name
     * areaName.
     */
    public AreaInfo(DataUpdateInfo info) {
        // The row id is not set here and stays null.
        this.areaId = info.getMyself_code();
        this.cityId = info.getFather_code();
        this.areaName = info.getName();
    }

    /**
     * A null id means no row id has been given yet, which is the case for rows made from an update
     * record.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAreaId() {
        return this.areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
