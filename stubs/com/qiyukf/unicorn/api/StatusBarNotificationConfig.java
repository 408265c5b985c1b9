// Stand-in for Qiyu StatusBarNotificationConfig: notification icon and entrance activity, written from this app's calls.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {

    public int notificationSmallIconId;
    public Class notificationEntrance;
}
