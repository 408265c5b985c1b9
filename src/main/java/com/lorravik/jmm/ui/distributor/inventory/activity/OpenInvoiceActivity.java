/*
 * Screen for requesting an invoice for the orders whose ids arrive in the "listId" intent extra.
 * On start it loads the buyer name, tax number, content and total for those orders and fills the
 * form. Typing in the title field searches for matching companies, and tapping a result fills the
 * title and tax number. Two int fields choose electronic or paper and enterprise or personal; each
 * change to them, to the payment choice or to a watched field reruns setBut, which enables confirm
 * only when the fields the current mode needs are filled. Confirm checks the e-mail, shows a
 * summary popup, and the popup's submit button posts the request.
 */
package com.lorravik.jmm.ui.distributor.inventory.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.AreaInfo;
import com.lorravik.jmm.db.CityInfo;
import com.lorravik.jmm.db.ProviceInfo;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.bean.DutyParagraph;
import com.lorravik.jmm.ui.distributor.bean.InvoiceContent;
import com.lorravik.jmm.ui.distributor.bean.SelectDutyParagraphByCode;
import com.lorravik.jmm.ui.distributor.inventory.adapter.OpenInvoiceAdapter;
import com.lorravik.jmm.widget.citypicker.Interface.OnCityItemClickListener;
import com.lorravik.jmm.widget.citypicker.citypickerview.CityPickerView;
import com.lorravik.jmm.widget.citypicker.citywheel.CityConfig;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener so onClick can handle the invoice-type tabs, the region field
 * and the confirm button registered in setView.
 */
