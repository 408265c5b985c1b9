/*
 * Shows one or more invoices in a ViewPager, with one VIewinvoiceFragment for each comma-separated
 * entry of the "path" extra. When there is more than one entry, the count is added to the title.
 * findViews builds the fragment list before attaching MainPagerAdapter, which reads that list on
 * demand. A separate helper pair downloads a file through InsNovate and renders it into the
 * PDFView through displayFromFile, with the activity itself as the viewer's page, load and error
 * listener.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.newApp.my.fragment.VIewinvoiceFragment;
import com.tamic.novate.download.DownLoadCallBack;
import com.utils.httpinterface.InsNovate;

import java.io.File;
import java.util.ArrayList;

public class ViewInvoiceActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnPageErrorListener {
    private PDFView pdfView;
    private String[] split;
    private String path;
    private ViewPager viewpager;


    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.multilingual_invoice_33);
    }

    @Override
    protected void findViews() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        viewpager = findViewById(R.id.viewpager);

        path = getIntent().getStringExtra("path");
        // With no extra, split stays null, so the loop guard adds no fragments and the pager is
        // empty. Example: "a.pdf,b.pdf" yields two fragments and a title ending in "(2)".
        if (path != null) {
            split = path.split(",");
            if (split.length > 1) {
                commonTitleView.setTitle(getResources().getString(R.string.multilingual_invoice_33) + "(" + split.length + ")");
            } else {
                commonTitleView.setTitle(R.string.multilingual_invoice_33);
            }
        }

        fragments = new ArrayList<>();
        for (int i = 0; split != null && i < split.length; i++) {
            fragments.add(new VIewinvoiceFragment(split[i]));
        }

        viewpager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

    }

    private ArrayList<Fragment> fragments;

    /**
     * An inner class so it can read the activity's fragments list. getCount and getItem both use
     * that list, so positions run from 0 to its size minus one.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    private void download(String path) {


        InsNovate.getNovate().download(path, new DownLoadCallBack() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onSucess(String downloadUrl, String dirPath, String fileName, long timeTamp) {
                Log.e("ViewInvoiceActivity:",dirPath+fileName);
                // The path is built by plain concatenation, so dirPath must end with a separator
                // for the file to be found. If the file is missing, a toast is shown instead of
                // rendering.
                File file = new File(dirPath + fileName);
                if (file.exists()) {
                    displayFromFile(file);
                }else {
                    ToastUtils.Toast(mContext,R.string.add_text_1);
                }
            }
        });

    }

    private void displayFromFile(File file) {
        try {
            // Opens at the first page with swiping off, annotations drawn, 10 dp between pages and
            // a scroll handle. Any exception while setting up the load is logged and swallowed.
            pdfView.fromFile(file)
                    .defaultPage(0)
                    .onPageChange(this)
                    .enableSwipe(false)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(10) // in dp
                    .onPageError(this)
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ViewInvoiceActivity:",e.getMessage());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_view_invoice;
    }

    /**
     * displayFromFile registers the viewer callbacks, but their bodies are empty, so page changes,
     * load completion and page errors cause no action here.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }
}
