package com.lorravik.jmm.utils;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView set up for the app's H5 pages: JavaScript and DOM storage on, pages fitted to the
 * width, and links opened inside the view instead of an outside browser.
 */
public class Html5WebView extends WebView {

    public Html5WebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        setWebChromeClient(new BaseWebChromeClient());
    }

    /**
     * Chrome client the screens extend, for example to show the loading progress.
     */
    public static class BaseWebChromeClient extends WebChromeClient {
    }
}
