/*
 * Read-only range with start, end and size, ordered by each implementation's raw compareTo.
 */
package com.lorravik.jmm.utils.contact;

/**
 * 文本片段接口
 */
public interface Intervalable extends Comparable {

    int getStart();

    int getEnd();

    int size();

}
