/*
 * Parse target for the first-level category reply; Lombok @Data supplies the getters used to build
 * pages.
 */
package com.lorravik.jmm.ui.newApp.home.mode;

import java.util.List;

import lombok.Data;

@Data
public class GsonFirstCategory {
    private List<FirstCategory> categoryList;

    @Data
    public static class FirstCategory {
        private int categoryId;
        private String categoryName;

    }
}
