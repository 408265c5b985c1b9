/*
 * Confirms and pays for a shopping order: it reads cart items, an optional existing order id, a
 * freight amount and an activity id from the launching intent, then shows the delivery address, an
 * item summary, the voucher and invoice choices and a payable total. A new order is sent through
 * commit_order; an existing or already committed order goes through order_payment. Both pass the
 * server's signed payload to the WeChat, Alipay or UnionPay SDK picked by the pay field. Results
 * come back through the Alipay handler, onActivityResult, an EventBus event or a status query in
 * onResume, and these lead to StartPay. The fields coPrice, freight, mSunVoucher and mVoucher are
 * state shared by every total recalculation and request.
 */
package com.lorravik.jmm.ui.newApp.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.CommonTitleView;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.RangerEvent;
import com.evletor.library.utils.SharedPreferencesUtil;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.NewPromptDialog;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.db.NewShoppingCart;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.activity.AddNewAddressActivity;
import com.lorravik.jmm.ui.distributor.activity.DeliveryAddressActivity;
import com.lorravik.jmm.ui.distributor.bean.Address;
import com.lorravik.jmm.ui.distributor.bean.DefaultAddress;
import com.lorravik.jmm.ui.newApp.NewMainActivity;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderDetailsActivity;
import com.lorravik.jmm.ui.newApp.my.bean.ApplyDealerResultInfo;
import com.lorravik.jmm.ui.newApp.my.bean.LastInvoiceRecord;
import com.lorravik.jmm.ui.newApp.my.bean.SelectUserVoucherList;
import com.lorravik.jmm.ui.newApp.my.bean.ZhiZhaoCallback;
import com.lorravik.jmm.ui.newApp.pay.bean.CommitOrder;
import com.lorravik.jmm.ui.newApp.pay.bean.Freight;
import com.lorravik.jmm.ui.newApp.pay.bean.FreightList;
import com.lorravik.jmm.ui.newApp.pay.bean.GetAddressByOrder;
import com.lorravik.jmm.ui.newApp.pay.bean.OrderPayment;
import com.lorravik.jmm.ui.newApp.pay.bean.ProductList;
import com.lorravik.jmm.ui.newApp.pay.bean.QueryOrderStatus;
import com.lorravik.jmm.ui.school.pay.AuthResult;
import com.lorravik.jmm.ui.school.pay.PayResult;
import com.lorravik.jmm.ui.school.pay.WEIXINModel;
import com.lorravik.jmm.utils.IpUtils;
import com.lorravik.jmm.utils.KeyBoardUtils;
import com.lorravik.jmm.utils.NumberFormateTool;
import com.lorravik.jmm.widget.DrawInvoicePopupWindow;
import com.lorravik.jmm.widget.VoucherDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick switch on the view id handles every view that findViews registers with
 * setOnClickListener(this). Network callbacks write back into the fields below, so the order in
 * which the responses arrive decides what the total and the requests contain.
 */
