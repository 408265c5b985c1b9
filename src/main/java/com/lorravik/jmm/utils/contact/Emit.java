package com.lorravik.jmm.utils.contact;

/**
 * One dictionary hit in the segmented text: the span [start, end] (both inclusive) where a word
 * matched.
 */
public class Emit extends Interval {

    public Emit(int start, int end) {
        super(start, end);
    }
}
