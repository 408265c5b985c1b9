package com.lorravik.jmm.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a local document (pdf, doc, ppt, xls, txt ...) with the Tencent X5 file reader. The TBS SDK
 * of this build has no file reader (its TbsReaderView throws IllegalAccessError), so a PDF is then
 * shown by the PDF viewer, with its page number. If the reader cannot open the file type (for
 * example when the X5 core is not installed), a short notice is shown instead. Call onStopDisplay
 * when the screen closes.
 */
public class WebFileView extends FrameLayout {

    private TbsReaderView readerView;

    public WebFileView(Context context) {
        this(context, null);
    }

    public WebFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayFile(File file) {
        onStopDisplay();
        removeAllViews();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";

        try {
            readerView = new TbsReaderView(getContext(), new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer integer, Object o, Object o1) {
                }
            });
        } catch (IllegalAccessError e) {
            if ("pdf".equals(extension)) {
                PDFView pdfView = new PDFView(getContext(), null);
                addView(pdfView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                pdfView.fromFile(file).scrollHandle(new DefaultScrollHandle(getContext())).load();
            } else {
                showNotice();
            }
            return;
        }
        addView(readerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        File tempDir = new File(getContext().getCacheDir(), "TbsReaderTemp");
        if (!tempDir.isDirectory()) {
            tempDir.mkdirs();
        }
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getAbsolutePath());
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, tempDir.getAbsolutePath());
        if (readerView.preOpen(extension, false)) {
            readerView.openFile(bundle);
        } else {
            removeAllViews();
            readerView = null;
            showNotice();
        }
    }

    private void showNotice() {
        TextView notice = new TextView(getContext());
        notice.setText("无法打开此文件");
        notice.setTextColor(Color.parseColor("#999999"));
        notice.setGravity(Gravity.CENTER);
        addView(notice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Releases the reader.
     */
    public void onStopDisplay() {
        if (readerView != null) {
            readerView.onStop();
            readerView = null;
        }
    }
}