public class ShoppingPayActivity extends BaseActivity implements View.OnClickListener {
    public static String WXReturnCallback = "0";
    /**
     * 收货地址为空
     */
    private LinearLayout layout_1;
    /**
     * 选中收货地址
     */
    private LinearLayout layout_2;
    /**
     * 收件人名字
     */
    private TextView tv_name;
    /**
     * 收件人电话
     */
    private TextView tv_phone;
    /**
     * 收件人地址
     */
    private TextView tv_address;
    /**
     * 是否是默认地址
     */
    private TextView image_default;
    /**
     * 商品总额
     */
    private TextView tv_1;
    /**
     * 商品运费
     */
    private TextView tv_2;
    /**
     * Shows the voucher deduction as "-¥amount", or a no-voucher text after the picker's NOevent
     * callback.
     */
    private android.widget.TextView mTv4;
    /**
     * Row that opens the manual voucher picker. The automatic voucher callback in initData makes
     * it visible.
     */
    private LinearLayout mLayout_4;
    /**
     * 支付宝
     */
    private CheckBox tv_zfb;
    /**
     * 微信
     */
    private CheckBox tv_weixin;
    /**
     * 银行卡
     */
    private CheckBox tv_yinhangka;
    /**
     * 去支付
     */
    private TextView settle;
    /**
     * 商品总价
     */
    private TextView sumall;
    /**
     * Both this row and mNote give the note editor focus and open the keyboard.
     */
    private RelativeLayout mMNote1;
    private RelativeLayout mNote;
    /**
     * Starts out not focusable, so it takes input only after one of the note rows is tapped. Its
     * text is sent as "note" only when it is not blank.
     */
    private EditText mEdNote;
    /**
     * A scroll listener on this view hides the soft keyboard.
     */
    private ScrollView mScroll;
    /**
     * 单商品view
     */
    private View item_view;
    /**
     * Views of the single-item layout, filled from list.get(0) when the cart holds exactly one
     * entry.
     */
    private RoundedImageView good_pic;
    private TextView item_name;
    private TextView tv_content;
    private TextView tv_number;
    private TextView tv_money;
    /**
     * 多件商品view
     */
    private View image_view;
    /**
     * Pictures of the first three cart entries in the multi-item layout. Entries past the third
     * get no picture.
     */
    private RoundedImageView image_1, image_2, image_3;
    /**
     * Opens CommodityListActivity. The cart list goes with it only when mSeeTYpe is not blank.
     */
    private RelativeLayout layout_click;
    /**
     * Total quantity across all cart entries, shown only in the multi-item layout.
     */
    private TextView tv_total;
    /**
     * Shows the invoice kind label followed by the invoice title in brackets.
     */
    private TextView tv_invoice;
    //--------------------------------------------------------
    /**
     * 购物车固定值
     */
    private List<NewShoppingCart> list;
    /**
     * 地址提交ID
     */
    private String addrId = "0";
    /**
     * 订单ID
     */
    private String order_id;
    /**
     * Order id returned by commit_order. Once it is set, a later settle tap pays this order
     * through order_payment instead of creating another. While order_id is blank, it is also the
     * id used by StartPay and orderquery.
     */
    private String coOrderId;
    /**
     * 运费
     */
    private String freight = "0";
    /**
     * 购物车,立即购买标识
     */
    private String type;
    /**
     * 商品总价
     */
    private String coPrice;
    /**
     * 省份ID
     */
    private String provinceId;
    /**
     * Selected payment method: 1 is WeChat, 2 is Alipay and 3 is UnionPay, following setPay and
     * the checkbox cases in onClick. It is sent as coPayType or payType and decides which SDK
     * receives the signed payload. findViews sets it to 1.
     */
    private int pay;
    /**
     * Compared against "" in freight(). A non-empty value marks every freight item "1" and adds an
     * activityId parameter.
     */
    private String mActivityId;
    /**
     * Only the seven-argument startActivity overload writes this extra. When it is not blank, the
     * cart list is forwarded to CommodityListActivity.
     */
    private String mSeeTYpe;
    /**
     * Invoice choice sent with the order. It is filled from the last invoice record, from the
     * business licence callback, or by the invoice popup. While it is null, settle opens the popup
     * instead of paying.
     */
    private DrawInvoicePopupWindow.DrawInvoice bean;
    /**
     * WeChat API created in findViews. Both payment paths use it to send the PayReq.
     */
    IWXAPI api;
    /**
     * Values of Handler messages that tell Alipay payment results apart from authorisation results
     * in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    //--------------------------------------------------------
    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.Confirmation_of_order);
        commonTitleView.setOnLiftClick(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.hideSoftInput(ShoppingPayActivity.this);
                NewPromptDialog newPromptDialog = new NewPromptDialog(mContext, R.string.multilingual_make_sure_order_22, new NewPromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String content, int position) {
                        if (position == 0) {
                            finish();
                        }
                    }
                }
                );
                newPromptDialog.setTextSureBtn(R.string.multilingual_make_sure_order_24);
                newPromptDialog.setTextCancleBtn(R.string.multilingual_make_sure_order_23);
                newPromptDialog.showDialog();
                newPromptDialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_shopping_pay;
    }

    @Override
    protected void findViews() {
        // Resets wxyuanshengpei so that onResume does not query the order status until a payment
        // route sets it to "1".
        wxyuanshengpei = "0";
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        image_default = (TextView) findViewById(R.id.image_default);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        mTv4 = (TextView) findViewById(R.id.tv_4);
        tv_zfb = (CheckBox) findViewById(R.id.tv_zfb);
        tv_weixin = (CheckBox) findViewById(R.id.tv_weixin);
        tv_yinhangka = (CheckBox) findViewById(R.id.tv_yinhangka);
        settle = (TextView) findViewById(R.id.settle);
        sumall = (TextView) findViewById(R.id.sumall);
        mNote = (RelativeLayout) findViewById(R.id.note);
        mScroll = (ScrollView) findViewById(R.id.scroll);
        mMNote1 = (RelativeLayout) findViewById(R.id.note1);
        mMNote1.setOnClickListener(this);
        mNote.setOnClickListener(this);
        mEdNote = (EditText) findViewById(R.id.ed_note);
        // Keeps the keyboard from opening when the screen appears. The note and note1 click cases
        // turn focus back on.
        mEdNote.setFocusable(false);
        item_view = findViewById(R.id.item_view);
        item_view.setOnClickListener(this);
        good_pic = (RoundedImageView) findViewById(R.id.good_pic);
        item_name = (TextView) findViewById(R.id.item_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_money = (TextView) findViewById(R.id.tv_money);
        image_view = findViewById(R.id.image_view);
        image_1 = (RoundedImageView) findViewById(R.id.image_1);
        image_2 = (RoundedImageView) findViewById(R.id.image_2);
        image_3 = (RoundedImageView) findViewById(R.id.image_3);
        layout_click = (RelativeLayout) findViewById(R.id.layout_click);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);
        mLayout_4 = (LinearLayout) findViewById(R.id.layout_4);
        // Extras written by the startActivity helpers. A blank order_id means a new order must be
        // committed; otherwise an existing order is being paid.
        order_id = getIntent().getStringExtra("order_id");
        type = getIntent().getStringExtra("type");
        // Replaces the "0" initialiser, so freight is whatever the caller passed, possibly null.
        // For a new order, freight() later overwrites it.
        freight = getIntent().getStringExtra("freight");
        mActivityId = getIntent().getStringExtra("ActivityId");
        mSeeTYpe = getIntent().getStringExtra("seeTYpe");
        list = (List<NewShoppingCart>) getIntent().getSerializableExtra("data");
        layout_2.setOnClickListener(this);
        layout_1.setOnClickListener(this);
        tv_zfb.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        tv_yinhangka.setOnClickListener(this);
        settle.setOnClickListener(this);
        layout_click.setOnClickListener(this);
        mLayout_4.setOnClickListener(this);
        // 滚动时收起键盘
        mScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                KeyBoardUtils.hideSoftInput(ShoppingPayActivity.this);
            }
        });
        findViewById(R.id.layout_invoice).setOnClickListener(this);
        // WeChat is preselected, so pay is 1 even if the user never taps a method.
        setPay(1);
    }

    @Override
    protected void initData() {
        if (StringUtil.isBlank(order_id)) {
            defaultAddress();
        } else {
            tv_2.setText("￥" + freight);
            get_address_by_order();
        }
        // All display and total work sits in one try. An exception such as a null list or an
        // unparsable freight string skips the rest of the block, but last_invoice_record below
        // still runs.
        try {
            if (list.size() == 0) {//为空
                item_view.setVisibility(View.GONE);
                image_view.setVisibility(View.GONE);
            } else if (list.size() == 1) {//单件商品
                item_view.setVisibility(View.VISIBLE);
                image_view.setVisibility(View.GONE);
                try {
                    ImageLoaderUtils.loadUrl(mContext, list.get(0).getCommodity_pic(), good_pic);
                    item_name.setText(list.get(0).getCommodity_name());

                    tv_content.setText(list.get(0).getProductSpecificationPatameterName());
                    tv_number.setText("x" + list.get(0).getCommodity_number());
                    tv_money.setText("￥" + StringUtil.getIsInteger(list.get(0).getCommodity_price()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//多件商品
                item_view.setVisibility(View.GONE);
                image_view.setVisibility(View.VISIBLE);
                try {
                    // Adds up the quantities of all entries. For example, entries with 2 and 3
                    // pieces give a total of 5.
                    int total = 0;
                    for (NewShoppingCart cart : list) {
                        total += cart.getCommodity_number();
                    }
                    tv_total.setText(mContext.getString(R.string.A_total_of_pieces, total));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Each picture load has its own try, so one failing load does not stop the
                    // next ones.
                    if (list.size() >= 1) {
                        ImageLoaderUtils.loadUrl(mContext, list.get(0).getCommodity_pic(), image_1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (list.size() >= 2) {
                        ImageLoaderUtils.loadUrl(mContext, list.get(1).getCommodity_pic(), image_2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (list.size() >= 3) {
                        ImageLoaderUtils.loadUrl(mContext, list.get(2).getCommodity_pic(), image_3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Goods total is the sum of number × price over all entries. An entry whose price does
            // not parse is left out. For example, 2 × "9.5" + 1 × "20" gives 39.0.
            double sumPice = 0;
            for (NewShoppingCart cart : list) {
                try {
                    int commodity_number = cart.getCommodity_number();
                    double commodity_price = Double.parseDouble(cart.getCommodity_price());
                    sumPice += commodity_number * commodity_price;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // coPrice keeps the formatted goods total as a string. Every later total is computed
            // by parsing it back.
            coPrice = StringUtil.getIsInteger(sumPice);
            tv_1.setText("￥" + StringUtil.getIsInteger(sumPice));
            // For a new order the freight is not known yet, because freight() runs only once an
            // address is loaded, so the total shows goods only. For an existing order the intent
            // freight is added: coPrice 39 with freight "6" shows 45.
            if (StringUtil.isBlank(order_id)) {
                sumall.setText(coPrice);
            } else {
                sumall.setText(StringUtil.getIsInteger(sumPice + Double.parseDouble(freight)));
            }
            // VoucherDialog receives the goods total. Its MaxLinenr callback applies the voucher
            // it reports: it stores the voucher, shows the deduction, reveals the voucher row and
            // sets the total to goods + freight − voucher. For example, 39 + 6 − 10 = 35. When
            // freight is blank, freight is left out.
            new VoucherDialog(this, Double.parseDouble(coPrice)).setMaxLinenr(new VoucherDialog.MaxLinenr() {
                @Override
                public void event(SelectUserVoucherList.ResultBean resultBean, int MaxLinenrVoucher) {

                    mVoucher = resultBean;
                    mTv4.setText("-¥" + resultBean.getVoucherAmount());
                    mSunVoucher = resultBean.getVoucherAmount();
                    mLayout_4.setVisibility(View.VISIBLE);
                    if (!StringUtil.isBlank(freight)) {
                        sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - mSunVoucher));
                    } else {
                        sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) - mSunVoucher));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the invoice preset is still requested if building the totals failed.
        last_invoice_record();
    }

    /**
     * Loads the user's last invoice record to preset bean, so settle does not force the invoice
     * popup. Nothing happens on a null response or a null record, and a code other than "0" only
     * shows the server message. If the stored zhiZhaoStatus is 2, the title comes from the
     * business licence through getCallBackInfo. Otherwise bean gets type "0", title type "1", and
     * the record's title and email.
     */
    private void last_invoice_record() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext, Url.last_invoice_record.getUrl(), params, new NovateUtils.setRequestReturn<LastInvoiceRecord>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(LastInvoiceRecord lastInvoiceRecord) {
                if (lastInvoiceRecord != null) {
                    if (lastInvoiceRecord.getCode().equals("0")) {
                        LastInvoiceRecord.ResultBean.InvoiceRecordBean bean = lastInvoiceRecord.getResult().getInvoiceRecord();
                        if (bean == null) return;
                        // The value stored under "zhiZhaoStatus" decides the branch, with 0 as the
                        // default when nothing is stored.
                        int type = (int) SharedPreferencesUtil.getData(mContext, "zhiZhaoStatus",0);
                        if(type == 2){
                                getCallBackInfo(bean);
                            }else{
                                ShoppingPayActivity.this.bean = new DrawInvoicePopupWindow.DrawInvoice();
                                // Price is a snapshot of the displayed total when the response
                                // arrives. The order requests send the current total text
                                // separately as "price".
                                ShoppingPayActivity.this.bean.setPrice(sumall.getText().toString());
                                ShoppingPayActivity.this.bean.setType("0");
                                ShoppingPayActivity.this.bean.setEmail(bean.getEi_email());
                                ShoppingPayActivity.this.bean.setTitleType("1");
                                ShoppingPayActivity.this.bean.setTitle(bean.getEi_title());
                                tv_invoice.setText(getString(R.string.multilingual_make_sure_order_add_15)+"("+bean.getEi_title()+")");
                            }
                    } else {
                        ToastUtils.Toast(mContext, lastInvoiceRecord.getMsg());
                    }
                }
            }
        });
    }



    //获取营业执照回调
    private void getCallBackInfo(final LastInvoiceRecord.ResultBean.InvoiceRecordBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(params);
        InsNovate.getNovate()
                .rxPost(NovateUtils.Url2 + Url.zhi_zhao_callback.getUrl(), params, new HttpCallBack(ZhiZhaoCallback.class) {
                    @Override
                    public void onSuccess(Object o) {
                        // HttpCallBack was built with ZhiZhaoCallback.class, which is why the
                        // result is cast to that type.
                        ZhiZhaoCallback bean2 = (ZhiZhaoCallback) o;
                        ApplyDealerResultInfo licenseInfo = bean2.getBusinessLicense();
                        if (licenseInfo == null) return;
                        ShoppingPayActivity.this.bean = new DrawInvoicePopupWindow.DrawInvoice();
                        ShoppingPayActivity.this.bean.setPrice(sumall.getText().toString());
                        ShoppingPayActivity.this.bean.setType("0");
                        ShoppingPayActivity.this.bean.setEmail(bean.getEi_email());
                        ShoppingPayActivity.this.bean.setTitleType("0");
                        ShoppingPayActivity.this.bean.setParagraph(licenseInfo.getBlCreditCode());
                        ShoppingPayActivity.this.bean.setTitle(licenseInfo.getBlIndividualIndustryName());
                        tv_invoice.setText(getString(R.string.multilingual_make_sure_order_add_15)+"("+licenseInfo.getBlIndividualIndustryName()+")");
                    }

                    @Override
                    public void onFail(String e) {
                        Toast.makeText(mContext, e, Toast.LENGTH_SHORT).show();
                    }
                });

    }


    @Override
    public void onClick(final View v) {
        KeyBoardUtils.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.layout_invoice://开发票
                // ButtonUtils.isFastDoubleClick, keyed by view id, drops rapid repeat taps so only
                // one popup or screen opens.
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    showDrawInvoice();
                }
                break;
            case R.id.layout_click:
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    Intent intent = new Intent(mContext, CommodityListActivity.class);
                    if (!StringUtil.isBlank(mSeeTYpe)) {
                        intent.putExtra("mSeeTYpe", mSeeTYpe);
                        intent.putExtra("list", (Serializable) list);
                    }
                    startActivity(intent);
                }
                break;
            // The note and note1 rows do the same thing: they make the editor focusable, focus it
            // and open the keyboard.
            case R.id.note:
                mEdNote.setFocusable(true);
                mEdNote.setFocusableInTouchMode(true);
                mEdNote.requestFocus();
                KeyBoardUtils.openKeybord(mEdNote, this);
                break;
            case R.id.note1:
                mEdNote.setFocusable(true);
                mEdNote.setFocusableInTouchMode(true);
                mEdNote.requestFocus();
                KeyBoardUtils.openKeybord(mEdNote, this);
                break;
            case R.id.layout_4://代金卷
                showVoucherDialog();
                break;
            // These three cases map the checkboxes to the pay codes 1, 2 and 3 through setPay,
            // which also unchecks the other two.
            case R.id.tv_weixin://微信
                setPay(1);
                break;
            case R.id.tv_zfb://支付宝
                setPay(2);
                break;
            case R.id.tv_yinhangka://银行卡
                setPay(3);
                break;
            case R.id.settle://去支付
                // settle uses the long interval variant of the double-click guard, which makes
                // duplicate order submissions less likely.
                if (!ButtonUtils.isLongFastDoubleClick(v.getId())) {
                    // addrId starts as "0" and stays so while a new order has no address, so "0"
                    // prompts as a blank id does.
                    if (StringUtil.isBlank(order_id) && (StringUtil.isBlank(addrId) || "0".equals(addrId))) {
                        dialogShow();
                    } else {
                        // With no freight amount the tap returns silently, for example before the
                        // freight() response arrives when no freight extra was given. settle is
                        // still clickable because setClickable(false) comes later.
                        if (StringUtil.isBlank(freight)) {
                            return;
                        }
                        // An invoice choice is required. Without one the popup opens and payment
                        // waits for the next tap.
                        if (bean == null) {
                            showDrawInvoice();
                            return;
                        }
                        // Stays disabled until the commit or payment callback turns it back on, in
                        // both onError and onNext.
                        settle.setClickable(false);
                        // Creates the order only when neither an incoming order_id nor a committed
                        // coOrderId exists. Otherwise the known order is paid, so a retry does not
                        // create a duplicate order.
                        if (StringUtil.isBlank(order_id) && StringUtil.isBlank(coOrderId)) {
                            commit_order();
                        } else {
                            order_payment();
                        }
                    }
                }
                break;
            // layout_1 falls through to layout_2. Both open the address list with the current
            // addrId and request code 120, which onActivityResult matches to read the chosen
            // address.
            case R.id.layout_1://地址

            case R.id.layout_2://地址
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    Intent intent = new Intent(mContext, DeliveryAddressActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("id", addrId);
                    intent.putExtra("changeColor", true);
                    startActivityForResult(intent, 120);
                }
                break;
        }
    }


    /**
     * Manual voucher choice. On a pick, the total becomes coPrice − voucher − (−freight) via
     * NumberFormateTool.sub. NOevent clears the voucher, sets mSunVoucher to 0 and resets the
     * total to goods + freight.
     */
    private void showVoucherDialog() {
        new VoucherDialog(this, coPrice).setListener(new VoucherDialog.Listener() {
            @Override
            public void event(SelectUserVoucherList.ResultBean resultBean) {
                mVoucher = resultBean;
                mSunVoucher = resultBean.getVoucherAmount();
                mTv4.setText("-¥" + resultBean.getVoucherAmount());
                // Goods minus voucher. For example, coPrice "39" with a voucher of 10 gives 29,
                // and the next line turns that into 29 − (−6) = 35 for freight "6".
                double v = NumberFormateTool.sub("" + coPrice, "" + resultBean.getVoucherAmount());
                // 减去负的运费，即加上运费
                sumall.setText("" + NumberFormateTool.sub("" + v, "-" + freight));
            }

            @Override
            public void NOevent() {
                mVoucher = null;
                mSunVoucher = 0;
                mTv4.setText("不使用代金券");
                sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight)));
            }
        });
    }

    /**
     * Opens the invoice popup anchored at tv_invoice, passing the current total text. The chosen
     * invoice replaces bean. Type "0" is labelled with one string and any other type with the
     * other, followed by the title.
     */
    private void showDrawInvoice() {
        new DrawInvoicePopupWindow(mContext, sumall.getText().toString(), new DrawInvoicePopupWindow.onChoiceItem() {
            @Override
            public void onChoiceItem(DrawInvoicePopupWindow.DrawInvoice bean) {
                ShoppingPayActivity.this.bean = bean;
                tv_invoice.setText((bean.getType().equals("0") ? getString(R.string.multilingual_make_sure_order_add_15) : getString(R.string.multilingual_make_sure_order_add_16)) + "(" + bean.getTitle() + ")");
            }
        }).show(tv_invoice);
    }

    /**
     * Shown when a new order has no address. Position 0 leaves the screen. Position 1 sets
     * NotifyCenter.isAddNewAddress and opens AddNewAddressActivity, so that onResume reloads the
     * default address on return.
     */
    private void dialogShow() {
        NewPromptDialog newPromptDialog = new NewPromptDialog(mContext, R.string.multilingual_make_sure_order_1, new NewPromptDialog.OnDialogClickListener() {
            @Override
            public void clickListener(String content, int position) {
                if (position == 0) {
                    finish();
                } else if (position == 1) {
                    NotifyCenter.isAddNewAddress = true;
                    Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("changeColor", true);
                    startActivity(intent);
                }
            }
        }
        );
        newPromptDialog.setTextSureBtn(R.string.multilingual_make_sure_order_2);
        newPromptDialog.setTextCancleBtn(R.string.multilingual_make_sure_order_30);
        newPromptDialog.showDialog();
        newPromptDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Creates the order. Each cart entry becomes a ProductList of id, quantity and warehouse id,
     * serialised with Gson into "productList". voucherId is added only when a voucher is chosen,
     * and note only when it is not blank.
     */
    private void commit_order() {
        List<ProductList> lists = new ArrayList<>();
        for (NewShoppingCart cart : list) {
            ProductList productList = new ProductList(
                    cart.getCommodity_id(),
                    cart.getCommodity_number(),
                    cart.getCommodity_Warehouse_Id()
            );
            lists.add(productList);
        }
        String product = new Gson().toJson(lists);
        HashMap<String, Object> params = new HashMap<>();
        params.put("coUserId", JmmConfig.getUser().getUserId());
        params.put("coPayType", "" + pay);
        if (mVoucher != null) {
            params.put("voucherId", "" + mVoucher.getVoucherId());
        }
        params.put("coAddressId", addrId);
        params.put("coPrice", "" + coPrice);
        params.put("freightPrice", freight);
        params.put("pocpOpenCityId", NewMainActivity.openCityId);
        params.put("ipAddress", IpUtils.getIPAddress(mContext));
        params.put("productList", product);
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("type", bean.getType());
        params.put("title", bean.getTitle());
        params.put("titleType", bean.getTitleType());
        // Sends the displayed total text, so the voucher and freight already applied on screen go
        // with the order.
        params.put("price", sumall.getText().toString());
        params.put("commodityOrderType", "0");
        if (!StringUtil.isBlank(mEdNote.getText().toString())) {
            params.put("note", mEdNote.getText().toString());
        }
        // Invoice fields depend on type. Type "0" sends the email, plus the paragraph only when
        // titleType is "0". Any other type sends the full set of paragraph, company, bank,
        // recipient and region fields.
        if (bean.getType().equals("0")) {
            if (bean.getTitleType().equals("0")) {
                params.put("paragraph", bean.getParagraph());
            }
            params.put("email", bean.getEmail());
        } else {
            params.put("paragraph", bean.getParagraph());
            params.put("workAddress", bean.getWorkAddress());
            params.put("phone", bean.getPhone());
            params.put("openBank", bean.getOpenBank());
            params.put("bankNumber", bean.getBankNumber());
            params.put("receiveName", bean.getReceiveName());
            params.put("mobile", bean.getMobile());
            params.put("provinceCode", bean.getProvinceId());
            params.put("cityCode", bean.getCityId());
            params.put("areaCode", bean.getAreaId());
            params.put("address", bean.getAddress());
        }
        // Captured before the request, so switching the payment method while the request is in
        // flight does not change which SDK handles the response.
        final int payMethod = pay;
        NovateUtils.getInstance().Post2(mContext, Url.commit_order.getUrl(), params, new NovateUtils.setRequestReturn<CommitOrder>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                settle.setClickable(true);
            }

            @Override
            public void onNext(CommitOrder commitOrder) {
                // Stored first, so a later settle tap goes to order_payment for this order even if
                // the SDK step below fails.
                coOrderId = commitOrder.getResult().getCoOrderId();
                settle.setClickable(true);
                // For type "0", posts a ShoppingCartFragment event with "1" on the RangerEvent
                // bus.
                if (type.equals("0")) {
                    RangerEvent.getInstance().getEventBus().post(RangerEvent.ShoppingCartFragment.obtain("1"));
                }
                wxyuanshengpei = "0";
                // The sign field carries the SDK payload. It is parsed into WEIXINModel for WeChat
                // and passed unchanged to Alipay and UnionPay.
                final String orderInfo = commitOrder.getResult().getSign();
                switch (payMethod) {
                    case 1: {
                        try {
                            Gson gson = new Gson();
                            WEIXINModel model = gson.fromJson(orderInfo, WEIXINModel.class);

                            PayReq req = new PayReq();
                            req.appId = model.getAppid();
                            req.partnerId = model.getMch_id();
                            req.prepayId = model.getPrepay_id();
                            // "Sign=WXPay" is the fixed package value the WeChat SDK expects for
                            // app payments. The other PayReq fields come from the server's JSON.
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = model.getNonce_str();
                            req.timeStamp = model.getTimestamp();
                            req.sign = model.getSign();
                            // A parse failure or a missing field ends in the catch below, which
                            // only shows a toast. The order stays committed in coOrderId.
                            api.sendReq(req);
                        } catch (Exception e) {
                            ToastUtils.Toast(mContext, "微信支付错误" + e.getMessage());
                        }
                    }
                    break;
                    case 2: {//支付宝
                        // payV2 blocks until Alipay finishes, so it runs on its own thread. The
                        // result map goes back to the main thread through mHandler as
                        // SDK_PAY_FLAG.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ShoppingPayActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                    case 3: {
                        // Hands the payload to the UnionPay SDK with serverMode.
                        UPPayAssistEx.startPay(mContext, null, null, orderInfo, serverMode);
                    }
                    break;
                }
            }
        });
    }


    /**
     * Pays an order that already exists, taking order_id when given and coOrderId otherwise. It
     * follows the same voucher, note and invoice rules as commit_order, but sends no product list,
     * coPrice or freightPrice, and posts no cart event.
     */
    private void order_payment() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("coPayType", "" + pay);
        params.put("coAddressId", addrId);
        params.put("coOrderId", StringUtil.isBlank(order_id) ? coOrderId : order_id);
        params.put("ipAddress", IpUtils.getIPAddress(mContext));
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("type", bean.getType());
        params.put("title", bean.getTitle());
        params.put("titleType", bean.getTitleType());
        params.put("price", sumall.getText().toString());
        if (!StringUtil.isBlank(mEdNote.getText().toString())) {
            params.put("note", mEdNote.getText().toString());
        }
        if (mVoucher != null) {
            params.put("voucherId", "" + mVoucher.getVoucherId());
        }
        if (bean.getType().equals("0")) {
            if (bean.getTitleType().equals("0")) {
                params.put("paragraph", bean.getParagraph());
            }
            params.put("email", bean.getEmail());
        } else {
            params.put("paragraph", bean.getParagraph());
            params.put("workAddress", bean.getWorkAddress());
            params.put("phone", bean.getPhone());
            params.put("openBank", bean.getOpenBank());
            params.put("bankNumber", bean.getBankNumber());
            params.put("receiveName", bean.getReceiveName());
            params.put("mobile", bean.getMobile());
            params.put("provinceCode", bean.getProvinceId());
            params.put("cityCode", bean.getCityId());
            params.put("areaCode", bean.getAreaId());
            params.put("address", bean.getAddress());
        }
        // Captured before the request for the same reason as in commit_order: the SDK follows the
        // method selected at submit time.
        final int payMethod = pay;
        NovateUtils.getInstance().Post2(mContext, Url.order_payment.getUrl(), params, new NovateUtils.setRequestReturn<OrderPayment>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                settle.setClickable(true);
            }

            @Override
            public void onNext(OrderPayment commitOrder) {
                settle.setClickable(true);
                // Same payload handling as commit_order: WeChat JSON is parsed into WEIXINModel,
                // while Alipay and UnionPay receive the string unchanged.
                final String orderInfo = commitOrder.getResult().getSign();
                wxyuanshengpei = "0";
                switch (payMethod) {
                    case 1: {
                        try {
                            Gson gson = new Gson();
                            WEIXINModel model = gson.fromJson(orderInfo, WEIXINModel.class);

                            PayReq req = new PayReq();
                            req.appId = model.getAppid();
                            req.partnerId = model.getMch_id();
                            req.prepayId = model.getPrepay_id();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = model.getNonce_str();
                            req.timeStamp = model.getTimestamp();
                            req.sign = model.getSign();
                            api.sendReq(req);
                        } catch (Exception e) {
                            ToastUtils.Toast(mContext, "微信支付错误" + e.getMessage());
                        }
                    }
                    break;
                    case 2: {
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(ShoppingPayActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                    case 3:
                        UPPayAssistEx.startPay(mContext, null, null, orderInfo, serverMode);
                        break;
                }
            }
        });
    }

    /**
     * "1" shows a success toast and opens ShoppingPayReturnActivity with the order id and goods +
     * freight. For example, coPrice 39 with freight "6" passes 45. Any other status shows a
     * failure toast and opens the order details. Both branches finish this screen.
     */
    public void StartPay(String status) {
        if (status.equals("1")) {
            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, ShoppingPayReturnActivity.class);
            // The incoming order_id takes precedence, and coOrderId is used when it is blank.
            intent.putExtra("orderId", StringUtil.isBlank(order_id) ? coOrderId : order_id);
            intent.putExtra("coPrice", StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight)));
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            ShoppingOrderDetailsActivity.startActivity(mContext, StringUtil.isBlank(order_id) ? coOrderId : order_id);
            //  订单界面
        }
        finish();
    }

    /**
     * Keeps exactly one of the three checkboxes checked to match pay. A value outside 1 to 3 is
     * stored without changing any checkbox.
     */
    private void setPay(int pay) {
        this.pay = pay;
        if (pay == 1) {
            tv_weixin.setChecked(true);
            tv_zfb.setChecked(false);
            tv_yinhangka.setChecked(false);
        } else if (pay == 2) {
            tv_weixin.setChecked(false);
            tv_zfb.setChecked(true);
            tv_yinhangka.setChecked(false);
        } else if (pay == 3) {
            tv_weixin.setChecked(false);
            tv_zfb.setChecked(false);
            tv_yinhangka.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example when the address list is left without choosing, ends handling
        // here.
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        if (!StringUtil.isBlank(str)) {
            if (str.equalsIgnoreCase("success")) {
                // Sets wxyuanshengpei to "1" before StartPay, as the Alipay success path does.
                wxyuanshengpei = "1";
                StartPay("1");
                //支付成功
            } else if (str.equalsIgnoreCase("fail") || str.equalsIgnoreCase("cancel")) {
                StartPay("2");
            }
        }
        // The address branch shows the picked address, stores provinceId and addrId, and
        // recalculates freight for the new province.
        if (resultCode == RESULT_OK) {
            if (requestCode == 120 && data != null) {
                Address.ResultBean.AddressListBean addressListBean = (Address.ResultBean.AddressListBean) data.getSerializableExtra("address");
                if (addressListBean != null) {
                    provinceId = addressListBean.getProvinceId();
                    layout_2.setVisibility(View.VISIBLE);
                    layout_1.setVisibility(View.GONE);
                    // Region line: province, city, area and street joined by two spaces, with
                    // blank parts skipped. For example, a blank area gives "Province  City
                    // Street". It is shown in tv_phone.
                    StringBuffer buffer = new StringBuffer();
                    if (!StringUtil.isBlank(addressListBean.getProvinceName())) {
                        buffer.append(addressListBean.getProvinceName());
                    }
                    if (!StringUtil.isBlank(addressListBean.getCityName())) {
                        buffer.append("  ");
                        buffer.append(addressListBean.getCityName());
                    }
                    if (!StringUtil.isBlank(addressListBean.getAreaName())) {
                        buffer.append("  ");
                        buffer.append(addressListBean.getAreaName());
                    }
                    if (!StringUtil.isBlank(addressListBean.getStreetName())) {
                        buffer.append("  ");
                        buffer.append(addressListBean.getStreetName());
                    }
                    // Runs after provinceId is updated above, because freight() sends provinceId
                    // to the server.
                    freight();
                    tv_phone.setText(buffer.toString());

                    tv_address.setText(addressListBean.getAddress());
                    tv_name.setText(addressListBean.getName() + "  " + addressListBean.getPhone());
                    addrId = addressListBean.getAddrId();

                    // The default badge is shown only when isDefault is "1".
                    if (addressListBean.getIsDefault().equals("1")) {
                        image_default.setVisibility(View.VISIBLE);
                    } else {
                        image_default.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NotifyCenter.isAddNewAddress) {
            defaultAddress();
            NotifyCenter.isAddNewAddress = false;
        }
        if (wxyuanshengpei.equals("1")) {
            orderquery();
        }
    }


    /**
     * Fetches the user's default address with Post rather than Post2. If one exists,
     * setAddressBean shows it and triggers freight(). If none exists, the empty-address layout and
     * the add-address prompt appear. A code other than "0" shows the server message.
     */
    private void defaultAddress() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.defaultAddress.getUrl(), params, new NovateUtils.setRequestReturn<DefaultAddress>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(DefaultAddress defaultAddress) {
                if (defaultAddress != null) {
                    if (defaultAddress.getCode().equals("0")) {
                        if (defaultAddress.getResult().getAddress() != null) {
                            ShoppingPayActivity.this.setAddressBean(defaultAddress.getResult().getAddress());
                        } else {
                            layout_1.setVisibility(View.VISIBLE);
                            layout_2.setVisibility(View.GONE);
                            dialogShow();
                        }
                    } else {
                        ToastUtils.Toast(mContext, defaultAddress.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Loads the address stored on an existing order. addrId is set to "0", which the settle check
     * accepts because order_id is not blank. provinceId is not set and freight() is not called, so
     * the intent freight stays.
     */
    private void get_address_by_order() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("coOrderId", order_id);
        NovateUtils.getInstance().Post2(mContext, Url.get_address_by_order.getUrl(), params, new NovateUtils.setRequestReturn<GetAddressByOrder>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetAddressByOrder defaultAddress) {
                GetAddressByOrder.ResultBean resultBean = defaultAddress.getResult();
                if (resultBean == null) return;
                layout_2.setVisibility(View.VISIBLE);
                layout_1.setVisibility(View.GONE);
                tv_address.setText(resultBean.getSaAddress());
                tv_name.setText(resultBean.getSaName() + "  " + resultBean.getSaPhone());
                image_default.setVisibility(View.VISIBLE);
                addrId = "0";

                // Same region line as onActivityResult, joined by two spaces with blank parts
                // skipped, built from the order's address fields.
                StringBuffer buffer = new StringBuffer();
                if (!StringUtil.isBlank(resultBean.getSaProvinceName())) {
                    buffer.append(resultBean.getSaProvinceName());
                }
                if (!StringUtil.isBlank(resultBean.getSaCityName())) {
                    buffer.append("  ");
                    buffer.append(resultBean.getSaCityName());
                }
                if (!StringUtil.isBlank(resultBean.getSaAreaName())) {
                    buffer.append("  ");
                    buffer.append(resultBean.getSaAreaName());
                }
                if (!StringUtil.isBlank(resultBean.getSaStreetName())) {
                    buffer.append("  ");
                    buffer.append(resultBean.getSaStreetName());
                }
                tv_phone.setText(buffer.toString());
            }
        });
    }

    /**
     * Shows the default address and stores its provinceId and addrId. freight() runs last so the
     * freight request uses the new provinceId. The default badge is always shown here.
     */
    private void setAddressBean(DefaultAddress.ResultBean.AddressBean addressBean) {
        layout_2.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.GONE);
        provinceId = addressBean.getProvinceId();
        tv_address.setText(addressBean.getAddress());
        tv_name.setText(addressBean.getName() + "  " + addressBean.getPhone());
        image_default.setVisibility(View.VISIBLE);
        addrId = addressBean.getAddrId();

        StringBuffer buffer = new StringBuffer();
        if (!StringUtil.isBlank(addressBean.getProvinceName())) {
            buffer.append(addressBean.getProvinceName());
        }
        if (!StringUtil.isBlank(addressBean.getCityName())) {
            buffer.append("  ");
            buffer.append(addressBean.getCityName());
        }
        if (!StringUtil.isBlank(addressBean.getAreaName())) {
            buffer.append("  ");
            buffer.append(addressBean.getAreaName());
        }
        if (!StringUtil.isBlank(addressBean.getStreetName())) {
            buffer.append("  ");
            buffer.append(addressBean.getStreetName());
        }
        tv_phone.setText(buffer.toString());
        freight();
    }

    /**
     * Set by the voucher callbacks, automatic or manual. freight() subtracts it so a voucher
     * picked before freight arrives stays applied.
     */
    private double mSunVoucher = 0;

    /**
     * Asks the server for freight. Each cart entry becomes a FreightList of id, quantity and flag,
     * where the flag is "1" when mActivityId is non-empty and "0" otherwise. The request also
     * sends provinceId, openCityId, and activityId when present. The response sets freight and
     * recomputes the total.
     */
    private void freight() {
        List<FreightList> lists = new ArrayList<>();
        for (NewShoppingCart cart : list) {
            if (!mActivityId.equals("")) {
                FreightList freightList = new FreightList(
                        cart.getCommodity_id(), cart.getCommodity_number(), "1"
                );
                lists.add(freightList);
            } else {
                FreightList freightList = new FreightList(
                        cart.getCommodity_id(), cart.getCommodity_number(), "0"
                );
                lists.add(freightList);
            }
        }
        String s = new Gson().toJson(lists);
        HashMap<String, Object> params = new HashMap<>();
        params.put("json", s);
        params.put("provinceId", provinceId);
        params.put("openCityId", NewMainActivity.openCityId);
        if (!mActivityId.equals(""))
            params.put("activityId", mActivityId);//活动ID
        NovateUtils.getInstance().Post2(mContext, Url.freight.getUrl(), params, new NovateUtils.setRequestReturn<Freight>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(Freight t) {
                // Freight is the freight price plus the package expense. For example, 5 + 1 gives
                // "6". This value is sent as freightPrice and is the value settle checks for
                // blank.
                freight = StringUtil.getIsInteger(t.getResult().getFreightPrice() + t.getResult().getPackageExpense());
                // Total is goods + freight − voucher. For example, 39 + 6 − 10 = 35, so a voucher
                // chosen earlier stays deducted.
                sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - mSunVoucher));
                tv_2.setText("￥" + freight);
            }
        });
    }

    /**
     * 上一页传过来的
     *
     * @param context
     * @param order_id
     * @param type
     * @param list
     * @param freight
     */
    public static void startActivity(Context context, String order_id, String type, ArrayList<NewShoppingCart> list, String freight, String activityId) {
        Intent intent = new Intent(context, ShoppingPayActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("data", list);
        intent.putExtra("type", type);
        intent.putExtra("freight", freight);
        intent.putExtra("ActivityId", activityId);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above but also passes seeType, which makes the commodity list screen
     * receive the cart list.
     */
    public static void startActivity(Context context, String order_id, String type, ArrayList<NewShoppingCart> list, String freight, String seeType, String activityId) {
        Intent intent = new Intent(context, ShoppingPayActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("data", list);
        intent.putExtra("type", type);
        intent.putExtra("seeTYpe", seeType);
        intent.putExtra("freight", freight);
        intent.putExtra("ActivityId", activityId);
        context.startActivity(intent);
    }

    /**
     * A non-null value adds voucherId to commit_order and order_payment.
     */
    private SelectUserVoucherList.ResultBean mVoucher;
    /**
     * Passed unchanged as the mode argument of UPPayAssistEx.startPay.
     */
    private final String serverMode = "00";
    /**
     * Set to "1" by the payment success routes and to the event type by the EventBus handler.
     * onResume queries the order status while it is "1". It is reset to "0" before each SDK call
     * and when the query responds.
     */
    public String wxyuanshengpei = "0";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Any status other than the success code goes to StartPay("2"), which opens
                    // the order details.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        wxyuanshengpei = "1";
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        StartPay("1");
                    } else {
                        StartPay("2");
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    }
                    break;
                }
                // The authorisation branch only shows a toast with the auth code and changes no
                // state.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.CollegeTopUpActivity event) {
        wxyuanshengpei = event.type;
        if (event.type.equals("1")) {
            StartPay("1");
        } else {
            StartPay("2");
        }
    }

    /**
     * Queries the committed coOrderId with type "1" when there is one, and otherwise the incoming
     * order_id with type "2". Status "0" or "4" is treated as failure and anything else as
     * success. wxyuanshengpei is reset first so the next onResume does not query again.
     */
    private void orderquery() {
        HashMap<String, Object> params = new HashMap<>();
        if (StringUtil.isBlank(coOrderId)) {
            params.put("coOrderId", order_id);
            params.put("type", "2");
        } else {
            params.put("coOrderId", coOrderId);
            params.put("type", "1");
        }
        params.put("payType", "" + pay);
        NovateUtils.getInstance().Post2(mContext, Url.query_order_status.getUrl(), params, new NovateUtils.setRequestReturn<QueryOrderStatus>() {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(QueryOrderStatus t) {
                wxyuanshengpei = "0";
                String orderStatus = t.getResult().getOrderStatus();
                if (orderStatus.equals("0") || orderStatus.equals("4")) {
                    StartPay("2");
                } else {
                    StartPay("1");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the screen loses focus.
        KeyBoardUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stores -1 under "AdapterPosition" via JmmConfig.putInt before the activity is torn down.
        JmmConfig.putInt("AdapterPosition", -1);
        super.onDestroy();
    }
}
