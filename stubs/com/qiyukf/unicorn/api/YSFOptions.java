// Stand-in for Qiyu YSFOptions: the SDK options this app sets, written from this app's calls.
package com.qiyukf.unicorn.api;

public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;
    public OnBotEventListener onBotEventListener;
}
