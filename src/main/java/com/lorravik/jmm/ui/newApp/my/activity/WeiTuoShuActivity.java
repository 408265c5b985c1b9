/*
 * Displays a fixed image and lets the user save a bundled copy of it to external storage and the
 * system gallery. The save button goes through WeiTuoShuActivityPermissionsDispatcher. If both
 * storage permissions are already held, it calls saveImg at once. Otherwise it requests them, and
 * onRequestPermissionsResult hands the answer back: saveImg runs on a grant, and saveImgNeverAsk
 * runs on a permanent denial. saveBitmap writes the PNG file, and updateToSystemAlbum registers it
 * with the media store.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evletor.library.widget.photo.PhotoView;
import com.lorravik.jmm.R;
import com.utils.BarUtil;
import com.utils.TitleBarView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class WeiTuoShuActivity extends Activity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private PhotoView photoView;
    private ImageView saveImg;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set to white and switched to light mode before the layout is set.
        BarUtil.setColor(WeiTuoShuActivity.this, 0xFFFFFFFF, 0);
        BarUtil.setLightMode(WeiTuoShuActivity.this);
        setContentView(R.layout.activity_wei_tuo_shu);
        initView();
    }

    private void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.titleBarView);
        photoView = (PhotoView) findViewById(R.id.photoView);
        saveImg = (ImageView) findViewById(R.id.saveImg);
        saveImg.setOnClickListener(this);
        titleBarView.setActivity(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveImg:
                WeiTuoShuActivityPermissionsDispatcher.saveImgWithPermissionCheck(this);
                break;
        }
    }


    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, WeiTuoShuActivity.class);
        context.startActivity(intent);
    }




    /**
     * Package-private so that the dispatcher in the same package can call it once permission is
     * confirmed.
     */
    void saveImg() {
        saveBitmap();
    }




    /**
     * The dispatcher calls this when permission is denied and no rationale may be shown. The body
     * is empty, so that case ends silently.
     */
    void saveImgNeverAsk() {
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result to the dispatcher, which acts only on its own request code and
        // ignores the rest.
        WeiTuoShuActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    public void saveBitmap() {
        try {


            Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.wei_tuo_shu_img);


            // The current time in milliseconds gives each save a new file name instead of
            // overwriting the previous file.
            File file = new File(Environment.getExternalStorageDirectory() +
                    "/酵妈妈_" + Calendar.getInstance().getTimeInMillis() + ".png");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }


            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            updateToSystemAlbum(this, file);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存异常", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateToSystemAlbum(Context ctx, File file) {
        if (file == null) {
            return;
        }
        String filePath = file.getAbsolutePath();


        String fileName = file.getName();
        try {
            MediaStore.Images.Media.insertImage(ctx.getContentResolver(), filePath, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast and the success toast run even when insertImage threw, because that
        // exception is only printed.
        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
