/*
 * Dictionary contract: words() lists the covered words, and toPinyin returns the pinyin array for
 * one word.
 */
package com.lorravik.jmm.utils.contact;

import java.util.Set;

/**
 * 汉字转拼音接口
 */
public interface PinyinDict {

    public Set<String> words();

    public String[] toPinyin(String word);
}
