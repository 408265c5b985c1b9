// Stand-in for NetEase NIM SDK auth.OnlineClient: another device logged in with the same account, written from this app's calls.
package com.netease.nimlib.sdk.auth;

/**
 * Used as a type only. With the IM service kept in this process no other device can be online.
 */
public interface OnlineClient {
}
