// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.GalleryFinal): picks photos from the device's picture folders without a picker screen, written from this app's calls.
package cn.finalteam.galleryfinal;

import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GalleryFinal {

    private static CoreConfig sCoreConfig;

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    public static CoreConfig getCoreConfig() {
        return sCoreConfig;
    }

    /**
     * There is no picker screen: the newest images in the public DCIM and Pictures folders, at
     * most maxSize of them, are handed straight to the callback. No image found is a failure.
     */
    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (sCoreConfig == null) {
            callback.onHanlderFailure(requestCode, "GalleryFinal is not initialized");
            return;
        }
        List<File> images = new ArrayList<>();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        if (images.isEmpty()) {
            callback.onHanlderFailure(requestCode, "No images found in the picture folders");
            return;
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // ArrayList, because the caller puts the list into an Intent as a Serializable.
        ArrayList<PhotoInfo> result = new ArrayList<>();
        for (File image : images) {
            if (result.size() >= maxSize) {
                break;
            }
            result.add(new PhotoInfo(image.getAbsolutePath()));
        }
        callback.onHanlderSuccess(requestCode, result);
    }

    /**
     * The camera is a device this build cannot drive, so this always reports a failure.
     */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        if (callback != null) {
            callback.onHanlderFailure(requestCode, "The camera is not available");
        }
    }

    private static void collectImages(File dir, List<File> out) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collectImages(file, out);
            } else if (isImage(file.getName()) && !out.contains(file)) {
                out.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
