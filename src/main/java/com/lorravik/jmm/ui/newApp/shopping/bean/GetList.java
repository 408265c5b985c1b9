/*
 * Models a response made of a code, a message and a ResultBean. ResultBean holds two CommodityBean
 * lists, putawayList and soldOutList, and a PinkageMap with isOpen and price strings. Top-level
 * getters and getIsPinkageMap return null when a value is absent. The list getters return a new
 * empty list, and the PinkageMap getters return "".
 */
package com.lorravik.jmm.ui.newApp.shopping.bean;

import java.util.ArrayList;
import java.util.List;

public class GetList {

    private String code;
    private ResultBean result;
    private String msg;

    /**
     * Returned as stored, so callers must handle null before comparing it.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class ResultBean {

        private PinkageMap isPinkageMap;
        private List<CommodityBean> putawayList;
        private List<CommodityBean> soldOutList;

        public List<CommodityBean> getPutawayList() {
            // On null a new empty list is returned, so adding to it stores nothing in the bean.
            return putawayList == null ? new ArrayList<>() : putawayList;
        }

        public ResultBean setPutawayList(List<CommodityBean> putawayList) {
            this.putawayList = putawayList;
            return this;
        }

        public List<CommodityBean> getSoldOutList() {
            return soldOutList == null ? new ArrayList<>() : soldOutList;
        }

        public ResultBean setSoldOutList(List<CommodityBean> soldOutList) {
            this.soldOutList = soldOutList;
            return this;
        }

        /**
         * Unlike the lists, this returns null when absent, so check it before reading isOpen or
         * price.
         */
        public PinkageMap getIsPinkageMap() {
            return isPinkageMap;
        }

        public ResultBean setIsPinkageMap(PinkageMap isPinkageMap) {
            this.isPinkageMap = isPinkageMap;
            return this;
        }

        public static class PinkageMap {

            /**
             * Both values stay strings, and neither is parsed or checked here.
             */
            private String isOpen;
            private String price;

            public String getPrice() {
                return price == null ? "" : price;
            }

            public PinkageMap setPrice(String price) {
                this.price = price;
                return this;
            }

            public String getIsOpen() {
                return isOpen == null ? "" : isOpen;
            }

            public PinkageMap setIsOpen(String isOpen) {
                this.isOpen = isOpen;
                return this;
            }


        }
    }
}
