// Stand-in for NetEase live player util.thread.HandlerManager: named background threads with their Handlers, written from LogUploader's calls.
package com.netease.neliveplayer.util.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

public class HandlerManager {

    private static final HandlerManager instance = new HandlerManager();

    private final Map<String, Handler> handlers = new HashMap<>();

    private HandlerManager() {
    }

    public static HandlerManager getInstance() {
        return instance;
    }

    /**
     * The first request for a name starts a thread of that name; later requests get its Handler.
     */
    public synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }
}
