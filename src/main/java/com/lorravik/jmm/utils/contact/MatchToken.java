/*
 * Token for a text fragment that matched a word; it carries the Emit describing that match and
 * reports isMatch as true.
 */
package com.lorravik.jmm.utils.contact;

/**
 * 文本段中的保存单词的Token对象，用作将分词器分割后的结果Collection转换为文本Collection的一个对象类型
 */
public class MatchToken extends Token {

    private Emit emit;

    public MatchToken(String fragment, Emit emit) {
        super(fragment);
        this.emit = emit;
    }

    @Override
    public Emit getEmit() {
        return this.emit;
    }

    @Override
    public boolean isMatch() {
        return true;
    }

}
