// Stand-in for Luban (top.zibin.luban.Luban): shrinks an image with BitmapFactory sampling and re-encodes it as JPEG, written from this app's calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    /** Longest side the decoded image may keep; larger images are sampled down by powers of 2. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    private final Context context;
    private String path;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onStart runs at once on the calling thread; the work runs on a background thread and
     * onSuccess / onError are posted to the main thread.
     */
    public void launch() {
        final OnCompressListener l = listener;
        final String source = path;
        final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        final Handler main = new Handler(Looper.getMainLooper());
        if (l != null) {
            l.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compress(source, dir);
                    if (l != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                l.onSuccess(out);
                            }
                        });
                    }
                } catch (final Throwable e) {
                    if (l != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                l.onError(e);
                            }
                        });
                    }
                }
            }
        }, "Luban").start();
    }

    private static File compress(String source, File dir) throws IOException {
        // This stub re-encodes every file, unlike Luban, which hands back files below its ignoreBy
        // size (100 KB by default) without compressing them.
        if (source == null || source.length() == 0 || !new File(source).isFile()) {
            throw new IOException("No image file to compress: " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a decodable image: " + source);
        }
        // Luban picks its sample size with its own aspect-ratio rule, while this stub doubles it
        // until the longest side is at most 1280: a 4000 px side tries 1 (4000), 2 (2000) and
        // stops at 4 (1000).
        int sampleSize = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (longest / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            throw new IOException("Not a decodable image: " + source);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("Cannot create target dir " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os)) {
                throw new IOException("JPEG encoding failed for " + source);
            }
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }
}
