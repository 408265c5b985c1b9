/*
 * Full-screen image viewer that pages through image URLs passed in the intent, starting at a given
 * position and showing an "n/total" counter. Saving first asks for confirmation. A ThreadPool
 * worker then fetches the full-size bitmap with Glide, compresses it, writes a timestamped JPEG
 * and asks the media scanner to index it. The result goes back to the main-thread Handler, which
 * shows a toast. Sharing sends the current image through Umeng to one of two SHARE_MEDIA targets,
 * and umShareListener toasts the outcome. currentPagePosition, updated on each page change, links
 * the toolbar buttons to the visible image.
 */
package com.lorravik.jmm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ThreadPool;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.photo.PhotoView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.utils.AsocialShareUtil;
import com.lorravik.jmm.utils.BitmapUtil;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.lorravik.jmm.utils.FileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoListActivity extends BaseActivity implements View.OnClickListener{
    private TextView shareImg, downloadImg;
    /**
     * Image URLs from the "data" extra; the adapter count, the counter text and every button read
     * it, so it has to be non-null once findViews has run.
     */
    private ArrayList<String> list;
    private ViewPager vp;
    /**
     * Value of the "share" extra; when blank, long-press saving is allowed and page changes hide
     * the share and download buttons, otherwise both are shown.
     */
    private String share;
    /**
     * Overwritten by each instantiateItem call, so it refers to the most recently inflated page,
     * which the pager may have built ahead of the visible one.
     */
    private PhotoView photoView;
    private TextView pageIndex;
    /**
     * Message codes sent from the save worker and handled by handler.
     */
    private final int saveImageSuccess = 1, saveImageFailure = 2;
    private Handler handler;
    UMShareListener umShareListener;
    /**
     * Index of the visible page, seeded from the "position" extra and kept current by
     * onPageSelected; the download and share buttons read it.
     */
    private int currentPagePosition;

    public PhotoListActivity() {
        // Built in the constructor, which runs on the main thread, so the handler is bound to the
        // main looper and its toasts are shown from the UI thread even though saving happens on a
        // worker.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case saveImageSuccess:
                        String path = (String) msg.obj;
                        ToastUtils.Toast(mContext, "图片保存到：" + path);
                        break;
                    case saveImageFailure:
                        ToastUtils.Toast(mContext, "保存图片失败");
                        break;
                    default:
                        break;
                }
            }
        };

        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d("plat", "platform" + platform);
                ToastUtils.Toast(mContext, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // The error toast depends on whether the package checked by isWeixinAvilible is
                // installed; the throwable's message is logged only when one is supplied.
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
        };
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_photo_list;
    }

    @Override
    protected void findViews() {
        // 修改状态栏颜色
        StatusBarUtil.setStatusBarColor(PhotoListActivity.this, R.color.black);
        list = getIntent().getStringArrayListExtra("data");
        share = getIntent().getStringExtra("share");
        int position = getIntent().getIntExtra("position", 0);
        currentPagePosition = position;
        shareImg = (TextView) findViewById(R.id.image_share);
        downloadImg = (TextView) findViewById(R.id.image_download);
        pageIndex = (TextView) findViewById(R.id.tv_number);
        findViewById(R.id.backImg).setOnClickListener(this);
        shareImg.setOnClickListener(this);
        downloadImg.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = View.inflate(mContext, R.layout.photo_viewpager, null);
                photoView = (PhotoView) view.findViewById(R.id.img);
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (StringUtil.isBlank(share)) {
                            setDialog(list.get(position));
                        }
                        return true;
                    }
                });
                photoView.enable();
                ImageLoaderUtils.loadUrl(mContext, list.get(position), photoView);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the same view that instantiateItem returned keeps the page key and the
                // page view identical, which isViewFromObject relies on.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        vp.setCurrentItem(position);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Integer addition runs before the string concatenation, so index 2 of five images
                // shows "3/5".
                pageIndex.setText(i + 1 + "/" + list.size());
                if (StringUtil.isBlank(share)) {
                    shareImg.setVisibility(View.GONE);
                    downloadImg.setVisibility(View.GONE);
                } else {
                    shareImg.setVisibility(View.VISIBLE);
                    downloadImg.setVisibility(View.VISIBLE);
                }
                currentPagePosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener is added after setCurrentItem, so the starting page's counter is set here
        // instead; position 0 of three images shows "1/3".
        pageIndex.setText(position + 1 + "/" + list.size());
    }

    @Override
    protected void initData() {

    }

    /**
     * Shows a confirmation prompt and saves only on confirm; the dialog's id argument is not used.
     */
    private void setDialog(final String url) {
        PromptDialog sendDg = new PromptDialog(mContext, "保存图片？", new PromptDialog.OnDialogClickListener() {

            @Override
            public void clickListener(String id, int type) {
                // Type 1 is the confirm choice and starts saving; type 0 and any other value do
                // nothing.
                switch (type) {
                    case 0:
                        break;

                    case 1:
                        saveimg(url);
                        break;
                    default:
                        break;
                }
            }
        });
        sendDg.showDialog();
    }

    /**
     * All download and disk work runs on a pool thread, and the outcome reaches the UI only
     * through handler messages.
     */
    private void saveimg(final String url) {
        ThreadPool.getDefaultInstance().addThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // future.get() blocks until Glide finishes, which is why this runs on a pool
                    // thread; SIZE_ORIGINAL requests the image at its full decoded size, and the
                    // ALL strategy caches both source and result on disk.
                    FutureTarget<Bitmap> future = Glide.with(mContext).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    Bitmap originalBitmap = future.get();
                    if (null != originalBitmap) {
                        originalBitmap = AsocialShareUtil.compressBmpSize(originalBitmap, 800, 1280, 1280);
                        //copy to path that system camera can scan,then add to gallery
                        String path = FileUtils.getImagePath(mContext) + new Date().getTime() + ".jpg";
                        // The file name is the current time in milliseconds, so repeated saves of
                        // the same image produce separate files.
                        BitmapUtil.saveBitmapToDisk(new File(path), originalBitmap);
                        // Scanning makes the new file show up in the gallery; no callback is
                        // passed, so the success message does not wait for the scan to finish.
                        MediaScannerConnection.scanFile(mContext, new String[]{path}, null, null);
                        Message msg = handler.obtainMessage();
                        msg.what = saveImageSuccess;
                        msg.obj = path;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(saveImageFailure);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from the download, the compression or the write, is reported
                    // with the same failure message as a null bitmap.
                    handler.sendEmptyMessage(saveImageFailure);
                }
            }
        });
    }

    private void getYouMeng(SHARE_MEDIA WEIXIN, String url) {
        try {
            UMImage image = new UMImage(mContext, url);//分享图片
            // The image is used as its own thumbnail; any exception while building or starting the
            // share is caught and only logged under a fixed tag.
            image.setThumb(image);
            //分享到微信, 回调接口
            new ShareAction((Activity) mContext).withMedia(image)
                    .setPlatform(WEIXIN).setCallback(umShareListener)
                    .share();
        } catch (Exception e) {
            RLog.e("InviteDoctorActivity", "分享图片报错");
        }
    }

    public static boolean isWeixinAvilible(Context context) {

        final PackageManager packageManager = context.getPackageManager();

        // Flag 0 asks for basic info on every installed package; the loop returns at the first
        // exact name match, and a null list gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        if(pinfo != null){

            for(int i = 0; i < pinfo.size(); i++){

                String pn = pinfo.get(i).packageName;

                if(pn.equals("com.tencent.mm")){

                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_download) {
            // Download always prompts, whatever the share value, and uses the page tracked by
            // currentPagePosition.
            setDialog(list.get(currentPagePosition));
        } else if (id == R.id.backImg) {
            this.finish();
        } else if (id == R.id.image_share) {
            // The dialog takes two listeners: the first shares the current page's URL to
            // SHARE_MEDIA.WEIXIN and the second to WEIXIN_CIRCLE; mContext is cast to Activity for
            // both the dialog and the share.
            DialogHelper.shareDialog((Activity) mContext, new DialogListener() {

                @Override
                public void handleMessage() {
                    getYouMeng(SHARE_MEDIA.WEIXIN, list.get(currentPagePosition));
                }
            }, new DialogListener() {

                @Override
                public void handleMessage() {
                    getYouMeng(SHARE_MEDIA.WEIXIN_CIRCLE, list.get(currentPagePosition));
                }
            });
        }
    }
}
