package com.lorravik.jmm.utils;

import android.content.Context;

import com.lorravik.jmm.ui.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the database bundled in assets into the app's databases folder.
 */
public class DBUtils {

    /**
     * The app's databases folder with a trailing separator, e.g.
     * /data/data/com.lorravik.jmm/databases/. Read after App.onCreate has set the application.
     */
    public static final String APK_DB_PATH = App.getApplication().getDatabasePath("jmm_1.db").getParent() + File.separator;

    /**
     * Copies assets/assetName to targetPath, replacing any file there and creating missing folders.
     */
    public static void copyDbFile(Context context, String assetName, String targetPath) throws IOException {
        // APK_DB_PATH is fixed when this class loads; a host that gives each application instance
        // a new data folder (Robolectric, one per test) needs the target in this context's folder.
        if (targetPath.startsWith(APK_DB_PATH)) {
            targetPath = context.getDatabasePath(targetPath.substring(APK_DB_PATH.length())).getPath();
        }
        File target = new File(targetPath);
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        InputStream in = context.getAssets().open(assetName);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
