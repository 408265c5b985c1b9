/*
 * Shows and edits the user's bank card details: holder name, bank, card number, account region and
 * opening bank. On creation it loads the saved card and the list of banks over HTTP. One text
 * watcher on all five fields caches their text and enables the save button only when something
 * differs from the loaded card, or, with no loaded card, when every field is filled; an empty
 * field always keeps it disabled. The bank popup and the city picker set the id and code fields
 * that saveData posts along with the cached strings. A back press while save is enabled asks
 * whether to save before leaving.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.SingleSelectorPopupWindow;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.ui.distributor.activity.OpeningBankActivity;
import com.lorravik.jmm.ui.distributor.bean.BankList;
import com.lorravik.jmm.ui.newApp.my.bean.GsonUserBankInfo;
import com.lorravik.jmm.ui.newApp.my.bean.UserBankInfo;
import com.lorravik.jmm.widget.citypicker.Interface.OnCityItemClickListener;
import com.lorravik.jmm.widget.citypicker.citypickerview.CityPickerView;
import com.lorravik.jmm.widget.citypicker.citywheel.CityConfig;
import com.utils.BarUtil;
import com.utils.NotifyDialog;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YinHangKaActivity extends Activity implements View.OnClickListener {

    private EditText cardRealName;
    private LinearLayout bankLayout;
    private TextView bankName;
    private EditText bankID;
    private LinearLayout bankAddressLayout;
    private TextView bankAddress;
    private EditText kaiHuHang;
    private TextView saveBtn;

    private CityPickerView cityPickerView;
    /**
     * Filled by getAddressList from the bank list response. The popup's chosen position indexes
     * into it, so it must keep the same order as the names handed to the popup.
     */
    private List<BankList.ResultBean.BankListBean> bankListBase;
    private SingleSelectorPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtil.setColor(this, Color.WHITE, 0);
        BarUtil.setLightMode(this);
        setContentView(R.layout.activity_apply_dealer_third);
        // initView must run before both requests, because their callbacks write into the views and
        // the popup that it creates.
        initView();
        getBankInfo();
        getAddressList();
    }

    private void initView() {
        cardRealName = (EditText) findViewById(R.id.cardRealName);
        bankLayout = (LinearLayout) findViewById(R.id.bankLayout);
        bankName = (TextView) findViewById(R.id.bankName);
        bankID = (EditText) findViewById(R.id.bankID);
        bankAddressLayout = (LinearLayout) findViewById(R.id.bankAddressLayout);
        bankAddress = (TextView) findViewById(R.id.bankAddress);
        kaiHuHang = (EditText) findViewById(R.id.kaiHuHang);
        findViewById(R.id.backView).setOnClickListener(this);
        saveBtn = (TextView) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);

        findViewById(R.id.searchBankOpenAddress).setOnClickListener(this);
        // Every editable field shares one watcher, so any change recomputes the save button state
        // from all five fields at once.
        cardRealName.addTextChangedListener(textWatcher);
        bankName.addTextChangedListener(textWatcher);
        bankID.addTextChangedListener(textWatcher);
        bankAddress.addTextChangedListener(textWatcher);
        kaiHuHang.addTextChangedListener(textWatcher);

        bankName.setOnClickListener(this);
        bankAddress.setOnClickListener(this);


        popupWindow = new SingleSelectorPopupWindow(this,
                new SingleSelectorPopupWindow.onChooseClickListener() {
                    @Override
                    public void onChoose(String choose, int position) {
                        // position indexes bankListBase, which getAddressList built in the same
                        // order as the popup's names; dealerBankId is what saveData sends as
                        // bankId.
                        dealerBankId = bankListBase.get(position).getBankId() + "";
                        bankName.setText(choose);
                    }
                });
        popupWindow.setWheelViewColor(getResources().getColor(R.color.newMainColor));
        popupWindow.setButtonText("取消", getResources().getColor(R.color.gray99), "确认", getResources().getColor(R.color.newMainColor));

    }


    /**
     * 必须有的参数
     */
    private String bankProviceCode;
    /**
     * These codes are sent by saveData. They come from the loaded card, the city picker or the
     * bank popup, and stay null until one of those runs.
     */
    private String bankCityCode;
    private String bankAreaCode;
    private String dealerBankId;


    /**
     * Fetches the saved card for the current user. Filling the views fires the text watcher, so
     * info and bankAddressString are assigned before the matching setText calls, letting the
     * watcher compare against them.
     */
    private void getBankInfo() {
        Map params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.user_bank_info.getUrl(), params, new HttpCallBack(GsonUserBankInfo.class) {
            @Override
            public void onFail(String e) {
                Toast.makeText(YinHangKaActivity.this, e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object baseModel) {
                GsonUserBankInfo response = (GsonUserBankInfo) baseModel;
                info = response.getBankCard();
                // A card missing any region name leaves the views unfilled, but info is already
                // assigned, so later edits are still compared against it.
                if (info == null) return;
                if (info.getAdProvinceName() == null) return;
                if (info.getAdCityName() == null) return;
                if (info.getAdAreaName() == null) return;
                cardRealName.setText(info.getAdHoldName());
                bankID.setText(info.getAdBankCardNumber());
                kaiHuHang.setText(info.getAdOpeningBankName());
                // The names are joined with single spaces. doBankSearch later splits the displayed
                // address on spaces, e.g. "A B C" gives three parts.
                bankAddressString = info.getAdProvinceName() + " " + info.getAdCityName() + " " + info.getAdAreaName();
                bankAddress.setText(bankAddressString);
                bankName.setText(info.getAdBankName());
                dealerBankId = info.getAdBankId() + "";
                bankProviceCode = info.getAdProvinceId();
                bankCityCode = info.getAdCityId();
                bankAreaCode = info.getAdAreaId();
                // Every field now equals its loaded value, so nothing is unsaved and a back press
                // closes directly.
                saveBtn.setEnabled(false);

            }
        });
    }


    /**
     * Starts this screen from any context, with no extras.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, YinHangKaActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.saveBtn:
                saveData();
                break;

            case R.id.backView:
                finish();
                break;


            case R.id.bankName:
                hideKeyBoard();
                popupWindow.show(bankName);
                break;

            case R.id.bankAddress:
                getPickerView();
                break;

            case R.id.searchBankOpenAddress:
                doBankSearch();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An enabled save button means complete fields that differ from the loaded card, so the
        // user is asked before leaving.
        if (saveBtn.isEnabled()) {
            showNotifyDialog();
        } else {
            super.onBackPressed();
        }
    }

    private NotifyDialog exitDialog;


    /**
     * Confirm dismisses the dialog and saves, and the screen finishes only once the save succeeds;
     * cancel finishes without saving.
     */
    private void showNotifyDialog() {
        exitDialog = new NotifyDialog(this);
        exitDialog.setMsgInfo("是否保存更新内容");
        exitDialog.setOkClickLisenter(new NotifyDialog.OkClickLisenter() {

            @Override
            public void onOkClicked() {
                exitDialog.dismiss();
                saveData();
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

    private UserBankInfo info;
    /**
     * The first five hold field text cached by the watcher; bankAddressString is the address built
     * from the loaded card.
     */
    private String realNameStr, bankNameStr, bankIdStr, addressStr, kaiHuHangStr, bankAddressString;

    /**
     * Posts the watcher's cached strings rather than fresh view text, together with the ids from
     * the popup, the picker or the loaded card. Only the region codes are sent, not the names. On
     * success it shows a toast and finishes.
     */
    private void saveData() {
        Map params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("holdName", realNameStr);
        params.put("bankId", dealerBankId);
        params.put("bankCardNumber", bankIdStr);
        params.put("provinceId", bankProviceCode);
        params.put("cityId", bankCityCode);
        params.put("areaId", bankAreaCode);
        params.put("openingBankName", kaiHuHangStr);
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.edit_bank_info.getUrl(), params, new HttpCallBack(String.class) {
            @Override
            public void onFail(String e) {
                Toast.makeText(YinHangKaActivity.this, e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object baseModel) {
                Toast.makeText(YinHangKaActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Starts disabled on every change, so the button ends enabled only if a check below
            // turns it on and the empty check does not turn it off again.
            saveBtn.setEnabled(false);
            realNameStr = cardRealName.getText().toString();
            bankNameStr = bankName.getText().toString();
            bankIdStr = bankID.getText().toString();
            addressStr = bankAddress.getText().toString();
            kaiHuHangStr = kaiHuHang.getText().toString();
            // With a loaded card, any field that differs from its loaded value enables save. For
            // example, changing only the card number enables it, while clearing the name disables
            // it again.
            if (info != null) {

                if (!realNameStr.equals(info.getAdHoldName()))
                    saveBtn.setEnabled(true);
                if (!bankNameStr.equals(info.getAdBankName()))
                    saveBtn.setEnabled(true);
                if (!bankIdStr.equals(info.getAdBankCardNumber()))
                    saveBtn.setEnabled(true);
                // The picker writes a trailing space, so "A B C " chosen from it differs from a
                // loaded "A B C" even for the same region.
                if (!addressStr.equals(bankAddressString))
                    saveBtn.setEnabled(true);
                if (!kaiHuHangStr.equals(info.getAdOpeningBankName()))
                    saveBtn.setEnabled(true);
                if (realNameStr.isEmpty() || bankNameStr.isEmpty() || bankIdStr.isEmpty() || addressStr.isEmpty() || kaiHuHangStr.isEmpty()) {
                    saveBtn.setEnabled(false);
                }
            } else {
                // Without a loaded card, save is enabled only once all five fields hold text.
                if (!realNameStr.isEmpty() && !bankNameStr.isEmpty() && !bankIdStr.isEmpty() && !addressStr.isEmpty() && !kaiHuHangStr.isEmpty()) {
                    saveBtn.setEnabled(true);
                }
            }
        }
    };

    private void getPickerView() {
        hideKeyBoard();
        // The picker is built and configured once, then reused on later taps.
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
                    // The names are joined with spaces plus a trailing one; the codes are stored
                    // separately for saveData.
                    String addressStr = proviceInfo.getName() + " " + cityInfo.getName() + " " + areaInfo.getAreaName() + " ";
                    bankProviceCode = proviceInfo.getProvice_id();
                    bankCityCode = cityInfo.getCityId();
                    bankAreaCode = areaInfo.getAreaId();
                    bankAddress.setText(addressStr);
                }
            });
        }
        cityPickerView.showCityPicker();
    }

    /**
     * Hides the soft keyboard from whichever view has focus, and does nothing when no view has
     * focus.
     */
    private void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View localView = getCurrentFocus();
        if (inputMethodManager != null && localView != null)
            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
    }

    /**
     * Loads the bank list and gives only the bank names to the popup, keeping the full entries in
     * bankListBase for the id lookup. A code other than "0" shows the server message; a null
     * response does nothing.
     */
    private void getAddressList() {
        NovateUtils.getInstance().Post(YinHangKaActivity.this,
                Url.bank_list.getUrl(), null, new NovateUtils.setRequestReturn<BankList>() {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(YinHangKaActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(BankList banks) {
                        if (banks != null) {
                            if (banks.getCode().equals("0")) {
                                bankListBase = banks.getResult().getBankList();
                                ArrayList<String> list = new ArrayList<>();
                                list.clear();
                                for (BankList.ResultBean.BankListBean address : bankListBase) {
                                    list.add(address.getBankName());
                                }
                                popupWindow.setList(list);
                            } else {
                                ToastUtils.Toast(YinHangKaActivity.this, banks.getMsg());
                            }
                        }

                    }

                });
    }


    /**
     * 跳至银行卡查询界面
     */
    private void doBankSearch() {
        // The trimmed name is also stored in bankNameStr, the same field the watcher writes.
        bankNameStr = this.bankName.getText().toString().trim();
        if (bankNameStr.isEmpty()) {
            showShortToast("请选择银行");
            return;
        }
        String cardNo = bankID.getText().toString().trim();
        if (cardNo.isEmpty()) {
            showShortToast("请输入卡号");
            return;
        }
        String addressText = bankAddress.getText().toString().trim();
        if (addressText.isEmpty()) {
            showShortToast("请选择开户地");
            return;
        }
        // The address must split into at least three space-separated parts, for province, city and
        // area; otherwise nothing starts. A picked "A B C " splits into three parts, because split
        // drops trailing empty strings.
        String[] strings = addressText.split(" ");
        if (strings.length >= 3) {
            // Request code 11 is the one onActivityResult matches to fill the opening bank.
            OpeningBankActivity.startThisForResult(this, bankNameStr, cardNo, strings[0], strings[1], strings[2], 11);

        }

    }

    protected void showShortToast(String str) {

        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Request code 11 is the branch search started by doBankSearch; its chosen branch fills the
     * opening bank.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            kaiHuHang.setText(data.getStringExtra("name"));
        }
    }


}
