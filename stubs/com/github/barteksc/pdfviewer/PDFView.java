// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer) PDFView: loads a PDF file, counts its pages and reports load and page events, without rendering, written from this app's calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The document is read when load() is called; the listeners are called afterwards on the main
 * thread: loadComplete(pageCount), then onPageChanged(defaultPage, pageCount). Pages are counted
 * from the file's "/Type /Page" objects, including those inside Flate-compressed object streams.
 * A file that cannot be read or is not a PDF is only logged (no error listener is set, as with the
 * real viewer). A PDF in which no page object can be found reports onPageError for page 0.
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern STREAM = Pattern.compile("(?<!end)stream\\r?\\n");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Unlike the real viewer, which opens and decodes the document in a background task, this
     * reads the whole file and scans it for page objects on the calling thread.
     */
    private void load(final Configurator config) {
        pageCount = 0;
        currentPage = 0;
        removeAllViews();
        byte[] bytes;
        try {
            bytes = readAll(config.file);
        } catch (IOException e) {
            Log.e(TAG, "load pdf error", e);
            return;
        }
        String text = new String(bytes, LATIN1);
        if (!text.startsWith("%PDF-")) {
            Log.e(TAG, "load pdf error", new IOException("not a PDF file: " + config.file));
            return;
        }
        final int pages = countPages(text);
        if (pages == 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (config.onPageErrorListener != null) {
                        config.onPageErrorListener.onPageError(0, new IOException("no page found in " + config.file));
                    }
                }
            });
            return;
        }
        pageCount = pages;
        currentPage = Math.max(0, Math.min(config.defaultPage, pages - 1));
        if (config.scrollHandle != null) {
            config.scrollHandle.setText(String.valueOf(currentPage + 1));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            addView(config.scrollHandle, lp);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (config.onLoadCompleteListener != null) {
                    config.onLoadCompleteListener.loadComplete(pageCount);
                }
                if (config.onPageChangeListener != null) {
                    config.onPageChangeListener.onPageChanged(currentPage, pageCount);
                }
            }
        });
    }

    private static byte[] readAll(File file) throws IOException {
        if (file == null) {
            throw new IOException("no file");
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Page objects in the plain text plus those in streams that inflate. */
    private static int countPages(String text) {
        int count = count(text);
        Matcher m = STREAM.matcher(text);
        while (m.find()) {
            int start = m.end();
            int end = text.indexOf("endstream", start);
            if (end < 0) {
                break;
            }
            String inflated = inflate(text.substring(start, end).getBytes(LATIN1));
            if (inflated != null) {
                count += count(inflated);
            }
        }
        return count;
    }

    private static int count(String text) {
        int count = 0;
        Matcher m = PAGE_OBJECT.matcher(text);
        while (m.find()) {
            count++;
        }
        return count;
    }

    private static String inflate(byte[] data) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), LATIN1);
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    public class Configurator {

        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageErrorListener onPageErrorListener;
        private DefaultScrollHandle scrollHandle;
        /**
         * The swipe, annotation and spacing settings are only stored here and nothing reads them,
         * whereas the real viewer applies them to scrolling, annotation drawing and the gap
         * between pages.
         */
        private boolean enableSwipe = true;
        private boolean annotationRendering;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
