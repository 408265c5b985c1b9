/*
 * Plays a video passed in through intent extras, shows its cover and introduction, and lets the
 * user download the file to external storage. findViews reads the extras, starts playback and
 * registers the receiver for the VidoeDetails action, and onDestroy unregisters it. A tap on
 * layout_1 passes a double-click guard and a network check, then setDownload submits a
 * DownloadHelper task tagged with that same string. The receiver reads the FileInfo from matching
 * broadcasts and resets the isDownload flag, so only one download started here runs at a time.
 * onPause releases all players, and back first gives the player a chance to handle the press.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.MyJzvdStd;

import com.evletor.library.download.DownloadHelper;
import com.evletor.library.download.FileInfo;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.utils.ActivityUtils;
import com.utils.NetworkUtil;

import java.io.File;

/**
 * 视频详情
 *
 */

public class HomeVidoeDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the action the receiver filters on and as the tag passed to addTask, so the two
     * always match.
     */
    private static final String Vidoe_Details="VidoeDetails";
    private MyJzvdStd myJzvdStd;
    private LinearLayout layout_1;
    private TextView tv_content;
    private DownloadHelper mDownloadHelper;
    /**
     * Read from the intent in findViews. setDownload refuses to start when it is blank.
     */
    private String mvVideoUrl;
    /**
     * True while no download started here is in flight. setDownload sets it false, and a
     * status-46 (finished) or 47 (failed) broadcast sets it back.
     */
    private boolean isDownload=true;

    @Override
    protected void setVido() {
        super.setVido();
        // Adds the hardware-acceleration window flag after the base class's own setup has run.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_home_vidoe_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        myJzvdStd = findViewById(R.id.jz_video);
        layout_1 = findViewById(R.id.layout_1);
        tv_content = findViewById(R.id.tv_content);
        ImageView imageView = findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layout_1.setOnClickListener(this);
        String mvCover = getIntent().getStringExtra("mvCover");
        mvVideoUrl = getIntent().getStringExtra("mvVideoUrl");
        String mvIntroduction = getIntent().getStringExtra("mvIntroduction");
        // setUp has to come before startVideo, and the empty string is the title. The cover goes
        // into the player's thumbnail view.
        myJzvdStd.setUp(mvVideoUrl, "");
        RLog.d("mvVideoUrl", mvVideoUrl);
        ImageLoaderUtils.loadUrl(mContext, mvCover, myJzvdStd.thumbImageView);
        myJzvdStd.startVideo();
        tv_content.setText(mvIntroduction);
        // The receiver is registered once per create, and onDestroy unregisters it, so the two
        // calls stay paired.
        mDownloadHelper = DownloadHelper.getInstance();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Vidoe_Details);
        registerReceiver(receiver,intentFilter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ( intent != null ) {
                final String action = intent.getAction();
                switch ( action ) {

                    case Vidoe_Details://视频详情
                        FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                        // Status 46 (finished) and 47 (failed) are acted on. Every other status
                        // broadcast for the task is ignored.
                        if ( fileInfo.getDownloadStatus() == 46 ) {//下载完成
                            // Asks the platform media scanner to index the finished file so
                            // gallery apps can list it.
                            Uri data = Uri.fromFile(new File(fileInfo.getFilePath()));
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                            RLog.e("FileInfo", fileInfo.getFilePath());
                            ToastUtils.Toast(mContext,"下载完成");
                            isDownload=true;
                        } else if ( fileInfo.getDownloadStatus() == 47 ) {
                            // A failed download only clears the busy flag so the user can tap
                            // again. No message is shown.
                            isDownload=true;
                        }
                        break;


                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress reports that it handled the press, the activity stays open.
        if ( Jzvd.backPress() ) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen is paused, which stops playback here.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onClick( View view ) {

        switch ( view.getId() ) {
            case R.id.layout_1:
                // Taps that come too close together are dropped.
                if ( !ButtonUtils.isFastDoubleClick() ) {
                    // On Wi-Fi the busy flag is the only check. Otherwise the stored setting must
                    // also allow downloads.
                    if ( NetworkUtil.isWifiConnected(mContext) ) {//wifi 情况下
                        if (isDownload){
                            setDownload();
                        }else{
                            ToastUtils.Toast(mContext,"正在下载中");
                        }
                    } else {//非wifi 情况下

                        // Reads the saved preference keyed "isDownload", which is a separate value
                        // from the field of the same name.
                        if ( JmmConfig.getBoolean("isDownload") ) {//已经勾选允许联网下载

                            if (isDownload){
                                setDownload();
                            }else{
                                ToastUtils.Toast(mContext,"正在下载中");
                            }

                        } else {//没有勾选允许联网下载
                            // Without that permission nothing downloads. Index 1 (the sure button,
                            // labelled to go to settings) opens SettingActivity, and index 0 just
                            // closes.
                            final PromptDialog commonDialog = new PromptDialog(mContext, "当前环境不可下载视频", new PromptDialog.OnDialogClickListener() {
                                @Override
                                public void clickListener( String str, int index ) {

                                    switch ( index ) {
                                        case 0://取消

                                            break;
                                        case 1://确认
                                            ActivityUtils.switchTo((Activity) mContext, SettingActivity.class);
                                            break;
                                    }
                                }
                            });
                            commonDialog.setTextCancleBtn("取消");
                            commonDialog.setTextSureBtn("去设置");
                            commonDialog.showDialog();
                        }
                    }

                }

                break;
        }
    }

    private void setDownload() {

        // Checked before the busy flag is set, so a blank URL never leaves the screen stuck in the
        // downloading state.
        if(StringUtil.isBlank(mvVideoUrl)){
            ToastUtils.Toast(mContext,"下载失败，没有视频路径");
            return;
        }
        // Set before the task is submitted, so taps from here on get the "downloading" toast until
        // a status-46 or 47 broadcast resets it.
        isDownload=false;
        String path;
        // The folder depends on Build.BRAND. The two brands in the inner test save directly under
        // DCIM, and every other brand, listed or not, saves under DCIM/Camera. The name is the
        // current epoch milliseconds plus .mp4, so each download gets a new name.
        if(Build.BRAND.equals("Xiaomi")||Build.BRAND.equals("HUAWEI")||Build.BRAND.equals("vivo")||Build.BRAND.equals("samsung")){
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + ".mp4";
        } else {
            //其他手机
            if(Build.BRAND.equals("OPPO")||Build.BRAND.equals("Meizu")){
                path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + System.currentTimeMillis() + ".mp4";
            } else {
                path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() +".mp4";
            }
        }
        RLog.e("Build.BRAND",Build.BRAND);
        File file = new File(path);
        if (!file.exists()){
            file.mkdir();
        }
        // Submits to the shared helper with the action string as tag. Completion is reported only
        // through the receiver.
        mDownloadHelper.addTask(mvVideoUrl, file, Vidoe_Details).submit(mContext);
        ToastUtils.Toast(mContext,"开始下载");
    }

}
