/*
 * Downloads a PDF from a path and renders it in a PDFView. The path comes from the constructor or,
 * after the framework recreates the fragment, from its arguments. Control runs from onCreateView
 * through initView and download to the success callback, which opens the saved file through
 * displayFromFile. The page, load and error listeners do nothing.
 */
package com.lorravik.jmm.ui.newApp.my.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.tamic.novate.download.DownLoadCallBack;
import com.utils.httpinterface.InsNovate;

import java.io.File;

public class VIewinvoiceFragment extends Fragment implements OnPageChangeListener, OnLoadCompleteListener,
        OnPageErrorListener {
    private View inflate;
    private PDFView pdfView;
    String path;

    /**
     * The framework recreates fragments through the no-argument constructor; path then comes back
     * from the arguments.
     */
    public VIewinvoiceFragment() {
    }

    /**
     * Storing the path in both the field and the arguments lets an instance rebuilt through the
     * no-argument constructor recover it.
     */
    public VIewinvoiceFragment(String path) {
        this.path = path;
        Bundle args = new Bundle();
        args.putString("path", path);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_viewinvoice, container, false);
        initView();
        return inflate;
    }

    private void initView() {
        pdfView = inflate.findViewById(R.id.pdfView);
        // The field is null after recreation, so the path is read back from the arguments in that
        // case.
        if (path == null && getArguments() != null) {
            path = getArguments().getString("path");
        }
        download(path);
    }

    private void download(String path) {
        InsNovate.getNovate().download(path, new DownLoadCallBack() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(getContext(), e.getMessage());

            }

            @Override
            public void onSucess(String url, String key, String cacheName, long load) {
                Log.e("ViewInvoiceActivity:", key + cacheName);
                File file = new File(key + cacheName);
                if (file.exists()) {
                    displayFromFile(file);
                } else {
                    ToastUtils.Toast(getContext(), R.string.add_text_1);
                }
            }
        });
    }

    /**
     * Opens at page 0 with swiping disabled, annotations rendered, 10 between pages and a
     * page-number handle. Any exception from loading is only logged.
     */
    private void displayFromFile(File file) {
        try {
            pdfView.fromFile(file) // 设置pdf文件地址
                    .defaultPage(0).onPageChange(this)           // 设置翻页监听
                    .enableSwipe(false)                        // 设置是否允许滑动（default : true）
                    .enableAnnotationRendering(true)
                    .onLoad(this) // 设置加载监听
                    .scrollHandle(new DefaultScrollHandle(getContext())) // 设置显示页码
                    .spacing(10)                                // 每页之间的间隔（dp）
                    .onPageError(this)                         // 设置加载失败监听
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ViewInvoiceActivity:", e.getMessage());
        }
    }

    /**
     * These three methods are the listeners passed to onLoad, onPageChange and onPageError, and
     * they take no action.
     */
    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }
}
