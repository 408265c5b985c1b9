/*
 * Token for a text fragment that matched no word, so it has no Emit and isMatch is false.
 */
package com.lorravik.jmm.utils.contact;

/**
 * 文本片段，非匹配词语
 */
public class FragmentToken extends Token {

    public FragmentToken(String fragment) {
        super(fragment);
    }

    @Override
    public Emit getEmit() {
        return null;
    }

    @Override
    public boolean isMatch() {
        return false;
    }
}
