/*
 * Process-wide mutable flags held as static fields; isDev starts true, the rest false.
 */
package com.lorravik.jmm.contant;

public class NotifyCenter {

    public static boolean isLogin;
    public static boolean isLogout;
    public static boolean isExamineApply;
    public static boolean isDev = true;
    public static boolean isAddNewAddress;

}
