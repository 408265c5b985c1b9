/*
 * Returns a directory with the given name for app files, on external storage when it is mounted
 * and under internal storage otherwise, creating it if missing and logging the chosen path.
 */
package com.lorravik.jmm.utils;

import android.content.Context;
import android.os.Environment;

import com.evletor.library.utils.RLog;

import java.io.File;

public class FilePath {
    public static File getFilePath(Context context, String name) {
        String filePath;
        // getExternalFilesDir(name) is app-specific external storage, which the app deletes on
        // uninstall.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //sdcard可用
            filePath = context.getExternalFilesDir(name).getAbsolutePath();
        } else {
            //sdcard不可用
            filePath = context.getFilesDir() + File.separator + name;
        }
        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdirs();
        }
        RLog.i("getFilePath", "filePath====>" + filePath);
        return f;
    }

}
