/*
 * Wraps SecondCategoryInfo items read from categoryList; Lombok @Data supplies accessors.
 */
package com.lorravik.jmm.ui.newApp.home.mode;

import java.util.List;

import lombok.Data;

@Data
public class GsonSecondCategoryInfo {
    private List<SecondCategoryInfo> categoryList;
}
