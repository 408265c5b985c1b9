package com.lorravik.jmm.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writing bitmaps to files.
 */
public class BitmapUtil {

    /**
     * Writes the bitmap as a JPEG of quality 100, replacing the file.
     */
    public static void saveBitmapToDisk(File file, Bitmap bitmap) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG encoding failed for " + file);
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
