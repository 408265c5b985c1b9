/*
 * Runs a three-step application form for becoming a dealer: applicant identity with three ID
 * photos, then business-license details with photos, then bank-account details, where the license
 * and bank steps can each be skipped. On start it loads the bank list for a wheel picker and
 * fetches any earlier application to prefill every field, which also decides whether existing
 * server images satisfy the photo checks. Photos chosen in a gallery screen are compressed with
 * Luban, and their local paths are kept in httpImgMap or secondImgMap under their form-field keys;
 * removals are recorded in deleteImgMap. Submitting shows a wait dialog and polls through a
 * Handler until no compression is running. It then builds a multipart form from the images, the
 * text fields, a timestamp and a signature over those same text fields, and posts it. On success
 * it returns result code 22 and finishes.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.RLog;
import com.evletor.library.utils.SharedPreferencesUtil;
import com.evletor.library.utils.SignUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.RoundedImageView;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.ui.distributor.activity.OpeningBankActivity;
import com.lorravik.jmm.ui.distributor.bean.BankList;
import com.lorravik.jmm.ui.newApp.my.bean.ApplyDealerResultInfo;
import com.lorravik.jmm.ui.newApp.my.bean.GsonApplyDealerResultInfo;
import com.lorravik.jmm.widget.citypicker.Interface.OnCityItemClickListener;
import com.lorravik.jmm.widget.citypicker.citypickerview.CityPickerView;
import com.lorravik.jmm.widget.citypicker.citywheel.CityConfig;
import com.ruffian.library.widget.RTextView;
import com.utils.BarUtil;
import com.utils.OpenGalleryActivity;
import com.utils.WaitInfoDialog;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 我的页面 申请经销商页面
 */
