package com.lorravik.jmm.ui.home.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One language choice: its position id, the name shown and the language code stored
 * ("ch", "tw", "hk", "en").
 */
@Data
@AllArgsConstructor
public class InternationalizationBean {
    private String id;
    private String name;
    private String type;
}
