package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.SharedPreferencesUtil;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.utils.Html5WebView;
import com.utils.BarUtil;
import com.utils.TitleBarView;

/**
 * Shows a dealer agreement page in a WebView. Agreeing opens the matching application screen and
 * refusing just closes this screen.
 */
public class DealerAgreementActivity extends Activity implements View.OnClickListener {

    private LinearLayout mBut_linear;
    private TitleBarView titleBarView;
    private FrameLayout mLayout;
    private SeekBar mSeekBar;
    private Html5WebView mWebView;

    private String mUrl = "";


    private int viewType;
    public final static int TYPE_DEALER = 1;
    public final static int TYPE_NETWORK_DEALER = 2;


    private int mType;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE,0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_dealer_agreement);
        titleBarView = findViewById(R.id.titleBarView);
        mLayout = (FrameLayout) findViewById(R.id.web_layout);
        mSeekBar = (SeekBar) findViewById(R.id.web_sbr);
        mBut_linear = (LinearLayout) findViewById(R.id.but_linear);
        findViewById(R.id.refuse).setOnClickListener(this);
        findViewById(R.id.agree).setOnClickListener(this);
        titleBarView.setActivity(this);
        Intent intent = getIntent();
        if (intent != null) {
            // viewType picks the agreement. A value other than TYPE_DEALER or TYPE_NETWORK_DEALER
            // leaves the title unchanged and mUrl empty, so an empty URL is loaded.
            viewType = intent.getIntExtra("viewType", 0);
            mType = intent.getIntExtra("type", 0);
            String timestamp = StringUtil.getTimeStame();
            switch (viewType) {
                case TYPE_DEALER:
                    titleBarView.setTitleName("经销商协议");
                    mUrl = NovateUtils.Url + "h5/agreement?type=4&timestamp=" + timestamp + "&sign=" + Md5Util.strToMd5("timestamp=" + timestamp + "&type=" + "YOUR_SIGN_KEY");
                    break;
                case TYPE_NETWORK_DEALER:
                    titleBarView.setTitleName(getResources().getString(R.string.wang_ruo_jxs_xie_yi));
                    mUrl = NovateUtils.Url + "h5/agreement?type=5&timestamp=" + timestamp + "&sign=" + Md5Util.strToMd5("timestamp=" + timestamp + "&type=" + "YOUR_SIGN_KEY");
                    break;
            }
            // A type of 1 opens the agreement read-only, with the agree and refuse buttons hidden.
            // The two-argument starter never sets "type", so it defaults to 0 and the buttons
            // show.
            if (mType==1){
                mBut_linear.setVisibility(View.GONE);
            }else {
                mBut_linear.setVisibility(View.VISIBLE);
            }


        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The WebView is built in code with the application context and added to web_layout.
        // onDestroy relies on it having that parent.
        mWebView = new Html5WebView(getApplicationContext());
        mWebView.setLayoutParams(params);
        mLayout.addView(mWebView);
        mWebView.setWebChromeClient(new Html5WebChromeClient());
        // onCreate already runs on the UI thread, so the page load runs at once here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrl);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.refuse:
                finish();
                break;
            case R.id.agree:

                switch (viewType) {
                    case TYPE_DEALER:

                        //判断个人认证和营业执照认证

                        int type = (int) SharedPreferencesUtil.getData(this, "shiMingStatus", 0);
                        // A shiMingStatus of 2 leads to the business licence application. Any
                        // other value, including the default 0, leads to the personal one. Both
                        // use request code 11, which onActivityResult checks.
                        if (type==2){
                            ApplyDealerYingYeActivity.startThisForResult(this, 11);
                        }else {
                            ApplyDealerActivity.startThisForResult(this, 11);
                        }
                        finish();
                        break;
                    case TYPE_NETWORK_DEALER:
                        ApplyNetDealerActivity.startThisActivity(this);

                        finish();
                        break;
                }
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 11 returning result code 22 closes this screen. Other results are ignored.
        if (requestCode==11&&resultCode==22){
            finish();
        }


    }

    class Html5WebChromeClient extends Html5WebView.BaseWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The page-load progress, from 0 to 100, is mirrored on the seek bar.
            mSeekBar.setProgress(newProgress);
        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is blanked and its history cleared, then it is detached from its parent
        // before destroy(). It is set to null so this block runs only once.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    public static void startThisActivity(Context context, int viewType) {
        Intent intent = new Intent(context, DealerAgreementActivity.class);
        intent.putExtra("viewType",viewType);
        context.startActivity(intent);
    }

    /**
     * Passing a type of 1 hides the agree and refuse buttons.
     */
    public static void startThisActivity(Context context, int viewType,int type) {
        Intent intent = new Intent(context, DealerAgreementActivity.class);
        intent.putExtra("viewType",viewType);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
}
