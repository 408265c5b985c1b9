/*
 * Lets the user draw a signature, saves it as a PNG under a "jmm" folder on external storage,
 * uploads that file, and returns the server's absolute and relative paths to the caller with
 * RESULT_OK. The confirm button passes a three-second throttle and then
 * MySignatureActivityPermissionsDispatcher. Once storage permissions are held, it calls
 * ToApplyForPermissions, which runs sureClick. haveSign is set by the pad's move callback and
 * cleared by clearClick, and sureClick refuses to save while it is false.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.UploadSignFile;
import com.lorravik.jmm.widget.SignatureView;
import com.tamic.novate.BaseSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 我的签名
 */
public class MySignatureActivity extends BaseActivity implements View.OnClickListener{
    private View mTipView,mContentView;
    private SignatureView mSignView;

    private boolean haveSign=false;
    /**
     * Static, so the three-second throttle is shared by every instance of this activity in the
     * process.
     */
    private static long lastClickTime;
    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_my_signature;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void findViews() {
        mTipView=findViewById(R.id.tv_sign_tip);
        mSignView=(SignatureView) findViewById(R.id.sv_sign_view);
        mContentView=findViewById(R.id.content_view);

        mSignView.requestFocus();
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        // The first drawing movement counts as a signature and hides the hint text.
        mSignView.setOnMyMoveListener(new SignatureView.OnMyMoveListener() {
            @Override
            public void onMyMove() {
                haveSign=true;
                mTipView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("签名");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_clear://清空
                clearClick();
                break;
            case R.id.btn_sure://确定
                if(isFastClick()){
                    return;
                }
                // Casts mContext to this activity type so the dispatcher can call back into it.
                MySignatureActivityPermissionsDispatcher.ToApplyForPermissionsWithPermissionCheck((MySignatureActivity) mContext);
                break;
        }
    }
    /**
     * Returns true when less than 3000 ms have passed since the last accepted click; only accepted
     * clicks update the timestamp. Clicks at 0 ms, 2000 ms and 3500 ms give accepted, rejected
     * (2000 < 3000), then accepted (3500 - 0 >= 3000).
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 3000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    //清空
    private void clearClick(){
        mSignView.clear();
        haveSign=false;
        mTipView.setVisibility(View.VISIBLE);
    }
    //确定
    private void sureClick(){
        if(!haveSign){
            Toast.makeText(this,"请输入签名",Toast.LENGTH_SHORT).show();
            return;
        }
        // A null or empty path means saving failed, so the pad is cleared and the user must sign
        // again.
        String filename= saveFile(mSignView.getCachebBitmap());
        if(!TextUtils.isEmpty(filename)){
            //保存成功  去上传
            uploadSignFile(filename);
        }else{
            ToastUtils.Toast(mContext,"保存签名失败请重新输入");
            clearClick();
        }
    }
    /**
     * 保存bitmap到本地
     */
    private String saveFile(Bitmap mBitmap) {
        // Names the file IMG_ plus the current yyyyMMdd_HHmmss time plus ".png". The bitmap is
        // compressed to PNG in memory and then written in one call; quality 100 has no effect
        // because PNG is lossless. Any IOException prints its trace and returns null, and the
        // memory stream is closed in the finally block.
        String path = null;
        ByteArrayOutputStream bao = null;
        try {
            String savePath = Environment.getExternalStorageDirectory() + "/jmm/";
            File fileLeiZai = new File(savePath);
            if (!fileLeiZai.exists()) {
                fileLeiZai.mkdirs();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            Date date = new Date(System.currentTimeMillis());
            String filename = "IMG_" + dateFormat.format(date) + ".png";
            path = savePath + filename;
            bao = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
            byte[] ba = bao.toByteArray();
            if (null != ba) {
                FileOutputStream fos = new FileOutputStream(new File(path));
                try {
                    fos.write(ba);
                } finally {
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        } finally {
            if (bao != null) {
                try {
                    bao.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    //上传图片
    private void uploadSignFile(String path){
        // The multipart field is "signFile", with its own timestamped name that does not depend on
        // the local file name, and the body is sent as image/png.
        MultipartBody.Part file=MultipartBody.Part.createFormData("signFile",
                "signFile"+new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date())+".png",
                RequestBody.create(MediaType.parse("image/png"), new File(path)));
        novate.call(myApi.uploadSignFile(file),
                new BaseSubscriber<UploadSignFile>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext,e.getMessage());
                    }

                    @Override
                    public void onNext(UploadSignFile result) {
                        // Code "0" returns both paths as extras and closes the screen. Another
                        // code shows the server message, and a null result does nothing.
                        if(result!=null&&result.getCode().equals("0")){
                            Intent intent=new Intent();
                            intent.putExtra("absolute_path",result.getResult().getAbsolute_path());
                            intent.putExtra("relative_path",result.getResult().getRelative_path());
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }else if(result!=null){
                            ToastUtils.Toast(mContext,result.getMsg());
                        }
                    }
                });
    }

    /**
     * 申请权限
     */
    public void ToApplyForPermissions() {
        sureClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        // Forwards the grant result to the dispatcher, which routes it to ToApplyForPermissions or
        // RefusedPermissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MySignatureActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 权限被拒绝后处理
     */
    public void RefusedPermissions() {
        ToastUtils.Toast(mContext, "");
    }
}
