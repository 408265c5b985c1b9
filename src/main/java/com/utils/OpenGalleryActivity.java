/*
 * Presents a chooser screen offering the camera, the photo album or cancel, and returns the photos
 * picked through GalleryFinal to the activity that started it. Callers launch it with one of the
 * static starters, which pass the photo limit and flags as extras read in onCreate. The camera
 * path goes through the generated permissions dispatcher, which calls openCamera only once camera
 * and storage access are granted, while the album opens directly. Both paths share one callback
 * that sets the photo list as the result and finishes.
 */
package com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.evletor.library.R;
import com.evletor.library.utils.GlideImageLoader;

import java.io.Serializable;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 *打开相机和打开相册
 */
@RuntimePermissions
public class OpenGalleryActivity extends Activity implements View.OnClickListener {
    public static final int OPEN_CAMERA=11;
    public static final int OPEN_GALLERY = 12;
    public static final String KEY_IMG_LIST = "img_list";
    public static final String KEY_MAX_VALUE = "max_value";
    public static final int GALLERY_RESULT=13;
    /**
     * Upper limit on photos picked from the album; stays 9 when the extra is absent.
     */
    private int maxNum = 9;
    private View lineView;
    private TextView gallery;
    private boolean hideAlbum,useFacing;//hideAlbum控制是否隐藏图库

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this,Color.TRANSPARENT,0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.dialog_chose_image);
        initView();
        Intent intent = getIntent();
        if(intent != null) {
            maxNum = intent.getIntExtra(KEY_MAX_VALUE,9);
            hideAlbum = intent.getBooleanExtra("hideAlbum",false);
            useFacing = intent.getBooleanExtra("facing",false);
        }
        // 在主App引入的时候，非调用打开GalleryFinal的界面之前对 GalleryFinal进行初始化配置
        if (GalleryFinal.getCoreConfig() == null) {
            //功能配置
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(true)//是否开启相机
                    .setEnableEdit(false)//开启编辑功能
                    .setEnableCrop(false)//开启裁剪功能
                    .setEnablePreview(false)//开启预览
                    .build();
            // A configuration is built only when none exists, so one set up by the host app
            // beforehand is kept; this default enables the camera and turns off editing, cropping
            // and preview.
            GlideImageLoader imageLoader = new GlideImageLoader();
            CoreConfig coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, null)
                    .setFunctionConfig(functionConfig)
                    .build();
            GalleryFinal.init(coreConfig);
        }

        // Runs after both initView and the extras are read, since it needs the bound views and the
        // flag.
        if(hideAlbum){
            lineView.setVisibility(View.GONE);
            gallery.setVisibility(View.GONE);
        }
    }

    private void initView() {
        lineView = findViewById(R.id.lineView);
        findViewById(R.id.camera).setOnClickListener(this);
        gallery = findViewById(R.id.gallery);
        gallery.setOnClickListener(this);
        findViewById(R.id.cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.camera) {//调用照相机
            // Does not call openCamera directly: the dispatcher checks the permissions first and
            // may ask the user, completing through onRequestPermissionsResult.
            OpenGalleryActivityPermissionsDispatcher.openCameraWithPermissionCheck(this);
        } else if(id == R.id.gallery) {//去相册里面选取
            // Opens multi-select with the limit from the extras;
            // startThisActivityForResult(activity, code, 3) lets the user pick up to 3 photos.
            GalleryFinal.openGalleryMuti(OPEN_GALLERY,maxNum,galleryCallBack);
        } else if(id == R.id.cancle) {//取消
            finish();
        }
    }

    /**
     * 直接返回
     */
    private GalleryFinal.OnHanlderResultCallback galleryCallBack=new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // The request code (11 for camera, 12 for album) is ignored, so both paths return the
            // same way: the list under KEY_IMG_LIST with result code GALLERY_RESULT (13) rather
            // than RESULT_OK, which callers have to compare against.
            Intent intent=new Intent();
            intent.putExtra(KEY_IMG_LIST, (Serializable) resultList);
            setResult(GALLERY_RESULT,intent);
            finish();
        }

        // On failure nothing happens and the chooser stays open, so the user can pick again or
        // cancel.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openCamera() {
        GalleryFinal.openCamera(OPEN_CAMERA,galleryCallBack);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the dispatcher can run openCamera or
        // cameraPermissionDenied.
        OpenGalleryActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void cameraPermissionDenied() {
        // Only a short toast is shown and the chooser stays open.
        Toast.makeText(this, "未获得权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * 启动本Activity
     * @param maxValue  选择图片的张数
     */
    public static void startThisActivityForResult(Activity activity,int reqCode,int maxValue) {
        // Leaves hideAlbum unset, so onCreate falls back to false and the album option stays
        // visible.
        Intent intent = new Intent(activity,OpenGalleryActivity.class);
        intent.putExtra(KEY_MAX_VALUE,maxValue);
        activity.startActivityForResult(intent,reqCode);
    }

    /**
     * 启动本Activity
     * @param maxValue  选择图片的张数
     * @param hideAlbum  是否隐藏图库
     */
    public static void startThisActivityForResult(Activity activity,int reqCode,int maxValue,boolean hideAlbum) {
        Intent intent = new Intent(activity,OpenGalleryActivity.class);
        intent.putExtra(KEY_MAX_VALUE,maxValue);
        intent.putExtra("hideAlbum",hideAlbum);
        activity.startActivityForResult(intent,reqCode);
    }

    /**
     * 启动本Activity
     * @param maxValue  选择图片的张数
     * @param hideAlbum  是否隐藏图库
     */
    public static void startThisForResult(Activity activity,int reqCode,int maxValue,boolean hideAlbum,boolean useFacing) {
        Intent intent = new Intent(activity,OpenGalleryActivity.class);
        intent.putExtra(KEY_MAX_VALUE,maxValue);
        intent.putExtra("hideAlbum",hideAlbum);
        // Also stores the facing flag, which onCreate reads into useFacing.
        intent.putExtra("facing",useFacing);
        activity.startActivityForResult(intent,reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 21 and result code 22 is handed back to this activity's
        // caller unchanged under code 22, and the chooser closes; any other result is ignored.
        if(requestCode == 21 && resultCode == 22) {
            setResult(22,data);
            finish();
        }
    }
}
