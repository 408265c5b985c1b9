// Stand-in for Novate com.tamic.novate.Throwable: the error every Novate callback receives (a code and a message), written from this app's calls.
package com.tamic.novate;

/**
 * A request failure: {@link #getCode()} is the HTTP status for non-2xx answers, or the code the
 * creator chose; {@link #getMessage()} is the text meant for the user.
 */
public class Throwable extends Exception {

    private final int code;

    public Throwable(java.lang.Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
