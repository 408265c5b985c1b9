package com.lorravik.jmm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shrinking images before they are saved or shared.
 */
public class AsocialShareUtil {

    /**
     * Scales the bitmap down to fit maxWidth x maxHeight (aspect kept, never enlarged), then lowers
     * the JPEG quality step by step until the encoded image is at most maxSizeKb kilobytes (or the
     * quality reaches 10), and returns that image decoded again.
     */
    public static Bitmap compressBmpSize(Bitmap bitmap, int maxSizeKb, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = bitmap;
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        if (scale < 1f) {
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
        return result != null ? result : scaled;
    }
}
