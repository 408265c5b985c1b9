/*
 * Holds a category name, colour and count_price; Lombok generates the other accessors with chained
 * setters, and both string getters turn null into an empty string.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class ChanPinPinLieInfo {

    private String category_name;
    private String category_color;
    private double count_price;

    public String getCategory_name() {
        return category_name == null ? "" : category_name;
    }

    public String getCategory_color() {
        return category_color == null ? "" : category_color;
    }
}
