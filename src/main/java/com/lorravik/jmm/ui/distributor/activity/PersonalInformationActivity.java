/*
 * Profile screen for the logged-in user. initData calls userDetail and stores the returned user
 * through JmmConfig.setUser; only then does setData fill the avatar, the name with level and the
 * authorization number, showing the contract item only for grading "3". A second call reads the
 * business-license switch to show or hide the upload-licence item. Tapping the avatar opens
 * TakingPicturesPopupWindow, and the image path it returns is uploaded as a multipart form signed
 * over userId and timestamp. On success the new head picture URL goes back into the cached user
 * and the avatar view. Each other item starts its own activity, behind a click guard keyed by view
 * id.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.CircleImageView;
import com.evletor.library.widget.SelectItem;
import com.evletor.library.widget.TakingPicturesPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.BusinessLicenseSwitch;
import com.lorravik.jmm.ui.distributor.bean.UploadHeadPic;
import com.tamic.novate.BaseSubscriber;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView user_head;      //用户头像
    private TextView tv_name;               //姓名
    private TextView tv_medical;            //授权号
    private SelectItem item_1;              //我的名片
    private SelectItem item_2;              //认证信息
    private SelectItem item_3;              //收货地址
    private SelectItem item_5;              //签署合同
    private SelectItem item_6;              //银行卡
    private SelectItem item_7;              //上传执照
    /**
     * Shown and hidden together with item_5 in setData.
     */
    private View view_5;

    /**
     * Created once in findViews; its onReturnPicture callback hands each chosen image path to
     * compressBmpToFile.
     */
    private TakingPicturesPopupWindow  popupWindow;     //拍照/选图弹窗
    /**
     * Reused by the click cases, each of which assigns a new Intent before starting it.
     */
    private Intent intent;
    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("个人信息");
        commonDidiver.setVisibility(View.GONE);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void findViews() {

        user_head = (CircleImageView)findViewById(R.id.image_tx);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_medical = (TextView)findViewById(R.id.tv_medical);
        item_1 = (SelectItem)findViewById(R.id.item_1);
        item_2 = (SelectItem)findViewById(R.id.item_2);
        item_3 = (SelectItem)findViewById(R.id.item_3);
        item_5 = (SelectItem)findViewById(R.id.item_5);
        view_5 = findViewById(R.id.view_5);
        item_6 = (SelectItem)findViewById(R.id.item_6);
        item_7 = (SelectItem)findViewById(R.id.item_7);

        user_head.setOnClickListener(this);
        item_1.setOnClickListener(this);
        item_2.setOnClickListener(this);
        item_3.setOnClickListener(this);
        item_5.setOnClickListener(this);
        item_6.setOnClickListener(this);
        item_7.setOnClickListener(this);

        popupWindow = new TakingPicturesPopupWindow(mContext);
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String imagePaths) {
                // The returned path is used as is; compressBmpToFile builds the upload from the
                // file at that path.
                compressBmpToFile(imagePaths);
            }
        });
        // A second entry to the address screen, started through
        // DeliveryAddressActivity.startTheActivity with true instead of a plain Intent like
        // item_3.
        findViewById(R.id.shouHuoAddress).setOnClickListener(this);

    }

    /**
     * Holds the file most recently picked for upload.
     */
    private  File headPic;

    /**
     * 上传头像
     * @param imagePaths 文件路径
     */
    private void compressBmpToFile(String imagePaths) {
        headPic = new File(imagePaths);
        if(headPic != null){
            Map<String, Object> map = new HashMap<>();
            map.put("userId", JmmConfig.getUser().getUserId());
            // The timestamp is computed once here and read back from map for the form part, so the
            // signed value and the sent value are the same; calling getTimeStame again could give
            // a value that differs from what was signed.
            map.put("timestamp", StringUtil.getTimeStame());
            final String sign = SignUtil.generateSignature(map);

            Map<String, RequestBody> params = new HashMap<>();
            // Text parts are created with a null media type. Only userId, timestamp and sign go as
            // fields, and the sign itself is not part of the signed map.
            params.put("userId", RequestBody.create(null,JmmConfig.getUser().getUserId()));
            params.put("timestamp", RequestBody.create(null,map.get("timestamp").toString()));
            params.put("sign", RequestBody.create(null,sign));


            MultipartBody.Part partFile = null;
            if (headPic != null) {
                //将文件转成RequestBody类型，再转换成Multipart类型
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), headPic);
                partFile = MultipartBody.Part.createFormData("headPic", "icon.png", requestFile);
            }

            // This call goes through novate.call with myApi.updateHeadPic and a BaseSubscriber,
            // passing the text parts and the file part separately, instead of NovateUtils.Post
            // with a plain map.
            novate.call(myApi.updateHeadPic(params , partFile), new BaseSubscriber<UploadHeadPic>(mContext) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    ToastUtils.Toast(mContext, e.getMessage());
                }

                @Override
                public void onNext(UploadHeadPic picture) {
                    if (picture != null && picture.getCode().equals("0")) {
                        // Patches only headPic on the cached user and saves it back, so later
                        // reads of JmmConfig.getUser see the new picture without another
                        // userDetail call.
                        User.ResultBean.UserBean user = JmmConfig.getUser();
                        user.setHeadPic(picture.getResult().getHeadPic());
                        JmmConfig.setUser(user);
                        ImageLoaderUtils.loadHeadUrl(mContext , picture.getResult().getHeadPic() , user_head);
                        ToastUtils.Toast(mContext , "上传成功");
                    } else if (picture != null) {
                        ToastUtils.Toast(mContext , picture.getMsg());
                    }
                }
            });
        }

    }

    @Override
    protected void initData() {
         // The two requests are independent and update different views.
         updateInfo();
        //获取配置项营业执照数据（为1：开启，0：关闭）接口
        business_license_switch();
    }

    /**
     *  更新用户信息
     */
    private void updateInfo(){
        // Without a login nothing is requested, and setData is not reached from here.
        if(!JmmConfig.isLogin())return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.userDetail.getUrl(), map, new NovateUtils.setRequestReturn<User>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext , e.getMessage());
            }

            @Override
            public void onNext(User user) {
                if (user != null) {
                    if (user.getCode().equals("0")) {
                        // The user is stored first because setData reads from JmmConfig.getUser,
                        // not from the response.
                        JmmConfig.setUser(user.getResult().getUser());
                        setData();
                    }else{
                        ToastUtils.Toast(mContext , user.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取配置项营业执照数据接口
     */
    private void business_license_switch(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());

        NovateUtils.getInstance().Post(mContext, Url.business_license_switch.getUrl(), map, new NovateUtils.setRequestReturn<BusinessLicenseSwitch>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext , e.getMessage());
            }

            @Override
            public void onNext(BusinessLicenseSwitch bls) {
                if (bls != null ){
                    //是否开启上传营业执照 功能。 1 开启 0 关闭
                    if(bls.getResult().getBusinessLicenseSwitch().equals("0")){
                        item_7.setVisibility(View.GONE);
                    }else if(bls.getResult().getBusinessLicenseSwitch().equals("1")){
                        item_7.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     *  设置用户信息
     */
    private void setData(){
        if(!JmmConfig.isLogin())return;
        User.ResultBean.UserBean user = JmmConfig.getUser();
        if (user != null){
            ImageLoaderUtils.loadHeadUrl(mContext , user.getHeadPic() , user_head);
            // Joins name and level with a "▪" mark: name "N" and level "L" show as "N▪L".
            tv_name.setText(user.getName() + "▪" + user.getLevelName());
            tv_medical.setText("授权号:" + user.getAccreditNumber());
            //等级为3时显示 合同选项
            if(user.getGrading().equals("3")){
               item_5.setVisibility(View.VISIBLE);
               view_5.setVisibility(View.VISIBLE);
            }else{
                item_5.setVisibility(View.GONE);
                view_5.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that ButtonUtils.isFastDoubleClick reports as a fast repeat for this view id is
        // dropped before any case runs.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()){
            case R.id.image_tx:         //用户头像
                LoginCheck.getInstance().getInputMethodManager(PersonalInformationActivity.this,user_head);
                // Shows the picker anchored at the avatar; the chosen path comes back later
                // through the onReturnPicture callback set in findViews.
                popupWindow.show(user_head,false);
                break;
            case R.id.item_1:           //我的名片
                intent = new Intent(mContext, MyBusinessCardActivity.class);
                startActivity(intent);
                break;
            case R.id.item_2:           //认证信息
                intent = new Intent(mContext, AuthenticationInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.item_3:           //收货地址
                intent = new Intent(mContext, DeliveryAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.shouHuoAddress:           //收货地址
                DeliveryAddressActivity.startTheActivity(mContext , true);
                break;
            case R.id.item_5:           //签署合同
                intent = new Intent(mContext, SigningContractActivity.class);
                startActivity(intent);
                break;
            case R.id.item_6:           //银行卡
                intent = new Intent(mContext, BankCardActivity.class);
                startActivity(intent);
                break;
            case R.id.item_7:         //上传执照
                intent = new Intent(mContext, UploadBusinesslicenseActivity.class);
                startActivity(intent);
                break;
        }
    }
}
