/*
 * Collects an applicant's level, identity details, ID-card region, address, referee details and
 * three ID photos, then submits them as a signed multipart request. The stored user selects one of
 * three modes: initialize mode (source "1" and isInitialize "0"), a first application
 * (certificationStatus "0"), or any other status, which is prefilled from the server when the
 * status is "2". Every edit, photo pick, level choice or region choice re-runs isBut, which
 * enables the title-bar submit only once that mode's required inputs are present. Submit routes to
 * initializeData or apply; each validates, signs a flat parameter map and posts the same values as
 * multipart parts.
 */
package com.lorravik.jmm.ui.home.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.ApplyPromptDialog;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.evletor.library.widget.SelectItem;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.evletor.library.widget.TakingPicturesPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.bean.User;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.jpush.PushAlias;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.distributor.bean.Certification;
import com.lorravik.jmm.ui.home.bean.CommitCertification;
import com.lorravik.jmm.utils.ActivityUtils;
import com.lorravik.jmm.widget.citypicker.Interface.OnCityItemClickListener;
import com.lorravik.jmm.widget.citypicker.citypickerview.CityPickerView;
import com.lorravik.jmm.widget.citypicker.citywheel.CityConfig;
import com.tamic.novate.BaseSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the click listener for the three photo views, the level item and the region item, all
 * registered in findViews.
 */
