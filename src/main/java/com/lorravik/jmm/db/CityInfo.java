/*
 * Holds one city row: row id, its own code, its province's code and its name. It also carries a
 * list of the city's districts that is not a column. Neither constructor sets that list, so it
 * stays null until setAreaInfoList is called. The update-record constructor leaves the row id null
 * as well.
 */
package com.lorravik.jmm.db;

import com.lorravik.jmm.bean.DataUpdateInfo;

import java.util.List;

/**
 * 城市，表 CITY_INFO；provinceId 指向 ProviceInfo 的 provice_id
 */
public class CityInfo {
    private Long id;
    private String cityId;
    private String provinceId;
    private String name;
    /**
     * Not a column: App.putListDao fills it with the city's areas.
     */
    private List<AreaInfo> areaInfoList;

    /**
     * Sets the four columns only; areaInfoList stays null.
     */
    public CityInfo(Long id, String cityId, String provinceId, String name) {
        this.id = id;
        this.cityId = cityId;
        this.provinceId = provinceId;
        this.name = name;
    }

    /**
     * A row added by a region update: myself_code becomes cityId and father_code provinceId.
     */
    public CityInfo(DataUpdateInfo info) {
        // The row id is not set here and stays null.
        this.cityId = info.getMyself_code();
        this.provinceId = info.getFather_code();
        this.name = info.getName();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvinceId() {
        return this.provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, or null if none has been set.
     */
    public List<AreaInfo> getAreaInfoList() {
        return areaInfoList;
    }

    public void setAreaInfoList(List<AreaInfo> areaInfoList) {
        this.areaInfoList = areaInfoList;
    }
}
