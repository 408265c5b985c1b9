// Stand-in for NetEase live player proxy.log.UploadRequest: a multipart POST of form fields and files, written from LogUploader's calls.
package com.netease.neliveplayer.proxy.log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * params are form fields; files maps a form field to the path of the file sent under it.
 */
public class UploadRequest {

    private static final String BOUNDARY = "----NELogUploadBoundary";

    private final String url;

    private final Map<String, String> params;

    public final Map<String, String> files;

    public UploadRequest(String url, Map<String, String> params, Map<String, String> files) {
        this.url = url;
        this.params = params;
        this.files = files;
    }

    public boolean hasParams() {
        return params != null && !params.isEmpty();
    }

    /**
     * Sends the files and/or the fields as chosen, blocking; call it off the main thread. True only
     * for an HTTP 200 answer. Files that do not exist are skipped.
     */
    public boolean upload(boolean withFiles, boolean withParams) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (withParams && params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.writeBytes("--" + BOUNDARY + "\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                    out.writeBytes("\r\n");
                }
            }
            if (withFiles && files != null) {
                for (Map.Entry<String, String> entry : files.entrySet()) {
                    File file = new File(entry.getValue());
                    if (!file.exists()) {
                        continue;
                    }
                    out.writeBytes("--" + BOUNDARY + "\r\n");
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes("UTF-8"));
                    out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                    copy(file, out);
                    out.writeBytes("\r\n");
                }
            }
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            out.flush();
            out.close();
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(File file, DataOutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
