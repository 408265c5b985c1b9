package com.lorravik.jmm.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where saved pictures go.
 */
public class FileUtils {

    /**
     * The public Pictures/jmm folder, created if missing, with a trailing separator, so the
     * gallery's media scanner finds the files written there. Falls back to the app's own
     * pictures folder when shared storage is not available.
     */
    public static String getImagePath(Context context) {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "jmm");
        } else {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
