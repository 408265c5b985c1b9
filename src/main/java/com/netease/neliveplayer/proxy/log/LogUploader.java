/*
 * Collects device details into a JSON info object and a text header for the SDK log, stores one
 * database row per log file, and uploads each file with that info as form fields. The constructor
 * sets up logging and writes the header. It then posts the upload of already stored rows to the
 * "NELogUtils" handler thread, and deletes rows whose file is gone. saveRecord adds the current
 * file as a row, and a successful upload removes both the file and its row. All of these share one
 * lazily opened database helper.
 */
package com.netease.neliveplayer.proxy.log;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.netease.neliveplayer.proxy.log.db.LogDbHelper;
import com.netease.neliveplayer.proxy.log.db.LogRecord;
import com.netease.neliveplayer.util.log.LogUtil;
import com.netease.neliveplayer.util.storage.StorageType;
import com.netease.neliveplayer.util.storage.StorageUtil;
import com.netease.neliveplayer.util.sys.SystemInfo;
import com.netease.neliveplayer.util.thread.HandlerManager;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader {
    public static String UPLOAD_URL = "http://logs.example/sdklog/uploadsdklog";
    /**
     * Only used for the readable create_time line in the header; the JSON info stores epoch
     * milliseconds instead.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.CHINA);
    public LogDbHelper dbHelper;
    /**
     * Sent as upload form fields and stored with each record; starts with a url placeholder and is
     * filled mostly by buildLogHeader.
     */
    public JSONObject logInfo = new JSONObject();
    private int logLevel;
    public boolean enabled;
    public String logFilePath;

    private String logDir;
    private Context appContext;
    /**
     * Stays -1 until saveRecord(true) runs.
     */
    public int recordCount = -1;

    public LogUploader(Context context, int logLevel) {
        this.logLevel = logLevel;
        logDir = StorageUtil.getInstance().rootPath + StorageType.TYPE_LOG.getStoragePath();
        appContext = context;
        // Logging has to be initialised before the file path is read and the header is written
        // below.
        LogUtil.init(logDir,logLevel);
        logFilePath = LogUtil.getLogFilePath();
        try {
            logInfo.put("url","no_pull_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // buildLogHeader also fills logInfo, so it must run before saveRecord copies logInfo into
        // a record.
        LogUtil.write("NELogUtils", buildLogHeader(context));
        // Records are read on the calling thread, so the batch holds only rows stored before this
        // point; rows saved later are not in it.
        final List<LogRecord> records = getDbHelper().queryRecords();
        HandlerManager.getInstance().getHandler("NELogUtils").post(new Runnable() {
            @Override
            public final void run() {
                try {
                    for (LogRecord record : records) {
                        // A per-record try means a bad sdkInfo string or a failed upload skips
                        // only that record.
                        try {
                            JSONObject sdkInfo = new JSONObject(record.sdkInfo);
                            File logFile = new File(record.sdkLog);
                            if (logFile.exists()){
                                upload(sdkInfo, record.sdkLog, record.id);
                            }
                            else {
                                deleteRecord(record.id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the current log path and a snapshot of logInfo as a new upload_log row with status 0;
     * createTime is create_time read back as a string, or empty if missing.
     */
    public final void saveRecord(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
            JSONObject sdkInfo = logInfo;
            String sdkLog = logFilePath;
            LogRecord record = new LogRecord();
            Cursor cursor = null;
            record.sdkInfo = sdkInfo.toString();
            record.sdkLog = sdkLog;
            record.status = 0;
            record.createTime = sdkInfo.optString("create_time");
            LogDbHelper helper = getDbHelper();
            if (helper.database != null) {
                try {
                    cursor = helper.database.rawQuery("SELECT id FROM upload_log ORDER BY id DESC", null);
                    // Drop everything older than the four newest records before inserting
                    if (cursor.getCount() > 4) {
                        // Ids arrive newest first. Example: ids 1 to 6 put id 3 at position 3, so
                        // ids 1 and 2 are deleted and the insert leaves rows 3 to 7. With four or
                        // fewer rows nothing is deleted.
                        cursor.moveToPosition(3);
                        int index = cursor.getInt(0);
                        helper.database.delete("upload_log", "id < ?", new String[]{String.valueOf(index)});
                    }
                    helper.database.execSQL("INSERT INTO upload_log(sdkInfo,sdkLog,status,createTime) VALUES(?,?,?,?)", new Object[]{record.sdkInfo, record.sdkLog, record.status, record.createTime});
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // Runs even when the insert was skipped or failed.
            recordCount = getDbHelper().getCount();
        }
    }

    private void deleteRecord(int id) {
        LogDbHelper helper = getDbHelper();
        if (helper.database != null) {
            helper.database.delete("upload_log", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Opens the helper on first use with appContext, which the constructor sets before its first
     * call here.
     */
    private LogDbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new LogDbHelper();
            dbHelper.open(appContext);
        }
        return dbHelper;
    }

    /**
     * Sends the log file under the "sdkLog" part and each top-level sdkInfo value as a string form
     * field. Only on success is the log flushed, the file deleted and, unless id is -1, its row
     * removed; otherwise both stay for a later run.
     */
    public final void upload(JSONObject sdkInfo, String sdkLog, int id) {
        String uploadUrl = UPLOAD_URL;
        Map<String, String> params = new HashMap<String, String>();
        Iterator<?> iterator = sdkInfo.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            params.put(key, sdkInfo.opt(key).toString());
        }
        Map<String, String> files = new HashMap<String, String>();
        files.put("sdkLog", sdkLog);
        UploadRequest requester = new UploadRequest(uploadUrl, params, files);
        boolean response = requester.hasParams();
        boolean needRetry = requester.files.size() > 0;
        // The request is attempted only when it has form fields or files; otherwise it counts as a
        // failure.
        if (response || needRetry ? requester.upload(needRetry, response) : false) {
            LogUtil.flush();
            File logFile = new File(sdkLog);
            if (logFile.exists()) {
                LogUtil.log("NELogUtils", "delete log file: " + logFile.delete() + "  " + sdkLog);
            }
            if (id != -1) {
                deleteRecord(id);
            }
        }
    }

    /**
     * Builds the text header and fills logInfo with type, platform, create_time, manufacturer,
     * device_id, network, isp and sdk_version; model, CPU ABI and OS version appear only in the
     * text. Any exception ends the build and the text gathered so far is returned.
     */
    private String buildLogHeader(Context appContext) {
        StringBuilder log = new StringBuilder();
        try {
            logInfo.put("type", 1);
            logInfo.put("platform", 0);
            SystemInfo sysInfo = new SystemInfo(appContext);
            log.append("create_time = " + dateFormat.format(new Date()) + "\n");
            logInfo.put("create_time", System.currentTimeMillis());
            log.append("vendor = " + Build.MANUFACTURER + "\n");
            logInfo.put("manufacturer", Build.MANUFACTURER);
            log.append("model = " + Build.MODEL + "\n");
            log.append("cpuABI = " + Build.CPU_ABI + "\n");
            log.append("osVersion = " + Build.VERSION.RELEASE + "\n");
            String deviceId = sysInfo.getDeviceId();
            log.append("device_id = " + deviceId + "\n");
            logInfo.put("device_id", deviceId);
            String network = sysInfo.getNetworkType();
            log.append("network = " + network + "\n");
            logInfo.put("network", network);
            String isp = null;
            // With no telephony manager or an empty subscriber id, isp becomes the text "null"; an
            // id matching none of the listed prefixes leaves isp a real null.
            if (sysInfo.getTelephonyManager() != null) {
                String inm = sysInfo.getTelephonyManager().getSubscriberId();
                if (inm == null || inm.equals("")) {
                    isp = "null";
                } else if (inm.startsWith("46000") || inm.startsWith("46002")) {
                    isp = "中国移动";
                } else if (inm.startsWith("46001")) {
                    isp = "中国联通";
                } else if (inm.startsWith("46003") || inm.startsWith("46011")) {
                    isp = "中国电信";
                }
            } else {
                isp = "null";
            }
            log.append("isp = " + isp + "\n");
            // Both kinds of unknown isp are kept out of logInfo but still appear in the text
            // header.
            if (isp != null && !"null".equals(isp)) {
                logInfo.put("isp", isp);
            }
            log.append("sdk_version = v1.3.0-and\n");
            logInfo.put("sdk_version", "v1.3.0-and");
            log.append("\r\n");
        } catch (Exception e) {

        }
        return log.toString();
    }

}
