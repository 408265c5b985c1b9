/*
 * Holds the app's custom permission name strings as constants, grouped in a nested permission
 * class.
 */
package com.lorravik.jmm;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lorravik.jmm.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.lorravik.jmm.permission.RECEIVE_MSG";
    }
}
