package com.lorravik.jmm.utils.contact;

/**
 * A piece of the segmented text: either a matched word (MatchToken) or the text between matches
 * (FragmentToken).
 */
public abstract class Token {

    private final String fragment;

    public Token(String fragment) {
        this.fragment = fragment;
    }

    /**
     * The hit that produced this piece, or null for plain text.
     */
    public abstract Emit getEmit();

    public abstract boolean isMatch();
}
