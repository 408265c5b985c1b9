package com.lorravik.jmm.ui.newApp.home.mode;

import java.util.List;

import lombok.Data;

/**
 * One second-level category with its cover picture and a row of goods, as listed in
 * GsonSecondCategoryInfo.
 */
@Data
public class SecondCategoryInfo {
    private long categoryId;
    private String categoryName;
    private String categoryUrl;
    private List<NGoodsInfo> goodsList;
}
