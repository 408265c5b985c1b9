package com.evletor.library.download;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP in the background and reports each task by broadcast:
 * {@code addTask(url, file, action).submit(context)}. Every broadcast has the task's action and a
 * {@link FileInfo} under {@link #EXTRA_FILE_INFO}: status 45 while bytes arrive (at most once per
 * percent), then one with status 46 when the file is complete. A failed task removes the partial
 * file and sends one with status 47.
 */
public class DownloadHelper {

    private static final String TAG = "DownloadHelper";
    /**
     * Extra name of the FileInfo in every broadcast.
     */
    private static final String EXTRA_FILE_INFO = "yaoxiaowen_download_extra";

    private static DownloadHelper instance;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final List<Task> pending = new ArrayList<>();

    private DownloadHelper() {
    }

    public static synchronized DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    /**
     * Queues a download of url into file until {@link #submit}. When file is an existing folder,
     * the file is saved inside it under the url's last path segment. action is the broadcast
     * action of this task's progress.
     */
    public synchronized DownloadHelper addTask(String url, File file, String action) {
        pending.add(new Task(url, file, action));
        return this;
    }

    /**
     * Starts every queued task; broadcasts go out through the application context.
     */
    public synchronized void submit(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (final Task task : pending) {
            task.context = appContext;
            executor.execute(task);
        }
        pending.clear();
    }

    private class Task implements Runnable {
        private final String url;
        private final File target;
        private final String action;
        private Context context;

        Task(String url, File file, String action) {
            this.url = url;
            this.action = action;
            if (file.isDirectory()) {
                String[] segments = url.split("\\?")[0].split("/");
                this.target = new File(file, segments[segments.length - 1]);
            } else {
                this.target = file;
            }
        }

        @Override
        public void run() {
            try {
                download();
            } catch (Exception e) {
                Log.e(TAG, "download " + url + " failed", e);
                target.delete();
                send(0, 0, FileInfo.STATUS_FAILED);
            }
        }

        private void download() throws IOException {
            File folder = target.getParentFile();
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                long size = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        int percent = size > 0 ? (int) (done * 100 / size) : -1;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            send(size, done, FileInfo.STATUS_DOWNLOADING);
                        }
                    }
                } finally {
                    out.close();
                }
                send(size > 0 ? size : done, done, FileInfo.STATUS_COMPLETE);
            } finally {
                response.close();
            }
        }

        private void send(long size, long done, int status) {
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_FILE_INFO, new FileInfo(target.getPath(), size, done, status));
            context.sendBroadcast(intent);
        }
    }
}
