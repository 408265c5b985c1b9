/*
 * Shows the user's avatar and a set of profile entry rows, and uploads a new avatar as soon as one
 * is picked. onCreate wires the picture popup, whose callback passes the chosen path to
 * compressBmpToFile, and initView fills the views from values cached in SharedPreferences.
 * compressBmpToFile previews the picture, stores its path in photoMap under "headPic" and calls
 * uploadUserPhoto. uploadUserPhoto compresses every path in photoMap with LubanExtend and then
 * posts a signed multipart form. The save button and the confirm dialog call the same upload.
 * photoMap and waitDialog are shared between these steps and the asynchronous callbacks.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.SharedPreferencesUtil;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.TakingPicturesPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.activity.DeliveryAddressActivity;
import com.lorravik.jmm.ui.newApp.my.bean.GsonNewModelUserInfo;
import com.lorravik.jmm.widget.PersonalCenterItem;
import com.tamic.novate.Novate;
import com.utils.BarUtil;
import com.utils.NotifyDialog;
import com.utils.WaitInfoDialog;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;
import com.utils.luban.CompressResult;
import com.utils.luban.LubanExtend;
import com.utils.luban.OnCompressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInformationActivity extends Activity implements View.OnClickListener {

    /**
     * Source of picked pictures; its callback is registered in onCreate and it is shown from
     * onClick.
     */
    private TakingPicturesPopupWindow popupWindow;
    private LinearLayout touXianLayou;//选择头像的布局
    private PersonalCenterItem shiMing, zhiZhao, yinHangKa, shouHuoDiZhi;
    private ImageView userPhoto; //头像ImageView
    /**
     * Path of the most recently picked picture; it is reset to an empty string in onCreate.
     */
    private String photoImgPath;  //头像路径
    private TextView saveBtn; //保存按钮
    /**
     * Image paths handed to LubanExtend for compression, keyed by form field; only "headPic" is
     * ever put, so each new pick replaces the previous entry.
     */
    private Map<String, String> photoMap = new HashMap<>();
    private View shiMingDividerLine, zhiZhaoDividerLine;

    private Novate novate;
    private NotifyDialog exitDialog;
    /**
     * Replaced on every upload, so the callbacks dismiss whichever dialog the latest upload
     * created.
     */
    private WaitInfoDialog waitDialog;
    /**
     * Set once a new picture has been picked in this screen.
     */
    private boolean photoChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_personal_info);
        photoImgPath = "";
        //初始化弹出框
        popupWindow = new TakingPicturesPopupWindow(this);
        popupWindow.initGalleryFinal();
        popupWindow.setTextColor(getResources().getColor(R.color.newMainColor));
        //拿到地址
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String path) {
                compressBmpToFile(path);
            }
        });
        // Must run after setContentView, because initView looks up views in the inflated layout.
        initView();
    }


    /**
     * Does no compression itself; it previews the image at once, then relies on uploadUserPhoto to
     * compress the "headPic" entry before sending.
     */
    private void compressBmpToFile(String photoImgPath) {
        this.photoImgPath = photoImgPath;
        Glide.with(this).load(this.photoImgPath).placeholder(R.drawable.new2_my_ures).into(userPhoto);
        // Enabling save lets the user start the same upload again.
        saveBtn.setEnabled(true);
        photoChange = true;
        photoMap.put("headPic", this.photoImgPath);
        uploadUserPhoto();
    }


    private void initView() {
        findViewById(R.id.backView).setOnClickListener(this);
        touXianLayou = (LinearLayout) findViewById(R.id.touXianLayou);
        touXianLayou.setOnClickListener(this);
        shiMing = (PersonalCenterItem) findViewById(R.id.shiMing);//实名认证
        shiMing.setOnClickListener(this);
        zhiZhao = (PersonalCenterItem) findViewById(R.id.zhiZhao);//执照
        zhiZhao.setOnClickListener(this);
        yinHangKa = (PersonalCenterItem) findViewById(R.id.yinHangKa);//银行
        yinHangKa.setOnClickListener(this);
        shouHuoDiZhi = (PersonalCenterItem) findViewById(R.id.shouHuoDiZhi);//收货地址
        shouHuoDiZhi.setOnClickListener(this);
        userPhoto = (ImageView) findViewById(R.id.userPhoto);
        saveBtn = (TextView) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);
        shiMingDividerLine = findViewById(R.id.shiMingDividerLine);
        zhiZhaoDividerLine = findViewById(R.id.zhiZhaoDividerLine);

        // The cached avatar address is read under the "model2UserPhoto" key; the placeholder
        // drawable shows while it loads.
        Glide.with(this).load(SharedPreferencesUtil.getData(this, "model2UserPhoto", ""))
                .placeholder(R.drawable.new2_my_ures)//加载时的占位图
                .into(userPhoto);
        //状态为2时显示对应的入口
        int zhiZhaoStatus = (int) SharedPreferencesUtil.getData(this, "zhiZhaoStatus", 0);
        int shiMingStatus = (int) SharedPreferencesUtil.getData(this, "shiMingStatus", 0);
        int dealerStatus = (int) SharedPreferencesUtil.getData(this, "dealerStatus", 0);
        if (zhiZhaoStatus == 2) {
            zhiZhao.setVisibility(View.VISIBLE);
            zhiZhaoDividerLine.setVisibility(View.VISIBLE);
        }
        // Either flag is enough: shiMingStatus 0 with dealerStatus 2 still shows the shiMing row
        // and its divider.
        if (shiMingStatus == 2 || dealerStatus == 2) {
            shiMing.setVisibility(View.VISIBLE);
            shiMingDividerLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id; the four rows open their own screens, the avatar layout opens the
        // picture popup anchored to itself, and save repeats the upload.
        switch (view.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.shiMing:
                ShiMingRenZhengActivity.startThisActivity(this);
                break;
            case R.id.zhiZhao:
                YingYeZhiZhaoActivity.startThisActivity(this);
                break;
            case R.id.yinHangKa:
                YinHangKaActivity.startThisActivity(this);
                break;
            case R.id.shouHuoDiZhi:
                DeliveryAddressActivity.startThisActivity(this, true);
                break;
            case R.id.touXianLayou:
                popupWindow.show(touXianLayou, true);
                break;
            case R.id.saveBtn:
                uploadUserPhoto();
                break;
            default:
                break;
        }
    }


    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(intent);
    }

    /**
     * OK dismisses the dialog and uploads; cancel closes the screen without uploading.
     */
    private void showNotifyDialog() {
        exitDialog = new NotifyDialog(this);
        exitDialog.setMsgInfo("是否保存更新内容");
        exitDialog.setOkClickLisenter(new NotifyDialog.OkClickLisenter() {
            @Override
            public void onOkClicked() {
                exitDialog.dismiss();
                uploadUserPhoto();

            }
        });
        exitDialog.setCancelListener(new NotifyDialog.cancleClickLisenter() {
            @Override
            public void onCancleClick() {
                finish();
            }
        });
        exitDialog.show();
    }


    /**
     * 上传用户头像
     */
    private void uploadUserPhoto() {
        // A fresh dialog is created on each call and stays up until compression fails or the
        // request ends.
        waitDialog = new WaitInfoDialog(this);
        waitDialog.show();

        // Final so that the compression callback can add parts to it; nothing is added until
        // compression succeeds.
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Compresses every path in photoMap into the external storage root and reports back
        // through the listener below.
        LubanExtend.with(this)
                .load(photoMap)
                .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CompressResult result) {
                        // The compressed file is sent as the "headPic" part under its own file
                        // name.
                        builder.addFormDataPart("headPic", result.getImgFile().getName(),
                                RequestBody.create(MediaType.parse("multipart/form-data"), result.getImgFile()));
                        builder.addFormDataPart("userId", JmmConfig.getUser().getUserId());
                        // The signature covers exactly timestamp and userId, which are also sent
                        // as plain form parts, so the signed and sent values match.
                        Map<String, Object> map = new HashMap<>();
                        map.put("timestamp", StringUtil.getTimeStame());
                        map.put("userId", JmmConfig.getUser().getUserId());

                        // The cast requires StringUtil.getTimeStame to return a String; any other
                        // type would throw ClassCastException here.
                        builder.addFormDataPart("timestamp", (String) map.get("timestamp"));
                        builder.addFormDataPart("sign", SignUtil.generateSignature(map));

                        // The target address is NovateUtils.Url2 followed by the upload path, and
                        // the reply is parsed as GsonNewModelUserInfo.
                        InsNovate.getNovate().RxUploadWithBody(NovateUtils.Url2 + Url.upload_photo_img.getUrl(),
                                builder.build(), new HttpCallBack(GsonNewModelUserInfo.class) {
                                    @Override
                                    public void onFail(String message) {
                                        // Dismisses the wait dialog, then shows the server's
                                        // message as a short toast.
                                        if (waitDialog != null) {
                                            waitDialog.dismiss();
                                        }
                                        Toast.makeText(PersonalInformationActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(Object object) {
                                        // On success only a confirmation toast is shown; the
                                        // cached avatar address is not changed here.
                                        if (waitDialog != null) {
                                            waitDialog.dismiss();
                                        }
                                        Toast.makeText(PersonalInformationActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                                    }
                                });

                    }

                    @Override
                    public void onSuccess(File file) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error ends the flow before any request is built and shows
                        // the throwable's message.
                        if (waitDialog != null) {
                            waitDialog.dismiss();
                        }
                        Toast.makeText(PersonalInformationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).launch();


    }


}