public class ApplyDealerActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes for OpenGalleryActivity that onActivityResult switches on to pick the map key
     * and preview view. Codes 1 to 3 store into httpImgMap under idCardFront, idCardReverse and
     * idCardHold, and codes 4 to 6 store into secondImgMap under licenseOriginal,
     * licenseTranscript and powerOfAttorney.
     */
    public static final int RQ_ZHENG_MIAN = 1;
    public static final int RQ_FAN_MIAN = 2;
    public static final int RQ_SHOU_CHI = 3;
    public static final int RQ_ZHENG_BEN = 4;
    public static final int RQ_FU_BEN = 5;
    public static final int RQ_WEI_TUO_SHU = 6;


    //两种方式进入此页面 ，1.首次提交资料进入 2.修改资料进入
    //true 修改资料 ，false 第一次提交资料
    protected boolean isModifyModel;
    //保存所有添加的图片
    private Map<String, String> httpImgMap = new HashMap<>();
    //第二页的图片单独拿一个Map 保存
    protected Map<String, String> secondImgMap = new HashMap<>();
    //删除要上传的图片信息
    public ArrayList<String> deleteImgMap = new ArrayList<>();
    //用来标记后面的页面是否可以不填写
    protected boolean notInput;
    /**
     * When true, exitOperate finishes the activity straight away instead of stepping back one
     * page.
     */
    protected boolean exitActivity;
    /**
     * Sent as a string in both the prefill request and the submit form, and included in the
     * signature map; this class leaves it at 0.
     */
    protected int commitType = 0;
    protected LinearLayout titleIndexLayout;
    protected TextView dealerViewTitle;
    //第一步 文本变色
    private RTextView shiMingFlag;
    protected View shiMingLine;
    //第二步 文本变色
    protected RTextView zhiZhaoFlag;
    protected View zhiZhaoLine;
    protected TextView zhiZhaoText;
    //第三步 文本变色
    private TextView shiMingText;
    protected RTextView yinHangKaFlag;
    protected TextView yinHangKaText;
    protected View titleDividerLine;
    //第一个页面
    protected LinearLayout firstLayout;
    //申请人
    private EditText userName;
    //申请人身份证号码
    private EditText userIDs;
    //身份证所在地
    private TextView IDsAddress;
    //身份证正面照片
    private RoundedImageView idZhengMian;
    //身份证反面照片
    private RoundedImageView idFanMian;
    //身份证手持照片
    private RoundedImageView idShouChi;
    //进入下一页面按钮
    private RTextView firstNext;

    //第二个页面
    protected LinearLayout secondLayout;
    //个体工商户名称
    protected EditText dealerName;
    //营业执照正本
    protected RoundedImageView zhengBen;
    //营业执照副本
    protected RoundedImageView fuBen;
    //委托书
    protected RoundedImageView weiTuoShu;
    //信用代码
    protected EditText xinYongDaiMa;
    //法人姓名
    protected EditText faRenName;
    //法人身份证号码
    protected EditText faRenIDs;
    //不填写
    protected RTextView secondNotInput;
    //进入下一页面按钮
    protected RTextView secondNext;

    //第三个页面
    protected LinearLayout thirdLayout;
    //持卡人姓名
    private EditText cardRealName;
    //开户银行
    private LinearLayout bankLayout;
    private TextView bankName;
    //银行卡号
    private EditText bankID;
    //开户地址选择
    private LinearLayout bankAddressLayout;
    private TextView bankAddress;
    //开户行
    private EditText kaiHuHang;
    //常住地区
    private TextView commonArea;
    //常住地址
    private EditText commonAddress;
    //占位符，声明实名失败提示文本
    protected View holderLine;
    //实名验证失败提示信息
    private TextView realNameErrorName;
    //使用选择城市控件
    private CityPickerView cityPickerView;
    /**
     * Which field the shared city picker fills: 1 for the ID-card location, 2 for the residence
     * area, 3 for the bank opening location. The picker callback reads it at selection time, so it
     * must be set before getPickerView is called.
     */
    protected int pickViewType;
    //第三个页面 提交
    private RTextView thirdCommit;
    //声明营业执照失败提示信息
    protected TextView zhiZhaoErrorMsg;
    //6个图片对应的删除按钮
    private View idZhengMian_delete;
    private View idFanMian_delete;
    private View idShouChi_delete;
    private View zhengBen_delete;
    private View fuBen_delete;
    private View weiTuoShu_delete;

    //code id
    private String provinceCode;
    private String cityCode;
    private String areaCode;

    private String commonProvinceCode;
    private String commonCityCode;
    private String commonAreaCode;

    private String bankProviceCode;
    private String bankCityCode;
    private String bankAreaCode;

    protected String userNameStr;
    protected String userIDString;
    protected String iDsAddressStr;
    protected String areaStr;
    protected String addressStr;
    protected String dealerNameStr;
    protected String xinYongDaiMaStr;
    protected String faRenNameStr;
    protected String faRenIDsStr;
    /**
     * Only ever set to true, by the third-page skip button. While true, the bank fields are left
     * out of both the form and the signature.
     */
    private boolean bankInfoNotInput;
    protected String cardNameStr;
    protected String bankNameStr;
    protected String bankIDStr;
    protected String bankAddressStr;
    protected String kaiHuHangStr;
    private WaitInfoDialog waitInfoDialog;

    private int uploadImgSizeIndex;
    private SingleSelectorPopupWindow popupWindow;
    private List<BankList.ResultBean.BankListBean> bankListBase;
    /**
     * Bank id sent as bankId; it comes from the popup selection or from the prefilled application.
     */
    private String dealerBankId;
    private String weiTuoShuPath;
    /**
     * Server path of the previously uploaded power-of-attorney image. commitData sends it as
     * powerOfAttorneyFilePath only when the user has deleted that image.
     */
    public String blPowerOfAttorney;
    public static final int RQ_OPEN_BANK = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets a white status bar with dark icons, then initView does all view binding and starts
        // the network requests.
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);

        setContentView(R.layout.activity_apply_dealer);
        initView();
    }

    /**
     * Binds every view and routes their clicks to onClick, builds the bank popup, and prefills the
     * name from preferences. It then shows page one and fires the prefill and bank-list requests,
     * whose callbacks arrive later and may overwrite fields.
     */
    private void initView() {
        findViewById(R.id.backImg).setOnClickListener(this);
        titleIndexLayout = findViewById(R.id.titleIndexLayout);
        dealerViewTitle = findViewById(R.id.dealerViewTitle);
        shiMingFlag = findViewById(R.id.shiMingFlag);
        shiMingLine = findViewById(R.id.shiMingLine);
        zhiZhaoFlag = findViewById(R.id.zhiZhaoFlag);
        zhiZhaoLine = findViewById(R.id.zhiZhaoLine);
        yinHangKaFlag = findViewById(R.id.yinHangKaFlag);
        shiMingText = findViewById(R.id.shiMingText);
        zhiZhaoText = findViewById(R.id.zhiZhaoText);
        yinHangKaText = findViewById(R.id.yinHangKaText);
        //第一页
        firstLayout = findViewById(R.id.firstLayout);
        userName = findViewById(R.id.userName);
        userIDs = findViewById(R.id.userIDs);
        IDsAddress = findViewById(R.id.IDsAddress);
        idZhengMian = findViewById(R.id.idZhengMian);
        idFanMian = findViewById(R.id.idFanMian);
        idShouChi = findViewById(R.id.idShouChi);
        firstNext = findViewById(R.id.firstNext);
        firstNext.setOnClickListener(this);
        //第二页
        secondLayout = findViewById(R.id.secondLayout);
        dealerName = findViewById(R.id.dealerName);
        zhengBen = findViewById(R.id.zhengBen);
        fuBen = findViewById(R.id.fuBen);
        weiTuoShu = findViewById(R.id.weiTuoShu);
        secondNotInput = findViewById(R.id.secondNotInput);
        secondNotInput.setOnClickListener(this);
        secondNext = findViewById(R.id.secondNext);
        secondNext.setOnClickListener(this);

        //第三页
        thirdLayout = findViewById(R.id.thirdLayout);
        cardRealName = findViewById(R.id.cardRealName);
        bankLayout = findViewById(R.id.bankLayout);
        bankLayout.setOnClickListener(this);
        bankName = findViewById(R.id.bankName);
        bankID = findViewById(R.id.bankID);
        bankAddressLayout = findViewById(R.id.bankAddressLayout);
        bankAddressLayout.setOnClickListener(this);
        bankAddress = findViewById(R.id.bankAddress);
        kaiHuHang = findViewById(R.id.kaiHuHang);
        thirdCommit = findViewById(R.id.thirdCommit);
        thirdCommit.setOnClickListener(this);

        holderLine = findViewById(R.id.holderLine);
        commonArea = findViewById(R.id.commonArea);
        commonAddress = findViewById(R.id.commonAddress);

        xinYongDaiMa = findViewById(R.id.xinYongDaiMa);
        faRenIDs = findViewById(R.id.faRenIDs);
        faRenName = findViewById(R.id.faRenName);

        realNameErrorName = findViewById(R.id.realNameErrorName);
        zhiZhaoErrorMsg = findViewById(R.id.zhiZhaoErrorMsg);
        titleDividerLine = findViewById(R.id.titleDividerLine);
        //监听事件
        IDsAddress.setOnClickListener(this);
        idZhengMian.setOnClickListener(this);
        idFanMian.setOnClickListener(this);
        idShouChi.setOnClickListener(this);
        zhengBen.setOnClickListener(this);
        fuBen.setOnClickListener(this);
        weiTuoShu.setOnClickListener(this);
        commonArea.setOnClickListener(this);
        findViewById(R.id.thirdNotInput).setOnClickListener(this);
        findViewById(R.id.searchBankOpenAddress).setOnClickListener(this);
        findViewById(R.id.seeWeiTuoShu).setOnClickListener(this);

        idZhengMian_delete = findViewById(R.id.idZhengMian_delete);
        idFanMian_delete = findViewById(R.id.idFanMian_delete);
        idShouChi_delete = findViewById(R.id.idShouChi_delete);
        weiTuoShu_delete = findViewById(R.id.weiTuoShu_delete);
        fuBen_delete = findViewById(R.id.fuBen_delete);
        zhengBen_delete = findViewById(R.id.zhengBen_delete);

        idZhengMian_delete.setOnClickListener(this);
        idFanMian_delete.setOnClickListener(this);
        idShouChi_delete.setOnClickListener(this);
        weiTuoShu_delete.setOnClickListener(this);
        fuBen_delete.setOnClickListener(this);
        zhengBen_delete.setOnClickListener(this);

        //开户行选择功能
        popupWindow = new SingleSelectorPopupWindow(this, new SingleSelectorPopupWindow.onChooseClickListener() {
            @Override
            public void onChoose(String chooseItemText, int position) {
                //点击确定后获取bankId
                //开户行id
                dealerBankId = bankListBase.get(position).getBankId() + "";
                bankName.setText(chooseItemText);
            }
        });
        popupWindow.setWheelViewColor(getResources().getColor(R.color.newMainColor));
        popupWindow.setButtonText("取消", getResources().getColor(R.color.gray99),
                "确认", getResources().getColor(R.color.newMainColor));

        //获取申请人真实姓名
        String youHuiName = (String) SharedPreferencesUtil.getData(this, "youHuiUserName", "");
        userName.setText(youHuiName);
        try {
            int length = userName.getText().toString().length();
            // Moves the cursor to the end of the prefilled name; any failure is only logged.
            userName.setSelection(length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取延期次数
        long yanQiCiShu = (Long) SharedPreferencesUtil.getData(this, "yanQiCiShu", 0L);
        if (yanQiCiShu > 0) {
            secondNotInput.setText(getResources().getString(R.string.zai_ci_yan_qi));
        } else {
            secondNotInput.setText(getResources().getString(R.string.shen_qing_yan_qi));
        }

        //先显示第一个页面
        showFirstPage();
        // Runs after the preference prefill, so a non-blank name from the earlier application
        // replaces it.
        getCallBackInfo();
        //获取银行列表
        getAddressList();
    }

    @Override
    public void onClick(View v) {
        //根据不同按钮进行不同的操作
        switch (v.getId()) {
            case R.id.backImg:  //返回
            {
                exitOperate();
            }
            break;

            case R.id.bankLayout://开户银行
                // Hides the soft keyboard first so it does not cover the bank wheel popup.
                hideKeyBoard();
                popupWindow.show(bankName);
                break;

            case R.id.seeWeiTuoShu:
                //查看委托书
                WeiTuoShuActivity.startThisActivity(this);
                break;
            case R.id.searchBankOpenAddress://搜索银行所在地址
                doBankSearch();
                break;

            case R.id.secondNext:
                //第二个页面下一步按钮
                if (checkSecondPageInput()) {
                    notInput = false;
                    secondNextClick();
                }
                break;

            case R.id.secondNotInput:
                //第二个页面 不填写按钮
                notInputClick();
                break;

            case R.id.thirdCommit:
                //第三个页面 提交
                if (checkThirdPageInput())
                    doCommit();
                break;

            case R.id.firstNext:
                //点击下一步按钮
                if (checkFirstPageInput())
                    firstPageToNext();
                break;

            case R.id.idZhengMian:
                //身份证正面照片
                OpenGalleryActivity.startThisActivityForResult(this, RQ_ZHENG_MIAN, 1);
                break;

            case R.id.idFanMian:
                //身份证反面照片
                OpenGalleryActivity.startThisActivityForResult(this, RQ_FAN_MIAN, 1);
                break;

            case R.id.idShouChi:
                //身份证手持照片
                OpenGalleryActivity.startThisActivityForResult(this, RQ_SHOU_CHI, 1);
                break;

            case R.id.thirdNotInput:
                //第三页 不填写按钮
                bankInfoNotInput = true;
                doCommit();
                break;

            case R.id.zhengBen:
                //营业执照正本
                OpenGalleryActivity.startThisActivityForResult(this, RQ_ZHENG_BEN, 1);
                break;

            case R.id.fuBen:
                //营业执照副本
                OpenGalleryActivity.startThisActivityForResult(this, RQ_FU_BEN, 1);
                break;

            case R.id.weiTuoShu:
                //委托书照片
                OpenGalleryActivity.startThisActivityForResult(this, RQ_WEI_TUO_SHU, 1);
                break;

            case R.id.commonArea:
                //常住省市区
                pickViewType = 2;
                getPickerView();
                break;

            case R.id.IDsAddress://身份证所在地
                pickViewType = 1;
                getPickerView();
                break;

            case R.id.bankAddressLayout://开户行所在地
                pickViewType = 3;
                getPickerView();
                break;

            case R.id.idZhengMian_delete://点击删除身份证正面照片
            case R.id.idFanMian_delete:   //删除反面照片
            case R.id.idShouChi_delete://手持照片
            case R.id.zhengBen_delete://营业执照正本
            case R.id.fuBen_delete://副本
            case R.id.weiTuoShu_delete://委托书
                // All six delete buttons share one handler that branches on the clicked id.
                onDeleteImage(v.getId());
                break;
        }
    }

    /**
     * 删除图片
     *
     * @param id 删除按钮的id
     */
    private void onDeleteImage(int id) {
        ImageView deleteImg = null;
        switch (id) {
            case R.id.idZhengMian_delete://点击删除身份证正面照片
                httpImgMap.remove("idCardFront");
                deleteImgMap.add("idCardFront");
                deleteImg = idZhengMian;
                idZhengMian_delete.setVisibility(View.GONE);
                break;
            case R.id.idFanMian_delete:   //删除反面照片
                httpImgMap.remove("idCardReverse");
                deleteImgMap.add("idCardReverse");
                deleteImg = idFanMian;
                idFanMian_delete.setVisibility(View.GONE);
                break;
            case R.id.idShouChi_delete://手持照片
                httpImgMap.remove("idCardHold");
                deleteImgMap.add("idCardHold");
                deleteImg = idShouChi;
                idShouChi_delete.setVisibility(View.GONE);
                break;
            case R.id.zhengBen_delete://营业执照正本
                secondImgMap.remove("licenseOriginal");
                deleteImgMap.add("licenseOriginal");
                deleteImg = zhengBen;
                zhengBen_delete.setVisibility(View.GONE);
                break;
            case R.id.fuBen_delete://副本
                secondImgMap.remove("licenseTranscript");
                deleteImgMap.add("licenseTranscript");
                deleteImg = fuBen;
                fuBen_delete.setVisibility(View.GONE);
                break;
            case R.id.weiTuoShu_delete://委托书
                secondImgMap.remove("powerOfAttorney");
                deleteImgMap.add("powerOfAttorney");
                deleteImg = weiTuoShu;
                weiTuoShu_delete.setVisibility(View.GONE);
                break;
        }
        // deleteImg stays null only for an id outside the six cases, and then the preview is left
        // alone.
        if (deleteImg != null) {
            deleteImg.setImageResource(R.drawable.choose_img_ic);
        }
    }

    /**
     * Checks bank name, card number and opening location in that order, showing a toast and
     * stopping at the first empty one. It then splits the location text on spaces into province,
     * city and area and opens OpeningBankActivity with RQ_OPEN_BANK, whose result fills the branch
     * field.
     */
    private void doBankSearch() {
        bankNameStr = bankName.getText().toString().trim();
        if (bankNameStr.isEmpty()) {
            showShortToast("请选择银行");
            return;
        }
        bankIDStr = bankID.getText().toString().trim();
        if (bankIDStr.isEmpty()) {
            showShortToast("请输入卡号");
            return;
        }
        bankNameStr = bankAddress.getText().toString().trim();
        if (bankNameStr.isEmpty()) {
            showShortToast("请选择开户地");
            return;
        }

        // Picker text such as "P C A " splits to three parts because split drops trailing empty
        // strings. Prefilled text like "P C " with a blank area gives two parts, and then nothing
        // is opened and no message is shown.
        String[] strings = bankNameStr.split(" ");
        if (strings.length >= 3) {
            OpeningBankActivity.startThisForResult(this, bankNameStr, bankIDStr, strings[0], strings[1], strings[2], RQ_OPEN_BANK);
        }
    }

    /**
     * 点击第一个界面的下一步的时候执行,默认的业务操作，不同的子类可以更改该方法
     */
    protected void firstPageToNext() {
        toSecondView();
    }

    /**
     * Default step from page two to page three after its inputs pass validation.
     */
    protected void secondNextClick() {
        toThird();
    }

    /**
     * 第二个页面用户单击不填写的时候执行的业务操作
     */
    protected void notInputClick() {
        notInput = true;
        //进入第三页面
        toThird();
    }

    /**
     * 验证第一个页面的输入是否为空
     */
    private boolean checkFirstPageInput() {
        //第一页申请人信息
        userNameStr = userName.getText().toString().trim();
        if (userNameStr.isEmpty()) {
            showShortToast("请输入姓名");
            return false;
        }

        userIDString = userIDs.getText().toString().trim();
        if (userIDString.isEmpty()) {
            showShortToast("请输入身份证号码");
            return false;
        }

        iDsAddressStr = IDsAddress.getText().toString().trim();
        if (iDsAddressStr.isEmpty()) {
            showShortToast("请选择身份证所在地");
            return false;
        }

        areaStr = commonArea.getText().toString().trim();
        if (areaStr.isEmpty()) {
            showShortToast("请选择常住地区");
            return false;
        }

        addressStr = commonAddress.getText().toString().trim();
        if (addressStr.isEmpty()) {
            showShortToast("请输入常住地址");
            return false;
        }

        //先检查存中httpMap 里面是否有图片，如果没有图片则弹框提示选择图片
        if (httpImgMap.containsKey("idCardFront") == false && isModifyModel == false) {
            showShortToast("请选择身份证正面照片");
            return false;
        }
        //检查是否已经删除
        if (deleteImgMap.contains("idCardFront")) {
            showShortToast("请选择身份证正面照片");
            return false;
        }

        if (httpImgMap.containsKey("idCardReverse") == false && isModifyModel == false) {
            showShortToast("请选择身份证反面照片");
            return false;
        }
        if (deleteImgMap.contains("idCardReverse")) {
            showShortToast("请选择身份证反面照片");
            return false;
        }

        if (httpImgMap.containsKey("idCardHold") == false && isModifyModel == false) {
            showShortToast("请选择手持身份证照片");
            return false;
        }

        if (deleteImgMap.contains("idCardHold")) {
            showShortToast("请选择手持身份证照片");
            return false;
        }
        return true;
    }

    /**
     * 验证第二个页面的输入是否为空
     */
    private boolean checkSecondPageInput() {
        dealerNameStr = dealerName.getText().toString().trim();
        if (dealerNameStr.isEmpty()) {
            showShortToast("请输入个体工商户名称");
            return false;
        }

        xinYongDaiMaStr = xinYongDaiMa.getText().toString().trim();
        if (xinYongDaiMaStr.isEmpty()) {
            showShortToast("请输入信用代码");
            return false;
        }

        faRenNameStr = faRenName.getText().toString().trim();
        if (faRenNameStr.isEmpty()) {
            showShortToast("请输入法人姓名");
            return false;
        }

        faRenIDsStr = faRenIDs.getText().toString().trim();
        if (faRenIDsStr.isEmpty()) {
            showShortToast("请输入法人身份证号码");
            return false;
        }

        //验证照片
        if (secondImgMap.containsKey("licenseOriginal") == false && isModifyModel == false) {
            showShortToast("请选择营业执照正本");
            return false;
        }
        if (deleteImgMap.contains("licenseOriginal")) {
            showShortToast("请选择营业执照正本");
            return false;
        }
        if (secondImgMap.containsKey("licenseTranscript") == false && isModifyModel == false) {
            showShortToast("请选择营业执照副本");
            return false;
        }
        if (deleteImgMap.contains("licenseTranscript")) {
            showShortToast("请选择营业执照副本");
            return false;
        }

        return true;
    }

    /**
     * 判断第三个页面的输入是否合法
     *
     * @return 输入都不为空返回true,否则返回false
     */
    private boolean checkThirdPageInput() {
        cardNameStr = cardRealName.getText().toString().trim();
        if (cardNameStr.isEmpty()) {
            showShortToast("请输入持卡人姓名");
            return false;
        }

        bankNameStr = bankName.getText().toString().trim();
        if (bankNameStr.isEmpty()) {
            showShortToast("请选择银行");
            return false;
        }

        bankIDStr = bankID.getText().toString().trim();
        if (bankIDStr.isEmpty()) {
            showShortToast("请输入卡号");
            return false;
        }
        // The opening location text must be non-empty; the picker or setDataView fills it.
        bankNameStr = bankAddress.getText().toString().trim();
        if (bankNameStr.isEmpty()) {
            showShortToast("请选择开户地");
            return false;
        }

        // The branch name is usually filled from the OpeningBankActivity result, but it can also
        // be typed.
        kaiHuHangStr = kaiHuHang.getText().toString().trim();
        if (kaiHuHangStr.isEmpty()) {
            showShortToast("请输入开户行");
            return false;
        }
        return true;
    }

    /**
     * 选择省市区信息
     */
    private void getPickerView() {
        hideKeyBoard();
        if (cityPickerView == null) {
            cityPickerView = new CityPickerView();
            cityPickerView.init(this);
            CityConfig cityConfig = CityPickerView.getDefaultCityConfig();
            cityConfig.setLineColor("#FF7B00");
            cityConfig.setConfirmTextColorStr("#FF7B00");

            cityPickerView.setConfig(cityConfig);
            cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProviceInfo proviceInfo, CityInfo cityInfo, AreaInfo areaInfo) {
                    // Builds "province city area " with a trailing space; doBankSearch later
                    // splits the bank location on these spaces.
                    String stringBuffer = proviceInfo.getName() + " " +
                            cityInfo.getName() + " " +
                            areaInfo.getAreaName() + " ";
                    // Stores the chosen region ids into the code triple that matches the field the
                    // picker was opened for, and shows the joined names there.
                    switch (pickViewType) {
                        case 1://设置身份证所在地
                            provinceCode = proviceInfo.getProvice_id();
                            cityCode = cityInfo.getCityId();
                            areaCode = areaInfo.getAreaId();
                            IDsAddress.setText(stringBuffer);
                            break;

                        case 2://设置常住地区
                            commonProvinceCode = proviceInfo.getProvice_id();
                            commonCityCode = cityInfo.getCityId();
                            commonAreaCode = areaInfo.getAreaId();
                            commonArea.setText(stringBuffer);
                            break;
                        case 3:
                            //设置开户行地址
                            bankProviceCode = proviceInfo.getProvice_id();
                            bankCityCode = cityInfo.getCityId();
                            bankAreaCode = areaInfo.getAreaId();
                            bankAddress.setText(stringBuffer);
                            break;
                    }
                }
            });
        }
        cityPickerView.showCityPicker();
    }


    private void toSecondView() {
        // Colors the step-one connector and the step-two marker orange, then swaps page one for
        // page two.
        shiMingLine.setBackgroundColor(Color.parseColor("#FF7B00"));
        zhiZhaoFlag.setBackground(getResources().getDrawable(R.drawable.shape_apply_dealer_activat));
        zhiZhaoText.setTextColor(Color.parseColor("#FF7B00"));

        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        exitOperate();
    }

    /**
     * Back goes one page at a time by checking visibility from the third layout down: page three
     * returns to two, page two returns to one, and otherwise the activity finishes. The system
     * back key uses the same logic.
     */
    protected void exitOperate() {
        if (thirdLayout.getVisibility() == View.VISIBLE && exitActivity == false) {
            backToSecond();
        } else if (secondLayout.getVisibility() == View.VISIBLE && exitActivity == false) {
            backToFirst();
        } else {
            finish();
        }
    }

    /**
     * Shows page two again and turns the step-three connector, marker and label back to gray.
     */
    protected void backToSecond() {
        //返回上一步
        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);

        zhiZhaoLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        yinHangKaFlag.setBackground(getResources().getDrawable(R.drawable.shape_apply_dealer_unactivat));
        yinHangKaText.setTextColor(Color.parseColor("#E5E5E5"));
    }

    /**
     * Shows page one again and turns the step-two connector, marker and label back to gray.
     */
    protected void backToFirst() {
        secondLayout.setVisibility(View.GONE);
        thirdLayout.setVisibility(View.GONE);
        firstLayout.setVisibility(View.VISIBLE);

        shiMingLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        zhiZhaoFlag.setBackground(getResources().getDrawable(R.drawable.shape_apply_dealer_unactivat));
        zhiZhaoText.setTextColor(Color.parseColor("#E5E5E5"));
    }

    /**
     * Colors the step-three indicator orange and swaps page two for page three. Its callers here
     * are the second-page buttons, so the first layout is already hidden.
     */
    protected void toThird() {
        zhiZhaoLine.setBackgroundColor(Color.parseColor("#FF7B00"));
        yinHangKaFlag.setBackground(getResources().getDrawable(R.drawable.shape_apply_dealer_activat));
        yinHangKaText.setTextColor(Color.parseColor("#FF7B00"));
        //进入第三页面
        secondLayout.setVisibility(View.GONE);
        thirdLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Stays "" when the returned list is empty, and that empty path is still handed to Luban.
        String path = "";
        //13 为图库选择图片后的返回码
        if (resultCode == 13) {
            List<PhotoInfo> resultList = (List<PhotoInfo>) data.getSerializableExtra("img_list");
            if (resultList.size() > 0) {
                path = resultList.get(0).getPhotoPath();
            }
            // Compression runs asynchronously, so the slot is updated only inside onSuccess, not
            // when this method returns.
            Luban.with(this)
                    .load(path)
                    .setTargetDir(getExternalCacheDir().getAbsolutePath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // Raising this flag makes a pending submit keep waiting in the handler
                            // until compression ends.
                            isImgCompress = true;
                        }

                        @Override
                        public void onSuccess(File file) {
                            RoundedImageView iv = null;
                            // requestCode is final so this later callback still knows which slot
                            // the photo belongs to.
                            switch (requestCode) {
                                case RQ_ZHENG_MIAN://身份证正面照片
                                    httpImgMap.put("idCardFront", file.getAbsolutePath());
                                    // Removing the key from deleteImgMap lets the page validation
                                    // accept the slot again.
                                    deleteImgMap.remove("idCardFront");
                                    iv = idZhengMian;
                                    idZhengMian_delete.setVisibility(View.VISIBLE);
                                    break;
                                case RQ_FAN_MIAN://反面照片
                                    httpImgMap.put("idCardReverse", file.getAbsolutePath());
                                    deleteImgMap.remove("idCardReverse");
                                    iv = idFanMian;
                                    idFanMian_delete.setVisibility(View.VISIBLE);
                                    break;

                                case RQ_SHOU_CHI://手持照片
                                    httpImgMap.put("idCardHold", file.getAbsolutePath());
                                    deleteImgMap.remove("idCardHold");
                                    iv = idShouChi;
                                    idShouChi_delete.setVisibility(View.VISIBLE);
                                    break;
                                case RQ_ZHENG_BEN:
                                    secondImgMap.put("licenseOriginal", file.getAbsolutePath());
                                    deleteImgMap.remove("licenseOriginal");
                                    iv = zhengBen;
                                    zhengBen_delete.setVisibility(View.VISIBLE);
                                    break;
                                case RQ_FU_BEN:
                                    secondImgMap.put("licenseTranscript", file.getAbsolutePath());
                                    deleteImgMap.remove("licenseTranscript");
                                    iv = fuBen;
                                    fuBen_delete.setVisibility(View.VISIBLE);
                                    break;
                                case RQ_WEI_TUO_SHU:
                                    secondImgMap.put("powerOfAttorney", file.getAbsolutePath());
                                    deleteImgMap.remove("powerOfAttorney");
                                    iv = weiTuoShu;
                                    weiTuoShu_delete.setVisibility(View.VISIBLE);
                                    break;
                            }

                            if (iv != null) {
                                // Previews the compressed file, not the original gallery photo.
                                Glide.with(ApplyDealerActivity.this).load(file).into(iv);
                            }
                            // Cleared only after the map entry is written, so a waiting submit
                            // sees the new path.
                            isImgCompress = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing the flag on failure lets a pending submit go ahead with
                            // whatever paths the maps already hold.
                            isImgCompress = false;
                            Toast.makeText(ApplyDealerActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }).launch();
        } else if (requestCode == RQ_OPEN_BANK) {
            if (resultCode == RESULT_OK) {
                kaiHuHang.setText(data.getStringExtra("name"));
            }
        }
    }

    protected void showFirstPage() {
        firstLayout.setVisibility(View.VISIBLE);
    }

    //图片压缩中则延时重试，压缩完成后再提交
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isImgCompress) {
                handler.sendEmptyMessageDelayed(1, 500);
            } else
                addImgBody();
        }
    };

    /**
     * Written by the Luban callbacks and read by the handler; both run through the main thread
     * here.
     */
    protected boolean isImgCompress;

    // 程序异步任务提交数据
    protected void doCommit() {
        // The wait dialog appears at once, and the first compression check happens 500 ms later in
        // the handler.
        showWaitDialog();
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * 把要上传的图片添加到表单中
     */
    private void addImgBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (notInput == false) {
            // putAll writes the license entries into httpImgMap itself, so they stay there for any
            // later submit, including one made after choosing to skip page two.
            httpImgMap.putAll(secondImgMap);
        }

        for (Map.Entry<String, String> map : httpImgMap.entrySet()) {
            File file = new File(map.getValue());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

            //添加数据
            builder.addFormDataPart(map.getKey(), file.getName(), requestFile);
        }
        commitData(builder);
    }

    /**
     * 提交申请数据
     */
    protected void commitData(MultipartBody.Builder builder) {
        builder.addFormDataPart("userId", JmmConfig.getUser().getUserId());
        builder.addFormDataPart("dealerName", userNameStr);
        builder.addFormDataPart("dealerIdNumber", userIDString);
        // These codes come from the picker or from the prefilled application, so resubmitting
        // without touching a picker sends the earlier codes.
        builder.addFormDataPart("dealerIdCardProvinceCode", provinceCode);
        builder.addFormDataPart("dealerIdCardCityCode", cityCode);
        builder.addFormDataPart("dealerIdCardAreaCode", areaCode);
        builder.addFormDataPart("residentProvinceCode", commonProvinceCode);
        builder.addFormDataPart("residentCityCode", commonCityCode);
        builder.addFormDataPart("residentAreaCode", commonAreaCode);
        builder.addFormDataPart("residentAddress", addressStr);

        if (!notInput) {
            builder.addFormDataPart("individualIndustryName", dealerNameStr);
            builder.addFormDataPart("creditCode", xinYongDaiMaStr);
            builder.addFormDataPart("legalPersonName", faRenNameStr);
            builder.addFormDataPart("legalPersonIdNumber", faRenIDsStr);
        }
        if (!bankInfoNotInput) {
            builder.addFormDataPart("holdName", cardNameStr);
            builder.addFormDataPart("bankId", dealerBankId);//这里银行卡id
            builder.addFormDataPart("bankCardNumber", bankIDStr);
            builder.addFormDataPart("provinceId", bankProviceCode);
            builder.addFormDataPart("cityId", bankCityCode);
            builder.addFormDataPart("areaId", bankAreaCode);
            builder.addFormDataPart("openingBankName", kaiHuHangStr);
        }

        // Sends the old server path only when the power-of-attorney image was deleted and a path
        // existed. Like the image parts, this field is not in the signature map.
        if (deleteImgMap.contains("powerOfAttorney") && !StringUtil.isBlank(blPowerOfAttorney))
            builder.addFormDataPart("powerOfAttorneyFilePath", blPowerOfAttorney);

        builder.addFormDataPart("commitType", commitType + "");
        // One timestamp is used for both the form field and the signature so the two match.
        String stampTime = StringUtil.getTimeStame();
        builder.addFormDataPart("timestamp", stampTime);
        builder.addFormDataPart("sign", getSignInfo(stampTime));

        InsNovate
                .getNovate()
                .RxUploadWithBody("apply_dealer", NovateUtils.Url2 + Url.my_apply_dealer.getUrl(), builder.build(), new HttpCallBack(String.class) {
                    @Override
                    public void onFail(String error) {
                        // The wait dialog is hidden and the user stays on page three, so pressing
                        // commit again rebuilds the whole form.
                        uploadImgSizeIndex = 0;
                        hideWaitDialog();
                        showShortToast(error);
                    }

                    @Override
                    public void onSuccess(Object t) {
                        hideWaitDialog();
                        showShortToast("提交成功");
                        // Result code 22 tells a caller that used startThisForResult that the
                        // application was submitted.
                        setResult(22);
                        finish();
                    }
                });
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyBoard() {
        // Does nothing when no view has focus, since the window token comes from the focused view.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (inputManager != null && currentFocus != null) {
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * 进入当前页面接口
     */
    public static void startThisActivity(Context activity) {
        // Opens the form without expecting a result.
        Intent intent = new Intent(activity, ApplyDealerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 进入当前页面接口
     *
     * @param rqCode   请求码
     */
    public static void startThisForResult(Activity activity, int rqCode) {
        // Opens the form for a result; the caller receives 22 after a successful submission.
        Intent intent = new Intent(activity, ApplyDealerActivity.class);
        activity.startActivityForResult(intent, rqCode);
    }

    /**
     * 显示小提示
     */
    protected void showShortToast(String msg) {
        // Short toast used for validation messages and upload errors.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示大提示
     *
     * @param msg 提示消息
     */
    protected void showLongToast(String msg) {
        // Long toast variant of showShortToast.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 获取银行列表
     */
    private void getAddressList() {
        //key : bank_list  value :银行数据列表
        NovateUtils.getInstance().Post(this, Url.bank_list.getUrl(), null, new NovateUtils.setRequestReturn<BankList>() {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                ToastUtils.Toast(ApplyDealerActivity.this, throwable.getMessage());
            }

            @Override
            public void onNext(BankList object) {
                if (object != null) {
                    // A null response is ignored silently.
                    if (object.getCode().equals("0")) {
                        //获取data 中的数据
                        bankListBase = object.getResult().getBankList();
                        //添加之前需要清空一下
                        ArrayList<String> list = new ArrayList<>();
                        list.clear();
                        for (BankList.ResultBean.BankListBean base : bankListBase) {
                            list.add(base.getBankName());
                        }
                        //并把数据设置到SingleSelectorPopupWindow中
                        popupWindow.setList(list);
                    } else
                        ToastUtils.Toast(ApplyDealerActivity.this, object.getMsg());
                }
            }
        });
    }

    /**
     * 获取已提交的申请信息并显示
     */
    private void getCallBackInfo() {
        // Asks for the earlier application with userId and commitType. addSingInfo adds the
        // signing parameters to the same map before posting, and the result is handed to
        // setDataView.
        RLog.e("apply_dealer_msg", "apply_dealer_msg");
        Map<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("userId", JmmConfig.getUser().getUserId());
        paraMap.put("commitType", commitType + "");
        InsNovate.addSingInfo(paraMap);
        InsNovate
                .getNovate()
                .rxPost(NovateUtils.Url2 + Url.apply_dealer_msg.getUrl(), paraMap, new HttpCallBack(GsonApplyDealerResultInfo.class) {
                    @Override
                    public void onFail(String error) {
                        Toast.makeText(ApplyDealerActivity.this, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        GsonApplyDealerResultInfo o = (GsonApplyDealerResultInfo) t;
                        ApplyDealerResultInfo applyDealer = o.getApplyDealer();
                        //添加获取的回调数据
                        setDataView(applyDealer);
                        // Makes sure weiTuoShuPath is non-null after a successful fetch, including
                        // when setDataView returned early for a null application.
                        if (weiTuoShuPath == null) {
                            weiTuoShuPath = "";
                        }
                    }
                });
    }

    /**
     * 显示等待进度框
     */
    public void showWaitDialog() {
        // Creates the dialog only when none is held; hideWaitDialog drops it, so each submit shows
        // a new one.
        if (waitInfoDialog == null)
            waitInfoDialog = new WaitInfoDialog(this);
        waitInfoDialog.show();
    }

    /**
     * @description: 关闭等待对话框
     */
    public void hideWaitDialog() {
        // Safe to call when no dialog is showing; it then does nothing.
        if (waitInfoDialog != null) {
            waitInfoDialog.dismiss();
            waitInfoDialog = null;
        }
    }

    /**
     * 设置界面信息
     */
    private void setDataView(ApplyDealerResultInfo applyDealer) {
        // A null application leaves every field empty and isModifyModel false, so all photos must
        // be picked.
        if (applyDealer == null)
            return;
        //层针对申请以后的去判断是否需要提交图片
        if (!applyDealer.getAdIdCardFront().equals("") &&
                !applyDealer.getAdIdCardReverse().equals("") &&
                !applyDealer.getAdIdCardHold().equals("")
                ) {
            // Modify mode is on when all three ID images are present or both license images are
            // present. Example: front and back set, hold photo "", both licenses set, so the
            // second branch applies and isModifyModel becomes true.
            isModifyModel = true;
        } else if (!applyDealer.getBlLicenseOriginal().equals("") && !applyDealer.getBlLicenseTranscript().equals("")) {
            isModifyModel = true;
        } else {
            isModifyModel = false;
        }

        // A blank server name keeps the name taken from preferences.
        if (!StringUtil.isBlank(applyDealer.getAdDealerName()))
            userName.setText(applyDealer.getAdDealerName());
        try {
            int length = userName.getText().toString().length();
            userName.setSelection(length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        userIDs.setText(applyDealer.getAdDealerIdNumber());
        commonAddress.setText(applyDealer.getAdResidentAddress());
        //第一页图片
        ImageLoaderUtils.loadUrl(this, applyDealer.getAdIdCardFront(), R.drawable.choose_img_ic, R.drawable.choose_img_ic, idZhengMian);
        ImageLoaderUtils.loadUrl(this, applyDealer.getAdIdCardReverse(), R.drawable.choose_img_ic, R.drawable.choose_img_ic, idFanMian);
        ImageLoaderUtils.loadUrl(this, applyDealer.getAdIdCardHold(), R.drawable.choose_img_ic, R.drawable.choose_img_ic, idShouChi);
        // Each delete button is visible only when the server holds that image, which matches what
        // the preview shows.
        if (!StringUtil.isBlank(applyDealer.getAdIdCardFront())) {
            idZhengMian_delete.setVisibility(View.VISIBLE);
        } else {
            idZhengMian_delete.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(applyDealer.getAdIdCardReverse())) {
            idFanMian_delete.setVisibility(View.VISIBLE);
        } else {
            idFanMian_delete.setVisibility(View.GONE);
        }

        if (!StringUtil.isBlank(applyDealer.getAdIdCardHold())) {
            idShouChi_delete.setVisibility(View.VISIBLE);
        } else {
            idShouChi_delete.setVisibility(View.GONE);
        }

        //第二页
        dealerName.setText(applyDealer.getBlIndividualIndustryName());
        xinYongDaiMa.setText(applyDealer.getBlCreditCode());
        faRenName.setText(applyDealer.getBlLegalPersonName());
        faRenIDs.setText(applyDealer.getBlLegalPersonIdNumber());
        // Kept so commitData can send the old path if the user deletes this image.
        blPowerOfAttorney = applyDealer.getBlPowerOfAttorney();
        //加载图片
        ImageLoaderUtils.loadUrl(this, applyDealer.getBlLicenseOriginal(), R.drawable.choose_img_ic, R.drawable.choose_img_ic, zhengBen);
        ImageLoaderUtils.loadUrl(this, applyDealer.getBlLicenseTranscript(), R.drawable.choose_img_ic, R.drawable.choose_img_ic, fuBen);
        ImageLoaderUtils.loadUrl(this, applyDealer.getBlPowerOfAttorney(), R.drawable.choose_img_ic, R.drawable.choose_img_ic, weiTuoShu);
        if (!StringUtil.isBlank(applyDealer.getBlLicenseOriginal())) {
            zhengBen_delete.setVisibility(View.VISIBLE);
        } else {
            zhengBen_delete.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(applyDealer.getBlLicenseTranscript())) {
            fuBen_delete.setVisibility(View.VISIBLE);
        } else {
            fuBen_delete.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(applyDealer.getBlPowerOfAttorney())) {
            weiTuoShu_delete.setVisibility(View.VISIBLE);
        } else {
            weiTuoShu_delete.setVisibility(View.GONE);
        }

        //第三页
        //持卡人姓名
        cardRealName.setText(applyDealer.getAdHoldName());
        bankID.setText(applyDealer.getAdBankCardNumber());
        kaiHuHang.setText(applyDealer.getAdOpeningBankName());
        // Region labels are joined with single spaces and no trailing space, for example "P C A".
        // The ID location needs a province or a city name, the residence needs both, and the bank
        // location needs the province name.
        if (!StringUtil.isBlank(applyDealer.getAdDealerIdCardProvinceName()) || !StringUtil.isBlank(applyDealer.getAdDealerIdCardCityName())) {
            StringBuilder builder = new StringBuilder();
            builder.append(applyDealer.getAdDealerIdCardProvinceName()).append(" ");
            builder.append(applyDealer.getAdDealerIdCardCityName()).append(" ");
            builder.append(applyDealer.getAdDealerIdCardAreaName());

            IDsAddress.setText(builder.toString());
        }
        if (!StringUtil.isBlank(applyDealer.getAdResidentProvinceName()) && !StringUtil.isBlank(applyDealer.getAdResidentCityName())) {
            StringBuilder builder = new StringBuilder();
            builder.append(applyDealer.getAdResidentProvinceName()).append(" ");
            builder.append(applyDealer.getAdResidentCityName()).append(" ");
            builder.append(applyDealer.getAdResidentAreaName());
            commonArea.setText(builder.toString());
        }
        if (!StringUtil.isBlank(applyDealer.getAdProvinceName())) {
            StringBuilder builder = new StringBuilder();
            builder.append(applyDealer.getAdProvinceName()).append(" ");
            builder.append(applyDealer.getAdCityName()).append(" ");
            builder.append(applyDealer.getAdAreaName());
            bankAddress.setText(builder.toString());
        }
        bankName.setText(applyDealer.getAdBankName());
        //赋值身份证编号 验证用
        //申请人身份证
        provinceCode = applyDealer.getAdDealerIdCardProvinceCode();
        cityCode = applyDealer.getAdDealerIdCardCityCode();
        areaCode = applyDealer.getAdDealerIdCardAreaCode();
        //申请人常住地址
        commonProvinceCode = applyDealer.getAdResidentProvinceCode();
        commonCityCode = applyDealer.getAdResidentCityCode();
        commonAreaCode = applyDealer.getAdResidentAreaCode();
        //开户银行地址
        bankProviceCode = applyDealer.getAdProvinceId();
        bankCityCode = applyDealer.getAdCityId();
        bankAreaCode = applyDealer.getAdAreaId();
        //银行id
        dealerBankId = applyDealer.getAdBankId();
        //填写营业执照错误信息提示
        if ((applyDealer.getAdDealerApplyStatus().equals("3") && !StringUtil.isBlank(applyDealer.getAdErrorCause()))) {
            zhiZhaoErrorMsg.setVisibility(View.VISIBLE);
            //显示hint
            realNameErrorName.setText("审核失败原因:" + applyDealer.getAdErrorCause());
            zhiZhaoErrorMsg.setText("审核失败原因:" + applyDealer.getAdErrorCause());
        }
        //初始化一个图片路径
        weiTuoShuPath = applyDealer.getBlPowerOfAttorney();
    }


    /**
     * 页面提交签名拼装
     */
    private String getSignInfo(String timestmark) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", JmmConfig.getUser().getUserId());
        maps.put("dealerName", userNameStr);
        maps.put("dealerIdNumber", userIDString);
        maps.put("dealerIdCardProvinceCode", provinceCode);
        maps.put("dealerIdCardCityCode", cityCode);
        maps.put("dealerIdCardAreaCode", areaCode);
        maps.put("residentProvinceCode", commonProvinceCode);
        maps.put("residentCityCode", commonCityCode);
        maps.put("residentAreaCode", commonAreaCode);
        maps.put("residentAddress", addressStr);
        if (!notInput) {
            maps.put("individualIndustryName", dealerNameStr);
            maps.put("creditCode", xinYongDaiMaStr);
            maps.put("legalPersonName", faRenNameStr);
            maps.put("legalPersonIdNumber", faRenIDsStr);
        }
        if (!bankInfoNotInput) {
            maps.put("holdName", cardNameStr);
            maps.put("bankId", dealerBankId);//这里银行卡id
            maps.put("bankCardNumber", bankIDStr);
            maps.put("provinceId", bankProviceCode);
            maps.put("cityId", bankCityCode);
            maps.put("areaId", bankAreaCode);
            maps.put("openingBankName", kaiHuHangStr);
        }

        maps.put("commitType", commitType + "");
        maps.put("timestamp", timestmark);
        return SignUtil.generateSignature(maps);
    }
}
