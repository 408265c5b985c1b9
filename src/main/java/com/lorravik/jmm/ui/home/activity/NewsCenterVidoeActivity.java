/*
 * Plays one news video and shows its detail page below it, using the id, cover and video path
 * passed in the Intent. findViews sets up the player with the path and cover, starts playback
 * automatically only on Wi-Fi when the stored isPlay flag is true, and loads a signed detail URL
 * into the WebView. The lifecycle overrides let the player handle back presses first and release
 * all videos whenever the screen pauses.
 */
package com.lorravik.jmm.ui.home.activity;

import android.net.http.SslError;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.MyJzvdStd;

import com.bumptech.glide.Glide;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.utils.NetworkUtil;

public class NewsCenterVidoeActivity extends BaseActivity {
    private MyJzvdStd myJzvdStd;
    private ImageView imageView;
    /**
     * Filled from the Intent extras in findViews; each is null when its extra is absent.
     */
    private String journalismCentreId,cover_pic,video_path;
    private WebView webView;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_news_center_vidoe;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        myJzvdStd = (MyJzvdStd) findViewById(R.id.jz_video);
        imageView = (ImageView) findViewById(R.id.imageView);
        journalismCentreId=getIntent().getStringExtra("journalismCentreId");
        cover_pic = getIntent().getStringExtra("cover_pic");
        video_path = getIntent().getStringExtra("video_path");
        webView= (WebView) findViewById(R.id.webView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The player source and the thumbnail are set only for non-blank values, so a missing path
        // leaves the player without a source.
        if (!StringUtil.isBlank(video_path)){
            RLog.e("NewsCenterVidoeActivity",video_path);
            myJzvdStd.setUp(video_path,"");
        }
        if (!StringUtil.isBlank(cover_pic)){
            Glide.with(this).load(cover_pic).into(myJzvdStd.thumbImageView);
        }
        // Off Wi-Fi, setStartButton is called instead of startVideo. On Wi-Fi with the flag false,
        // neither is called.
        if (NetworkUtil.isWifiConnected(mContext)){
            if (JmmConfig.getBoolean("isPlay")){
                myJzvdStd.startVideo();
            }
        }else {
            myJzvdStd.setStartButton();
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels that load rather than proceeding.
                sslErrorHandler.cancel();
            }
        });
        String journalismCentreId = getIntent().getStringExtra("journalismCentreId");
        if (!StringUtil.isBlank(journalismCentreId)){
            ArrayMap<String, String> paramsMap = new ArrayMap<>();
            paramsMap.put("journalismCentreId", journalismCentreId);
            // The timestamp is taken once and used both in the signature and in the query string,
            // so the two always agree. The signature covers both the id and the timestamp.
            String timestamp = StringUtil.getTimeStame();
            paramsMap.put("timestamp", timestamp);
            String sign = SignUtil.parseToStringSign(paramsMap);

            RLog.e("HomeWebActivity",NovateUtils.Url + "h5/journalism_centre_detail?journalismCentreId=" + journalismCentreId +
                    "&timestamp=" + timestamp + "&sign=" + sign);

            webView.loadUrl(NovateUtils.Url + "h5/journalism_centre_detail?journalismCentreId=" + journalismCentreId +
                    "&timestamp=" + timestamp + "&sign=" + sign);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back image is made visible again each time the screen resumes.
        if (imageView!=null){
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all player instances whenever the screen leaves the foreground, so playback
        // does not continue behind another screen.
        Jzvd.releaseAllVideos();

    }
}
