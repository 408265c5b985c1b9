/*
 * Shows a grid of pictures and a text passed in the intent, and a save button queues every picture
 * URL with the shared DownloadHelper. findViews registers a receiver for the Picture_Details
 * action, the same action the download tasks are submitted with. Each completion broadcast
 * increments downloadNumber, inserts the file into the media store and asks the media scanner to
 * index it. The isDownload flag allows one run at a time: setDownload clears it, and the receiver
 * sets it again when downloadNumber equals pics.size() or a failure status arrives. onDestroy
 * unregisters the receiver.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.download.DownloadHelper;
import com.evletor.library.download.FileInfo;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.home.adapter.HomePictureDetailsAdapter;
import com.lorravik.jmm.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页-图片详情界面
 */

public class HomePictureDetailsActivity extends BaseActivity implements View.OnClickListener {
    private MyGridView gridView;
    private LinearLayout layout_2;
    private TextView tv_content;
    /**
     * Broadcast action used both when submitting download tasks and in the receiver's filter, so
     * status updates for these downloads reach this activity.
     */
    private static final String Picture_Details = "PictureDetails";
    /**
     * True while no run is in progress; setDownload clears it and the receiver restores it.
     */
    private boolean isDownload=true;
    private DownloadHelper mDownloadHelper;//下载
    /**
     * Reset to 0 at the start of each run and compared with pics.size() after each completion.
     */
    private int downloadNumber=0;//第多少个下载完成
    /**
     * Replaced in findViews by the parsed list extra; its size is the number of completions a run
     * waits for.
     */
    private List<String> pics = new ArrayList<>();//保存所有要下载的图片地址
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_home_picture_details;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("图片详情");
    }
    /**
     * 根据图片路径查找其在媒体库中的 Uri
     */
    private Uri getUri(String path2) {
        if (path2 != null) {
            path2 = Uri.decode(path2);
            Log.d("FileInfo", "path2 is " + path2);
            ContentResolver cr = getContentResolver();
            StringBuffer buff = new StringBuffer();
            buff.append("(")
                    .append(MediaStore.Images.Media.DATA).append("=")
                    .append("?")
                    .append(")");
            Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    buff.toString(), new String[]{path2}, null);
            int index = 0;
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                index = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
                cur.moveToNext();
            }
            if (index != 0) {
                Uri uri_temp = Uri
                        .parse("content://media/external/images/media/"
                                + index);
                Log.d("FileInfo", "uri_temp is " + uri_temp);
                if (uri_temp != null) {
                    return uri_temp;
                }
            }
        }
        return null;
    }
    @Override
    protected void findViews() {
        gridView = (MyGridView) findViewById(R.id.gridView);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);
        tv_content = (TextView) findViewById(R.id.tv_content);
        gridView.setFocusable(false);
        layout_2.setOnClickListener(this);
        mDownloadHelper = DownloadHelper.getInstance();


        // list arrives as one string that StringUtil.stringToList turns into the URL list. The
        // receiver is registered here, before any download can be started.
        String list=getIntent().getStringExtra("list");//图片
        String content=getIntent().getStringExtra("content");//内容
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Picture_Details);
        registerReceiver(receiver, mFilter);
        pics =StringUtil.stringToList(list);
        // The adapter gets the same pics list that setDownload iterates, so the grid and the
        // downloads cover the same URLs.
        HomePictureDetailsAdapter adapter=new HomePictureDetailsAdapter(pics,(Activity) mContext,true);
        gridView.setAdapter(adapter);
        tv_content.setText(content);
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case Picture_Details:
                        // The status arrives in a Serializable FileInfo extra; statuses other than
                        // 46 and 47 change nothing.
                        FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                        // 46: 下载完成
                        if (fileInfo.getDownloadStatus() == 46) {
                                // Counted before the media-store insert, so a completion still
                                // counts even if the insert below throws.
                                downloadNumber++;
                            RLog.e("FileInfo",fileInfo.getFilePath());
                            try {
                                // The media title is the path's last segment, for example
                                // /a/DCIM/Camera/1.JPEG gives 1.JPEG; the scanner broadcast then
                                // asks for the file to be indexed so galleries list it.
                                String[] split = fileInfo.getFilePath().split("/");
                                String fileName = split[split.length - 1];
                                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), fileInfo.getFilePath(), fileName, null);
                                Uri data = Uri.fromFile(new File(fileInfo.getFilePath()));
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                            }catch (Exception e){
                                RLog.e("FileInfo", String.valueOf(e));
                            }
                            // The toast and the re-enable happen when the count equals pics.size(),
                            // or when a picture fails (47).
                            if(downloadNumber==pics.size()){
                                // Only an exact match with pics.size() shows the toast and
                                // re-enables the button.
                                ToastUtils.Toast(mContext,"下载完成");
                                isDownload=true;

                            }


                        } else if (fileInfo.getDownloadStatus() == 47) {
                            // 47: a picture failed, so a new tap may start the run again
                            isDownload=true;
                        }

                        break;
                }
            }
        }
    };
    @Override
    protected void initData() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_2://下载保存

                // Rapid repeat taps are dropped; a tap during a run only shows the in-progress
                // toast.
                if (!ButtonUtils.isFastDoubleClick()) {
                    if(isDownload){
                        setDownload();
                    }else {
                        ToastUtils.Toast(mContext,"正在下载中");
                    }

                }
                break;
        }
    }
    //文件下载
    private void setDownload() {
        // Cleared first so that taps made while this run is active are refused; the counter
        // restarts at zero for the new run.
        isDownload=false;
        downloadNumber=0;
        String uriPath;
        // The target path depends on Build.BRAND: the two brands in the second test use DCIM
        // directly, and every other brand, listed or not, uses DCIM/Camera. The name is the
        // current millisecond time plus .JPEG, computed once per run.
        if (Build.BRAND.equals("Xiaomi") || Build.BRAND.equals("HUAWEI") || Build.BRAND.equals("vivo") || Build.BRAND.equals("samsung")) {
            uriPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + ".JPEG";
        }else if (Build.BRAND.equals("OPPO") || Build.BRAND.equals("Meizu")){
            uriPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM"+"/" + System.currentTimeMillis() + ".JPEG";
        }else {
            uriPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + ".JPEG";
        }

        RLog.e("Build.BRAND",Build.BRAND);
        for(int i=0;i<pics.size();i++){
            File file = new File(uriPath);
            if (!file.exists()) file.mkdir();
            // One task per URL, each submitted with the Picture_Details action so that its status
            // updates reach the receiver.
            mDownloadHelper.addTask(pics.get(i), file, Picture_Details).submit(this);
        }

        // Shown right after the tasks are queued; completion is reported later by the receiver.
        ToastUtils.Toast(mContext,"开始下载");
    }

    }
