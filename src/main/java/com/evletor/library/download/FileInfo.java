package com.evletor.library.download;

import java.io.Serializable;

/**
 * State of one DownloadHelper task, sent as the Serializable extra
 * "yaoxiaowen_download_extra" of every progress broadcast (a new object each time).
 */
public class FileInfo implements Serializable {

    /**
     * Bytes are still arriving.
     */
    static final int STATUS_DOWNLOADING = 45;
    /**
     * The whole file is saved at filePath; the receivers test for 46.
     */
    static final int STATUS_COMPLETE = 46;
    /**
     * The task stopped on an error; no file is left.
     */
    static final int STATUS_FAILED = 47;

    private final String filePath;
    private final long size;
    private final long downloadLocation;
    private final int downloadStatus;

    FileInfo(String filePath, long size, long downloadLocation, int downloadStatus) {
        this.filePath = filePath;
        this.size = size;
        this.downloadLocation = downloadLocation;
        this.downloadStatus = downloadStatus;
    }

    /**
     * The saved file: the File given to addTask, or, when that is an existing folder, the url's
     * last path segment inside it.
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Total length in bytes, or -1 while unknown.
     */
    public long getSize() {
        return size;
    }

    /**
     * Bytes written so far.
     */
    public long getDownloadLocation() {
        return downloadLocation;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }
}
