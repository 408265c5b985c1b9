/*
 * Orders intervals longest first, breaking ties by earlier start. For example, size 5 precedes
 * size 3, and of two size-3 ranges the one starting at 1 precedes the one starting at 4.
 */
package com.lorravik.jmm.utils.contact;

import java.util.Comparator;

public class IntervalableComparatorBySize implements Comparator<Intervalable> {

    @Override
    public int compare(Intervalable o1, Intervalable o2) {

        int result = o2.size() - o1.size();
        if (result == 0) {
            result = o1.getStart() - o2.getStart();
        }
        return result;
    }
}
