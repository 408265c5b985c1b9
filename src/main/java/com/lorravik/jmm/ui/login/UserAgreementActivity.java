/*
 * Shows a web page whose title and address come from the "name" and "url" intent extras, as
 * RegisterActivity sends them for the user agreement. JavaScript is on and caching is off, so each
 * load fetches fresh content. Links keep opening inside the same WebView.
 */
package com.lorravik.jmm.ui.login;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;

public class UserAgreementActivity extends BaseActivity {


    WebView web_user_agreement;
    String Url ="";
    private String name;

    @Override
    protected void initTitleView() {
        super.initTitleView();
    }

    @Override
    protected void findViews() {
        web_user_agreement = (WebView) findViewById(R.id.web_user_agreement);
        WebSettings setting = web_user_agreement.getSettings();
        setting.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network rather than the cache.
        web_user_agreement.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        name = getIntent().getStringExtra("name");
        // The title shown is whatever label the caller passed in "name".
        commonTitleView.setTitle(name);
        Url = getIntent().getStringExtra("url");
        Log.e("8888", "findViews: "+Url );
        web_user_agreement.loadUrl(Url);
        setting.setJavaScriptEnabled(true);// 设置使用够执行JS脚本
        web_user_agreement.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_user_agreement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);//从当前的url地址中获取地址继续操作
                return true;
            }

        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_useragreement;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }
}
