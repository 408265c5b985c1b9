// Stand-in for NetEase live player util.log.LogUtil: writes the player's log file of this session, written from LogUploader's calls.
package com.netease.neliveplayer.util.log;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * init picks a new file in the given folder for this session. Lines are buffered until flush.
 * level is an android.util.Log priority: log() lines (INFO) go to the file and logcat only when
 * INFO is at or above it, while write() always writes.
 */
public final class LogUtil {

    private static String logFilePath;

    private static int logLevel = Log.VERBOSE;

    private static BufferedWriter writer;

    private LogUtil() {
    }

    public static synchronized void init(String logDir, int level) {
        close();
        logLevel = level;
        File dir = new File(logDir);
        dir.mkdirs();
        String name = "nelp_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".log";
        logFilePath = new File(dir, name).getAbsolutePath();
    }

    /**
     * Null before init.
     */
    public static synchronized String getLogFilePath() {
        return logFilePath;
    }

    public static synchronized void write(String tag, String msg) {
        if (logFilePath == null) {
            return;
        }
        try {
            if (writer == null) {
                writer = new BufferedWriter(new FileWriter(logFilePath, true));
            }
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e("LogUtil", "cannot write " + logFilePath, e);
        }
    }

    public static synchronized void log(String tag, String msg) {
        if (Log.INFO < logLevel) {
            return;
        }
        Log.i(tag, msg);
        write(tag, msg);
    }

    public static synchronized void flush() {
        if (writer == null) {
            return;
        }
        try {
            writer.flush();
        } catch (IOException e) {
            Log.e("LogUtil", "cannot flush " + logFilePath, e);
        }
    }

    private static void close() {
        if (writer == null) {
            return;
        }
        try {
            writer.close();
        } catch (IOException e) {
            Log.e("LogUtil", "cannot close " + logFilePath, e);
        }
        writer = null;
    }
}
