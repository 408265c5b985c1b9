/*
 * Shows a service agreement page from the "url" intent extra in a WebView and keeps the agree
 * button disabled during a fifteen-second countdown. findViews loads the page, keeps link
 * navigation inside the same WebView and starts the timer. The timer relabels the button each
 * second and enables it when done. Once enabled, tapping agree opens ApplyActivity with the
 * current user passed as "userBean". onDestroy cancels the timer so it stops touching the views.
 */
package com.lorravik.jmm.ui.home.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;

public class JoinAgreementActivity extends BaseActivity implements View.OnClickListener{

    private WebView web_join_agreement;
    String Url = "";
    private CountDownTimer timer;
    private TextView btn_agree;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("服务协议");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        web_join_agreement = (WebView) findViewById(R.id.web_joinagreement);
        WebSettings ws1 = web_join_agreement.getSettings();
        ws1.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each visit fetch the agreement again instead of reading a cached
        // copy.
        web_join_agreement.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        Url = getIntent().getStringExtra("url");
        Log.e("8888", "findViews: " + Url);
        web_join_agreement.loadUrl(Url);
        WebSettings ws2 = web_join_agreement.getSettings();
        ws2.setJavaScriptEnabled(true);
        web_join_agreement.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_join_agreement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//使用当前WebView处理跳转
                return true;
            }
        });
        btn_agree = (TextView)findViewById(R.id.btn_agree);
        btn_agree.setOnClickListener(this);
            btn_agree.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg_20));
        // 15000 ms in total, ticking every 1000 ms. The label shows whole seconds left, so 14999
        // ms remaining gives "同意 (14s)".
        timer = new CountDownTimer(15000, 1000) {
            //底部按钮文字倒计时
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the update when the context or button is gone, so a late tick does not
                // throw.
                if (mContext == null || btn_agree==null){
                    return;
                }
                // Disabled again on every tick, so the button cannot be pressed until onFinish
                // runs.
                btn_agree.setEnabled(false);
                btn_agree.setText("同意 (" + millisUntilFinished / 1000 + "s)");
                btn_agree.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg_20));
            }

            @Override
            public void onFinish() {
                btn_agree.setText("同意");
                btn_agree.setEnabled(true);
                btn_agree.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg_20));
            }
        };
        timer.start();

    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops later ticks or onFinish from running against a
        // closed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_joinagreement;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                Intent intent = new Intent(mContext, ApplyActivity.class);
                intent.putExtra("userBean",JmmConfig.getUser());
                startActivity(intent);
                break;
        }
    }
}