public class ApplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Photo slot the next picture fills: 0 front, 1 reverse, 2 hand-held. onClick sets it before
     * opening the picture popup, and compressBmpToFile reads it back.
     */
    private int type;
    private SelectItem item_level, item_idarea;
    private EditText et_name, et_idnumber, et_phone, ed_detail_address, et_referee_id, et_referee_phone;
    private CityPickerView mCityPickerView;
    private String pcd;
    private ImageView image_1, image_2, image_3;
    /**
     * Local photo files picked in this session. Each stays null until a picture is chosen for that
     * slot, and a null file is sent as a null multipart part.
     */
    private File top_pic, below_pic, withhand_pic;
    /**
     * Set only by setData after the saved photos are loaded from the server, which lets the photo
     * checks in initializeData and apply pass without newly picked files.
     */
    private boolean isFacePic = false;
    private TakingPicturesPopupWindow popupWindow;
    private SingleSelectorPopupWindow selectorPopupWindow;
    private User.ResultBean.UserBean userBean;
    /**
     * Level code sent to the server, "0" or "1", mapped from the two names offered by getLevel. It
     * stays empty until a choice is made or prefilled.
     */
    private String level = "";
    /**
     * Region ids from the city picker or from setData; all three must be non-blank for any submit.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_apply;
    }

    @Override
    protected void findViews() {
        // The intent must carry userBean, because isBut runs at the end of this method and
        // dereferences it immediately.
        userBean = (User.ResultBean.UserBean) getIntent().getSerializableExtra("userBean");
        item_level = findViewById(R.id.item_level);
        et_name = findViewById(R.id.et_name);
        et_idnumber = findViewById(R.id.et_idnumber);
        item_idarea = findViewById(R.id.item_area);
        et_phone = findViewById(R.id.ed_phone);
        ed_detail_address = findViewById(R.id.ed_detail_address);
        et_referee_id = findViewById(R.id.ed_referee_ID);
        et_referee_phone = findViewById(R.id.ed_referee_phone);
        // All six text fields share one watcher, so the submit state follows typing in any of
        // them.
        et_name.addTextChangedListener(watcher);
        et_idnumber.addTextChangedListener(watcher);
        et_phone.addTextChangedListener(watcher);
        ed_detail_address.addTextChangedListener(watcher);
        et_referee_id.addTextChangedListener(watcher);
        et_referee_phone.addTextChangedListener(watcher);
        image_1 = findViewById(R.id.image_1);
        image_2 = findViewById(R.id.image_2);
        image_3 = findViewById(R.id.image_3);
        item_level.setOnClickListener(this);
        item_idarea.setOnClickListener(this);
        image_1.setOnClickListener(this);
        image_2.setOnClickListener(this);
        image_3.setOnClickListener(this);
        // A single picture popup serves all three slots; which slot receives the result depends on
        // type at the moment the path returns.
        popupWindow = new TakingPicturesPopupWindow(mContext);
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String path) {
                compressBmpToFile(path);
            }
        });
        // The selector's name is shown as picked and mapped to the level code; names other than
        // the two listed leave level unchanged.
        selectorPopupWindow = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
            @Override
            public void onChoose(String name, int type) {
                item_level.setValue(name);
                if (name.equals("VIP客户")) {
                    level = "0";
                } else if (name.equals("三级批发商")) {
                    level = "1";
                }
                isBut();
            }
        });
        // Sets the initial disabled state of submit before any input exists.
        isBut();
    }

    /**
     * Stores the picked path as the File for the current slot and previews it in the matching
     * ImageView. A null path leaves every slot untouched but still refreshes the submit state.
     */
    private void compressBmpToFile(String path){
        if(path!=null) {
            switch (type) {
                case 0:
                    top_pic = new File(path);
                    ImageLoaderUtils.loadUrl(mContext, path, image_1);
                    break;
                case 1:
                    below_pic = new File(path);
                    ImageLoaderUtils.loadUrl(mContext, path, image_2);
                    break;
                case 2:
                    withhand_pic = new File(path);
                    ImageLoaderUtils.loadUrl(mContext, path, image_3);
                    break;
            }
        }
        isBut();
    }

    /**
     * Enables or disables the title-bar submit and recolors its text according to the mode. The
     * conditions use non-short-circuit |, so every check runs each time, including the phone
     * pattern check in the last branch even when the phone is blank.
     */
    private void isBut() {
        //初始化
        if (userBean.getSource().equals("1") && userBean.getIsInitialize().equals("0")) {
            if (StringUtil.isBlank(et_name.getText().toString().trim())
                    | StringUtil.isBlank(et_idnumber.getText().toString().trim())
                    | StringUtil.isBlank(provinceId)
                    | StringUtil.isBlank(cityId)
                    | StringUtil.isBlank(areaId)
                    | StringUtil.isBlank(et_phone.getText().toString().trim())
                    | StringUtil.isBlank(ed_detail_address.getText().toString().trim())
                    | StringUtil.isBlank(et_referee_id.getText().toString().trim())
                    | StringUtil.isBlank(et_referee_phone.getText().toString().trim())
                    | null == top_pic | null == below_pic
                    | null == withhand_pic) {
                // Disabling the container blocks the submit click; the faded color only signals
                // this to the user.
                commonTitleView.rightContainer.setEnabled(false);
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.BBBBBB_50));
            } else {
                commonTitleView.rightContainer.setEnabled(true);
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.mainColor));
            }
        }
        else if (userBean.getCertificationStatus().equals("0")) {
            if (StringUtil.isBlank(level)
                    | StringUtil.isBlank(et_name.getText().toString().trim())
                    | StringUtil.isBlank(et_idnumber.getText().toString().trim())
                    | StringUtil.isBlank(provinceId)
                    | StringUtil.isBlank(cityId)
                    | StringUtil.isBlank(areaId)
                    | StringUtil.isBlank(et_phone.getText().toString().trim())
                    | StringUtil.isBlank(ed_detail_address.getText().toString().trim())
                    | StringUtil.isBlank(et_referee_id.getText().toString().trim())
                    | StringUtil.isBlank(et_referee_phone.getText().toString().trim())
                    | null == top_pic | null == below_pic
                    | null == withhand_pic) {
                commonTitleView.rightContainer.setEnabled(false);
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.BBBBBB_50));
            } else {
                commonTitleView.rightContainer.setEnabled(true);
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.mainColor));
            }
        } else {
            if (StringUtil.isBlank(level)
                    | StringUtil.isBlank(et_name.getText().toString().trim())
                    | StringUtil.isBlank(et_idnumber.getText().toString().trim())
                    | StringUtil.isBlank(provinceId)
                    | StringUtil.isBlank(cityId)
                    | StringUtil.isBlank(areaId)
                    | StringUtil.isBlank(et_phone.getText().toString().trim())
                    | !StringUtil.isMobileNO(et_phone.getText().toString().trim(), JmmConfig.getString("mobile_regular"))
                    | StringUtil.isBlank(ed_detail_address.getText().toString().trim())
                    | StringUtil.isBlank(et_referee_id.getText().toString().trim())
                    | StringUtil.isBlank(et_referee_phone.getText().toString().trim())
            ) {
                commonTitleView.rightContainer.setEnabled(false);
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.BBBBBB_50));
            } else {
                commonTitleView.rightContainer.setEnabled(true);
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.mainColor));
            }
        }

    }

    /**
     * Calls isBut on every text change, including those made by setText while setInit or setData
     * prefill the form.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isBut();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initData() {
        // Only initialize mode and status "2" fetch saved data; a first application starts empty.
        if (userBean.getSource().equals("1") && userBean.getIsInitialize().equals("0")) {
            getData();
        } else if (userBean.getCertificationStatus().equals("2")) {
            getData();
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // The submit callback chooses its request by the same initialize-mode test that isBut and
        // getData use.
        commonTitleView.setTitle("申请");
        commonTitleView.setRightString(R.string.submit, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                // Submit clicks within three seconds of the last accepted one are dropped.
                if (isFastClick()) return;
                if (userBean.getSource().equals("1") && userBean.getIsInitialize().equals("0")) {
                    initializeData();
                } else {
                    if (Utils.isFastClick()) {
                        apply();
                    }
                }
            }
        });
    }

    /**
     * Static, so every instance of this activity shares the three-second window.
     */
    private static long lastClickTime;

    /**
     * Returns true when less than 3000 ms have passed since the last accepted call; only a false
     * result moves the timestamp. For calls at 10000, 12000 and 13000 ms the results are false,
     * true, false, since 13000 minus 10000 is not under 3000. The first call compares against 0
     * and returns false.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 3000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * Initialize-mode submit: sends only user id, region, address and photos, since setInit
     * already filled and locked the other fields.
     */
    private void initializeData() {
        if (StringUtil.isBlank(provinceId) | StringUtil.isBlank(cityId) | StringUtil.isBlank(areaId)) {
            ToastUtils.Toast(mContext, "身份证所在地不能为空");
            return;
        }
        if (StringUtil.isBlank(ed_detail_address.getText().toString().trim())) {
            ToastUtils.Toast(mContext, "详细地址不能为空");
            return;
        }
        // When isFacePic is set, the server's existing photos stand in for missing files.
        if (top_pic == null && !isFacePic) {
            ToastUtils.Toast(mContext, "身份证正面不能为空");
            return;
        }
        if (below_pic == null && !isFacePic) {
            ToastUtils.Toast(mContext, "身份证反面不能为空");
            return;
        }
        if (withhand_pic == null && !isFacePic) {
            ToastUtils.Toast(mContext, "手持身份证不能为空");
            return;
        }
        // Plain values used only to compute the signature; the same keys are sent again below as
        // text parts.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("userId", userBean.getUserId());
        parameters.put("idCardProvince", provinceId);
        parameters.put("idCardCity", cityId);
        parameters.put("idCardArea", areaId);
        parameters.put("address", ed_detail_address.getText().toString().trim());
        // The timestamp is read once, and its part copies it from this map, so the signed value
        // and the sent value are identical.
        parameters.put("timestamp", StringUtil.getTimeStame());
        String sign = SignUtil.generateSignature(parameters);
        Map<String, RequestBody> params = new HashMap<>();
        // A null media type gives each text part a body with no content type.
        params.put("userId", RequestBody.create(null, userBean.getUserId()));
        params.put("idCardProvince", RequestBody.create(null, provinceId));
        params.put("idCardCity", RequestBody.create(null, cityId));
        params.put("idCardArea", RequestBody.create(null, areaId));
        params.put("address", RequestBody.create(null, ed_detail_address.getText().toString().trim()));
        params.put("timestamp", RequestBody.create(null, parameters.get("timestamp").toString()));
        params.put("sign", RequestBody.create(null, sign));
        // A missing photo is passed as a null part. Every photo goes up with the file name
        // icon.png and type image/png, whatever its real format.
        MultipartBody.Part file_1 = top_pic != null ? MultipartBody.Part.createFormData("idCardFront", "icon.png",
                RequestBody.create(MediaType.parse("image/png"), top_pic)) : null;
        MultipartBody.Part file_2 = below_pic != null ? MultipartBody.Part.createFormData("idCardReverse", "icon.png",
                RequestBody.create(MediaType.parse("image/png"), below_pic)) : null;
        MultipartBody.Part file_3 = withhand_pic != null ? MultipartBody.Part.createFormData("idCardHold", "icon.png",
                RequestBody.create(MediaType.parse("image/png"), withhand_pic)) : null;
        // Errors and non-"0" codes only show a toast and leave the form as it is.
        novate.call(myApi.initializeData(params, file_1, file_2, file_3),
                new BaseSubscriber<CommitCertification>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(CommitCertification response) {
                        // On code "0" the user is marked initialized and saved, so it no longer
                        // counts as initialize mode; the main screen then opens and this one
                        // finishes.
                        if (response != null && response.getCode().equals("0")) {
                            User.ResultBean.UserBean user = userBean;
                            userBean.setIsInitialize("1");
                            JmmConfig.setUser(user);
                            ActivityUtils.switchTo((Activity) mContext, MainActivity.class);
                            finish();
                        } else if (response != null) {
                            ToastUtils.Toast(mContext, response.getMsg());
                        }
                    }
                });
    }

    /**
     * Full application submit: checks the required inputs in screen order, stops at the first
     * blank one with a toast, then posts the signed multipart request.
     */
    private void apply() {
        if (StringUtil.isBlank(level)) {
            ToastUtils.Toast(mContext, "申请级别不能为空");
            return;
        }
        if (StringUtil.isBlank(et_name.getText().toString().trim())) {
            ToastUtils.Toast(mContext, "姓名不能为空");
            return;
        }
        if (StringUtil.isBlank(et_idnumber.getText().toString())) {
            ToastUtils.Toast(mContext, "身份证不能为空");
            return;
        }
        if (StringUtil.isBlank(provinceId) | StringUtil.isBlank(cityId) | StringUtil.isBlank(areaId)) {
            ToastUtils.Toast(mContext, "身份证所在地不能为空");
            return;
        }
        if (StringUtil.isBlank(et_phone.getText().toString().trim())) {
            ToastUtils.Toast(mContext, "手机号不能为空");
            return;
        }
        if (StringUtil.isBlank(ed_detail_address.getText().toString().trim())) {
            ToastUtils.Toast(mContext, "详细地址不能为空");
            return;
        }
        if (StringUtil.isBlank(et_referee_id.getText().toString().trim())) {
            ToastUtils.Toast(mContext, "经销商ID不能为空");
            return;
        }
        if (StringUtil.isBlank(et_referee_phone.getText().toString().trim())) {
            ToastUtils.Toast(mContext, "经销商手机号不能为空");
            return;
        }
        if (top_pic == null && !isFacePic) {
            ToastUtils.Toast(mContext, "身份证正面不能为空");
            return;
        }
        if (below_pic == null && !isFacePic) {
            ToastUtils.Toast(mContext, "身份证反面不能为空");
            return;
        }
        if (withhand_pic == null && !isFacePic) {
            ToastUtils.Toast(mContext, "手持身份证不能为空");
            return;
        }
        // Signature input for the full application; each key here is repeated as a text part with
        // an identical value.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("userId", userBean.getUserId());
        parameters.put("level", level);
        parameters.put("realName", et_name.getText().toString().trim());
        parameters.put("idNumber", et_idnumber.getText().toString().trim());
        parameters.put("idCardProvince", provinceId);
        parameters.put("idCardCity", cityId);
        parameters.put("idCardArea", areaId);
        parameters.put("mobile", et_phone.getText().toString().trim());
        parameters.put("address", ed_detail_address.getText().toString().trim());
        // The referee ID is sent with a JMM prefix, which setInit and setData remove again with
        // substring(3). For example, typing 123 sends JMM123.
        parameters.put("accreditNumber", "JMM" + et_referee_id.getText().toString().trim());
        parameters.put("recommendUserMobile", et_referee_phone.getText().toString().trim());
        parameters.put("timestamp", StringUtil.getTimeStame());
        String sign = SignUtil.generateSignature(parameters);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("userId", RequestBody.create(null, userBean.getUserId()));
        params.put("level", RequestBody.create(null, level));
        params.put("realName", RequestBody.create(null, et_name.getText().toString().trim()));
        params.put("idNumber", RequestBody.create(null, et_idnumber.getText().toString().trim()));
        params.put("idCardProvince", RequestBody.create(null, provinceId));
        params.put("idCardCity", RequestBody.create(null, cityId));
        params.put("idCardArea", RequestBody.create(null, areaId));
        params.put("mobile", RequestBody.create(null, et_phone.getText().toString().trim()));
        params.put("address", RequestBody.create(null, ed_detail_address.getText().toString().trim()));
        params.put("accreditNumber", RequestBody.create(null, "JMM" + et_referee_id.getText().toString().trim()));
        params.put("recommendUserMobile", RequestBody.create(null, et_referee_phone.getText().toString().trim()));
        params.put("timestamp", RequestBody.create(null, parameters.get("timestamp").toString()));
        params.put("sign", RequestBody.create(null, sign));
        // As in initializeData, photos not picked this session become null parts, which apply
        // allows only when isFacePic is set.
        MultipartBody.Part file_1 = top_pic != null ? MultipartBody.Part.createFormData("idCardFront", "icon.png",
                RequestBody.create(MediaType.parse("image/png"), top_pic)) : null;
        MultipartBody.Part file_2 = below_pic != null ? MultipartBody.Part.createFormData("idCardReverse", "icon.png",
                RequestBody.create(MediaType.parse("image/png"), below_pic)) : null;
        MultipartBody.Part file_3 = withhand_pic != null ? MultipartBody.Part.createFormData("idCardHold", "icon.png",
                RequestBody.create(MediaType.parse("image/png"), withhand_pic)) : null;
        // Sent to the certification endpoint instead of the initialize endpoint, with the larger
        // parameter set.
        novate.call(myApi.commitCertification(params, file_1, file_2, file_3),
                new BaseSubscriber<CommitCertification>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(CommitCertification response) {
                        if (response != null && response.getCode().equals("0")) {
                            // isPop decides the outcome: "1" shows the waiting-for-review dialog
                            // and "0" the referee-details prompt. Any other value shows nothing.
                            String isPop = response.getResult().getIsPop();
                            if (isPop.equals("1")) {
                                // Marks the user as pending, binds push to the user id, sets the
                                // login flags and saves the user, all before the dialog appears.
                                userBean.setCertificationStatus("1");
                                PushAlias.getInstance(mContext).setAlias(userBean.getUserId());
                                NotifyCenter.isLogin = true;
                                NotifyCenter.isLogout = false;
                                JmmConfig.setUser(userBean);
                                ApplyPromptDialog dialog = new ApplyPromptDialog(
                                        mContext
                                        , "您可以通过电话或者其他通讯方式提醒推荐批发商加快审核"
                                        , new ApplyPromptDialog.OnDialogClickListener() {
                                    @Override
                                    public void clickListener(String type, int tag) {
                                        // Any dialog click closes every activity except the main
                                        // one, this one included.
                                        AppManager.getAppManager().finishAllExceptActivity(MainActivity.mainActivity);
                                    }
                                });
                                dialog.showDialog();
                            } else if (isPop.equals("0")) {
                                // Built with a null listener; the user stays on this screen to
                                // correct the referee fields.
                                PromptDialogNoCancle promptDialogNoCancle = new PromptDialogNoCancle(
                                        mContext
                                        , "推荐人信息填写错误，请核实推荐人手机号和授权号！"
                                        , null);
                                promptDialogNoCancle.showDialog();
                            }
                        } else if (response != null) {
                            ToastUtils.Toast(mContext, response.getMsg());
                        }
                    }
                });
    }

    /**
     * Posts the user id to the certification endpoint. On code "0" the result prefills the form
     * through setInit in initialize mode or setData otherwise; other codes show the server
     * message.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userBean.getUserId());
        NovateUtils.getInstance().Post(mContext, Url.certificationMsg.getUrl(), map, new NovateUtils.setRequestReturn<Certification>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(Certification response) {
                // A null response is ignored without a toast.
                if (response != null) {
                    if (response.getCode().equals("0")) {
                        //初始化
                        if (userBean.getSource().equals("1") && userBean.getIsInitialize().equals("0")) {
                            setInit(response.getResult().getCertification());
                        } else {
                            setData(response.getResult().getCertification());
                        }
                    } else {
                        ToastUtils.Toast(mContext, response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Prefills and then disables the level, name, ID number, phone and referee fields, leaving
     * region, address and photos for the user to supply in initialize mode.
     */
    private void setInit(Certification.ResultBean.CertificationBean certification) {
        item_level.setValue(certification.getLevelName());
        if (certification.getLevelName().equals("VIP客户")) {
            level = "0";
        } else if (certification.getLevelName().equals("三级批发商")) {
            level = "1";
        }
        et_name.setText(certification.getRealName());
        et_idnumber.setText(certification.getIdNumber());
        et_phone.setText(certification.getMobile());
        if (!StringUtil.isBlank(certification.getAccreditNumber())) {
            // Removes the three-character prefix added on submit, so JMM123 shows as 123.
            String substr = certification.getAccreditNumber().substring((3));
            et_referee_id.setText(substr);
        }
        et_referee_phone.setText(certification.getRecommendUserMobile());
        item_level.setEnabled(false);
        et_name.setEnabled(false);
        et_idnumber.setEnabled(false);
        et_phone.setEnabled(false);
        et_referee_id.setEnabled(false);
        et_referee_phone.setEnabled(false);
        isBut();
    }

    /**
     * Prefills every input, region ids included, and shows the saved photos from their URLs;
     * unlike setInit, it leaves all fields editable.
     */
    private void setData(Certification.ResultBean.CertificationBean certification) {
        item_level.setValue(certification.getLevelName());
        if (certification.getLevelName().equals("VIP客户")) {
            level = "0";
        } else if (certification.getLevelName().equals("三级批发商")) {
            level = "1";
        }
        et_name.setText(certification.getRealName());
        et_idnumber.setText(certification.getIdNumber());
        // Shows the full region label here, without the 14-character cut the picker applies.
        item_idarea.setValue(certification.getProvinceName() + " " + certification.getCityName() + " " + certification.getAreaName());
        provinceId = certification.getProvinceId();
        cityId = certification.getCityId();
        areaId = certification.getAreaId();
        et_phone.setText(certification.getMobile());
        if (!StringUtil.isBlank(certification.getAccreditNumber())) {
            String substr = certification.getAccreditNumber().substring((3));
            et_referee_id.setText(substr);
        }
        et_referee_phone.setText(certification.getRecommendUserMobile());
        ed_detail_address.setText(certification.getAddress());
        // Set before isBut and before any resubmit, so the photo checks in apply accept the server
        // photos.
        isFacePic = true;
        ImageLoaderUtils.loadUrl(mContext, certification.getIdCardFront(), image_1);
        ImageLoaderUtils.loadUrl(mContext, certification.getIdCardReverse(), image_2);
        ImageLoaderUtils.loadUrl(mContext, certification.getIdCardHold(), image_3);
        isBut();
    }

    //键盘挡住输入框监听
    private void controlKeyboardLayout(final View root, final View scrollToView) {

        // Runs on every layout pass of root. When more than 100 px of the root view lies below the
        // visible window frame, it treats the keyboard as shown and scrolls root so the bottom of
        // scrollToView meets the frame's bottom; otherwise it resets the scroll to zero.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView()
                                .getHeight() - rect.bottom;
                        // 若不可视区域高度大于100，则键盘显示
                        if (rootInvisibleHeight > 100) {
                            int[] location = new int[2];
                            // 获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);
                            // 计算root滚动高度，使scrollToView在可见区域
                            int srollHeight = (location[1] + scrollToView
                                    .getHeight()) - rect.bottom;
                            // If scrollToView ends at y 1500 and the visible frame ends at 1100,
                            // root scrolls up by 400.
                            root.scrollTo(0, srollHeight);
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each photo case records type before opening the popup, so the returned path lands in the
        // tapped slot.
        switch (v.getId()) {
            case R.id.image_1:
                LoginCheck.getInstance().getInputMethodManager(this, image_1);
                type = 0;
                popupWindow.show(image_1, false);
                break;
            case R.id.image_2:
                LoginCheck.getInstance().getInputMethodManager(this, image_2);
                type = 1;
                popupWindow.show(image_2, false);
                break;
            case R.id.image_3:
                LoginCheck.getInstance().getInputMethodManager(this, image_3);
                type = 2;
                popupWindow.show(image_3, false);
                break;
            case R.id.item_level:
                LoginCheck.getInstance().getInputMethodManager(this, item_level);
                // The list is set again on every open; its two names are the only ones onChoose
                // maps to a level code.
                selectorPopupWindow.setList(getLevel());
                selectorPopupWindow.show(item_level);
                break;
            case R.id.item_area:
                // Double taps are ignored here, so rapid taps do not build and show two pickers.
                if (!ButtonUtils.isFastDoubleClick()) {
                    LoginCheck.getInstance().getInputMethodManager(this, item_idarea);
                    getCity();
                }
                break;
        }
    }

    /**
     * Order and spelling must match the names that onChoose, setInit and setData compare against.
     */
    private ArrayList<String> getLevel() {
        ArrayList<String> list = new ArrayList<>();
        list.add("VIP客户");
        list.add("三级批发商");
        return list;
    }

    /**
     * Builds a new province-city-district picker on every open, starting from a fixed default
     * region with only the province wheel cyclic.
     */
    private void getCity() {
        //控件配置
        CityConfig cityConfig = new CityConfig.Builder()
                .title("")
                .titleTextSize(18)
                .titleTextColor("#000000")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#A4DA6E")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#999999")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(5)
                .province("山东省")
                .city("济南市")
                .district("历下区")
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(false)
                .setLineColor("#A4DA6E")
                .setLineHeigh(5)
                .setShowGAT(true)
                .build();
        //设置配置
        mCityPickerView = new CityPickerView();
        // init must run before setConfig and showCityPicker, because the picker is given this
        // activity as its host there.
        mCityPickerView.init(this);
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProviceInfo provinceInfo, CityInfo cityInfo, AreaInfo areaInfo) {
                // areaId is turned into a string with + ""; the province and city ids are stored
                // as returned.
                provinceId = provinceInfo.getProvice_id();
                cityId = cityInfo.getCityId();
                areaId = areaInfo.getAreaId() + "";
                pcd = provinceInfo.getName() + " " + cityInfo.getName() + " " + areaInfo.getAreaName();
                // Region labels longer than 14 characters are cut to their first 14 plus "...": a
                // 20-character label shows 14 characters and then the ellipsis.
                item_idarea.setValue(pcd.length() > 14 ? pcd.substring(0, 14) + "..." : pcd);
                // Picking a region can complete the required inputs, so the submit state is
                // refreshed.
                isBut();
            }

            @Override
            public void onCancel() {

            }
        });
        //显示
        mCityPickerView.showCityPicker();
    }
}
