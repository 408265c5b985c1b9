/*
 * Shows a form for adding (type "1") or editing (type "2") a contact address, and sends it to the
 * server. The three text fields feed a shared watcher that turns the save button on or off. The
 * area picker dialog fills the region IDs through onChooseComlate. Saving, updating or deleting
 * all post through NovateUtils, and on server code "0" they set NotifyCenter.isAddNewAddress,
 * return RESULT_OK and finish. initData reads changeThemeColor and businessType, which are only
 * set in findViews, so findViews must run before initData.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.NewPromptDialog;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.db.StreetInfo;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.Address;
import com.lorravik.jmm.widget.AddressPickerDialog;
import com.lorravik.jmm.widget.AddressPickerView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加地址
 */
public class AddNewAddressActivity extends BaseActivity implements View.OnClickListener, AddressPickerView.AddressChooseLisenter {
    private EditText et_name, et_phone, et_address;
    private TextView save, areaText;
    /**
     * The flags are sent to the server as the strings "0" or "1". The region IDs stay empty
     * strings until the picker or setData fills them, and they are posted as they are.
     */
    private String isDefault = "0", isSend = "0", provinceId = "", cityId = "", areaId = "", streetId = "";
    private AddressPickerDialog addressPickerDialog;
    private SwitchButton switchButton, switchButton1;

    /**
     * The last picker selection, stored by onChooseComlate; only their IDs and names reach the
     * request and the label.
     */
    private ProviceInfo selectProvice;
    private CityInfo selectCity;
    private AreaInfo selectArea;
    private StreetInfo selectStreet;
    /**
     * One watcher is shared by all three fields, so an edit in any of them re-runs isBut.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            isBut();
        }
    };
    private String address = "";
    private RelativeLayout rl_switch_btn;  //批发户地址管理不需要选择默认地址

    private int businessType; //1:表示收货地址管理；2:表示常评商家注册选择收货地址
    private String mAddresstype; //1:批发户地址管理；2常评户地址管理

    @Override
    protected void findViews() {
        et_name = findViewById(R.id.ed_name);
        et_phone = findViewById(R.id.ed_address_phone);
        et_address = findViewById(R.id.ed_address);
        et_name.addTextChangedListener(watcher);
        et_phone.addTextChangedListener(watcher);
        et_address.addTextChangedListener(watcher);
        save = findViewById(R.id.save);
        areaText = findViewById(R.id.areaText);

        rl_switch_btn = findViewById(R.id.rl_switch_btn);
        switchButton = findViewById(R.id.switchButton);
        switchButton1 = findViewById(R.id.switchButton1);

        save.setOnClickListener(this);
        findViewById(R.id.areaInfoLayout).setOnClickListener(this);

        // The two switches keep isDefault and isSend in step with their checked state.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });
        switchButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSend = "1";
                } else {
                    isSend = "0";
                }
            }
        });
        // isDefault and isSend already start at "0", so the flags match the unchecked switches
        // whether or not the listeners fire here.
        switchButton.setChecked(false);
        switchButton1.setChecked(false);
        // With the fields still empty this takes the disabled branch, which does not read
        // changeThemeColor, so running it before the intent extras are read is harmless.
        isBut();

        Intent intent = getIntent();
        if (intent != null) {
            changeThemeColor = intent.getBooleanExtra("changeColor", false);
            // Defaults to BUSINESS_TYPE_SHOU_HUO when the extra is absent, as with the
            // three-argument startThisActivity.
            businessType = intent.getIntExtra("businessType", BUSINESS_TYPE_SHOU_HUO);
            // Neither launcher in this class puts "Address", so this may be null; the isBlank test
            // comes first, so equals is only reached on a non-blank value.
            mAddresstype = intent.getStringExtra("Address"); //1:批发户地址管理；2常评户地址管理

            if (changeThemeColor) {
                switchButton.setBackDrawableRes(R.drawable.sw_back_drawable1);
                switchButton1.setBackDrawableRes(R.drawable.sw_back_drawable1);
            } else {
                switchButton.setBackDrawableRes(R.drawable.sw_back_drawable);
                switchButton1.setBackDrawableRes(R.drawable.sw_back_drawable);
            }

            // Business type 2 and address type "1" both hide the default-address row.
            if (businessType == BUSINESS_TYPE_CENG_PIN) {
                rl_switch_btn.setVisibility(View.GONE);
            }

            if (!StringUtil.isBlank(mAddresstype) && mAddresstype.equals("1")) {
                rl_switch_btn.setVisibility(View.GONE);
            }

        }

    }

    /**
     * type picks add ("1") or edit ("2") in initData and onClick; add_id is the server ID of the
     * address being edited, used by delete and editaddress.
     */
    private String type = "";
    private String add_id = "";

