/*
 * Orders intervals by start ascending, ignoring end; intervals with equal starts compare as equal.
 */
package com.lorravik.jmm.utils.contact;

import java.util.Comparator;

public class IntervalableComparatorByPosition implements Comparator<Intervalable> {

    @Override
    public int compare(Intervalable o1, Intervalable o2) {

        return o1.getStart() - o2.getStart();
    }
}
