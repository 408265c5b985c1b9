/*
 * Wraps NGoodsInfo items read from commodityCategoryList; Lombok @Data supplies accessors.
 */
package com.lorravik.jmm.ui.newApp.home.mode;

import java.util.List;

import lombok.Data;

@Data
public class GsonSearchGoodsListInfo {
    List<NGoodsInfo> commodityCategoryList;
}
