// Stand-in for NetEase NIM UIKit business.session.module.Container: what an input panel works for, written from this app's calls.
package com.netease.nim.uikit.business.session.module;

public class Container {

    /** The session's id; for a chat room, the room id. */
    public final String account;

    public Container(String account) {
        this.account = account;
    }
}
