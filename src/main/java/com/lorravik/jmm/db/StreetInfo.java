/*
 * Data holder for one street row, tied to its district through areaId. The four-argument
 * constructor sets every field, the row id included. The DataUpdateInfo constructor copies only
 * the two codes and the name and leaves the id null.
 */
package com.lorravik.jmm.db;

import com.lorravik.jmm.bean.DataUpdateInfo;

/**
 * 街道，表 STREET_INFO；areaId 指向 AreaInfo 的 areaId
 */
public class StreetInfo {
    /**
     * Null after the DataUpdateInfo constructor; only the four-argument constructor or setId sets
     * it.
     */
    private Long id;
    private String streetId;
    private String areaId;
    private String name;

    public StreetInfo(Long id, String streetId, String areaId, String name) {
        this.id = id;
        this.streetId = streetId;
        this.areaId = areaId;
        this.name = name;
    }

    /**
     * A row added by a region update: myself_code becomes streetId and father_code areaId.
     */
    public StreetInfo(DataUpdateInfo info) {
        this.streetId = info.getMyself_code();
        this.areaId = info.getFather_code();
        this.name = info.getName();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStreetId() {
        return this.streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getAreaId() {
        return this.areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
