/*
 * Lets the user share the app's iOS or Android download address as a QR-code image. initData
 * requests both addresses from the server, and the callback stores them in ios_add and
 * android_add. Each button checks its address and then opens a two-choice dialog that shares to
 * WEIXIN or WEIXIN_CIRCLE through getYouMeng. getYouMeng renders the address with
 * createQRcodeImage and hands it to Umeng's ShareAction. umShareListener reports the result by
 * toast, and on error it uses isWeixinAvilible to tell a failed share from a missing WeChat app.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.bean.DownLoadAdd;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Hashtable;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_share;
    private TextView btn_left, btn_right;
    /**
     * Both sizes are reassigned from the dp_100 dimension on every createQRcodeImage call.
     */
    private int w, h;
    /**
     * These stay empty until getAddress succeeds, and onClick refuses to share while they are
     * blank.
     */
    private String ios_add = "", android_add = "";

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("分享");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_share;
    }

    @Override
    protected void findViews() {
        img_share = (ImageView) findViewById(R.id.img_share);
        btn_left = (TextView) findViewById(R.id.btn_left);
        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The request is asynchronous, so taps made before it returns hit the blank-address check.
        getAddress();
    }


    private void getAddress() {
        NovateUtils.getInstance()
                .Post(mContext, Url.downloadAddress.getUrl(), null, new NovateUtils.setRequestReturn<DownLoadAdd>() {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(DownLoadAdd progressInfo) {
                        // A null response is ignored with no message. Code "0" means success, and
                        // any other code shows the server's msg.
                        if (progressInfo == null) {
                            return;
                        }
                        if (progressInfo.getCode().equals("0")) {
                            ios_add = progressInfo.getResult().getIos();
                            android_add = progressInfo.getResult().getAndroid();
                        } else {
                            ToastUtils.Toast(mContext, progressInfo.getMsg());
                        }
                    }
                });
    }

    /**
     * Returns null for a null or empty string or when encoding fails; otherwise it returns a
     * w-by-h bitmap.
     */
    public Bitmap createQRcodeImage(String str) {
        w = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_100);
        h = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_100);
        if (str == null || "".equals(str) || str.length() < 1) {
            return null;
        }
        // 生成二维矩阵,编码时指定大小
        BitMatrix matrix = null;
        try {
            Hashtable hst = new Hashtable();
            // Sets the UTF-8 character set so that non-ASCII text is encoded correctly.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, w, h, hst);
            int width = w;
            int height = h;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row-major at y * width + x. For example, with width
                        // 300 the module at x=5, y=2 lands at index 605. Set modules are opaque
                        // black and the rest opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Covers blank or empty addresses. It returns before any dialog, so getYouMeng
                // never receives an empty string from this path.
                if (StringUtil.isBlank(ios_add)) {
                    ToastUtils.Toast(mContext, "分享地址为空");
                    return;
                }
                // The first listener shares to WEIXIN and the second to WEIXIN_CIRCLE, both using
                // the iOS address.
                DialogHelper.shareDialog((Activity) mContext, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        getYouMeng(SHARE_MEDIA.WEIXIN, ios_add);
                    }
                }, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        getYouMeng(SHARE_MEDIA.WEIXIN_CIRCLE, ios_add);
                    }
                });

                break;
            case R.id.btn_right:
                if (StringUtil.isBlank(android_add)) {
                    ToastUtils.Toast(mContext, "分享地址为空");
                    return;
                }

                // The same pair of targets is used, but with the Android address.
                DialogHelper.shareDialog((Activity) mContext, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        getYouMeng(SHARE_MEDIA.WEIXIN, android_add);
                    }
                }, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        getYouMeng(SHARE_MEDIA.WEIXIN_CIRCLE, android_add);
                    }
                });
                break;
        }
    }


    /**
     * umeng分享图片
     */
    private void getYouMeng(SHARE_MEDIA weixin, String url) {
        try {
            Bitmap mBitmap = createQRcodeImage(url);
            UMImage umImage = new UMImage(mContext, mBitmap);
            // The image is reused as its own thumbnail.
            umImage.setThumb(umImage);
            new ShareAction((Activity) mContext).withMedia(umImage).setPlatform(weixin).setCallback(umShareListener).share();
        } catch (Exception e) {
            RLog.e("InviteDoctorActivity", "分享图片报错");
        }
    }


    /**
     * The share result arrives here asynchronously after share() returns.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            ToastUtils.Toast(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // On a failed share, the message is chosen by whether the WeChat package is installed.
            if (isWeixinAvilible(mContext)) {
                ToastUtils.Toast(mContext, "分享失败");
            } else {
                ToastUtils.Toast(mContext, "未安装微信，无法分享");
            }
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.Toast(mContext, "分享取消了");
        }

        // Nothing is done when a share starts.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // This is a linear scan over every installed package for an exact name match. A null list
        // yields false.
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

}
