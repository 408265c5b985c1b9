/*
 * Shows a web page in a WebView under a title bar, with the page chosen by the intent's "type"
 * extra and the title taken from its "title" extra. Types 1 and 6 to 8 load the given url as it
 * is. Types 2 to 5 build a server address from NovateUtils.Url and an h5 path, adding a timestamp
 * and a sign that SignUtil computes over a parameter map. Type 4 also puts a share icon in the
 * title bar, which shares the article link to one of two platforms and reports the outcome through
 * umShareListener. Back walks the page history before closing.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public class HomeWebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_banner_wel;
    }


    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        webView = findViewById(R.id.webView);

        // The type extra must be present because the chain below calls equals on it. A type
        // outside 1 to 8 loads nothing.
        String type = getIntent().getStringExtra("type");
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the guard. It lets an https page
            // load some http subresources such as images, but not scripts.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 启用javascript
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setDomStorageEnabled(true);
        // Lets the page load its network images.
        settings.setBlockNetworkImage(false);
        // Wide viewport together with overview mode fits the page width to the screen.
        settings.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading( WebView view, WebResourceRequest request ) {
                // Returning false lets the WebView load every navigation itself, so followed links
                // stay inside this screen.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished( WebView view, String url ) {
                super.onPageFinished(view, url);
            }

        });
        if(type.equals("1")){
            String url = getIntent().getStringExtra("url");
            RLog.e("HomeWebActivity",url);
            webView.loadUrl(url);
        }else if(type.equals("2")){
            String bannerId = getIntent().getStringExtra("bannerId");
            // Type 2 signs bannerId and timestamp. The same timestamp string goes into both the
            // map and the query, so the query carries exactly the values that were signed.
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("bannerId", bannerId);
            String timestamp = StringUtil.getTimeStame();
            arrayMap.put("timestamp", timestamp);
            String sign = SignUtil.parseToStringSign(arrayMap);
            RLog.e("HomeWebActivity", NovateUtils.Url + "h5/banner_detail?bannerId=" + bannerId + "&timestamp=" + timestamp + "&sign=" + sign);
            webView.loadUrl(NovateUtils.Url + "h5/banner_detail?bannerId=" + bannerId + "&timestamp=" + timestamp + "&sign=" + sign);
        }else if(type.equals("3")){
            String journalismCentreId = getIntent().getStringExtra("journalismCentreId");

            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            // Same scheme as type 2, with journalismCentreId as the signed id.
            arrayMap.put("journalismCentreId", journalismCentreId);
            String timestamp = StringUtil.getTimeStame();
            arrayMap.put("timestamp", timestamp);
            String sign = SignUtil.parseToStringSign(arrayMap);
            RLog.e("HomeWebActivity", NovateUtils.Url + "h5/journalism_centre_detail?journalismCentreId=" + journalismCentreId + "&timestamp=" + timestamp + "&sign=" + sign);
            webView.loadUrl(NovateUtils.Url + "h5/journalism_centre_detail?journalismCentreId=" + journalismCentreId + "&timestamp=" + timestamp + "&sign=" + sign);
        }else if(type.equals("4")){
            String maId = getIntent().getStringExtra("maId");
            String maCover = getIntent().getStringExtra("maCover");
            String maTitle = getIntent().getStringExtra("maTitle");

            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            // Same scheme again with maId. The page and the shared link below share one timestamp
            // and sign.
            arrayMap.put("maId", maId);
            String timestamp = StringUtil.getTimeStame();
            arrayMap.put("timestamp", timestamp);
            String sign = SignUtil.parseToStringSign(arrayMap);
            RLog.e("HomeWebActivity", NovateUtils.Url + "h5/material_article_detail?maId=" + maId + "&timestamp=" + timestamp + "&sign=" + sign);
            webView.loadUrl(NovateUtils.Url + "h5/material_article_detail?maId=" + maId + "&timestamp=" + timestamp + "&sign=" + sign);
            // Rebuilt from the same values so the shared link equals the loaded address. It is
            // final because the anonymous listeners read it.
            final String url=NovateUtils.Url + "h5/material_article_detail?maId=" + maId + "&timestamp=" + timestamp + "&sign=" + sign;
            commonTitleView.setRightIcon(R.drawable.jmm_share, new CommonTitleView.OnTitleClickListener() {
                @Override
                public void onClick( View view ) {
                    if (!ButtonUtils.isFastDoubleClick()){
                        // The first listener shares to WEIXIN and the second to WEIXIN_CIRCLE,
                        // each with the article link, cover and title.
                        DialogHelper.shareDialog((Activity) mContext, new DialogListener() {
                            @Override
                            public void handleMessage() {//微信
                                getYouMeng(SHARE_MEDIA.WEIXIN,url,maCover,maTitle);
                            }
                        }, new DialogListener() {
                            @Override
                            public void handleMessage() {//朋友圈
                                getYouMeng(SHARE_MEDIA.WEIXIN_CIRCLE,url,maCover,maTitle);
                            }
                        });
                    }



                }
            });

        }else if(type.equals("5")){
            String url = getIntent().getStringExtra("url");
            ArrayMap<String, String> arrayMap = new ArrayMap<>();

            // Type 5 signs only type and productIntroduCecategoryId, filled from the "url" extra.
            // The timestamp is added to the query but is not in the signed map.
            arrayMap.put("type", "1");
            arrayMap.put("productIntroduCecategoryId", url);
            String sign = SignUtil.parseToStringSign(arrayMap);
            webView.loadUrl(NovateUtils.Url + "h5/brandCentreDetail?type=1&productIntroduCecategoryId=" + url + "&timestamp=" + StringUtil.getTimeStame() + "&sign=" + sign);
            RLog.e("HomeWebActivity",webView.getUrl());

        }else if(type.equals("6")){
            // Types 6, 7 and 8 behave the same as type 1 without the log line.
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        }else if(type.equals("7")){
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);

        }else if(type.equals("8")){
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);

        }



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first. With no history, back finishes the activity.
        // Any other key goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // The title comes from the "title" extra and is the same for every type.
        String title = getIntent().getStringExtra("title");
        commonTitleView.setTitle(title);

    }

    /**
     * 判断微信是否安装
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the fixed name below. It returns true on the first
        // match, and false when none matches or the list is null.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void getYouMeng( SHARE_MEDIA share_media,String url,String maCover,String maTitle ) {
        try {
            // The cover URL becomes a remote image that serves as its own thumbnail and as the
            // link's thumbnail. The title is also used as the description.
            UMImage image = new UMImage(mContext, maCover);//网络图片
            image.setThumb(image);
            UMWeb web = new UMWeb(url);
            web.setTitle(maTitle);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(maTitle);//描述
            // The activity context is cast to Activity because ShareAction needs one, and the
            // result goes to umShareListener.
            new ShareAction((Activity) mContext).withMedia(web)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)//回调监听器
                    .share();
        } catch (Exception e) {
            // Any exception while building or starting the share is only logged, and the user sees
            // no message.
            RLog.e("InviteDoctorActivity", "分享文章报错");
        }
    }

    /**
     * Turns each share outcome into a toast. onStart does nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart( SHARE_MEDIA platform ) {

        }

        @Override
        public void onResult( SHARE_MEDIA platform ) {
            Log.d("plat", "platform" + platform);
            ToastUtils.Toast(mContext,"分享成功");
        }

        @Override
        public void onError( SHARE_MEDIA platform, Throwable t ) {
            // On error, the toast depends on whether isWeixinAvilible finds the package. The
            // throwable, if any, is only logged.
            if ( HomeWebActivity.isWeixinAvilible(mContext) ) {
                ToastUtils.Toast(mContext,"分享失败");
            } else {
                ToastUtils.Toast(mContext,"未安装微信，无法分享");
            }
            if ( t != null ) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel( SHARE_MEDIA platform ) {
            ToastUtils.Toast(mContext,"分享取消了");

        }
    };



}
