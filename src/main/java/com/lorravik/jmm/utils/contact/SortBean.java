package com.lorravik.jmm.utils.contact;

/**
 * An entry sorted by PinyinComparator: letter is its index letter ("#" for entries that do not
 * start with a letter) and pinyin its full pinyin spelling.
 */
public class SortBean {

    public String letter;
    public String pinyin;
}
