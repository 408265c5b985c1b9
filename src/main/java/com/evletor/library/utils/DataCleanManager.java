/*
 * Measures and empties the app's internal cache folder, and also the external one but only while
 * external storage is mounted. getTotalCacheSize walks each folder tree recursively and sums the
 * file lengths, then formats the byte count in steps of 1024. clearAllCache deletes both trees,
 * removing children before their folder.
 */
package com.evletor.library.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and external cache dirs).
 */
public class DataCleanManager {

    /**
     * Total cache size for display, e.g. "0K", "512.50KB", "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external folder is counted only while its media state is mounted;
        // getExternalCacheDir can still return null, and getFolderSize counts that as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes everything inside the folder and the folder itself; it is created again when
     * the system asks for the cache dir next time.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // list() returns null when the folder cannot be read, and that is treated as having no
            // children.
            if (children != null) {
                for (String child : children) {
                    // Children must go first because File.delete fails on a folder that is not
                    // empty; the first failure stops the walk and returns false, leaving the
                    // remaining entries in place.
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * Folders add nothing of their own, only the lengths of the files below them; a null or
     * missing path adds 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Example: 1,572,864 bytes is 1536 KB, which is not under 1024, so it becomes 1.5 MB and shows
     * as "1.50MB"; anything under 1024 bytes shows "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes HALF_UP round the printed decimal digits rather
            // than the exact binary value of the double.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
