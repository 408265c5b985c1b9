// Stand-in for NetEase live player proxy.log.db.LogRecord: one row of the pending log-upload table, written from LogUploader's calls.
package com.netease.neliveplayer.proxy.log.db;

public class LogRecord {

    public int id;

    /** The session's device info as JSON. */
    public String sdkInfo;

    /** Path of the log file. */
    public String sdkLog;

    public int status;

    public String createTime;
}
