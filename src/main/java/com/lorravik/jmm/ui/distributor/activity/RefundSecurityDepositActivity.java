/*
 * Collects a deposit refund request and posts it to the backGuaranteeMoney endpoint. findViews
 * reads backType from the launching intent, attaches one shared TextWatcher to all six inputs and
 * shows the reason section only when backType is "0". After every edit, isBut re-checks the
 * required fields and enables or disables the submit button. initData loads the bank list into a
 * single-choice popup, and the region picker fills the province, city and district ids and names.
 * getActivity launches OpeningBankActivity with request code 150, so onActivityResult can fill in
 * the opening bank. Submitting builds the form map from these fields and finishes with RESULT_OK
 * once the server answers code "0".
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.BankList;
import com.lorravik.jmm.widget.citypicker.Interface.OnCityItemClickListener;
import com.lorravik.jmm.widget.citypicker.citypickerview.CityPickerView;
import com.lorravik.jmm.widget.citypicker.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * -备注：退保证金
 */
public class RefundSecurityDepositActivity extends BaseActivity implements View.OnClickListener {

    // 获取地址的
    private CityPickerView mCityPickerView = new CityPickerView();
    private LinearLayout layout_1;
    private EditText ed_1;
    private EditText ed_2;
    private EditText ed_3;
    private EditText ed_4;
    private EditText ed_5;
    private EditText ed_6;
    private TextView but_1;
    private SingleSelectorPopupWindow popupWindow;
    /**
     * Read once from the intent in findViews. The value "0" adds a required reason field (ed_4), a
     * confirmation dialog before submit and the backMoneyReson request key.
     */
    private String backType;
    private TextView tv_wj;
    /**
     * Ids set by the region picker and sent as they are on submit. They stay empty strings until a
     * region is chosen.
     */
    private String provinceId="",cityId="",areaId="";
    /**
     * Bank entries in server order. The popup list is built from their names in the same order, so
     * a popup position indexes straight into this list.
     */
    private List<BankList.ResultBean.BankListBean> bankListBase;
    /**
     * Full joined "province city district" text. ed_6 may show only a shortened form of it.
     */
    private String pcd="";
    /**
     * Names from the region picker. They are passed to OpeningBankActivity rather than sent on
     * submit.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * Set only when a bank is chosen from the popup, and sent as bankId on submit.
     */
    private String bankId;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_refund_security_deposit;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void findViews() {
        mCityPickerView.init(this);
        backType = getIntent().getStringExtra("backType");
        ed_1 = (EditText) findViewById(R.id.ed_1);
        ed_2 = (EditText) findViewById(R.id.ed_2);
        ed_3 = (EditText) findViewById(R.id.ed_3);
        ed_4 = (EditText) findViewById(R.id.ed_4);
        ed_5 = (EditText) findViewById(R.id.ed_5);
        ed_6 = (EditText) findViewById(R.id.ed_6);
        tv_wj = (TextView) findViewById(R.id.tv_wj);
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        but_1 = (TextView) findViewById(R.id.but_1);
        but_1.setOnClickListener(this);
        tv_wj.setOnClickListener(this);
        ed_5.setOnClickListener(this);
        ed_6.setOnClickListener(this);
        ed_1.addTextChangedListener(watcher);
        ed_2.addTextChangedListener(watcher);
        ed_3.addTextChangedListener(watcher);
        ed_4.addTextChangedListener(watcher);
        ed_5.addTextChangedListener(watcher);
        ed_6.addTextChangedListener(watcher);
        // Only "0" shows the section holding ed_4. Any other value hides it, and isBut then
        // ignores ed_4.
        if (backType.equals("0")) {
            layout_1.setVisibility(View.VISIBLE);
        } else {
            layout_1.setVisibility(View.GONE);
        }
        // Sets the initial button state before the user types anything; after this the watcher
        // handles later edits.
        isBut();
        // The chosen position maps into bankListBase, which initData fills in the same order as
        // the popup's names.
        popupWindow = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
            @Override
            public void onChoose(String str, int position) {
                ed_5.setText(str);
                bankId=bankListBase.get(position).getBankId();
            }
        });
    }
    /**
     * Configures and shows the three-level province/city/district picker, opening on a fixed
     * default region. The selection listener is set again on each call.
     */
    private void getCit() {
        CityConfig cityConfig = new CityConfig.Builder()
                .title("")//标题
                .titleTextSize(18)//标题文字大小
                .titleTextColor("#000000")//标题文字颜色
                .titleBackgroundColor("#FFFFFF")//标题栏背景色
                .confirTextColor("#A4DA6E")//确认按钮文字颜色
                .confirmText("确定")//确认按钮文字
                .confirmTextSize(16)//确认按钮文字大小
                .cancelTextColor("#999999")//取消按钮文字颜色
                .cancelText("取消")//取消按钮文字
                .cancelTextSize(16)//取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示类（三级联动、省市联动、省份）
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(5)//显示item的数量
                .province("山东省")//默认显示的省份
                .city("济南市")//默认显示省份下面的城市
                .district("历下区")//默认显示省市下面的区县数据
                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .setCustomItemLayout(R.layout.item_city)//自定义item的布局
                .setCustomItemTextViewId(R.id.item_city_name_tv)//自定义item布局里的textViewid
                .drawShadows(false)//滚轮不显示模糊效果
                .setLineColor("#A4DA6E")//中间横线的颜色
                .setLineHeigh(5)//中间横线的高度
                .setShowGAT(true)
                .build();
        mCityPickerView.setConfig(cityConfig);
        //添加选择监听
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProviceInfo proviceInfo, CityInfo cityInfo, AreaInfo districtInfo) {
                //返回的分别是三个级别的选中项

                provinceId=proviceInfo.getProvice_id();
                cityId=cityInfo.getCityId();
                areaId=districtInfo.getAreaId()+"";
                provinceName=proviceInfo.getName();
                cityName=cityInfo.getName();
                districtName=districtInfo.getAreaName();

                pcd=proviceInfo.getName() + " " + cityInfo.getName() + " " + districtInfo.getAreaName();
                // Example: a joined text of 15 characters shows as its first 12 plus "...". A text
                // of 12 characters or fewer is shown whole.
                ed_6.setText(pcd.length()>12?pcd.substring(0,12)+"...":pcd);
                // The opening bank is looked up for a given region, so changing the region clears
                // it and the user must pick again through getActivity.
                ed_2.setText("");
                isBut();
            }

            @Override
            public void onCancel() {
            }
        });
        mCityPickerView.showCityPicker();
    }
    /**
     * Checks bank name, card number and region in that order; the first blank one shows a toast
     * and stops. The names passed on come from the picker fields, not from ed_6, whose text may be
     * shortened.
     */
    private void getActivity() {
        LoginCheck.getInstance().getInputMethodManager(mContext, commonTitleView);
        String bankName = ed_5.getText().toString().trim();
        String bankCardNumber = ed_3.getText().toString().trim();
        // Local copy of ed_6's text, used only for the blank check. It hides the pcd field.
        String pcd = ed_6.getText().toString().trim();
        if (StringUtil.isBlank(bankName)){
            ToastUtils.Toast(mContext, "请先填写银行名称");
            return;
        }
        if (StringUtil.isBlank(bankCardNumber)){
            ToastUtils.Toast(mContext, "请先填写银行卡号");
            return;
        }
        if (StringUtil.isBlank(pcd)){
            ToastUtils.Toast(mContext, "请先选择开户地");
            return;
        }

        Intent intent = new Intent(mContext, OpeningBankActivity.class);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankCardNumber", bankCardNumber);
        intent.putExtra("provinceName", provinceName);
        intent.putExtra("cityName", cityName);
        intent.putExtra("areaName", districtName);
        // Request code 150 is matched in onActivityResult to read the chosen bank name back.
        startActivityForResult(intent, 150);

    }
    @Override
    protected void initData() {
        // Posts with no parameters. Only code "0" fills the popup; any other code shows the server
        // message, and a null response does nothing.
        NovateUtils.getInstance().Post(mContext, Url.bank_list.getUrl(), null, new NovateUtils.setRequestReturn<BankList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(BankList base) {
                if (base != null) {
                    if (base.getCode().equals("0")) {
                        bankListBase = base.getResult().getBankList();
                        ArrayList<String> list = new ArrayList<>();
                        list.clear();
                        for (BankList.ResultBean.BankListBean bean : bankListBase) {
                            list.add(bean.getBankName());
                        }
                        popupWindow.setList(list);
                    } else {
                        ToastUtils.Toast(mContext, base.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("退保证金");
    }

    /**
     * One watcher is shared by all six inputs, so any edit re-runs isBut.
     */
    private TextWatcher watcher=new TextWatcher() {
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
    /**
     * Enables submit only when ed_1, ed_2, ed_3, ed_5 and ed_6 are non-blank and, for backType
     * "0", ed_4 as well. Otherwise it disables the button and greys its background. Example: with
     * backType "1", a blank ed_4 still allows submit.
     */
    private void isBut() {
        if (StringUtil.isBlank(ed_1.getText().toString())
                ||StringUtil.isBlank(ed_2.getText().toString())
                ||StringUtil.isBlank(ed_3.getText().toString())
                ||StringUtil.isBlank(ed_5.getText().toString())
                ||StringUtil.isBlank(ed_6.getText().toString())
                ||(backType.equals("0")
                &&StringUtil.isBlank( ed_4.getText().toString()))) {
            but_1.setEnabled(false);
            but_1.setBackgroundColor(getResources().getColor(R.color.BBBBBB_50));
        } else {
            but_1.setEnabled(true);
            but_1.setBackgroundColor(getResources().getColor(R.color.mainColor));
        }
    }

    @Override
    public void onClick(View v) {
        LoginCheck.getInstance().getInputMethodManager(mContext, ed_6);
        switch (v.getId()) {
            case R.id.but_1:
                // Ignores rapid repeated taps, so one press does not send the request twice.
                if (!ButtonUtils.isFastDoubleClick()){
                    if (backType.equals("0")){
                        // For backType "0" the request is sent only after the user confirms.
                        // Dialog id 1 submits and id 0 does nothing.
                        new PromptDialog(mContext, "退保证金审核通过后将进行封号，请谨慎操作？", new PromptDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String content, int id) {
                                switch (id){
                                    case 0:
                                        break;
                                    case 1:
                                        backGuaranteeMoney();
                                        // 退保证金：
                                        break;
                                }
                            }
                        }).showDialog();
                    }else {
                        backGuaranteeMoney();
                    }

                }
                break;
            case R.id.tv_wj:
                // 选择开户行
                getActivity();
                break;
            case R.id.ed_5:
                popupWindow.show(ed_5);
                break;
            case R.id.ed_6:
                // 开户行地址
                if (!ButtonUtils.isFastDoubleClick()){
                    getCit();
                }
                break;
        }
    }

    /**
     * Builds the request from the form fields and the picker state; backMoneyReson is added only
     * for backType "0". Values are sent as typed, without the trimming that getActivity applies to
     * its checks.
     */
    private void backGuaranteeMoney() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("backType", backType);
        if (backType.equals("0")){
            map.put("backMoneyReson", ed_4.getText().toString());
        }
        map.put("backUserName", ed_1.getText().toString());
        map.put("openingBank", ed_2.getText().toString());
        map.put("bankCardNumber", ed_3.getText().toString());

        map.put("bankId", bankId);
        map.put("provinceId", provinceId);
        map.put("cityId", cityId);
        map.put("areaId", areaId);


        // On code "0" the activity returns RESULT_OK to its caller and closes. Other codes show
        // the server message and keep the form open.
        NovateUtils.getInstance().Post(mContext, Url.backGuaranteeMoney.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer base) {
                if (base!=null){
                    if (base.getCode().equals("0")){
                        ToastUtils.Toast(mContext, "已提交至平台审核");
                        Intent intent=new Intent();
                        RefundSecurityDepositActivity.this.setResult(RESULT_OK, intent);
                        finish();
                        // 提交成功
                    }else{
                        ToastUtils.Toast(mContext,base.getMsg());
                    }

                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode){
            case 150:
                String name = data.getStringExtra("name");
                // An empty name keeps the current opening bank. Otherwise the name fills ed_2 and
                // the submit state is re-checked.
                if (!TextUtils.isEmpty(name)){
                    ed_2.setText(name);
                    isBut();
                }
                break;

        }


    }

}
