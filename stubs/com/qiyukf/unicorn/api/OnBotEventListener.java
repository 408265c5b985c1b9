// Stand-in for Qiyu OnBotEventListener: link clicks inside robot messages, written from this app's calls.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnBotEventListener {

    /** Returns true when the app handled the link itself. */
    boolean onUrlClick(Context context, String url);
}
