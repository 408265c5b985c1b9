/*
 * A bottom-anchored popup that collects invoice details and hands them to a caller-supplied
 * callback as a DrawInvoice object. The constructor inflates the layout, wires a shared text
 * watcher and click handler, applies the default mode (invoice_type 0, enterprise_type 1) and then
 * fires two requests: one prefills the form from the user's last invoice record, the other loads
 * the qualification details shown in tv_1 to tv_6. Every edit, mode switch, prefill and picker
 * selection funnels into setBut, which recomputes whether the confirm button is enabled. Showing
 * dims the host window to 0.7 alpha, and dismissal restores it to 1.
 */
package com.lorravik.jmm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.SharedPreferencesUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.NewPromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.ui.newApp.my.bean.ApplyDealerResultInfo;
import com.lorravik.jmm.ui.newApp.my.bean.GetVtInvoiceAptitudeInfo;
import com.lorravik.jmm.ui.newApp.my.bean.LastInvoiceRecord;
import com.lorravik.jmm.ui.newApp.my.bean.ZhiZhaoCallback;
import com.lorravik.jmm.widget.citypicker.Interface.OnCityItemClickListener;
import com.lorravik.jmm.widget.citypicker.citypickerview.CityPickerView;
import com.lorravik.jmm.widget.citypicker.citywheel.CityConfig;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens for its own clicks through onClick, so every view registered in the constructor is
 * dispatched by its view id.
 */
