/*
 * Models a nested response: a code and a message, then a result holding one region-update block
 * with a version string and four lists of DataUpdateInfo entries. The outer levels use plain
 * setters. The innermost block's setters return the block itself so calls can be chained. Its
 * getters replace null with an empty string or an empty list, so callers can read and iterate
 * without null checks.
 */
package com.lorravik.jmm.bean;

import java.util.ArrayList;
import java.util.List;

public class GsonDataBaseCheckInfo {

    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Can be null if never set; getAdd_region does not substitute a default, so callers must
         * check it before reading the lists.
         */
        private AddRegionBean add_region;

        public AddRegionBean getAdd_region() {
            return add_region;
        }

        public void setAdd_region(AddRegionBean add_region) {
            this.add_region = add_region;
        }

        public static class AddRegionBean {

            private String max_version;
            private List<DataUpdateInfo> provinceList;
            private List<DataUpdateInfo> areaList;
            private List<DataUpdateInfo> streetList;
            private List<DataUpdateInfo> cityList;

            public String getMax_version() {
                return max_version==null?"":max_version;
            }

            /**
             * Returns this so a block can be built in one chain, e.g. new
             * AddRegionBean().setMax_version(v).setCityList(list).
             */
            public AddRegionBean setMax_version(String max_version) {
                this.max_version = max_version;
                return this;
            }

            public List<DataUpdateInfo> getProvinceList() {
                // When the field is null, a new list is created on each call and not stored, so
                // adding to the returned list leaves the block unchanged; use setProvinceList to
                // keep it.
                return provinceList==null?new ArrayList<>():provinceList;
            }

            public AddRegionBean setProvinceList(List<DataUpdateInfo> provinceList) {
                this.provinceList = provinceList;
                return this;
            }

            public List<DataUpdateInfo> getAreaList() {
                return areaList==null?new ArrayList<>():areaList;
            }

            public AddRegionBean setAreaList(List<DataUpdateInfo> areaList) {
                this.areaList = areaList;
                return this;
            }

            public List<DataUpdateInfo> getStreetList() {
                return streetList==null?new ArrayList<>():streetList;
            }

            public AddRegionBean setStreetList(List<DataUpdateInfo> streetList) {
                this.streetList = streetList;
                return this;
            }

            public List<DataUpdateInfo> getCityList() {
                return cityList==null?new ArrayList<>():cityList;
            }

            public AddRegionBean setCityList(List<DataUpdateInfo> cityList) {
                this.cityList = cityList;
                return this;
            }
        }
    }
}
