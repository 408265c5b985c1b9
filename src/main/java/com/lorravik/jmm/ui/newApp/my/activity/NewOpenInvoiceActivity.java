/*
 * Collects invoice details for one order and posts them to the server. The order ID and amount
 * come from the Intent extras. initData fills two fixed fields and fetches the user's last invoice
 * record, which, when present, restores the selections and the text fields. Three int fields hold
 * the current choices, and each setter (setInvoice, setEnterprise, setEnterpriseType) updates its
 * widgets and reruns setBut, which enables the confirm button only when the fields that choice
 * needs are filled. Confirm opens a summary popup whose submit button sends the form, and a
 * success reply ends the screen with RESULT_OK.
 */
package com.lorravik.jmm.ui.newApp.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.Md5Util;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.login.UserAgreementActivity;
import com.lorravik.jmm.ui.newApp.my.bean.LastInvoiceRecord;
import com.lorravik.jmm.widget.citypicker.Interface.OnCityItemClickListener;
import com.lorravik.jmm.widget.citypicker.citypickerview.CityPickerView;
import com.lorravik.jmm.widget.citypicker.citywheel.CityConfig;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Handles the clicks of the type tabs, the region field and the confirm button itself; the four
 * CheckBoxes get their own anonymous listeners in setView.
 */
