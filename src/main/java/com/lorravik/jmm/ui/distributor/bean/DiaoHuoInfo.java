/*
 * Holds a counteractCargoPrice and a goods list, each row carrying id, name, units, picture,
 * ii_number, per-box integral and the chosen quantity, price and selected flag.
 */
package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class DiaoHuoInfo {
    private double counteractCargoPrice;
    private List<DiaoHuoGoodsInfo> goodsList;

    @Data
    public static class DiaoHuoGoodsInfo {
        /**
         * chooseNum, choosePrice and select default to 0, 0.0 and false.
         */
        private int chooseNum;
        private double choosePrice;
        private long gi_id;
        private String gi_name;
        private String gi_units;
        private int ii_number;
        private double interal_per_box;
        private String pic_cover;
        /**
         * Lombok names this boolean's getter isSelect and setter setSelect.
         */
        private boolean select;
    }
}
