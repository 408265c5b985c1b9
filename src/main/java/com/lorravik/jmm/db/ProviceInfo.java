package com.lorravik.jmm.db;

import com.lorravik.jmm.bean.DataUpdateInfo;

import java.util.List;

/**
 * 省份，表 PROVICE_INFO（来自随包数据库 jmm_1.db，并由 common/add_region 增量更新）
 */
public class ProviceInfo {
    private Long id;
    private String provice_id;
    private String name;
    /**
     * Not a column: App.putListDao fills it with the province's cities before saving the tree as
     * JSON.
     */
    private List<CityInfo> cityInfoList;

    public ProviceInfo(Long id, String provice_id, String name) {
        this.id = id;
        this.provice_id = provice_id;
        this.name = name;
    }

    /**
     * A row added by a region update: myself_code becomes provice_id. The id stays null, so save()
     * inserts it.
     */
    public ProviceInfo(DataUpdateInfo info) {
        this.provice_id = info.getMyself_code();
        this.name = info.getName();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProvice_id() {
        return this.provice_id;
    }

    public void setProvice_id(String provice_id) {
        this.provice_id = provice_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityInfo> getCityInfoList() {
        return cityInfoList;
    }

    public void setCityInfoList(List<CityInfo> cityInfoList) {
        this.cityInfoList = cityInfoList;
    }
}
