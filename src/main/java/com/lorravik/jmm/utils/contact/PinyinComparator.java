/*
 * Sorts SortBean entries by comparing pinyin strings, except that entries whose letter is "#" go
 * after all others and are equal to each other.
 */
package com.lorravik.jmm.utils.contact;

import android.text.TextUtils;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortBean> {

    @Override
    public int compare(SortBean o1, SortBean o2) {
        if (TextUtils.equals(o1.letter, "#")) {
            return TextUtils.equals(o2.letter, "#") ? 0 : 1;
        } else if (TextUtils.equals(o2.letter, "#")) {
            return -1;
        } else {
            // Plain String.compareTo, so ordering is by UTF-16 code unit and is case-sensitive.
            return o1.pinyin.compareTo(o2.pinyin);
        }
    }

}
