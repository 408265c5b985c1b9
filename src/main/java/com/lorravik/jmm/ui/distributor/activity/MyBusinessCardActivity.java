/*
 * Loads the current user's business-card image URL from the server, shows it, and lets the user
 * share that image to WEIXIN or WEIXIN_CIRCLE through the Umeng share SDK. getData posts the user
 * id, and on success setData both stores the URL in CardUrl and loads it into img_card. The
 * title-bar share icon reads CardUrl, so sharing works only after a successful response.
 * getYouMeng downloads the image again with Glide and hands the bitmap to ShareAction.
 * umShareListener reports the outcome as toasts.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.Card;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class MyBusinessCardActivity extends BaseActivity {
    /**
     * Holds the empty string until setData stores the server's URL, so the share click can tell
     * whether the card has loaded yet.
     */
    private String CardUrl="";
    private ImageView img_card;
    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("我的名片");
        commonTitleView.setRightIcon(R.drawable.share, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before the card response arrives, or after a failed request, lands here
                // and only shows a toast. No dialog is opened.
                if (StringUtil.isBlank(CardUrl)) {
                    ToastUtils.Toast(mContext, "名片地址为空");
                    return;
                }
                // The first listener shares to WEIXIN and the second to WEIXIN_CIRCLE; both read
                // CardUrl when getYouMeng runs.
                DialogHelper.shareDialog((Activity) mContext, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        getYouMeng(SHARE_MEDIA.WEIXIN);
                    }
                }, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        getYouMeng(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                });
            }
        });
    }
    /**
     * Walks every installed package and returns true on the first one named com.tencent.mm. It
     * returns false when the list is null or has no match.
     */
    public static boolean isWeixinAvilible(Context context) {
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
    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_my_business_card;
    }

    @Override
    protected void findViews() {
        img_card=findViewById(R.id.img_card);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        HashMap<String,Object> postParams = new HashMap<>();
        // The user id is the only parameter, so the card shown always belongs to whoever JmmConfig
        // reports as the current user.
        postParams.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.personalCard.getUrl(), postParams, new NovateUtils.setRequestReturn<Card>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(Card bean) {
                if (bean != null) {
                    // Code "0" is the success case. Any other code shows the server's message, and
                    // a null bean does nothing, so CardUrl stays empty in both cases.
                    if (bean.getCode().equals("0")) {
                        setData(bean.getResult().getPersonalCardUrl());
                    } else {
                        ToastUtils.Toast(mContext,bean.getMsg());
                    }
                }
            }
        });
    }

    private void setData(String personalCardUrl) {
        this.CardUrl=personalCardUrl;
        ImageLoaderUtils.loadUrl(mContext, personalCardUrl, img_card);
    }
    /**
     * Sharing starts only inside onResourceReady, after Glide has delivered the bitmap. The try
     * block therefore covers only building the request, not the asynchronous callback.
     */
    private void getYouMeng(final SHARE_MEDIA type) {
        try {
            Glide.with(mContext)
                    .load(CardUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            if (resource != null) {
                                UMImage image = new UMImage(mContext,resource);//分享icon
                                // The same UMImage serves as its own thumbnail.
                                image.setThumb(image);
                                new ShareAction((Activity) mContext)
                                        .withMedia(image)
                                        .setPlatform(type)
                                        .setCallback(umShareListener)
                                        .share();
                            }
                        }
                    });
        } catch (Exception e) {
            RLog.e("InviteDoctorActivity", "分享图片报错");
        }
    }
    /**
     * Opens an HTTP connection to url, decodes the response into a Bitmap, and closes the stream
     * and connection in finally. It returns null when an IOException is caught or the data cannot
     * be decoded.
     */
    public Bitmap returnBitMap(final String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }
    /**
     * Created with the activity, so it already exists when any ShareAction registers it as its
     * callback.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            ToastUtils.Toast(mContext,"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failure is shown as a generic error if the com.tencent.mm package is installed,
            // and as a missing-app message otherwise.
            if (isWeixinAvilible(mContext)) {
                ToastUtils.Toast(mContext,"分享失败");
            } else {
                ToastUtils.Toast(mContext,"未安装微信，无法分享");
            }
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.Toast(mContext,"分享取消了");
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to UMShareAPI, so the share SDK receives the result
        // of screens it launched.
        UMShareAPI.get(MyBusinessCardActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
