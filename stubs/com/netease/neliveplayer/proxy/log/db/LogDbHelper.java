// Stand-in for NetEase live player proxy.log.db.LogDbHelper: the local table of log files waiting for upload, written from LogUploader's calls.
package com.netease.neliveplayer.proxy.log.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * LogUploader reads and writes the table upload_log(id, sdkInfo, sdkLog, status, createTime)
 * through database itself. database stays null when opening fails.
 */
public class LogDbHelper {

    private static final String DB_NAME = "nelp_log.db";

    public SQLiteDatabase database;

    public void open(Context context) {
        try {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS upload_log(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " sdkInfo TEXT, sdkLog TEXT, status INTEGER, createTime TEXT)");
        } catch (Exception e) {
            e.printStackTrace();
            database = null;
        }
    }

    /**
     * 0 when the table cannot be read.
     */
    public int getCount() {
        if (database == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM upload_log", null);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * All records, oldest first. Empty when the table cannot be read.
     */
    public List<LogRecord> queryRecords() {
        List<LogRecord> records = new ArrayList<>();
        if (database == null) {
            return records;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT id, sdkInfo, sdkLog, status, createTime FROM upload_log ORDER BY id", null);
            while (cursor.moveToNext()) {
                LogRecord record = new LogRecord();
                record.id = cursor.getInt(0);
                record.sdkInfo = cursor.getString(1);
                record.sdkLog = cursor.getString(2);
                record.status = cursor.getInt(3);
                record.createTime = cursor.getString(4);
                records.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }
}