    /**
     * Enables save only when name, phone and address are all non-blank after trimming, so a name
     * of "  " keeps it grey and disabled. The enabled colour follows the theme: orange when
     * changeThemeColor is true, otherwise the main colour.
     */
    private void isBut() {
        if (StringUtil.isBlank(et_name.getText().toString().trim())
                || StringUtil.isBlank(et_phone.getText().toString().trim())
                || StringUtil.isBlank(et_address.getText().toString().trim())) {
            save.setBackgroundColor(getResources().getColor(R.color.BBBBBB_50));
            save.setEnabled(false);
        } else {
            if (changeThemeColor) {
                save.setBackgroundColor(getResources().getColor(R.color.app_orange));
            } else {
                save.setBackgroundColor(getResources().getColor(R.color.mainColor));
            }
            save.setEnabled(true);
        }
    }

    private boolean changeThemeColor; //true代表切换到了橙色主题
    public static final int BUSINESS_TYPE_SHOU_HUO = 1; //1:表示收货地址管理
    public static final int BUSINESS_TYPE_CENG_PIN = 2; //2:表示常评商家注册选择收货地址

    /**
     * type "1" only sets the add title, while type "2" sets up the edit title, the delete action
     * and the prefilled data.
     */
    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            commonTitleView.setTitle(R.string.multilingual_make_sure_order_3);
        } else if (type.equals("2")) {
            commonTitleView.setTitle("编辑地址");
            // The confirm dialog class follows the theme, and delete only runs when the dialog
            // reports 1.
            commonTitleView.setRightString(R.string.delete, new CommonTitleView.OnTitleClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeThemeColor) {
                        new NewPromptDialog(mContext, "确定删除？", new NewPromptDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String msg, int i) {
                                if (i == 1) {
                                    delete();
                                }
                            }
                        }).showDialog();
                    } else {
                        new PromptDialog(mContext, "确定删除？", new PromptDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String msg, int i) {
                                if (i == 1) {
                                    delete();
                                }
                            }
                        }).showDialog();
                    }

                }
            });

            // The extra is cast to Address.ResultBean.AddressListBean, so the caller must pass
            // that type under "address".
            Object address = getIntent().getSerializableExtra("address");
            if (address != null) {
                Address.ResultBean.AddressListBean adress = (Address.ResultBean.AddressListBean) address;
                setData(adress);
            }

            // Colours the delete text to match the theme chosen in findViews.
            if (changeThemeColor) {
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.app_orange));
            } else {
                commonTitleView.rightText.setTextColor(getResources().getColor(R.color.mainColor));
            }

            // Business type 2 hides the delete action, so such a caller can only edit.
            if (businessType == BUSINESS_TYPE_CENG_PIN) {
                commonTitleView.rightText.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
    }

    /**
     * Posts the edited address ID under "addreassId". Code "0" closes the screen, another code
     * shows the server message, and a null response does nothing.
     */
    private void delete() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("addreassId", add_id);
        NovateUtils.getInstance().Post(mContext, Url.deleteAddress.getUrl(), params, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        ToastUtils.Toast(mContext, "删除成功");
                        // Marks the shared static flag so other screens can see the address set
                        // changed.
                        NotifyCenter.isAddNewAddress = true;
                        // The four-argument launcher receives this result for request code 1005.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Copies a server address into the form and the state fields, so a save without changes
     * resends the same IDs and flags.
     */
    private void setData(Address.ResultBean.AddressListBean adress) {
        et_name.setText(adress.getName());
        if (!StringUtil.isBlank(adress.getName())) {
            // Puts the cursor after the loaded name.
            et_name.setSelection(adress.getName().length());
        }
        et_phone.setText(adress.getPhone());
        et_address.setText(adress.getAddress());
        address = adress.getAddress();
        // The label is the four region names joined by single spaces.
        areaText.setText(adress.getProvinceName() + " " + adress.getCityName() + " " + adress.getAreaName() + " " + adress.getStreetName());

        provinceId = adress.getProvinceId();
        cityId = adress.getCityId();
        areaId = adress.getAreaId();
        streetId = adress.getStreetId();
        add_id = adress.getAddrId();
        // isDefault comes from the server so it is resent as loaded if the switch is left alone.
        isDefault = adress.getIsDefault();

        // A default address hides the row so it cannot be unset here. A non-default one shows it
        // only for business type 1; for type 2 the row stays hidden from findViews.
        if (adress.getIsDefault().equals("1")) {
            rl_switch_btn.setVisibility(View.GONE);
            switchButton.setChecked(true);
        } else if (adress.getIsDefault().equals("0") && businessType == BUSINESS_TYPE_SHOU_HUO) {
            rl_switch_btn.setVisibility(View.VISIBLE);
            switchButton.setChecked(false);
        }
        // Values other than "1" or "0" leave the switch, and isSend, as they were.
        if (adress.getIsSend().equals("1")) {
            switchButton1.setChecked(true);
        } else if (adress.getIsSend().equals("0")) {
            switchButton1.setChecked(false);
        }
        // Called directly because the button state must reflect the loaded text.
        isBut();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.areaInfoLayout:
                // A new picker is made on each tap, and onChooseComlate dismisses the one stored
                // here.
                addressPickerDialog = new AddressPickerDialog(this, this);

                if (changeThemeColor) {
                    addressPickerDialog.changeThemeColor();
                }

                addressPickerDialog.show();
                break;
            case R.id.save:
                // The blank checks return without a message; the disabled button already signals
                // missing input.
                if (StringUtil.isBlank(et_name.getText().toString().trim())) {
                    return;
                }
                if (StringUtil.isBlank(et_phone.getText().toString().trim())) {
                    return;
                }
                // The phone must match the pattern stored under "mobile_regular" in JmmConfig,
                // otherwise a toast is shown and nothing is sent.
                if (!StringUtil.isMobileNO(et_phone.getText().toString().trim(), JmmConfig.getString("mobile_regular"))) {
                    ToastUtils.Toast(mContext, "请输入正确的手机号");
                    return;
                }
                if (StringUtil.isBlank(et_address.getText().toString().trim())) {
                    return;
                }
                // Any type other than "1" or "2" passes validation but sends nothing.
                if (type.equals("1")) {
                    saveaddress();
                } else if (type.equals("2")) {
                    editaddress();
                }
                break;
        }
    }

    /**
     * Creates an address for the current user. Region IDs are whatever the picker left, which may
     * be empty if it was never used.
     */
    private void saveaddress() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("name", et_name.getText().toString().trim());
        params.put("phone", et_phone.getText().toString().trim());
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("areaId", areaId);
        params.put("streetId", streetId);
        params.put("address", et_address.getText().toString().trim());
        params.put("isDefault", isDefault);

        // For business type 2 the isSend switch is ignored and "1" is always sent.
        if (businessType == BUSINESS_TYPE_CENG_PIN) {
            params.put("isSend", "1"); //1代表默认收货地址
        } else {
            params.put("isSend", isSend);
        }

        NovateUtils.getInstance().Post(mContext, Url.save_address.getUrl(), params, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        ToastUtils.Toast(mContext, "添加成功");
                        NotifyCenter.isAddNewAddress = true;
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                    }
                }
            }

        });
    }

    /**
     * Updates the address named by add_id. Unlike saveaddress, isSend always comes from the
     * switch, whatever the business type.
     */
    private void editaddress() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("addreassId", add_id);
        params.put("name", et_name.getText().toString().trim());
        params.put("phone", et_phone.getText().toString().trim());
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("areaId", areaId);
        params.put("streetId", streetId);
        params.put("address", et_address.getText().toString().trim());
        params.put("isDefault", isDefault);
        params.put("isSend", isSend);
        NovateUtils.getInstance().Post(mContext, Url.update_address.getUrl(), params, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        ToastUtils.Toast(mContext, "编辑成功");
                        NotifyCenter.isAddNewAddress = true;
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onChooseComlate(ProviceInfo selectProvice, CityInfo selectCity, AreaInfo selectArea, StreetInfo selectStreet) {
        this.selectProvice = selectProvice;
        this.selectCity = selectCity;
        this.selectArea = selectArea;
        this.selectStreet = selectStreet;

        // Province and city are used without a null check, so the picker must always return both,
        // while area and street may be null. When either is null, areaId or streetId is left
        // empty.
        provinceId = this.selectProvice.getProvice_id();
        // For example, province "P", city "C", area "A" and a null street give streetId "" and the
        // label "P C A".
        cityId = this.selectCity.getCityId();
        areaId = "";
        streetId = "";
        String areaText = "";
        if (this.selectArea != null) {
            // Appending "" turns the area ID into the string form the request map uses.
            areaId = this.selectArea.getAreaId() + "";
            areaText += " " + this.selectArea.getAreaName();
        }

        if (this.selectStreet != null) {
            streetId = this.selectStreet.getStreetId() + "";
            areaText += " " + this.selectStreet.getName();
        }

        this.areaText.setText(selectProvice.getName() + " " + selectCity.getName() + areaText);
        // Dismisses the dialog made in onClick; onClick must have created it before the picker
        // calls back.
        addressPickerDialog.dismiss();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_addnewaddress;
    }

    /**
     * Starts the screen with no result and no businessType, so business type 1 applies.
     */
    public static void startThisActivity(Context context, String type, boolean changeColor) {
        Intent intent = new Intent(context, AddNewAddressActivity.class);
        intent.putExtra("changeColor", changeColor);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a result with request code 1005, passing businessType so type 2 can
     * hide the switch row and delete.
     */
    public static void startThisActivity(Activity context, int businessType, String type, boolean changeColor) {
        Intent intent = new Intent(context, AddNewAddressActivity.class);
        intent.putExtra("changeColor", changeColor);
        intent.putExtra("businessType", businessType);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, 1005);
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }
}