public class OpenInvoiceActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_type_1,tv_type_2;
    private CheckBox choose_type_1,choose_type_2;
    private EditText ed_1,ed_2,ed_3,ed_4,ed_5,ed_e_mail,ed_personal_1,ed_personal_2,ed_personal_3,ed_personal_4;
    private RecyclerView recyclerview;
    private TextView add_confirm;
    private LinearLayout layout_ein,layout_pay,layout_e_mail,layout_personal;
    private TextView tv_pay_1,tv_pay_2;
    private CheckBox choose_pay_1,choose_pay_2;
    private OpenInvoiceAdapter adapter;
    /**
     * When false, the next change to ed_1 came from code, not the user, and must not start a
     * company search. The ed_1 listener skips that one change and sets the flag back to true.
     */
    private boolean isAdapter = true;
    private String listId;
    /**
     * 0 means electronic and any other value means paper. Only setInvoice writes it.
     */
    private int invoice_type = 0;
    /**
     * 0 means enterprise, which needs a tax number; 1 means personal or other. Only setEnterprise
     * writes it.
     */
    private int enterprise_type = 0;
    /**
     * Payment choice, "0" or "1", written only by setPay. It stays null until a payment box
     * changes, and setBut keeps a paper invoice unconfirmable while it is blank.
     */
    private String pay;
    /**
     * Bean from a successful invoice_content load. It stays null until then, and
     * electronic_engineering leaves content and price out while it is null.
     */
    private InvoiceContent.ResultBean.InvoiceBean invoice;

    private CityPickerView mCityPickerView = new CityPickerView();
    /**
     * Region ids set by the picker in getCity. They are sent only for paper invoices and stay null
     * until a region is picked.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    /**
     * One watcher shared by all ten edit fields. Only afterTextChanged acts, rechecking the
     * confirm button after every edit.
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

    /**
     * Enables add_confirm with the full-colour background only when every field the current mode
     * needs is non-blank; otherwise it is disabled with the 80 background. Electronic needs ed_1,
     * ed_3, ed_4 and the e-mail. Paper replaces the e-mail with pay and the four recipient fields.
     * Enterprise also needs ed_2 with at least 6 characters, so a tax number of "12345" keeps the
     * button off. The remark ed_5 is never required.
     */
    private void setBut() {
        if (invoice_type==0){ //电子发票
            if (enterprise_type == 0 ){//企业
                if (StringUtil.isBlank(ed_1.getText().toString())
                        || StringUtil.isBlank(ed_2.getText().toString())
                        || StringUtil.isBlank(ed_3.getText().toString())
                        || ed_2.getText().toString().length() < 6
                        || StringUtil.isBlank(ed_4.getText().toString())
                        || StringUtil.isBlank(ed_e_mail.getText().toString())) {
                    add_confirm.setEnabled(false);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
                } else {
                    add_confirm.setEnabled(true);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg));
                }
            }else {//个人/其他
                if (StringUtil.isBlank(ed_1.getText().toString())
                        || StringUtil.isBlank(ed_3.getText().toString())
                        || StringUtil.isBlank(ed_4.getText().toString())
                        || StringUtil.isBlank(ed_e_mail.getText().toString())) {
                    add_confirm.setEnabled(false);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
                } else {
                    add_confirm.setEnabled(true);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg));
                }
            }
        }else {//纸质发票
            if (enterprise_type == 0 ){//0企业
                if (StringUtil.isBlank(ed_1.getText().toString())
                        || StringUtil.isBlank(ed_2.getText().toString())
                        || ed_2.getText().toString().length()<6
                        || StringUtil.isBlank(ed_3.getText().toString())
                        || StringUtil.isBlank(ed_4.getText().toString())
                        || StringUtil.isBlank(pay)
                        || StringUtil.isBlank(ed_personal_1.getText().toString())
                        || StringUtil.isBlank(ed_personal_2.getText().toString())
                        || StringUtil.isBlank(ed_personal_3.getText().toString())
                        || StringUtil.isBlank(ed_personal_4.getText().toString())) {
                    add_confirm.setEnabled(false);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
                } else {
                    add_confirm.setEnabled(true);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg));
                }
            }else {//个人/其他
                if (StringUtil.isBlank(ed_1.getText().toString())
                        || StringUtil.isBlank(ed_3.getText().toString())
                        || StringUtil.isBlank(ed_4.getText().toString())
                        || StringUtil.isBlank(pay)
                        || StringUtil.isBlank(ed_personal_1.getText().toString())
                        || StringUtil.isBlank(ed_personal_2.getText().toString())
                        || StringUtil.isBlank(ed_personal_3.getText().toString())
                        || StringUtil.isBlank(ed_personal_4.getText().toString())) {
                    add_confirm.setEnabled(false);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.maincolor80_btn_bg));
                } else {
                    add_confirm.setEnabled(true);
                    add_confirm.setBackground(getResources().getDrawable(R.drawable.maincolor_btn_bg));
                }
            }
        }


    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_open_invoice;
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("开具发票");
    }

    @Override
    protected void findViews() {
        // Both invoice_content and electronic_engineering send this value as orderIds.
        listId = getIntent().getStringExtra("listId");

        tv_type_1 = (TextView) findViewById(R.id.tv_type_1);
        tv_type_2 = (TextView) findViewById(R.id.tv_type_2);
        choose_type_1 = (CheckBox) findViewById(R.id.choose_type_1);
        choose_type_2 = (CheckBox) findViewById(R.id.choose_type_2);
        ed_1 = (EditText) findViewById(R.id.ed_1);
        ed_2 = (EditText) findViewById(R.id.ed_2);
        ed_3 = (EditText) findViewById(R.id.ed_3);
        ed_4 = (EditText) findViewById(R.id.ed_4);
        ed_5 = (EditText) findViewById(R.id.ed_5);
        layout_ein = (LinearLayout) findViewById(R.id.layout_ein);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayout layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_e_mail = (LinearLayout) findViewById(R.id.layout_e_mail);
        ed_e_mail = (EditText) findViewById(R.id.ed_e_mail);
        layout_personal = (LinearLayout) findViewById(R.id.layout_personal);
        ed_personal_1 = (EditText) findViewById(R.id.ed_personal_1);
        ed_personal_2 = (EditText) findViewById(R.id.ed_personal_2);
        ed_personal_3 = (EditText) findViewById(R.id.ed_personal_3);
        ed_personal_4 = (EditText) findViewById(R.id.ed_personal_4);
        layout_pay = (LinearLayout) findViewById(R.id.layout_pay);
        choose_pay_1 = (CheckBox) findViewById(R.id.choose_pay_1);
        choose_pay_2 = (CheckBox) findViewById(R.id.choose_pay_2);
        tv_pay_1 = (TextView) findViewById(R.id.tv_pay_1);
        tv_pay_2 = (TextView) findViewById(R.id.tv_pay_2);
        add_confirm = (TextView) findViewById(R.id.add_confirm);
        // setView registers listeners and applies the default modes, so every view above must
        // already be bound.
        setView();
    }

    private void setView() {
        // Vertical scrolling is turned off in the list's own layout manager.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new OpenInvoiceAdapter();
        recyclerview.setAdapter(adapter);
        // Tapping a suggestion fetches the full company record by its code. The double-click guard
        // uses the list's id, so two fast taps on different rows still count as one.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ButtonUtils.isFastDoubleClick(R.id.recyclerview)) {
                    DutyParagraph.ResultBean.DutyParagraphListBean entry = (DutyParagraph.ResultBean.DutyParagraphListBean) adapter.getData().get(position);
                    select_duty_paragraph_by_code(entry.getCode());
                }
            }
        });
        // The picker is initialised once here; getCity only configures and shows it.
        mCityPickerView.init(this);
        tv_type_1.setOnClickListener(this);
        tv_type_2.setOnClickListener(this);
        ed_personal_3.setOnClickListener(this);
        add_confirm.setOnClickListener(this);
        ed_1.addTextChangedListener(watcher);
        ed_2.addTextChangedListener(watcher);
        ed_3.addTextChangedListener(watcher);
        ed_4.addTextChangedListener(watcher);
        ed_5.addTextChangedListener(watcher);
        ed_e_mail.addTextChangedListener(watcher);
        ed_personal_1.addTextChangedListener(watcher);
        ed_personal_2.addTextChangedListener(watcher);
        ed_personal_3.addTextChangedListener(watcher);
        ed_personal_4.addTextChangedListener(watcher);
        // Second watcher on ed_1, added after the shared one, so each edit first updates the
        // button and then may search. A user edit sends the whole current text to duty_paragraph.
        // A fill from code that cleared isAdapter is skipped once and the flag is restored, so the
        // next user edit searches again.
        ed_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isAdapter) {
                    duty_paragraph(s.toString());
                } else {
                    isAdapter = true;
                }
            }
        });

        // The listener ignores isChecked and calls setEnterprise(0) on any change to this box; the
        // second box does the same with 1.
        choose_type_1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setEnterprise(0);
            }
        });
        choose_type_2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setEnterprise(1);
            }
        });
        // Checking box 1 selects "0" and unchecking it selects "1"; box 2 mirrors this. Because
        // setPay sets both boxes, exactly one box is checked after any change and pay matches it.
        choose_pay_1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (isChecked){
                   setPay("0");
               }else {
                   setPay("1");
               }
            }
        });
        choose_pay_2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    setPay("1");
                }else {
                    setPay("0");
                }
            }
        });
        // Applies the defaults, electronic and enterprise, so the visible sections and the button
        // state match the starting field values.
        setBut();
        setInvoice(invoice_type);
        setEnterprise(enterprise_type);

    }

    @Override
    protected void initData() {
        // Loads the prefill for the orders in listId.
        invoice_content();
    }

    /**
     * Posts orderIds and userId. On code "0" it stores the invoice bean and fills the title, tax
     * number, content and total, clearing isAdapter first so the ed_1 fill does not start a
     * company search. Any other code shows the server message, a failure shows the error text, and
     * a null response is ignored.
     */
    private void invoice_content() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderIds", listId);
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().PostNoShow(mContext, Url.invoice_content.getUrl(), map, new NovateUtils.setRequestReturn<InvoiceContent>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(InvoiceContent invoiceContent) {
                if (null != invoiceContent) {
                    if (invoiceContent.getCode().equals("0")) {
                        isAdapter = false;
                        invoice = invoiceContent.getResult().getInvoice();
                        ed_1.setText(invoiceContent.getResult().getInvoice().getBuyerName());
                        ed_2.setText(invoiceContent.getResult().getInvoice().getBuyerTaxNum());
                        ed_3.setText(invoiceContent.getResult().getInvoice().getInvoiceContent());
                        // The total gets the 元 suffix for display only; the request sends the
                        // bean's price, not this text.
                        ed_4.setText(invoiceContent.getResult().getInvoice().getCountPrice() + "元");

                        // Puts the cursor after the filled text.
                        ed_1.setSelection(ed_1.getText().toString().length());
                        ed_2.setSelection(ed_2.getText().toString().length());


                    } else {
                        ToastUtils.Toast(mContext, invoiceContent.getMsg());
                    }
                }
            }
        });
    }

    public Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    @Override
    public void onClick(View v) {
        // Fast repeated taps on the same view id are dropped; LoginCheck's input-method call runs
        // before any branch.
        if (!ButtonUtils.isFastDoubleClick(v.getId())) {
            LoginCheck.getInstance().getInputMethodManager(mContext, commonTitleView);
            switch (v.getId()) {
                case R.id.tv_type_1:
                    setInvoice(0);
                    break;
                case R.id.tv_type_2:
                    setInvoice(1);
                    break;
                // Tapping the region field opens the region picker.
                case R.id.ed_personal_3:
                    getCity();
                    break;
                case R.id.add_confirm:
                    // For an electronic invoice the trimmed address must match p and be at most
                    // 31 characters. A 32-character address is rejected even when well formed.
                    // Paper invoices skip the address check.
                    if (invoice_type == 0 && (!isEmail(ed_e_mail.getText().toString().trim())
                            || ed_e_mail.getText().toString().trim().length() > 31
                            )) {
                        ToastUtils.Toast(mContext, "邮箱格式错误");
                    } else {
                        showPopupWindow(add_confirm);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a bottom sheet summarising what will be submitted, taken from the current field
     * values. Row layout_1 shows only for enterprise. Electronic shows the e-mail row and hides
     * the five recipient and payment rows; paper does the reverse. The activity window is dimmed
     * to 0.7 while the sheet shows, and every way of closing it restores 1.0.
     */
    private void showPopupWindow(View v){
        //加载布局
        final View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_open_invoice_activity, null);
        LinearLayout image_cancel = (LinearLayout) popupWindowView.findViewById(R.id.image_cancel);
        TextView tv_name = (TextView) popupWindowView.findViewById(R.id.tv_name);
        TextView tv_1 = (TextView) popupWindowView.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) popupWindowView.findViewById(R.id.tv_2);
        TextView tv_3 = (TextView) popupWindowView.findViewById(R.id.tv_3);
        TextView tv_4 = (TextView) popupWindowView.findViewById(R.id.tv_4);
        TextView tv_5= (TextView) popupWindowView.findViewById(R.id.tv_5);
        TextView tv_6= (TextView) popupWindowView.findViewById(R.id.tv_6);
        TextView tv_7 = (TextView) popupWindowView.findViewById(R.id.tv_7);
        TextView tv_8 = (TextView) popupWindowView.findViewById(R.id.tv_8);
        TextView tv_9 = (TextView) popupWindowView.findViewById(R.id.tv_9);
        TextView add_submit = (TextView) popupWindowView.findViewById(R.id.add_submit);
        LinearLayout layout_1 = (LinearLayout) popupWindowView.findViewById(R.id.layout_1);
        LinearLayout layout_2 = (LinearLayout) popupWindowView.findViewById(R.id.layout_2);
        LinearLayout layout_3 = (LinearLayout) popupWindowView.findViewById(R.id.layout_3);
        LinearLayout layout_4 = (LinearLayout) popupWindowView.findViewById(R.id.layout_4);
        LinearLayout layout_5 = (LinearLayout) popupWindowView.findViewById(R.id.layout_5);
        LinearLayout layout_6 = (LinearLayout) popupWindowView.findViewById(R.id.layout_6);
        LinearLayout layout_7 = (LinearLayout) popupWindowView.findViewById(R.id.layout_7);


        if (enterprise_type == 0){
            layout_1.setVisibility(View.VISIBLE);
        }else {
            layout_1.setVisibility(View.GONE);
        }
        if (invoice_type == 0){
            tv_name.setText("开具电子发票");
            tv_1.setText("电子发票");
            layout_7.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.GONE);
            layout_3.setVisibility(View.GONE);
            layout_4.setVisibility(View.GONE);
            layout_5.setVisibility(View.GONE);
            layout_6.setVisibility(View.GONE);
            tv_9.setText(ed_e_mail.getText().toString());
        }else {
            tv_name.setText("开具纸质发票");
            tv_1.setText("纸质发票");
            layout_7.setVisibility(View.GONE);
            layout_2.setVisibility(View.VISIBLE);
            layout_3.setVisibility(View.VISIBLE);
            layout_4.setVisibility(View.VISIBLE);
            layout_5.setVisibility(View.VISIBLE);
            layout_6.setVisibility(View.VISIBLE);
            tv_4.setText(ed_personal_1.getText().toString());
            tv_5.setText(ed_personal_2.getText().toString());
            tv_6.setText(ed_personal_3.getText().toString());
            tv_7.setText(ed_personal_4.getText().toString());
            // "0" shows the first payment label and any other value shows the second.
            if (pay.equals("0")){
                tv_8.setText("微信支付");
            }else {
                tv_8.setText("支付包支付");
            }
        }
        // Title and tax number are filled in both modes.
        tv_2.setText(ed_1.getText().toString());
        tv_3.setText(ed_2.getText().toString());


        // The last argument makes the window focusable when it is created; the setters below set
        // it again.
        final PopupWindow mPopWindow = new PopupWindow(popupWindowView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popupWindowView);
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);

        // Restores full opacity however the window is closed.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });


        // The close button dismisses the window; onDismiss also resets the alpha.
        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                setBackgroundAlpha(1.0f);
            }
        });
        // Confirm sends the invoice request, which returns RESULT_OK and closes the screen once it
        // succeeds. The guard drops a second tap on the same id.
        add_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.add_submit)) {
                    // The request is only posted here and its callbacks run later, so the popup
                    // closes whether or not the request succeeds.
                    electronic_engineering();
                    mPopWindow.dismiss();
                    setBackgroundAlpha(1.0f);
                }
            }
        });


        //显示PopupWindow
        mPopWindow.setAnimationStyle(R.style.take_photo_anim);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        //此方法设置窗口透明
        setBackgroundAlpha(0.7f);
        // Anchored to the given view's window, at the bottom, with no offset.
        mPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

        /**
         * Sends the invoice request. titleType is enterprise_type as text ("0" or "1"). content
         * and price come from the loaded bean and are left out if loading never succeeded. remark
         * is sent trimmed, and only when non-blank. paragraph is sent only for enterprises. A
         * paper invoice also sends its type, the recipient, region ids, address and payment.
         * Success returns RESULT_OK and finishes.
         */
        private void electronic_engineering() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderIds", listId);
        // String concatenation gives "0" for enterprise and "1" otherwise.
        map.put("titleType", enterprise_type + "");
        map.put("title", ed_1.getText().toString());
        if (null!=invoice){
            map.put("content", invoice.getInvoiceContent());
            map.put("price", invoice.getCountPrice());
        }
        if (!StringUtil.isBlank(ed_5.getText().toString().trim())) {
            map.put("remark", ed_5.getText().toString().trim());
        }
        // The e-mail is sent in both modes, untrimmed, though onClick checks it only for
        // electronic invoices.
        map.put("email", ed_e_mail.getText().toString());
        if (enterprise_type == 0) {
            map.put("paragraph", ed_2.getText().toString());
        }
        // setInvoice is only called with 0 or 1, so a paper request sends type "1".
        if (invoice_type != 0) {
            map.put("type", invoice_type + "");
            map.put("receiveName", ed_personal_1.getText().toString());
            map.put("mobile", ed_personal_2.getText().toString());
            // setBut checks the region text in ed_personal_3, not these ids.
            map.put("provinceId", provinceId);
            map.put("cityId", cityId);
            map.put("areaId", areaId);
            map.put("address", ed_personal_4.getText().toString());
            map.put("payType", pay);
        }
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().PostNoShow(mContext, Url.electronic_engineering.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer entry) {
                // A null response is ignored and the screen stays open.
                if (null != entry) {
                    if (entry.getCode().equals("0")) {
                        Intent intent = new Intent();
                        // The caller gets RESULT_OK with an empty intent.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.Toast(mContext, entry.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha){
        // Requires mContext to be an Activity. The alpha applies to this whole window: 1.0 is
        // opaque and 0.7 is the dim used by the popup.
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha=bgAlpha;
        ((Activity)mContext).getWindow().setAttributes(lp);
    }

    /**
     * Configures a three-level province, city and district picker that opens on 山东省, 济南市 and 历下区,
     * then shows it. On selection it stores the three ids for the paper request and writes the
     * joined names into the region field; cancel changes nothing.
     */
    private void getCity() {
        CityConfig cityConfig = new CityConfig.Builder()
                .title("")//设置标题
                .titleTextSize(18)//设置标题文字大小
                .titleTextColor("#000000")//设置标题文字颜色
                .titleBackgroundColor("#FFFFFF")//设置标题栏背景色
                .confirTextColor("#A4DA6E")//确定
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#999999")//取消
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//设置级次
                .showBackground(true)//设置半透明
                .visibleItemsCount(5)//设置条目显示数量
                .province("山东省")//省级默认显示
                .city("济南市")//市级默认显示
                .district("历下区")//县级默认显示
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCustomItemLayout(R.layout.item_city)//自定义item的布局
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(false)//滚轮背景效果设置
                .setLineColor("#A4DA6E")//横线颜色
                .setLineHeigh(5)//横线高度
                .setShowGAT(true)//设置是否显示港澳台
                .build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProviceInfo proviceInfo, CityInfo cityInfo, final AreaInfo areaInfo) {
                provinceId = proviceInfo.getProvice_id();
                cityId = cityInfo.getCityId();
                // Concatenating with an empty string stores the area id as text, like the other
                // two ids.
                areaId = areaInfo.getAreaId() + "";

                String city = proviceInfo.getName() + " " + cityInfo.getName() + " " + areaInfo.getAreaName();
                // Text longer than 14 characters keeps its first 14 and gains "...", so a
                // 20-character name shows as 17 characters. Only the display is cut; the stored
                // ids are unaffected.
                if (city.length() > 14) {
                    ed_personal_3.setText(city.substring(0, 14) + "...");
                }else {
                    ed_personal_3.setText(city);
                }
                // setText has already fired the shared watcher on ed_personal_3, so this runs the
                // same check again.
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
     * "0" checks box 1 and any other value checks box 2, unchecking the other box. A box fires its
     * listener only when its state changes, and that calls back here with the same value, so the
     * calls settle after one round.
     */
    private void setPay(String type) {
        pay = type;
        if (type.equals("0")){
            choose_pay_1.setChecked(true);
            choose_pay_2.setChecked(false);
        }else {
            choose_pay_2.setChecked(true);
            choose_pay_1.setChecked(false);
        }
        setBut();
    }

    /**
     * 0 selects enterprise: box 1 is checked and highlighted and the tax number section is shown.
     * Any other value selects personal/other and hides that section. The button is rechecked
     * because the tax number requirement changes.
     */
    private void setEnterprise(int type) {
        enterprise_type = type;
        if (type==0){
            choose_type_1.setChecked(true);
            choose_type_2.setChecked(false);
            layout_ein.setVisibility(View.VISIBLE);
            choose_type_1.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            choose_type_2.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
        }else {
            choose_type_1.setChecked(false);
            choose_type_2.setChecked(true);
            layout_ein.setVisibility(View.GONE);
            choose_type_1.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            choose_type_2.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        }
        setBut();
    }

    /**
     * 0 shows the e-mail section and hides recipient and payment; any other value does the
     * reverse. Hiding a section keeps its field values, so switching back shows them again.
     */
    private void setInvoice(int type) {
        invoice_type = type;
        if (type==0){
            tv_type_1.setBackgroundResource(R.drawable.maincolor_bg5);
            tv_type_2.setBackgroundResource(R.drawable.bbbbbb_bg);
            tv_type_1.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            tv_type_2.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            layout_e_mail.setVisibility(View.VISIBLE);
            layout_personal.setVisibility(View.GONE);
            layout_pay.setVisibility(View.GONE);
        }else {
            tv_type_1.setBackgroundResource(R.drawable.bbbbbb_bg);
            tv_type_2.setBackgroundResource(R.drawable.maincolor_bg5);
            tv_type_1.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            tv_type_2.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            layout_e_mail.setVisibility(View.GONE);
            layout_personal.setVisibility(View.VISIBLE);
            layout_pay.setVisibility(View.VISIBLE);
        }
        setBut();
    }

    @Override
    protected void onResume() {
        // Only calls the base class.
        super.onResume();
    }

    /**
     * Posts the current ed_1 text as q and, on code "0", replaces the suggestion list with the
     * returned entries. One request is posted for each user edit of ed_1.
     */
    private void duty_paragraph(String q) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("q", q);
        NovateUtils.getInstance().PostNoShow(mContext, Url.duty_paragraph.getUrl(), map, new NovateUtils.setRequestReturn<DutyParagraph>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(DutyParagraph paragraph) {
                if (null != paragraph) {
                    if (paragraph.getCode().equals("0")) {
                        adapter.setNewData(paragraph.getResult().getDutyParagraphList());
                    } else {
                        ToastUtils.Toast(mContext, paragraph.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fetches the company record for a suggestion code and fills the title and tax number.
     * isAdapter is cleared first so the ed_1 fill does not start a new search. ed_2 has only the
     * shared watcher, so its fill just rechecks the button.
     */
    private void select_duty_paragraph_by_code(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", id);
        NovateUtils.getInstance().PostNoShow(mContext, Url.select_duty_paragraph_by_code.getUrl(), map, new NovateUtils.setRequestReturn<SelectDutyParagraphByCode>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(SelectDutyParagraphByCode selectDutyParagraphByCode) {
                if (null != selectDutyParagraphByCode) {
                    if (selectDutyParagraphByCode.getCode().equals("0")) {
                        isAdapter = false;
                        ed_1.setText(selectDutyParagraphByCode.getResult().getSelectDutyParagraphByCode().getKpName());
                        ed_2.setText(selectDutyParagraphByCode.getResult().getSelectDutyParagraphByCode().getKpCode());
                        ed_1.setSelection(ed_1.getText().toString().length());
                        ed_2.setSelection(ed_2.getText().toString().length());

                    } else {
                        ToastUtils.Toast(mContext, selectDutyParagraphByCode.getMsg());
                    }
                }
            }
        });
    }

    public boolean isEmail(String string) {
        if (string == null || "".equals(string))
            return false;
        Matcher m = p.matcher(string);
        return m.matches();
    }
}
