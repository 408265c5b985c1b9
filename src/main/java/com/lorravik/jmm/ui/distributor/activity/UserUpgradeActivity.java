/*
 * Runs a payment-voucher application form whose mode is picked by the "name" intent extra: a self
 * upgrade, an assisted upgrade, a first-level wholesaler reservation or a deposit payment. The
 * title is read from that extra first, and initData then uses it to choose the parameters for
 * getReciveInfo, whose response fills the payer, account, rule, goods and amount fields. Each text
 * change, picker choice and picture change runs isBut, which keeps the submit button disabled
 * until the required inputs are filled. A click passes the isFastClick gate and goes to
 * commitIntegralRecharge, which sends a multipart request and hands the result to isDialogNoCancle
 * to show a toast or a dialog and close the screen.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.api.MyBaseSubscriber;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.AddImageListView;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.evletor.library.widget.TakingPicturesPopupWindow;
import com.evletor.library.widget.timeselector.TimeSelector;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.PhotoListActivity;
import com.lorravik.jmm.ui.distributor.bean.ComboDetail;
import com.lorravik.jmm.ui.distributor.bean.GoodsListBean;
import com.lorravik.jmm.ui.distributor.bean.UserReciveInfo;
import com.lorravik.jmm.ui.distributor.bean.WhetherEnough;
import com.lorravik.jmm.ui.distributor.inventory.adapter.SubmitLicationAdapter;
import com.lorravik.jmm.utils.ActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The fields hold form state that is shared between the info response, the pickers and the final
 * submission.
 */
