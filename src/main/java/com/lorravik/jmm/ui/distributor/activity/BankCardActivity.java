/*
 * Lets the user enter or edit their bank card details and save them to the server. initData makes
 * two requests: one fills the bank selector popup, and the other prefills the form from the saved
 * card. The user picks a bank from the popup, which sets bankId, and a location from the city
 * picker, which sets the province, city and area ids. The opening bank comes back from
 * OpeningBankActivity under request code 150. The title-bar save button posts everything to
 * insert_bankcard. isBut keeps save enabled only while all five fields are non-blank, and it runs
 * on every text change through the shared watcher.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialogNoCancle;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.BankList;
import com.lorravik.jmm.ui.distributor.bean.FindBankcardInfo;
import com.lorravik.jmm.widget.citypicker.Interface.OnCityItemClickListener;
import com.lorravik.jmm.widget.citypicker.citypickerview.CityPickerView;
import com.lorravik.jmm.widget.citypicker.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that taps on tv_wj, ed_3 and ed_6 all go through the single
 * onClick switch below.
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ed_1 holds the holder name, ed_3 the bank name, ed_4 the card number, ed_5 the opening bank
     * and ed_6 the shortened location text; ed_3 and ed_6 are filled by selectors rather than
     * typing.
     */
    private EditText ed_1, ed_3, ed_4, ed_5, ed_6;
    private CityPickerView mCityPickerView = new CityPickerView();
    private TextView tv_wj;
    private SingleSelectorPopupWindow popupWindow;
    /**
     * Bank list from the bank_list response; the popup reports a position, which is used as an
     * index into this list, so its order must match the names given to the popup.
     */
    private List<BankList.ResultBean.BankListBean> bankListBase;

    /**
     * The ids start as empty strings and are sent as they stand if neither the saved card nor the
     * city picker sets them; pcd is the full "province city area" text, of which ed_6 shows only a
     * shortened form.
     */
    private String provinceId = "", cityId = "", areaId = "", pcd = "";  //所在地（省市区三级联动）
    private String bank_card_id = "";  //银行卡ID
    /**
     * Stays null until the saved card or a popup choice sets it, and is put into the save request
     * unchanged.
     */
    private String bankId;

    @Override
    protected void initData() {

        commonTitleView.setTitle("银行卡信息");

        // The bank list request takes no parameters (null map).
        NovateUtils.getInstance().Post(mContext, Url.bank_list.getUrl(), null, new NovateUtils.setRequestReturn<BankList>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(BankList bankList) {
                if (bankList != null) {
                    // Code "0" means success; any other code shows the server's msg, and a null
                    // response is ignored without feedback.
                    if (bankList.getCode().equals("0")) {
                        bankListBase = bankList.getResult().getBankList();
                        ArrayList<String> bankListName = new ArrayList<>();
                        bankListName.clear();
                        // Names are added in the same order as bankListBase, so a popup position
                        // maps straight back to the matching bean.
                        for (BankList.ResultBean.BankListBean gradeInfo : bankListBase) {
                            bankListName.add(gradeInfo.getBankName());
                        }
                        // popupWindow is created in findViews, so it must exist before this
                        // response arrives.
                        popupWindow.setList(bankListName);
                    } else {
                        ToastUtils.Toast(mContext, bankList.getMsg());
                    }
                }
            }
        });

        ArrayMap<String, Object> find = new ArrayMap<>();
        find.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.find_bankcard_info.getUrl(), find, new NovateUtils.setRequestReturn<FindBankcardInfo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(FindBankcardInfo bankcardInfo) {
                if (bankcardInfo != null) {
                    if (bankcardInfo.getCode().equals("0")) {
                        FindBankcardInfo.ResultBean.BankCardBean bank = bankcardInfo.getResult().getBankCard();
                        // A blank holder name is treated as "no saved card": the form stays empty
                        // and the ids keep their initial values.
                        if (StringUtil.isBlank(bank.getHoldName())) {
                            return;
                        }
                        ed_1.setText(bank.getHoldName());
                        if (!StringUtil.isBlank(bank.getHoldName())
                                && bank.getHoldName().length() > 0) {
                            // Places the cursor after the prefilled name.
                            ed_1.setSelection(bank.getHoldName().length());
                        }
                        ed_3.setText(bank.getBankName());//银行卡名称
                        ed_4.setText(bank.getBankCardNumber());//银行卡号
                        bankId = bank.getBankId();//开户银行

                        provinceId = bank.getProvinceId();//省id
                        cityId = bank.getCityId();//市id
                        areaId = bank.getAreaId();//区id
                        // The names are kept apart from pcd because getActivity passes them to
                        // OpeningBankActivity.
                        provinceName = bank.getProvinceName();
                        cityName = bank.getCityName();
                        districtName = bank.getAreaName();

                        pcd = bank.getProvinceName()+" "+bank.getCityName()+" "+bank.getAreaName();
                        // Long locations are cut to their first 12 characters plus "..."; for
                        // example, a 15-character pcd shows characters 0–11 followed by "...".
                        ed_6.setText(pcd.length() > 12 ? pcd.substring(0, 12) + "..." : pcd);//开户地
                        ed_5.setText(bank.getOpeningBankName());


                    } else {
                        ToastUtils.Toast(mContext, bankcardInfo.getMsg());
                    }
                }
            }
        });

    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // Save handler: the request uses the held ids (bankId, provinceId, cityId, areaId), not
        // the visible text of ed_3 or ed_6, so those ids must be kept in step with the fields.
        commonTitleView.setRightString(R.string.save, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                //完成
                LoginCheck.getInstance().getInputMethodManager(mContext, commonTitleView);

                // Text fields are trimmed before sending; the user id comes from the stored login
                // user.
                ArrayMap<String, Object> find = new ArrayMap<>();
                find.put("userId", JmmConfig.getUser().getUserId());
                find.put("holdName", ed_1.getText().toString().trim());//持卡人
                find.put("bankId", bankId);//银行信息ID
                find.put("bankCardNumber", ed_4.getText().toString().trim());//卡号
                find.put("provinceId", provinceId);//省份
                find.put("cityId", cityId);//市
                find.put("areaId", areaId);//区
                find.put("openingBankName", ed_5.getText().toString().trim());//开户行

                NovateUtils.getInstance().Post(mContext, Url.insert_bankcard.getUrl(), find, new NovateUtils.setRequestReturn<FindBankcardInfo>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(FindBankcardInfo bankcardInfo) {
                        if (bankcardInfo != null) {
                            if (bankcardInfo.getCode().equals("0")) {
                                // On success a single-button dialog is shown, and its button
                                // closes this screen through finish().
                                PromptDialogNoCancle dialog = new PromptDialogNoCancle(mContext, "您的银行信息已提交至样例商城系统。祝您生活愉快！", new PromptDialogNoCancle.OnDialogClickListener() {
                                    @Override
                                    public void clickListener(String content, int position) {
                                        finish();
                                    }
                                });
                                dialog.setTextSureBtn("知道了");
                                dialog.showDialog();
                            } else {
                                ToastUtils.Toast(mContext, bankcardInfo.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void findViews() {

        ed_1 = (EditText) findViewById(R.id.ed_1);
        ed_3 = (EditText) findViewById(R.id.ed_3);
        ed_4 = (EditText) findViewById(R.id.ed_4);
        ed_6 = (EditText) findViewById(R.id.ed_6);
        ed_5 = (EditText) findViewById(R.id.ed_5);

        tv_wj = (TextView) findViewById(R.id.tv_wj);

        // One watcher serves all five fields, so isBut is re-run on any edit, including the
        // setText calls from prefill and selectors.
        ed_1.addTextChangedListener(watcher);
        ed_3.addTextChangedListener(watcher);
        ed_4.addTextChangedListener(watcher);
        ed_5.addTextChangedListener(watcher);
        ed_6.addTextChangedListener(watcher);
        tv_wj.setOnClickListener(this);
        // ed_3 and ed_6 act as tappable selectors: their clicks open the bank popup and the city
        // picker.
        ed_3.setOnClickListener(this);
        ed_6.setOnClickListener(this);

        popupWindow = new SingleSelectorPopupWindow(mContext, new SingleSelectorPopupWindow.onChooseClickListener() {
            @Override
            public void onChoose(String content, int position) {
                ed_3.setText(content);
                // bankListBase must already be loaded; the position indexes into it in the same
                // order the names were added.
                bankId = bankListBase.get(position).getBankId();
            }
        });
        // The picker is initialised once here with this activity; getCit only configures and shows
        // it.
        mCityPickerView.init(this);//城市选择器
        // Runs once at startup so the save button starts disabled while the fields are empty.
        isBut();
    }


    private String provinceName;
    private String cityName;
    private String districtName;

    /**
     * Builds the picker configuration on each call, with a fixed default province, city and
     * district preselected, then registers the selection listener and shows the picker.
     */
    private void getCit() {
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
        //设置
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProviceInfo proviceInfo, CityInfo cityInfo, AreaInfo areaInfo) {
                provinceId = proviceInfo.getProvice_id();
                cityId = cityInfo.getCityId();
                // Appending "" turns the area id into a String, matching the other id fields.
                areaId = areaInfo.getAreaId() + "";
                provinceName = proviceInfo.getName();
                cityName = cityInfo.getName();
                districtName = areaInfo.getAreaName();
                pcd = proviceInfo.getName() + " " + cityInfo.getName() + " " + areaInfo.getAreaName();
                ed_6.setText(pcd.length() > 12 ? pcd.substring(0, 12) + "..." : pcd);
                // Clears the opening bank because it was chosen for the previous location; this
                // disables save until a new one is picked.
                ed_5.setText("");//开户行
                isBut();
            }

            @Override
            public void onCancel() {

            }
        });
        //显示
        mCityPickerView.showCityPicker();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }


    @Override
    public void onClick(View view) {
        // Ignores a second quick click on the same view id, so a double tap cannot open a selector
        // or start an activity twice.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        LoginCheck.getInstance().getInputMethodManager(mContext, commonTitleView);
        switch (view.getId()) {
            case R.id.tv_wj://开户行
                getActivity();
                break;
            case R.id.ed_3://银行卡名称
                popupWindow.show(ed_3);
                break;
            case R.id.ed_6://开户地
                getCit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks bank name, card number and location in that order and shows a toast for the first one
     * missing; only when all three are present does it open OpeningBankActivity for result 150,
     * passing the bank, card and location names.
     */
    private void getActivity() {
        String ss = ed_3.getText().toString().trim();
        String sss = ed_4.getText().toString().trim();
        String ssss = ed_6.getText().toString().trim();
        if (StringUtil.isBlank(ss)) {
            ToastUtils.Toast(mContext, "请先填写银行名称");
            return;
        }
        if (StringUtil.isBlank(sss)) {
            ToastUtils.Toast(mContext, "请先填写银行卡号");
            return;
        }
        if (StringUtil.isBlank(ssss)) {
            ToastUtils.Toast(mContext, "请先选择开户地");
            return;
        }

        Intent in = new Intent(mContext, OpeningBankActivity.class); //开户行
        in.putExtra("bankName", ss);
        in.putExtra("bankCardNumber",sss);
        in.putExtra("provinceName",provinceName);
        in.putExtra("cityName", cityName);
        in.putExtra("areaName", districtName);
        startActivityForResult(in, 150);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so ed_5 keeps its old value.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 150:
                // An empty or missing "name" extra leaves ed_5 unchanged.
                String name = data.getStringExtra("name");
                if (!TextUtils.isEmpty(name)) {
                    ed_5.setText(name);
                    isBut();
                }
                break;
        }
    }


    /**
     * Only onTextChanged acts; it re-checks the save button after each change.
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

    /**
     * Enables the save container and colours its text mainColor only when none of the five fields
     * is blank according to StringUtil.isBlank; otherwise it disables the container and greys the
     * text.
     */
    private void isBut() {
        if (StringUtil.isBlank(ed_1.getText().toString()) || //姓名
                StringUtil.isBlank(ed_3.getText().toString()) || //银行卡名称
                StringUtil.isBlank(ed_4.getText().toString()) ||//卡号
                StringUtil.isBlank(ed_5.getText().toString()) || //开户行
                StringUtil.isBlank(ed_6.getText().toString()))//归属地
        {
            commonTitleView.rightContainer.setEnabled(false);
            commonTitleView.rightText.setTextColor(getResources().getColor(R.color.BBBBBB_50));
        } else {
            commonTitleView.rightContainer.setEnabled(true);
            commonTitleView.rightText.setTextColor(getResources().getColor(R.color.mainColor));
        }

    }
}
