/*
 * Each image is compressed by its own Luban call, and the next call starts only from the previous
 * image's success callback, so the images run strictly in sequence. The setters only store values,
 * so load, setTargetDir and setCompressListener must come before launch. Progress lives solely in
 * the index passed down the chain.
 */
package com.utils.luban;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

/**
 * Compresses several images with Luban, one after another. onStart is called once, then
 * onSuccess(CompressResult) for each compressed image in the order of the map; the first failure
 * stops the run and is reported through onError.
 */
public class LubanExtend {

    private final Context context;
    /**
     * Filled in the map's value iteration order; the chain indexes into this list.
     */
    private final List<String> paths = new ArrayList<>();
    private String targetDir;
    private OnCompressListener listener;

    private LubanExtend(Context context) {
        this.context = context;
    }

    public static LubanExtend with(Context context) {
        return new LubanExtend(context);
    }

    /**
     * Takes the image paths, the map's values.
     */
    public LubanExtend load(Map<String, String> photoMap) {
        // A second load replaces the earlier paths instead of adding to them.
        paths.clear();
        if (photoMap != null) {
            paths.addAll(photoMap.values());
        }
        return this;
    }

    public LubanExtend setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public LubanExtend setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        // With no paths, onStart is the only callback the listener gets.
        compress(0);
    }

    private void compress(final int index) {
        // End of the chain: after the last success, compress(size) returns with no further call.
        if (index >= paths.size()) {
            return;
        }
        Luban.with(context)
                .load(paths.get(index))
                .setTargetDir(targetDir)
                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    // Left empty, so the outer listener's onStart is called only once, from
                    // launch.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (listener != null) {
                            listener.onSuccess(new CompressResult(file));
                        }
                        // With three paths: success of 0 starts 1, success of 1 starts 2, and
                        // compress(3) stops.
                        compress(index + 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No compress(index + 1) here, so the images after a failed one are never
                        // compressed.
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                })
                .launch();
    }
}