public class DrawInvoicePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Passed through unchanged into DrawInvoice.setPrice when the user confirms; it is never read
     * or parsed here.
     */
    private String price;
    private final Context mContext;
    /**
     * Receives the built DrawInvoice on confirm; if it is null, the confirm click neither builds
     * data nor dismisses.
     */
    private onChoiceItem onChoiceItem;
    private final TextView tv_xuzhi;
    private final View layout_delete;
    private final TextView add_confirm;

    private final TextView invoice_type_1;
    private final TextView invoice_type_2;
    private final TextView invoice_type_3;

    /**
     * Visible only in invoice_type 0, where it holds the tv_type_1 and tv_type_2 switch.
     */
    private final View layout_type_choose;
    private final TextView tv_type_1;
    private final TextView tv_type_2;
    private final View layout_e_1;
    private final View layout_e_2;
    private final View layout_e_3;
    private final EditText ed_personal_name;
    private final EditText ed_company_name;
    private final EditText ed_company_identification;
    private final EditText ed_personal_mail;

    /**
     * Shown only in invoice_type 1; its tv_1 to tv_6 are filled by get_vt_invoice_aptitude_info
     * and read back into DrawInvoice on confirm.
     */
    private final View layout_type_1;
    private final TextView tv_1;
    private final TextView tv_2;
    private final TextView tv_3;
    private final TextView tv_4;
    private final TextView tv_5;
    private final TextView tv_6;

    /**
     * Shown only in invoice_type 1; its four fields must all be non-blank before confirm is
     * enabled.
     */
    private final View layout_personal;
    private final EditText ed_personal_1;
    private final EditText ed_personal_2;
    private final EditText ed_personal_3;
    private final EditText ed_personal_4;
    /**
     * Initialised with the context in the constructor before use; getCity reconfigures it on every
     * open.
     */
    private CityPickerView mCityPickerView = new CityPickerView();
    /**
     * One watcher is shared by all eight EditTexts, so any edit, including programmatic setText
     * during prefill, re-runs the enable check.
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
            // Runs after the text is committed, so setBut reads the new value.
            setBut();
        }
    };

    /**
     * 0 selects the layout_type_choose branch and 1 the layout_type_1 plus layout_personal branch;
     * setInvoice treats any non-zero value as the second branch.
     */
    private int invoice_type = 0;
    /**
     * 1 means the personal-name title (layout_e_1) and 0 means the company title (layout_e_2 and
     * layout_e_3); sent as titleType in invoice_type 0.
     */
    private int enterprise_type = 1;
    /**
     * Stays null until the qualification request succeeds; while null, tapping invoice_type_2 does
     * nothing.
     */
    private GetVtInvoiceAptitudeInfo.ResultBean result;

    /**
     * Region codes come from either the last invoice record or the city picker; whichever wrote
     * last wins, and they stay null if neither did.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    /**
     * The context must be an Activity, because setBackgroundAlpha casts it to get the window.
     */
    public DrawInvoicePopupWindow(Context context, String price, onChoiceItem onChoiceItem) {
        super(context);
        mContext = context;
        this.price = price;
        this.onChoiceItem = onChoiceItem;

        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = mInflater.inflate(R.layout.popupwindow_draw_invoice, null);

        // Must run before getCity uses the picker.
        mCityPickerView.init(mContext);

        tv_xuzhi = myView.findViewById(R.id.tv_xuzhi);
        layout_delete = myView.findViewById(R.id.layout_delete);
        add_confirm = myView.findViewById(R.id.add_confirm);
        invoice_type_1 = myView.findViewById(R.id.invoice_type_1);
        invoice_type_2 = myView.findViewById(R.id.invoice_type_2);
        invoice_type_3 = myView.findViewById(R.id.invoice_type_3);
        layout_type_choose = myView.findViewById(R.id.layout_type_choose);
        tv_type_1 = myView.findViewById(R.id.tv_type_1);
        tv_type_2 = myView.findViewById(R.id.tv_type_2);
        layout_e_1 = myView.findViewById(R.id.layout_e_1);
        layout_e_2 = myView.findViewById(R.id.layout_e_2);
        layout_e_3 = myView.findViewById(R.id.layout_e_3);
        ed_personal_name = myView.findViewById(R.id.ed_personal_name);
        ed_company_name = myView.findViewById(R.id.ed_company_name);
        ed_company_identification = myView.findViewById(R.id.ed_company_identification);
        ed_personal_mail = myView.findViewById(R.id.ed_personal_mail);


        layout_type_1 = myView.findViewById(R.id.layout_type_1);
        tv_1 = myView.findViewById(R.id.tv_1);
        tv_2 = myView.findViewById(R.id.tv_2);
        tv_3 = myView.findViewById(R.id.tv_3);
        tv_4 = myView.findViewById(R.id.tv_4);
        tv_5 = myView.findViewById(R.id.tv_5);
        tv_6 = myView.findViewById(R.id.tv_6);

        layout_personal = myView.findViewById(R.id.layout_personal);
        ed_personal_1 = myView.findViewById(R.id.ed_personal_1);
        ed_personal_2 = myView.findViewById(R.id.ed_personal_2);
        ed_personal_3 = myView.findViewById(R.id.ed_personal_3);
        ed_personal_4 = myView.findViewById(R.id.ed_personal_4);

        // Attached after all views are found and before the initial setInvoice, setEnterprise and
        // setBut calls, so the button state is correct from the start.
        ed_personal_name.addTextChangedListener(watcher);
        ed_company_name.addTextChangedListener(watcher);
        ed_company_identification.addTextChangedListener(watcher);
        ed_personal_mail.addTextChangedListener(watcher);
        ed_personal_1.addTextChangedListener(watcher);
        ed_personal_2.addTextChangedListener(watcher);
        ed_personal_3.addTextChangedListener(watcher);
        ed_personal_4.addTextChangedListener(watcher);

        layout_delete.setOnClickListener(this);
        invoice_type_1.setOnClickListener(this);
        invoice_type_2.setOnClickListener(this);
        tv_type_1.setOnClickListener(this);
        tv_type_2.setOnClickListener(this);
        // ed_personal_3 acts as a button that opens the region picker rather than taking typed
        // input.
        ed_personal_3.setOnClickListener(this);
        add_confirm.setOnClickListener(this);
        tv_xuzhi.setOnClickListener(this);

        // Applies the default mode so only layout_type_choose and layout_e_1 are visible on first
        // show.
        setInvoice(invoice_type);
        setEnterprise(enterprise_type);
        setBut();

        // 设置弹出窗体的View
        this.setContentView(myView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // Tapping outside the focusable popup also dismisses it, and this listener undoes the 0.7
        // dimming set in show.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.take_photo_anim);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Both requests are asynchronous, so their callbacks may land in either order after
        // construction; each writes a separate set of fields.
        last_invoice_record();
        get_vt_invoice_aptitude_info();
    }

    /**
     * Loads the user's qualification details into tv_1 to tv_6 and keeps the bean in result, whose
     * status later decides whether invoice_type_2 can be chosen.
     */
    private void get_vt_invoice_aptitude_info() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext, Url.get_vt_invoice_aptitude_info.getUrl(), map, new NovateUtils.setRequestReturn<GetVtInvoiceAptitudeInfo>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetVtInvoiceAptitudeInfo data) {
                // result is assigned before the text views are filled, so the invoice_type_2 gate
                // becomes available as soon as the response arrives.
                result = data.getResult();
                tv_1.setText(result.getUnitName());
                tv_2.setText(result.getDutyParagraph());
                tv_3.setText(result.getRegisteredAddress());
                tv_4.setText(result.getRegisteredPhone());
                tv_5.setText(result.getBankName());
                tv_6.setText(result.getBankAccount());
            }
        });
    }

    /**
     * Prefills the form from the user's most recent invoice record, then, depending on a stored
     * status flag, locks the title to company mode or fills the personal title.
     */
    private void last_invoice_record() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext, Url.last_invoice_record.getUrl(), map, new NovateUtils.setRequestReturn<LastInvoiceRecord>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(LastInvoiceRecord data) {
                if (data != null) {
                    // Only code "0" is treated as success; any other code shows the server's msg
                    // as a toast.
                    if (data.getCode().equals("0")) {
                        LastInvoiceRecord.ResultBean.InvoiceRecordBean result = data.getResult().getInvoiceRecord();
                        // No earlier record means the form keeps its defaults.
                        if (result == null) {
                            return;
                        }

                        ed_company_identification.setText(result.getEi_paragraph());
                        ed_personal_mail.setText(result.getEi_email());
                        ed_personal_1.setText(result.getEi_receive_name());
                        ed_personal_2.setText(result.getEi_mobile());
                        // Cleared first so the address field stays empty unless all three region
                        // names below are present.
                        ed_personal_3.setText("");

                        provinceId = result.getEi_province_code();
                        cityId = result.getEi_city_code();
                        areaId = result.getEi_area_code();

                        // The display text is set only when province, city and area names are all
                        // non-blank; the codes above are stored even when the names are missing.
                        if (!StringUtil.isBlank(result.getProvince_name())
                                && !StringUtil.isBlank(result.getCity_name())
                                && !StringUtil.isBlank(result.getArea_name())) {
                            String address = result.getProvince_name() + " " + result.getCity_name() + " " + result.getArea_name();
                            // For example, "Guangdong Shenzhen Nanshan" has 26 characters and
                            // becomes "Guangdong Shen..."; a 14-character string is kept whole.
                            if (address.length() > 14) {
                                address = address.substring(0, 14) + "...";
                            }
                            ed_personal_3.setText(address);
                        }

                        ed_personal_4.setText(result.getEi_address());

                        // A stored zhiZhaoStatus of 2 forces company mode, hides the
                        // personal-title button and makes both company fields non-editable;
                        // getCallBackInfo then overwrites them with the licence data.
                        if (((int) SharedPreferencesUtil.getData(mContext, "zhiZhaoStatus", 0)) == 2) {
                            setEnterprise(0);
                            tv_type_1.setVisibility(View.GONE);
                            ed_company_name.setCursorVisible(false);
                            ed_company_name.setFocusable(false);
                            ed_company_name.setFocusableInTouchMode(false);
                            ed_company_identification.setCursorVisible(false);
                            ed_company_identification.setFocusable(false);
                            ed_company_identification.setFocusableInTouchMode(false);
                            getCallBackInfo();
                        } else {
                            // Otherwise the record's title goes into the personal name field, and
                            // company mode keeps whatever the record put in
                            // ed_company_identification.
                            ed_personal_name.setText(result.getEi_title());
                        }

                        // Re-evaluated after all prefills, although the shared watcher has already
                        // fired for each setText.
                        setBut();
                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fetches the business-licence data and writes its name and credit code into the locked
     * company fields, which triggers setBut through the watcher.
     */
    private void getCallBackInfo() {
        Map map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        // Signing data is added to the same map before posting.
        InsNovate.addSingInfo(map);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.zhi_zhao_callback.getUrl(), map, new HttpCallBack(ZhiZhaoCallback.class) {
            @Override
            public void onFail(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object bean) {
                ZhiZhaoCallback data = (ZhiZhaoCallback) bean;

                ApplyDealerResultInfo info = data.getBusinessLicense();
                // A response without licence data leaves the company fields as they were.
                if (info == null) {
                    return;
                }
                ed_company_name.setText(info.getBlIndividualIndustryName());
                ed_company_identification.setText(info.getBlCreditCode());
            }
        });
    }

    /**
     * Switches between the two invoice modes by swapping the highlight drawable and text colour of
     * the two selector buttons, changing the invoice_type_3 label and toggling which panels are
     * visible.
     */
    private void setInvoice(int invoice_type) {
        LoginCheck.getInstance().getInputMethodManager(mContext, invoice_type_1);
        this.invoice_type = invoice_type;
        // In mode 0 the enterprise switch is shown and the address and qualification panels are
        // hidden; mode 1 does the reverse.
        if (invoice_type == 0) {
            invoice_type_1.setBackgroundResource(R.drawable.draw_invoice_bg);
            invoice_type_1.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
            invoice_type_2.setTextColor(mContext.getResources().getColor(R.color.black));
            invoice_type_2.setBackgroundResource(R.drawable.bbbbbb_bg);
            invoice_type_3.setText(R.string.multilingual_make_sure_order_add_10);

            layout_type_choose.setVisibility(View.VISIBLE);
            layout_type_1.setVisibility(View.GONE);
            layout_personal.setVisibility(View.GONE);
        } else {
            invoice_type_1.setBackgroundResource(R.drawable.bbbbbb_bg);
            invoice_type_2.setBackgroundResource(R.drawable.draw_invoice_bg);
            invoice_type_1.setTextColor(mContext.getResources().getColor(R.color.black));
            invoice_type_2.setTextColor(mContext.getResources().getColor(R.color.newMainColor));
            invoice_type_3.setText(R.string.multilingual_make_sure_order_add_13);

            layout_type_choose.setVisibility(View.GONE);
            layout_type_1.setVisibility(View.VISIBLE);
            layout_personal.setVisibility(View.VISIBLE);
        }
        // The required fields differ by mode, so the button state must be recomputed after every
        // switch.
        setBut();
    }

    /**
     * Switches the title kind between personal (1) and company (any other value), highlighting the
     * chosen button and showing the matching input rows.
     */
    private void setEnterprise(int enterprise_type) {
        LoginCheck.getInstance().getInputMethodManager(mContext, tv_type_1);
        this.enterprise_type = enterprise_type;
        if (enterprise_type == 1) {
            tv_type_1.setBackgroundResource(R.drawable.draw_invoice_bg);
            tv_type_2.setBackgroundResource(R.drawable.bbbbbb_bg);
            tv_type_2.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_type_1.setTextColor(mContext.getResources().getColor(R.color.newMainColor));

            layout_e_1.setVisibility(View.VISIBLE);
            layout_e_2.setVisibility(View.GONE);
            layout_e_3.setVisibility(View.GONE);
        } else {
            tv_type_1.setBackgroundResource(R.drawable.bbbbbb_bg);
            tv_type_2.setBackgroundResource(R.drawable.draw_invoice_bg);
            tv_type_1.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_type_2.setTextColor(mContext.getResources().getColor(R.color.newMainColor));

            layout_e_1.setVisibility(View.GONE);
            layout_e_2.setVisibility(View.VISIBLE);
            layout_e_3.setVisibility(View.VISIBLE);
        }
        setBut();
    }

    /**
     * Enables confirm only when the fields required by the current mode are non-blank, and swaps
     * the button background to match.
     */
    private void setBut() {
        // Mode 0 with enterprise_type 1 needs only the personal name; mode 0 with company needs
        // both company name and identification.
        if (invoice_type == 0) {
            if (enterprise_type == 1) {
                if (StringUtil.isBlank(ed_personal_name.getText().toString())) {
                    add_confirm.setEnabled(false);
                    add_confirm.setBackground(mContext.getResources().getDrawable(R.drawable.maincolor80_btn_bg));
                } else {
                    add_confirm.setEnabled(true);
                    add_confirm.setBackground(mContext.getResources().getDrawable(R.drawable.newmaincolor_btn_bg));
                }
            } else {
                if (StringUtil.isBlank(ed_company_name.getText().toString())
                        || StringUtil.isBlank(ed_company_identification.getText().toString())) {
                    add_confirm.setEnabled(false);
                    add_confirm.setBackground(mContext.getResources().getDrawable(R.drawable.maincolor80_btn_bg));
                } else {
                    add_confirm.setEnabled(true);
                    add_confirm.setBackground(mContext.getResources().getDrawable(R.drawable.newmaincolor_btn_bg));
                }
            }
        } else {
            // Mode 1 needs receiver name, mobile, region text and detailed address; the
            // qualification values in tv_1 to tv_6 are not checked.
            if (StringUtil.isBlank(ed_personal_1.getText().toString())
                    || StringUtil.isBlank(ed_personal_2.getText().toString())
                    || StringUtil.isBlank(ed_personal_3.getText().toString())
                    || StringUtil.isBlank(ed_personal_4.getText().toString())) {
                add_confirm.setEnabled(false);
                add_confirm.setBackground(mContext.getResources().getDrawable(R.drawable.maincolor80_btn_bg));
            } else {
                add_confirm.setEnabled(true);
                add_confirm.setBackground(mContext.getResources().getDrawable(R.drawable.newmaincolor_btn_bg));
            }
        }
        // Any stored userRole other than the default -1 locks the personal name and hides the
        // company button; this is reapplied on every call, including from show.
        if (((int) SharedPreferencesUtil.getData(mContext, "userRole", -1)) != -1) {
            ed_personal_name.setFocusable(false);
            tv_type_2.setVisibility(View.GONE);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The context is cast to Activity, so a non-Activity context throws here.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed to LoginCheck's input-method helper before any case is
        // handled.
        LoginCheck.getInstance().getInputMethodManager(mContext, v);
        switch (v.getId()) {
            case R.id.layout_delete:
                dismiss();
                setBackgroundAlpha(1f);
                break;
            case R.id.invoice_type_1:
                setInvoice(0);
                break;
            case R.id.invoice_type_2:
                // Mode 1 is reachable only after the qualification request has loaded and its
                // status equals "3"; any other status shows a toast and keeps the current mode.
                if (result != null) {
                    if (result.getStatus().equals("3")) {
                        setInvoice(1);
                    } else {
                        ToastUtils.Toast(mContext, R.string.multilingual_make_sure_order_add_14);
                    }
                }
                break;
            case R.id.tv_type_1:
                setEnterprise(1);
                break;
            case R.id.tv_type_2:
                setEnterprise(0);
                break;
            // Builds the DrawInvoice from the fields of the current mode; hidden-mode fields are
            // left unset and read back as empty strings.
            case R.id.add_confirm:
                if (onChoiceItem != null) {
                    DrawInvoice data = new DrawInvoice();
                    data.setPrice(price);
                    // The type is the mode number as a string, "0" or "1".
                    data.setType(invoice_type + "");

                    if (invoice_type == 0) {
                        data.setEmail(ed_personal_mail.getText().toString());
                        data.setTitleType(enterprise_type + "");
                        if (enterprise_type == 1) {
                            data.setTitle(ed_personal_name.getText().toString());
                        } else {
                            data.setTitle(ed_company_name.getText().toString());
                            data.setParagraph(ed_company_identification.getText().toString());
                        }
                    } else {
                        // Mode 1 always sends titleType "0" and takes the title and identification
                        // from the qualification text views, not from the editable company fields.
                        data.setTitleType("0");
                        data.setTitle(tv_1.getText().toString());
                        data.setParagraph(tv_2.getText().toString());
                        data.setWorkAddress(tv_3.getText().toString());
                        data.setPhone(tv_4.getText().toString());
                        data.setOpenBank(tv_5.getText().toString());
                        data.setBankNumber(tv_6.getText().toString());
                        data.setReceiveName(ed_personal_1.getText().toString());
                        data.setMobile(ed_personal_2.getText().toString());
                        // The stored codes are sent instead of the ed_personal_3 text, which may
                        // be truncated with "...".
                        data.setProvinceId(provinceId);
                        data.setCityId(cityId);
                        data.setAreaId(areaId);
                        data.setAddress(ed_personal_4.getText().toString());
                    }
                    // The callback runs before dismiss, so the dismiss listener restores the
                    // window alpha afterwards.
                    onChoiceItem.onChoiceItem(data);
                    dismiss();
                }
                break;
            case R.id.ed_personal_3:
                getCity();
                break;
            case R.id.tv_xuzhi:
                // The dialog's click listener is empty, so its buttons report nothing back to this
                // popup.
                InvoiceDialog invoiceDialog = new InvoiceDialog(mContext, new NewPromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String info, int type) {

                    }
                });
                invoiceDialog.showDialog();
                break;
        }
    }

    /**
     * Builds a three-level province, city and district picker config on each call and shows it; a
     * selection updates the stored codes and the display text.
     */
    private void getCity() {
        CityConfig cityConfig = new CityConfig.Builder()
                .title("")//标题
                .titleTextSize(18)//标题文字大小
                .titleTextColor("#000000")//标题文字颜色
                .titleBackgroundColor("#FFFFFF")//标题栏背景色
                .confirTextColor("#FF7B00")//确认按钮文字颜色
                .confirmText("确定")//确认按钮文字
                .confirmTextSize(16)//确认按钮文字大小
                .cancelTextColor("#999999")//取消按钮文字颜色
                .cancelText("取消")//取消按钮文字
                .cancelTextSize(16)//取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示省市区三级
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(5)//显示item的数量
                .province("北京市")//默认显示的省份
                .city("市辖区")//默认显示省份下面的城市
                .district("朝阳区")//默认显示省市下面的区县数据
                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .setCustomItemLayout(R.layout.item_city)//自定义item的布局
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(false)//滚轮不显示模糊效果
                .setLineColor("#FF7B00")//中间横线的颜色
                .setLineHeigh(5)//中间横线的高度
                .setShowGAT(true)//显示港澳台数据
                .build();

        // Both the config and the listener are replaced each time, so repeated opens never stack
        // listeners.
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProviceInfo proviceInfo, CityInfo cityInfo, AreaInfo areaInfo) {
                provinceId = proviceInfo.getProvice_id();
                cityId = cityInfo.getCityId();
                // Appending "" turns the area id into the string form that DrawInvoice stores.
                areaId = areaInfo.getAreaId() + "";

                // Uses the same truncation as the prefill: "北京市 市辖区 朝阳区" has 11 characters and is
                // shown whole.
                String address = proviceInfo.getName() + " " + cityInfo.getName() + " " + areaInfo.getAreaName();
                if (address.length() > 14) {
                    address = address.substring(0, 14) + "...";
                }
                ed_personal_3.setText(address);
                // Called explicitly as well as through the watcher so the button reflects the new
                // region at once.
                setBut();
            }

            @Override
            public void onCancel() {

            }
        });
        mCityPickerView.showCityPicker();
    }

    /**
     * Dims the host window to 0.7, anchors the popup to the bottom centre of v's window and
     * rechecks the button state.
     */
    public void show(View v) {
        setBackgroundAlpha(0.7f);
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setBut();
    }

    /**
     * Callback that receives the DrawInvoice built on confirm.
     */
    public interface onChoiceItem {
        void onChoiceItem(DrawInvoice data);
    }

    /**
     * Chainable holder for confirmed invoice fields; every setter returns this and every getter
     * returns "" in place of null, so unset fields for the other mode read as empty strings.
     */
    public static class DrawInvoice {

        /**
         * Carries enterprise_type as "1" or "0" in mode 0, and always "0" in mode 1.
         */
        private String titleType;
        private String title;
        private String paragraph;
        private String price;
        private String email;
        /**
         * Set to "0" or "1" from invoice_type.
         */
        private String type;
        private String workAddress;
        private String phone;
        private String openBank;
        private String bankNumber;
        private String receiveName;
        private String mobile;
        private String provinceId;
        private String cityId;
        private String areaId;
        private String address;

        public String getTitleType() {
            return titleType == null ? "" : titleType;
        }

        public DrawInvoice setTitleType(String titleType) {
            this.titleType = titleType;
            return this;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public DrawInvoice setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getParagraph() {
            return paragraph == null ? "" : paragraph;
        }

        public DrawInvoice setParagraph(String paragraph) {
            this.paragraph = paragraph;
            return this;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public DrawInvoice setPrice(String price) {
            this.price = price;
            return this;
        }

        public String getEmail() {
            return email == null ? "" : email;
        }

        public DrawInvoice setEmail(String email) {
            this.email = email;
            return this;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public DrawInvoice setType(String type) {
            this.type = type;
            return this;
        }

        public String getWorkAddress() {
            return workAddress == null ? "" : workAddress;
        }

        public DrawInvoice setWorkAddress(String workAddress) {
            this.workAddress = workAddress;
            return this;
        }

        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public DrawInvoice setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public String getOpenBank() {
            return openBank == null ? "" : openBank;
        }

        public DrawInvoice setOpenBank(String openBank) {
            this.openBank = openBank;
            return this;
        }

        public String getBankNumber() {
            return bankNumber == null ? "" : bankNumber;
        }

        public DrawInvoice setBankNumber(String bankNumber) {
            this.bankNumber = bankNumber;
            return this;
        }

        public String getReceiveName() {
            return receiveName == null ? "" : receiveName;
        }

        public DrawInvoice setReceiveName(String receiveName) {
            this.receiveName = receiveName;
            return this;
        }

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public DrawInvoice setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public String getProvinceId() {
            return provinceId == null ? "" : provinceId;
        }

        public DrawInvoice setProvinceId(String provinceId) {
            this.provinceId = provinceId;
            return this;
        }

        public String getCityId() {
            return cityId == null ? "" : cityId;
        }

        public DrawInvoice setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public String getAreaId() {
            return areaId == null ? "" : areaId;
        }

        public DrawInvoice setAreaId(String areaId) {
            this.areaId = areaId;
            return this;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        public DrawInvoice setAddress(String address) {
            this.address = address;
            return this;
        }
    }
}