public class NewOpenInvoiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * coPrice and orderId are read once from the launching Intent and sent unchanged. The three
     * region IDs are set either from the restored record or by the city picker, and only the
     * special-invoice request uses them.
     */
    private String coPrice,orderId,provinceId,cityId,areaId;
    private TextView tv_type_1,tv_type_2,add_confirm;
    private CheckBox choose_type_1,choose_type_2,choose_type_3,choose_type_4;
    private View layout_type_choose;
    /**
     * invoice_type is 0 or 1, with 1 being the special invoice per the branch comment in setBut.
     * enterprise_type is 0 for an enterprise title and anything else for an individual.
     * invoice_discount holds the choose_type_3/choose_type_4 choice and is posted as invoiceType.
     */
    private int invoice_type=0,enterprise_type=0,invoice_discount=0;

    /**
     * ed_1, ed_2 and ed_5 to ed_8 are posted as title, paragraph, workAddress, phone, openBank and
     * bankNumber. ed_3 and ed_4 are only prefilled in initData and are never posted.
     */
    private EditText ed_1,ed_2,ed_3,ed_4,ed_5,ed_6,ed_7,ed_8,ed_e_mail;
    private LinearLayout layout_ein,layout_e_mail,layout_personal;
    private EditText ed_personal_1,ed_personal_2,ed_personal_3,ed_personal_4;

    /**
     * Recomputes the confirm button from scratch on each call, so any change to a field or
     * selection must be followed by a call here; the watcher and every setter do that.
     */
    private void setBut() {
        if (invoice_type==0) {
            if (enterprise_type==0) {//企业
                // For an enterprise title, ed_2 must hold at least six characters, so "12345"
                // keeps the button disabled while "123456" passes.
                if (!StringUtil.isBlank(ed_1.getText().toString()) && !StringUtil.isBlank(ed_2.getText().toString()) &&
                        !StringUtil.isBlank(ed_3.getText().toString()) && ed_2.getText().toString().length()>=6 &&
                        !StringUtil.isBlank(ed_4.getText().toString()) && !StringUtil.isBlank(ed_e_mail.getText().toString())) {
                    add_confirm.setEnabled(true);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.newmaincolor_btn_bg));
                }else {
                    add_confirm.setEnabled(false);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
                }
            }else {//个人
                // The individual branch leaves out ed_2 because setEnterprise hides its row
                // (layout_ein) for that title kind.
                if (!StringUtil.isBlank(ed_1.getText().toString()) && !StringUtil.isBlank(ed_3.getText().toString()) &&
                        !StringUtil.isBlank(ed_4.getText().toString()) && !StringUtil.isBlank(ed_e_mail.getText().toString())) {
                    add_confirm.setEnabled(true);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.newmaincolor_btn_bg));
                }else {
                    add_confirm.setEnabled(false);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
                }
            }
        }else {//专票
            // The special-invoice branch ignores the email field, since setInvoice hides it, but
            // needs the bank fields and all four mailing fields, including the region text shown
            // in ed_personal_3.
            if (!StringUtil.isBlank(ed_1.getText().toString()) && !StringUtil.isBlank(ed_2.getText().toString()) && ed_2.getText().toString().length()>=6 &&
                    !StringUtil.isBlank(ed_5.getText().toString()) && !StringUtil.isBlank(ed_6.getText().toString()) &&
                    !StringUtil.isBlank(ed_7.getText().toString()) && !StringUtil.isBlank(ed_8.getText().toString()) &&
                    !StringUtil.isBlank(ed_personal_1.getText().toString()) && !StringUtil.isBlank(ed_personal_2.getText().toString()) &&
                    !StringUtil.isBlank(ed_personal_3.getText().toString()) && !StringUtil.isBlank(ed_personal_4.getText().toString())) {
                add_confirm.setEnabled(true);
                add_confirm.setBackground(getResources().getDrawable(R.drawable.newmaincolor_btn_bg));
            }else {
                add_confirm.setEnabled(false);
                add_confirm.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
            }
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.multilingual_invoice_1);
        // The right-hand title text opens the invoice rules page in UserAgreementActivity, and the
        // fast-click guard stops a double tap from opening it twice.
        commonTitleView.setRightString(R.string.multilingual_invoice_2, new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(mContext, UserAgreementActivity.class);
                    String timestamp = "" + StringUtil.getTimeStame();
                    // The sign parameter is the MD5 of "timestamp=<ts>&type=6" followed by a fixed
                    // key string. The timestamp must be the same value in the query and in the
                    // signed text, which is why it is computed once into a local.
                    intent.putExtra("url", NovateUtils.Url + "h5/agreement?type=6&timestamp=" +  timestamp + "&sign=" + Md5Util.strToMd5( "timestamp=" + timestamp + "&type=6" + "SIGN_KEY_PLACEHOLDER" ));
                    intent.putExtra("name", "开票规则");

                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_new_open_invoice;
    }

    @Override
    protected void findViews() {
        // Both extras are stored as they are, so a caller that omits one leaves the field null,
        // and that null then reaches the requests.
        coPrice=getIntent().getStringExtra("coPrice");
        orderId=getIntent().getStringExtra("orderId");

        tv_type_1=findViewById(R.id.tv_type_1);
        tv_type_2=findViewById(R.id.tv_type_2);
        layout_type_choose=findViewById(R.id.layout_type_choose);
        choose_type_1=findViewById(R.id.choose_type_1);
        choose_type_2=findViewById(R.id.choose_type_2);
        choose_type_3=findViewById(R.id.choose_type_3);
        choose_type_4=findViewById(R.id.choose_type_4);

        ed_1=findViewById(R.id.ed_1);
        ed_2=findViewById(R.id.ed_2);
        ed_3=findViewById(R.id.ed_3);
        ed_4=findViewById(R.id.ed_4);
        ed_5=findViewById(R.id.ed_5);
        ed_6=findViewById(R.id.ed_6);
        ed_7=findViewById(R.id.ed_7);
        ed_8=findViewById(R.id.ed_8);
        layout_ein=findViewById(R.id.layout_ein);
        layout_e_mail=findViewById(R.id.layout_e_mail);
        ed_e_mail=findViewById(R.id.ed_e_mail);
        layout_personal=findViewById(R.id.layout_personal);
        ed_personal_1=findViewById(R.id.ed_personal_1);
        ed_personal_2=findViewById(R.id.ed_personal_2);
        ed_personal_3=findViewById(R.id.ed_personal_3);
        ed_personal_4=findViewById(R.id.ed_personal_4);
        add_confirm=findViewById(R.id.add_confirm);


        // setView has to run after every findViewById above, because it attaches listeners to
        // these views and calls the setters that touch them.
        setView();
    }

    private void setView() {
        // The picker must be initialised with this activity before getCity calls showCityPicker.
        mCityPickerView.init(this);
        // ed_personal_3 is filled only through the region picker that this click opens; the text
        // shown is a display string, while the IDs are stored separately.
        ed_personal_3.setOnClickListener(this);
        tv_type_1.setOnClickListener(this);
        tv_type_2.setOnClickListener(this);
        add_confirm.setOnClickListener(this);
        // The same watcher serves all thirteen inputs, so any edit reruns setBut for the current
        // selection.
        ed_1.addTextChangedListener(watcher);
        ed_2.addTextChangedListener(watcher);
        ed_3.addTextChangedListener(watcher);
        ed_4.addTextChangedListener(watcher);
        ed_5.addTextChangedListener(watcher);
        ed_6.addTextChangedListener(watcher);
        ed_7.addTextChangedListener(watcher);
        ed_8.addTextChangedListener(watcher);
        ed_e_mail.addTextChangedListener(watcher);
        ed_personal_1.addTextChangedListener(watcher);
        ed_personal_2.addTextChangedListener(watcher);
        ed_personal_3.addTextChangedListener(watcher);
        ed_personal_4.addTextChangedListener(watcher);

        choose_type_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnterprise(0);
            }
        });
        choose_type_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnterprise(1);
            }
        });
        choose_type_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnterpriseType(0);
            }
        });
        choose_type_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnterpriseType(1);
            }
        });

        // setInvoice runs after setEnterprise, so its choice about showing layout_ein is the one
        // that sticks. For a special invoice the tax row stays visible even when enterprise_type
        // is non-zero.
        setEnterprise(enterprise_type);
        setInvoice(invoice_type);
        setEnterpriseType(invoice_discount);
        setBut();
    }

    /**
     * Only afterTextChanged does any work. It fires for typing and also for programmatic setText
     * calls, such as the restores in last_invoice_record.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setBut();
        }
    };

    @Override
    protected void initData() {
        // Filling ed_3 and ed_4 here lets the blank checks on them in setBut pass. ed_4 shows the
        // formatted amount followed by the yuan sign, while the request still posts the raw
        // coPrice.
        ed_3.setText(R.string.add_text_4);
        ed_4.setText(StringUtil.getIsInteger(coPrice)+"元");

        last_invoice_record();
    }

    /**
     * Requests the last invoice record for this user and order. A failed request only shows a
     * toast and leaves the form at its defaults.
     */
    private void last_invoice_record() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("orderId",orderId);

        NovateUtils.getInstance().Post2(mContext, Url.last_invoice_record.getUrl(), map, new NovateUtils.setRequestReturn<LastInvoiceRecord>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }
            @Override
            public void onNext(LastInvoiceRecord result) {
                // A null reply is ignored with no message. A non-zero code shows the server
                // message instead.
                if (null != result) {
                    if (result.getCode().equals("0")) {
                        LastInvoiceRecord.ResultBean.InvoiceRecordBean bean=result.getResult().getInvoiceRecord();
                        // When there is no earlier record the method returns with the defaults
                        // from setView in place.
                        if (bean==null) {
                            return;
                        }
                        // The selections are restored before the text, and in the same order as
                        // setView, so the visibility rules in setInvoice apply last.
                        setEnterprise(bean.getEi_title_type());
                        setInvoice(bean.getEi_type());
                        setEnterpriseType(bean.getEi_invoice_type());

                        ed_1.setText(bean.getEi_title());
                        ed_2.setText(bean.getEi_paragraph());
                        ed_5.setText(bean.getEi_work_address());
                        ed_6.setText(bean.getEi_phone());
                        ed_7.setText(bean.getEi_open_bank());
                        ed_8.setText(bean.getEi_bank_number());
                        ed_e_mail.setText(bean.getEi_email());

                        ed_personal_1.setText(bean.getEi_receive_name());
                        ed_personal_2.setText(bean.getEi_mobile());
                        // The region text is cleared first so that a stale display string cannot
                        // remain when the record lacks any of the three names.
                        ed_personal_3.setText("");
                        // The IDs are copied even when the names are blank. In that case
                        // ed_personal_3 stays empty and the special-invoice button stays disabled
                        // until the user picks a region.
                        provinceId=bean.getEi_province_code();
                        cityId=bean.getEi_city_code();
                        areaId=bean.getEi_area_code();
                        if (!StringUtil.isBlank(bean.getProvince_name()) && !StringUtil.isBlank(bean.getCity_name()) && !StringUtil.isBlank(bean.getArea_name())) {
                            String a=bean.getProvince_name() + " " + bean.getCity_name() + " " + bean.getArea_name();
                            // The display is cut to 14 characters plus "...". For example,
                            // "Province City District" (22 characters) becomes "Province City
                            // ...".
                            ed_personal_3.setText((a.length() > 14 ? a.substring(0, 14) + "..." : a));
                        }
                        ed_personal_4.setText(bean.getEi_address());
                        // This final call makes sure the restored values count toward enabling
                        // the button.
                        setBut();

                    } else {
                        ToastUtils.Toast(mContext,result.getMsg());
                    }
                }
            }});
    }

    @Override
    public void onClick(View v) {
        // A repeated tap on the same view within the helper's interval does nothing; otherwise the
        // input-method helper is called before the switch runs.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {//过滤掉 重复点击 重复性
        }else {
            LoginCheck.getInstance().getInputMethodManager(mContext, commonTitleView);
            switch (v.getId()) {
                case R.id.tv_type_1:
                    setInvoice(0);
                    break;
                case R.id.tv_type_2:
                    setInvoice(1);
                    break;
                case R.id.ed_personal_3:
                    getCity();
                    break;
                case R.id.add_confirm:
                    if (invoice_type==0) {
                        if (isEmail(ed_e_mail.getText().toString()) && ed_e_mail.getText().toString().trim().length()<=31) {
                            showPopupWindow(add_confirm);
                        }else {
                            ToastUtils.Toast(mContext,R.string.add_text_9);
                        }
                    }else {
                        // A special invoice skips the email check because that field is hidden and
                        // not posted.
                        showPopupWindow(add_confirm);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new bottom popup on each confirm, showing the entered values for review before
     * anything is sent.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popwindow_new_open_invoice_activity, null);

        LinearLayout image_cancel=contentView.findViewById(R.id.image_cancel);
        TextView tv_name=contentView.findViewById(R.id.tv_name);
        TextView tv_1=contentView.findViewById(R.id.tv_1);
        TextView tv_2=contentView.findViewById(R.id.tv_2);
        TextView tv_3=contentView.findViewById(R.id.tv_3);
        TextView tv_4=contentView.findViewById(R.id.tv_4);
        TextView tv_5=contentView.findViewById(R.id.tv_5);
        TextView tv_6=contentView.findViewById(R.id.tv_6);
        TextView tv_7=contentView.findViewById(R.id.tv_7);
        TextView tv_9=contentView.findViewById(R.id.tv_9);

        TextView add_submit=contentView.findViewById(R.id.add_submit);

        LinearLayout layout_1=contentView.findViewById(R.id.layout_1);
        LinearLayout layout_2=contentView.findViewById(R.id.layout_2);
        LinearLayout layout_3=contentView.findViewById(R.id.layout_3);
        LinearLayout layout_4=contentView.findViewById(R.id.layout_4);
        LinearLayout layout_5=contentView.findViewById(R.id.layout_5);
        LinearLayout layout_7=contentView.findViewById(R.id.layout_7);

        // The tax-number row (layout_1) is shown only for an enterprise title, matching the fields
        // that setBut required.
        if (enterprise_type==0) {
            layout_1.setVisibility(View.VISIBLE);
        }else {
            layout_1.setVisibility(View.GONE);
        }

        // An ordinary invoice shows only the email row (layout_7). A special invoice shows the
        // four mailing rows and copies the recipient, mobile, region text and address into them.
        if (invoice_type==0) {
            tv_name.setText(R.string.multilingual_invoice_31);
            tv_1.setText(R.string.text_string_type_5);
            layout_7.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.GONE);
            layout_3.setVisibility(View.GONE);
            layout_4.setVisibility(View.GONE);
            layout_5.setVisibility(View.GONE);
            tv_9.setText(ed_e_mail.getText().toString());
        }else {
            tv_name.setText(R.string.multilingual_invoice_32);
            tv_1.setText(R.string.text_string_type_7);
            layout_7.setVisibility(View.GONE);
            layout_2.setVisibility(View.VISIBLE);
            layout_3.setVisibility(View.VISIBLE);
            layout_4.setVisibility(View.VISIBLE);
            layout_5.setVisibility(View.VISIBLE);

            tv_4.setText(ed_personal_1.getText().toString());
            tv_5.setText(ed_personal_2.getText().toString());
            tv_6.setText(ed_personal_3.getText().toString());
            tv_7.setText(ed_personal_4.getText().toString());
        }

        // The title and the tax number are always copied; for an individual title the tax-number
        // row is simply hidden.
        tv_2.setText(ed_1.getText().toString());
        tv_3.setText(ed_2.getText().toString());


        // The final true argument makes the popup focusable, so a touch outside dismisses it and
        // the dismiss listener restores the background.
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup closes: by an outside touch, by the
                // cancel button or after submit.
                setBackgroundAlpha(1f);
            }});
        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });
        add_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-click guard is keyed on R.id.add_submit, which stops a double tap from
                // sending the invoice twice.
                if (ButtonUtils.isFastDoubleClick(R.id.add_submit)) {//过滤掉 重复点击 重复性
                }else {
                    // The request is started first and the popup is dismissed afterwards; the
                    // activity finishes only from the request callback.
                    electronic_engineeringV2();
                    mPopWindow.dismiss();
                    setBackgroundAlpha(1f);
                }
            }
        });

        mPopWindow.setAnimationStyle(R.style.take_photo_anim);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Dims the activity window to 70% before the popup appears; the dismiss paths set it back
        // to 1.
        this.setBackgroundAlpha(0.7f);
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the request from the current selections and fields. Keys differ by invoice kind, and
     * a success reply closes the screen with RESULT_OK.
     */
    private void electronic_engineeringV2() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("orderId", orderId);
        // The ints are sent as strings: invoiceType carries the choose_type_3/4 choice and type
        // carries the invoice kind.
        map.put("invoiceType", ""+invoice_discount);
        map.put("type", ""+invoice_type);

        map.put("title", ed_1.getText().toString());
        map.put("content", "");
        // Posts the raw amount from the Intent, not the formatted text shown in ed_4.
        map.put("price", coPrice);

        if (invoice_type==0) {
            // An ordinary invoice with an individual title omits the paragraph key, matching the
            // hidden tax row.
            if (enterprise_type==0) {
                map.put("paragraph", ed_2.getText().toString());
            }
            map.put("titleType", ""+enterprise_type);
            map.put("email", ed_e_mail.getText().toString());
        }else {
            // A special invoice always posts titleType "0" whatever enterprise_type holds, and it
            // never posts email.
            map.put("titleType", "0");
            map.put("paragraph", ed_2.getText().toString());
            map.put("workAddress", ed_5.getText().toString());
            map.put("phone", ed_6.getText().toString());
            map.put("openBank", ed_7.getText().toString());
            map.put("bankNumber", ed_8.getText().toString());

            map.put("receiveName", ed_personal_1.getText().toString());
            map.put("mobile", ed_personal_2.getText().toString());
            // These are null unless the restored record or the city picker has set them.
            map.put("provinceId", provinceId);
            map.put("cityId", cityId);
            map.put("areaId", areaId);
            map.put("address", ed_personal_4.getText().toString());
        }

        NovateUtils.getInstance().Post2(mContext, Url.electronic_engineeringV2.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext,e.getMessage());
            }
            @Override
            public void onNext(AdoptAnswer result) {
                if (null != result) {
                    // Only code "0" counts as success; any other code shows the server message and
                    // keeps the form open for another try.
                    if (result.getCode().equals("0")) {//0成功
                        Intent setIntent = new Intent();
                        // The result Intent carries no extras, so the caller can only test for
                        // RESULT_OK.
                        setResult(RESULT_OK, setIntent);

                        finish();
                    } else {
                        ToastUtils.Toast(mContext,result.getMsg());
                    }
                }
            }});
    }

    /**
     * Changes the alpha of the whole activity window through its layout params. mContext must be
     * an Activity, or the cast throws ClassCastException.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Created with the activity so that setView can call init on it before any region click.
     */
    private CityPickerView mCityPickerView = new CityPickerView();
    private void getCity() {
        // The config is rebuilt on each open. The wheels start at the preset province, city and
        // district, and only the province wheel wraps around.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("")
                .titleTextSize(18)
                .titleTextColor("#000000")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#FF7B00")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#999999")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(5)
                .province("北京市")
                .city("市辖区")
                .district("朝阳区")
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(false)
                .setLineColor("#FF7B00")
                .setLineHeigh(5)
                .setShowGAT(true)
                .build();

        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProviceInfo province, CityInfo city, AreaInfo district) {
                // Stores the chosen IDs for the special-invoice request. areaId is turned into a
                // string by concatenation with the empty string.
                provinceId=province.getProvice_id();
                cityId=city.getCityId();
                areaId=""+district.getAreaId();
                String a=province.getName() + " " + city.getName() + " " + district.getAreaName();
                // Uses the same 14-character cut as the restore path, then reruns setBut, because
                // a non-blank region can complete the special-invoice form. Cancelling keeps the
                // previous region.
                ed_personal_3.setText((a.length() > 14 ? a.substring(0, 14) + "..." : a));
                setBut();
            }
            @Override
            public void onCancel() {
            }
        });

        //显示
        mCityPickerView.showCityPicker();
    }

    /**
     * Any type other than 0 is treated as an individual title. The method hides or shows
     * layout_ein directly, so setInvoice(1) has to run after it to keep the tax row visible for a
     * special invoice.
     */
    private void setEnterprise(int type) {
        enterprise_type=type;
        if (type==0) {
            choose_type_1.setChecked(true);
            choose_type_2.setChecked(false);
            layout_ein.setVisibility(View.VISIBLE);
            choose_type_1.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
            choose_type_2.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
        }else {
            choose_type_1.setChecked(false);
            choose_type_2.setChecked(true);
            layout_ein.setVisibility(View.GONE);
            choose_type_1.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            choose_type_2.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
        }
        setBut();
    }

    /**
     * Stores the choice that is posted as invoiceType. The two CheckBoxes behave as a radio pair,
     * because this method sets both states on each click.
     */
    private void setEnterpriseType(int type) {
        invoice_discount=type;
        if (type==0) {
            choose_type_3.setChecked(true);
            choose_type_4.setChecked(false);
            choose_type_3.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
            choose_type_4.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
        }else {
            choose_type_3.setChecked(false);
            choose_type_4.setChecked(true);
            choose_type_3.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            choose_type_4.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
        }
        setBut();
    }

    /**
     * Switches between the two invoice layouts and decides which inputs setBut and the request
     * will use. Type 0 shows the email and title-type rows; any other value shows the mailing
     * section.
     */
    private void setInvoice(int type) {
        invoice_type=type;
        if (type==0) {
            tv_type_1.setBackgroundResource(R.drawable.newmaincolor_bg);
            tv_type_2.setBackgroundResource(R.drawable.bbbbbb_bg);
            tv_type_1.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
            tv_type_2.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            layout_e_mail.setVisibility(View.VISIBLE);
            layout_type_choose.setVisibility(View.VISIBLE);
            layout_personal.setVisibility(View.GONE);

            // layout_type_1 and layout_type_2 are looked up on each call because the activity does
            // not store them as fields.
            findViewById(R.id.layout_type_1).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_type_2).setVisibility(View.GONE);
            if (enterprise_type==0) {
                layout_ein.setVisibility(View.VISIBLE);
            }else {
                layout_ein.setVisibility(View.GONE);
            }
        }else {
            // A special invoice always shows the tax row whatever enterprise_type holds, matching
            // the ed_2 check in setBut.
            layout_ein.setVisibility(View.VISIBLE);
            tv_type_1.setBackgroundResource(R.drawable.bbbbbb_bg);
            tv_type_2.setBackgroundResource(R.drawable.newmaincolor_bg);
            tv_type_1.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            tv_type_2.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
            layout_e_mail.setVisibility(View.GONE);
            layout_type_choose.setVisibility(View.GONE);
            layout_personal.setVisibility(View.VISIBLE);

            findViewById(R.id.layout_type_1).setVisibility(View.GONE);
            findViewById(R.id.layout_type_2).setVisibility(View.VISIBLE);
        }
        setBut();
    }

    public  Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    public  boolean isEmail(String email) {
        boolean result = false;
        // Null and empty input return false before the matcher runs.
        if (email==null || "".equals(email)) {
            return false;
        }
        result = p.matcher(email).matches();
        return result;
    }
}
