/*
 * Holds a parsed list of point-redeemable goods: code and msg, a result, and a list of goods
 * items. All three classes implement Serializable, so the whole tree can be written out with Java
 * serialization. Each goods item also carries the client-side fields count and isSelected, which
 * the sample response lacks and which start with fixed defaults.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分货品
 */

public class MyIntegralInventory  implements Serializable {

    /**
     * code : 0
     * msg : success
     * result : {"goodsList":[{"gi_id":100000,"gi_name":"WI-FI","ii_number":"0"}]}
     */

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

    public static class ResultBean implements Serializable{
        private List<GoodsListBean> goodsList;

        /**
         * A null list yields a new empty ArrayList on every call without storing it, so items
         * added to the returned list are lost; use setGoodsList to keep them.
         */
        public List<GoodsListBean> getGoodsList() {
            return goodsList==null?new ArrayList<>():goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean  implements Serializable{
            /**
             * gi_id : 100000
             * gi_name : WI-FI
             * ii_number : 0
             */

            private String gi_id;
            private String gi_name;
            private String ii_number;
            /**
             * Per-box points and units are held as text; their getters return "" when the value is
             * absent.
             */
            private String interal_per_box;
            private String gi_units;
            /**
             * Starts at 1 rather than 0 and stays 1 until setCount or deserialized data replaces
             * it.
             */
            private int count=1;// 计数
            /**
             * Int flag with default 0; the getter and setter pass any value through without range
             * checks.
             */
            private int isSelected=0;// 默认未被选中
            private String pic_cover;// 图片链接

            public String getInteral_per_box() {
                return interal_per_box==null?"":interal_per_box;
            }

            public void setInteral_per_box(String interal_per_box) {
                this.interal_per_box = interal_per_box;
            }

            public String getGi_units() {
                return gi_units==null?"":gi_units;
            }

            public void setGi_units(String gi_units) {
                this.gi_units = gi_units;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * The id is a String here although the sample shows a number, and null becomes "", so
             * comparisons need no null check.
             */
            public String getGi_id() {
                return gi_id==null?"":gi_id;
            }

            public void setGi_id(String gi_id) {
                this.gi_id = gi_id;
            }

            public String getGi_name() {
                return gi_name==null?"":gi_name;
            }

            public void setGi_name(String gi_name) {
                this.gi_name = gi_name;
            }

            public String getIi_number() {
                return ii_number==null?"":ii_number;
            }

            public void setIi_number(String ii_number) {
                this.ii_number = ii_number;
            }

            public String getPic_cover() {
                return pic_cover==null?"":pic_cover;
            }

            public void setPic_cover(String pic_cover) {
                this.pic_cover = pic_cover;
            }
        }
    }
}
