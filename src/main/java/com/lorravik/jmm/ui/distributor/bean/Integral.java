package com.lorravik.jmm.ui.distributor.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One row of the integral page: the kind of integral, its amount and the grading flag
 * ("-1" for a plain count row, otherwise the lock type of a locked-integral row).
 */
@Data
@AllArgsConstructor
public class Integral {
    private String type;
    private String count;
    private String grading;
}
