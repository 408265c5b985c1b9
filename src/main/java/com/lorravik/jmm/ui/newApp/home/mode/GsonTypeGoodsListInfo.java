/*
 * Wraps NGoodsInfo items read from commodityList; Lombok @Data supplies accessors.
 */
package com.lorravik.jmm.ui.newApp.home.mode;

import java.util.List;

import lombok.Data;

@Data
public class GsonTypeGoodsListInfo {
    private List<NGoodsInfo> commodityList;
}