public class UserUpgradeActivity extends BaseActivity implements View.OnClickListener {
    private TimeSelector timeSelector;
    private EditText ed_1, ed_2, ed_4, ed_5, edit;
    private TextView tv_1, tv_2, tv_3, tv_4, tv_name;
    private AddImageListView add_image;
    private TextView btn_upload;
    private TakingPicturesPopupWindow popupWindow;
    /**
     * Holds the most recent part built by getPart and is overwritten on every call.
     */
    private MultipartBody.Part photo;
    private SingleSelectorPopupWindow selectorPopupWindow;
    private EditText etDaKuanJinE;
    private String name;
    /**
     * Replaced in initData by the "isneedjump" extra, and only read after a deposit submission
     * succeeds.
     */
    private String flag = "";
    /**
     * Index of the chosen remit method as a string, set by the selector; it stays null until the
     * user picks one.
     */
    private String remitType;
    private TextView pay_rule;
    private LinearLayout layout;
    /**
     * Taken from the info response and sent on submit only when it is not blank.
     */
    private String filialeAccountId;
    private RecyclerView recyclerview;
    private SubmitLicationAdapter adapter;
    private RelativeLayout packageInfo;
    //缴纳保证金
    private LinearLayout depositMoneyLayout;
    private TextView needDepositMoney;
    //收款信息
    private LinearLayout shouKuanLayout;
    private LinearLayout ll_gatherinfo;
    /**
     * Intent extra used as the default amount for every apply type except "3" and "4".
     */
    private String total;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_user_upgrade;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void findViews() {
        ll_gatherinfo = findViewById(R.id.ll_gatherinfo);
        pay_rule = findViewById(R.id.pay_rule);
        tv_name = findViewById(R.id.tv_name);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        layout = findViewById(R.id.layout);
        ed_1 = findViewById(R.id.ed_1);
        ed_2 = findViewById(R.id.ed_2);

        ed_4 = findViewById(R.id.ed_4);
        ed_5 = findViewById(R.id.ed_5);
        add_image = findViewById(R.id.add_image);
        edit = findViewById(R.id.edit);
        packageInfo = findViewById(R.id.packageInfo);

        // The watcher is a field initializer, so it is already built when findViews attaches it
        // here; every keystroke in these three fields reruns isBut.
        ed_1.addTextChangedListener(watcher);
        ed_2.addTextChangedListener(watcher);
        etDaKuanJinE = (EditText) findViewById(R.id.etDaKuanJinE);
        etDaKuanJinE.addTextChangedListener(watcher);

        btn_upload = findViewById(R.id.btn_upload);
        //收款信息
        shouKuanLayout = findViewById(R.id.shouKuanLayout);
        //缴纳保证金
        depositMoneyLayout = findViewById(R.id.depositMoneyLayout);
        needDepositMoney = findViewById(R.id.needDepositMoney);

        recyclerview = findViewById(R.id.recyclerview);
        // Vertical scrolling is turned off for the goods list, so the list does not scroll on its
        // own.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new SubmitLicationAdapter();
        recyclerview.setAdapter(adapter);

        // Five matches the popup's setMax(5), so the grid and the picker share the same picture
        // limit.
        add_image.setNumber(5);
        add_image.setOnDialogClickListener(new AddImageListView.OnItemGiidClickListener() {
            @Override
            public void onClicAdd() {
                LoginCheck.getInstance().getInputMethodManager(mContext, add_image);
                popupWindow.setList(add_image.getPictureList());
                popupWindow.show(add_image, false);
            }

            @Override
            public void onClicLook(String url, int position) {
                Intent intent = new Intent(mContext, PhotoListActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("data", add_image.getPictureList());
                mContext.startActivity(intent);
            }

            @Override
            public void onClicDelete(int position) {
                // Deleting can empty the picture list, which must disable the submit button again.
                isBut();
            }
        });

        // The popup is created after the grid listener that uses it, which works because that
        // listener only reads the field when a click happens.
        popupWindow = new TakingPicturesPopupWindow(mContext);
        popupWindow.setMax(5);
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String result) {
                // Only adds the returned path to the grid and rechecks the button; no compression
                // happens in the shown code.
                compressBmpToFile(result);
            }
        });
        btn_upload.setOnClickListener(this);
        setED_4();
        setED_5();
        // The fields are empty at this point, so this first call leaves the button disabled.
        isBut();
        add_image.setGridViewNumColumns(3);
    }


    /**
     * Enables the button only when ed_1, the amount, ed_2, ed_4 and ed_5 are all non-blank and at
     * least one picture exists; the remark field is optional. The background drawable is switched
     * to match the enabled state.
     */
    private void isBut() {
        if (StringUtil.isBlank(ed_1.getText().toString()) ||
                StringUtil.isBlank(etDaKuanJinE.getText().toString()) ||
                StringUtil.isBlank(ed_2.getText().toString()) ||
                StringUtil.isBlank(ed_4.getText().toString()) ||
                StringUtil.isBlank(ed_5.getText().toString()) ||
                add_image.getPictureList().size() == 0
                ) {
            btn_upload.setEnabled(false);
            btn_upload.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg_no_corner));
        } else {
            btn_upload.setEnabled(true);
            btn_upload.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg_no_corner));
        }

    }

    private TextWatcher watcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isBut();
        }
    };

    private void compressBmpToFile(String result) {
        add_image.setAddList(result);
        isBut();
    }

    /**
     * The selector's upper bound is the time when findViews ran, so a date later than the screen
     * opening can't be picked; the chosen time fills ed_4.
     */
    private void setED_4() {
        Date date = new Date();
        String now = StringUtil.getDateString(date);
        timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                ed_4.setText(time);
                isBut();
            }
        }, "2000-01-01 00:00:00", now, false);
        ed_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginCheck.getInstance().getInputMethodManager(mContext, ed_4);
                timeSelector.show();
                timeSelector.setItem();
            }
        });
    }

    /**
     * The chosen position becomes remitType. For example, picking the second entry, "支付宝", sets
     * remitType to "1" and shows that text in ed_5.
     */
    private void setED_5() {
        selectorPopupWindow = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
            @Override
            public void onChoose(String result, int position) {
                remitType = position + "";
                ed_5.setText(result);
                isBut();
            }
        });
        ArrayList<String> list = new ArrayList<>();
        list.add("微信");
        list.add("支付宝");
        list.add("银行转账");
        list.add("壹钱包");
        list.add("ATM");
        list.add("其他");
        selectorPopupWindow.setList(list);

        ed_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginCheck.getInstance().getInputMethodManager(mContext, ed_5);
                selectorPopupWindow.show(ed_5);
            }
        });
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // name must be read here before initData and getReciveInfo compare it against the mode
        // titles.
        name = getIntent().getStringExtra("name");
        if (!StringUtil.isBlank(name)) {
            commonTitleView.setTitle(name);
        }
    }

    /**
     * Defaults to "0" and is replaced from the intent only in self-upgrade mode; it is sent only
     * in that mode.
     */
    private String upType = "0";

    /**
     * Maps the title to (applyType, remitRuleType). Self upgrade uses ("0","2") when the user's
     * grading is "2", otherwise ("0","3"). Assisted upgrade uses ("1","5"), reservation uses
     * ("2","4"), and deposit uses the "applyType" extra with "0". The receiving-info layout is
     * shown for grading "2", for reservation and for deposit.
     */
    @Override
    protected void initData() {
        if (!StringUtil.isBlank(name)) {
            total = getIntent().getStringExtra("total");
            if (name.equals("本人申请升级")) {
                String grading = JmmConfig.getUser().getGrading();
                upType = getIntent().getStringExtra("upType");
                if (grading.equals("2")) {
                    shouKuanLayout.setVisibility(View.VISIBLE);
                    getReciveInfo("0", "2");

                } else {
                    getReciveInfo("0", "3");
                }
            }
            if (name.equals("借力升级申请")) {
                getReciveInfo("1", "5");
            }
            if (name.equals("预定一级批发商")) {
                shouKuanLayout.setVisibility(View.VISIBLE);
                getReciveInfo("2", "4");
            }
            if (name.equals("缴纳保证金")) {
                packageInfo.setVisibility(View.GONE);
                shouKuanLayout.setVisibility(View.VISIBLE);
                // Only deposit mode unlocks the amount field here; getReciveInfo may lock it
                // again.
                etDaKuanJinE.setEnabled(true);
                getReciveInfo(getIntent().getStringExtra("applyType"), "0");
            }
        }
        // Read in every mode, even when name is blank.
        flag = getIntent().getStringExtra("isneedjump");
    }

    //查询打款相关信息
    public void getReciveInfo(final String applyType, String remitRuleType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("applyType", applyType);
        map.put("remitRuleType", remitRuleType);
        // upType is added only for the self-upgrade title, matching the submit request.
        if (name.equals("本人申请升级")) {
            map.put("upType", upType);
        }
        NovateUtils.getInstance().Post(mContext, Url.get_recive_info.getUrl(), map, new NovateUtils.setRequestReturn<UserReciveInfo>() {
            @Override
            public void onNext(final UserReciveInfo reciveInfo) {
                if (reciveInfo.getCode().equals("0")) {
                    UserReciveInfo.ResultBean result = reciveInfo.getResult();
                    //设置套餐商品清单
                    ComboDetail.ResultBean bean = (ComboDetail.ResultBean) getIntent().getSerializableExtra("bean");
                    if (null != bean) {
                        adapter.setNewData(bean.getGoodsList());
                    }
                    ed_1.setText(reciveInfo.getResult().getMoneyMakerName());
                    ed_2.setText(reciveInfo.getResult().getAccountNumber());
                    pay_rule.setText(result.getRemitRule());
                    UserReciveInfo.ResultBean.FilialeAccountBean filialeAccount = result.getFilialeAccount();
                    tv_2.setText(filialeAccount.getUserName());
                    tv_3.setText(filialeAccount.getShroffNumber());
                    tv_4.setText(filialeAccount.getOpeningBankAddress());
                    filialeAccountId = filialeAccount.getFilialeAccountId();

                    // Only deposit mode can reach applyType "3" or "4", because its value comes
                    // from the extra. The required guarantee money is then shown and prefilled as
                    // the amount.
                    if (applyType.equals("3") || applyType.equals("4")) {
                        depositMoneyLayout.setVisibility(View.VISIBLE);
                        needDepositMoney.setText(reciveInfo.getResult().getNeedGuaranteeMoney() + "");//显示保证金金额
                        etDaKuanJinE.setText(reciveInfo.getResult().getNeedGuaranteeMoney() + "");
                        // When isFirst is 0 the amount stays locked at the required guarantee
                        // money; any other value lets the user edit it.
                        if (reciveInfo.getResult().getIsFirst() == 0) {
                            etDaKuanJinE.setEnabled(false);
                        } else {
                            etDaKuanJinE.setEnabled(true);
                        }
                    } else {
                        // In every other case the amount comes from the "total" extra.
                        etDaKuanJinE.setText(total);
                    }
                } else {
                    Toast.makeText(mContext, reciveInfo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // Network errors are shown as a toast. The form keeps whatever it already shows.
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }
        });
    }

    /**
     * Full starter that also carries upType, total and the goods bean that getReciveInfo puts into
     * the list.
     */
    public static void startThisActivity(Context context, String name, String
            isneedjump, String upType, String total, ComboDetail.ResultBean bean) {
        Intent intent = new Intent(context, UserUpgradeActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("isneedjump", isneedjump);
        intent.putExtra("upType", upType);
        intent.putExtra("total", total);
        intent.putExtra("bean", bean);

        context.startActivity(intent);
    }

    /**
     * Minimal starter; total, upType, applyType and bean are absent, so only the title and jump
     * flag reach the screen.
     */
    public static void startThisActivity(Context context, String name, String isneedjump) {
        Intent intent = new Intent(context, UserUpgradeActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("isneedjump", isneedjump);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a result and passes applyType. In deposit mode with flag "0", the
     * success dialog sets RESULT_OK before finishing.
     */
    public static void startThisActivityForResult(Activity mActivity, String
            name, String isneedjump, String applyType, int requestCode) {
        Intent intent = new Intent(mActivity, UserUpgradeActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("isneedjump", isneedjump);
        intent.putExtra("applyType", applyType);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Forwards permission results to the picture popup so it can carry on after a permission
     * prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        popupWindow.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * One part per picture, rebuilt on each submit that has pictures.
     */
    private MultipartBody.Part[] file;

    /**
     * Collects the pictures as parts and the form values as a map, then submits them through the
     * inherited novate and myApi. in_type is the apply type chosen in onClick.
     */
    private void commitIntegralRecharge(final String in_type) {
        if (add_image.getPictureList().size() > 0) {
            file = new MultipartBody.Part[add_image.getPictureList().size()];
            for (int i = 0; i < add_image.getPictureList().size(); i++) {
                // Every picture is sent under the same form field name "makeMoneyVoucher".
                file[i] = getPart(add_image.getPictureList().get(i), "makeMoneyVoucher");//打款凭证
            }
        }
        final String makerName = ed_1.getText().toString(); //打款人
        final String day = ed_2.getText().toString(); // 账号
        final String amount = etDaKuanJinE.getText().toString();  // 金额
        Map<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        //申请类型
        map.put("applyType", in_type);
        // Skipped when getReciveInfo has not stored an account id.
        if (!StringUtil.isBlank(filialeAccountId)) {
            map.put("filialeAccountId", filialeAccountId);
        }
        // Built from the adapter's rows; with no goods this is an empty string.
        map.put("goodsJson", getGoodsJson(adapter.getData()));
        map.put("moneyMakerName", makerName);
        map.put("accountNumber", day);
        map.put("accountMoney", amount);
        map.put("makeMoneyDate", ed_4.getText().toString());
        map.put("remitType", remitType);
        map.put("remark", edit.getText().toString());
        if (name.equals("本人申请升级")) {
            map.put("upType", upType);
        }

        // The map is turned into request bodies by NovateUtils, and the parts go alongside it in
        // the same multipart call.
        novate.call(myApi.submit_upgrade_apply_new(NovateUtils.getRequestBodyMap(map), file), new MyBaseSubscriber<WhetherEnough>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(final WhetherEnough entity) {
                if (entity.getCode().equals("0")) {
                    // On code "0" the returned content decides between a toast and a dialog.
                    isDialogNoCancle(in_type, entity.getResult().getContent());
                } else {
                    ToastUtils.Toast(mContext, entity.getMsg());
                }
            }
        });
    }

    /**
     * Closes the package detail and package list screens before giving feedback, so finishing this
     * screen does not return to them.
     */
    private void isDialogNoCancle(String in_type, String content) {
        AppManager.getAppManager().finishActivity(PackageDetailsActivity.class);
        AppManager.getAppManager().finishActivity(PackageTypeListActivity.class);

        if (StringUtil.isBlank(content)) {
            // Chooses the toast text. For example, in_type "1" with grading "2", or in_type "2" or
            // "3", gives "已提交至平台审核"; in_type "0" gives "已提交至上级审核".
            if ((in_type.equals("1") && JmmConfig.getUser().getGrading().equals("2")) || in_type.equals("2") || in_type.equals("3")) {
                ToastUtils.Toast(mContext, "已提交至平台审核");
            } else {
                ToastUtils.Toast(mContext, "已提交至上级审核");
            }
            finish();
        } else {
            //显示返回的文案信息
            if (in_type.equals("3")) {
                PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, content, new PromptDialogNoCancle.OnDialogClickListener() {
                    @Override
                    public void clickListener(String text, int position) {
                        if (flag.equals("0")) {
                            Intent data = new Intent();
                            setResult(RESULT_OK, data);
                        } else if (flag.equals("1")) {  //跳到保证金记录
                            ActivityUtils.switchTo((Activity) mContext, MyMarginActivity.class);
                        }
                        finish();
                    }
                });
                dialog.setTextSureBtn("知道了");
                dialog.showDialog();
            } else {
                // For other types the dialog only closes the screen once it is acknowledged.
                PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, content, new PromptDialogNoCancle.OnDialogClickListener() {
                    @Override
                    public void clickListener(String text, int position) {
                        finish();
                    }
                });
                dialog.setTextSureBtn("知道了");
                dialog.showDialog();
            }
        }
    }

    /**
     * Joins the rows into a bracketed list with unquoted keys. For example, ids 7 and 9 with
     * numbers 2 and 1 give "[{goodsId:7,number:2},{goodsId:9,number:1}]". The first element is
     * detected by the buffer still being blank, and an empty list returns "".
     */
    private String getGoodsJson(List<GoodsListBean> data) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            if (StringUtil.isBlank(stringBuffer.toString())) {
                stringBuffer.append("[");
                stringBuffer.append("{goodsId:" + data.get(i).getGi_id() + ",number:" + data.get(i).getNumber() + "}");
            } else {
                stringBuffer.append(",");
                stringBuffer.append("{goodsId:" + data.get(i).getGi_id() + ",number:" + data.get(i).getNumber() + "}");
            }
        }
        if (!StringUtil.isBlank(stringBuffer.toString())) {
            stringBuffer.append("]");
        }
        return stringBuffer.toString();
    }

    /**
     * Wraps the file at path as an "image/png" part named "file.png", whatever the real file is,
     * and also stores it in photo.
     */
    private MultipartBody.Part getPart(String path, String name) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        photo = MultipartBody.Part.createFormData(name, "file.png", requestFile);
        return photo;
    }

    /**
     * Maps the title to the submitted apply type: self upgrade "0", assisted "1", reservation "2",
     * deposit "3". Deposit mode therefore submits "3" even when its info query used another
     * applyType.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload:
                LoginCheck.getInstance().getInputMethodManager(mContext, btn_upload);
                // Drops the click when it comes within the cool-down, before any request is built.
                if (isFastClick()) {
                    return;
                }
                if (!StringUtil.isBlank(name)) {
                    if (name.equals("本人申请升级")) {
                        commitIntegralRecharge("0");
                    }
                    if (name.equals("借力升级申请")) {
                        commitIntegralRecharge("1");
                    }
                    if (name.equals("预定一级批发商")) {
                        commitIntegralRecharge("2");
                    }
                    if (name.equals("缴纳保证金")) {
                        commitIntegralRecharge("3");
                    }
                }
                break;
        }
    }

    /**
     * Static, so the cool-down is shared by every instance of this screen.
     */
    private static long lastClickTime;

    /**
     * Returns true when fewer than 3000 ms have passed since the last accepted click, and only
     * accepted clicks update the time. For example, clicks at 0, 2000 and 3500 ms are accepted,
     * rejected and accepted, since 3500 - 0 is at least 3000.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 3000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
