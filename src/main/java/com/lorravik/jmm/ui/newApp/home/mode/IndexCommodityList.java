/*
 * Holds the home page's featured commodities, each an id with its picture address; the class
 * itself never assigns a field.
 */
package com.lorravik.jmm.ui.newApp.home.mode;

import java.util.List;

/**
 * Commodities featured on the home page (up to four pictures).
 */
public class IndexCommodityList {

    /**
     * Stays null until filled by reflection, so check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String commodityId;
        private String commodityUrl;

        public String getCommodityId() {
            return commodityId;
        }

        public String getCommodityUrl() {
            return commodityUrl;
        }
    }
}
