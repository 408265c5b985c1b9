/*
 * Drives a checkout screen for one activity product plus optional gift rows, from order
 * confirmation through payment. It is launched through startActivity with intent extras: a blank
 * order_id starts a new order, while a non-blank one pays an existing order whose address is
 * loaded from the server. Address, product-info, freight and invoice requests run asynchronously,
 * and each one that changes a price feeds the shared fields freight, reduction and mSunVoucher
 * back into setCalculatedAmount, which rewrites the subtotal and the payable total. The settle
 * button either commits a new order or pays the known one, then passes the returned sign string to
 * the WeChat, Alipay or UnionPay SDK chosen by pay. Payment results arrive through mHandler,
 * onActivityResult, an EventBus event or a status query in onResume, and every path ends in
 * StartPay, which opens the next screen and finishes this one.
 */
package com.lorravik.jmm.ui.newApp.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.lorravik.jmm.ui.newApp.pay.adapter.ActivityShoppingAdapter;
import com.lorravik.jmm.ui.newApp.pay.bean.CommitOrder;
import com.lorravik.jmm.ui.newApp.pay.bean.Freight;
import com.lorravik.jmm.ui.newApp.pay.bean.FreightList;
import com.lorravik.jmm.ui.newApp.pay.bean.GetAddressByOrder;
import com.lorravik.jmm.ui.newApp.pay.bean.GetProductInfoByActivityId;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in instance fields that the asynchronous callbacks share. Price fields feed
 * the total, order_id and coOrderId decide whether settling creates an order or pays one, and bean
 * carries the invoice details both order requests need.
 */
public class ActivityShoppingPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order id returned by commit_order. Once it is set, settle calls order_payment instead of
     * committing again, and StartPay and orderquery use it whenever order_id is blank.
     */
    private String coOrderId;
    private LinearLayout layout_1;
    private LinearLayout layout_2;
    private TextView tv_name, tv_phone, tv_address;
    private TextView image_default;
    private TextView tv_1;
    private TextView tv_3;
    private TextView tv_2;
    private CheckBox tv_zfb;
    private CheckBox tv_weixin;
    private CheckBox tv_yinhangka;
    private TextView settle;
    private TextView sumall;
    private RoundedImageView good_pic;
    private TextView item_name;
    private TextView tv_content;
    private TextView tv_number;
    private TextView tv_money;
    private ScrollView mScroll;
    private LinearLayout mLayout;
    private RelativeLayout mNote;
    private EditText mEdNote;
    private RelativeLayout mMNote1;
    private TextView tv_exchange;
    private RecyclerView recyclerView;
    private ActivityShoppingAdapter shoppingAdapter;
    private TextView tv_original_price;
    private TextView tv_invoice;
    /**
     * Order id passed in by the caller. A non-blank value selects the pay-existing-order mode,
     * where the address is read from the order and settle does not require a chosen address.
     */
    private String order_id;
    private LinearLayout mLayout_4;
    private TextView mTv4;
    /**
     * Voucher the user picked, or null. Only its id is sent with the order requests; its amount is
     * kept separately in mSunVoucher for the total.
     */
    private SelectUserVoucherList.ResultBean mVoucher;
    /**
     * Main product read from the intent. For type "2" its price is overwritten with the activity
     * price returned by the server, so later totals use that price.
     */
    private NewShoppingCart newBean;
    /**
     * Province of the chosen delivery address. freight() returns without a request while this is
     * blank; it is set by setAddressBean and by the address-picker result, but not by
     * get_address_by_order.
     */
    private String provinceId;
    /**
     * Selected address id. While it is blank or "0", settle shows the add-address dialog instead
     * of committing a new order.
     */
    private String addrId = "0";
    /**
     * Freight text shown in tv_2 and added to the total. findViews replaces the "0" default with
     * the intent extra, which may be absent. While it is blank, settle does nothing.
     */
    private String freight = "0";
    /**
     * Activity type code from the intent. Many branches compare it with equals, so the screen
     * expects this extra to be present.
     */
    private String type;
    private ArrayList<GetProductInfoByActivityId.ResultBean.GiftListBean> goodslist;
    private String activityId;
    private View layout_3;
    /**
     * Amount subtracted from the total. Only the type "4" product-info response sets it; it stays
     * 0 for other types.
     */
    private double reduction = 0;

    /**
     * Invoice details used by commit_order and order_payment. It stays null until the last invoice
     * record, the license callback or the invoice popup fills it, and settle opens the popup while
     * it is null.
     */
    private DrawInvoicePopupWindow.DrawInvoice bean;
    /**
     * Message code used when the Alipay worker thread posts its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Passed unchanged as the last argument of each UnionPay startPay call.
     */
    private final static String serverMode = "00";

    /**
     * Selected payment code, sent as coPayType and payType. Value 1 launches WeChat through api, 2
     * runs Alipay's PayTask and 3 starts UnionPay, as the switches in the order callbacks show.
     */
    private int pay;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_shopping_pay2;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.Confirmation_of_order);
        // The back arrow asks for confirmation before leaving. Only dialog position 0 finishes the
        // activity; any other choice keeps the order screen open.
        commonTitleView.setOnLiftClick(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.hideSoftInput(ActivityShoppingPayActivity.this);
                NewPromptDialog dialog = new NewPromptDialog(mContext, R.string.multilingual_make_sure_order_22, new NewPromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String key, int postion) {
                        if (postion == 0) {
                            finish();
                        }
                    }
                });
                dialog.setTextSureBtn(R.string.multilingual_make_sure_order_24);
                dialog.setTextCancleBtn(R.string.multilingual_make_sure_order_23);
                dialog.showDialog();
                dialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    @Override
    protected void findViews() {
        // The flag starts at "0" so that onResume does not query an order status before any
        // payment has been attempted.
        wxyuanshengpei = "0";
        // This API instance is used only by the WeChat branches of the two order callbacks, to
        // send the PayReq.
        api = WXAPIFactory.createWXAPI(ActivityShoppingPayActivity.this, "WECHAT_APP_ID_PLACEHOLDER");
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);

        image_default = (TextView) findViewById(R.id.image_default);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_zfb = (CheckBox) findViewById(R.id.tv_zfb);
        tv_weixin = (CheckBox) findViewById(R.id.tv_weixin);
        tv_yinhangka = (CheckBox) findViewById(R.id.tv_yinhangka);
        settle = (TextView) findViewById(R.id.settle);
        sumall = (TextView) findViewById(R.id.sumall);
        good_pic = (RoundedImageView) findViewById(R.id.good_pic);
        item_name = (TextView) findViewById(R.id.item_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_money = (TextView) findViewById(R.id.tv_money);
        mScroll = (ScrollView) findViewById(R.id.scroll);
        mLayout = (LinearLayout) findViewById(R.id.layout);
        mNote = (RelativeLayout) findViewById(R.id.note);
        mEdNote = (EditText) findViewById(R.id.ed_note);
        mMNote1 = (RelativeLayout) findViewById(R.id.note1);
        mMNote1.setOnClickListener(this);
        mLayout.setOnClickListener(this);
        mNote.setOnClickListener(this);
        // The note field cannot take focus until a note row is tapped, so the keyboard does not
        // open when the screen first appears. onClick turns focus back on.
        mEdNote.setFocusable(false);
        tv_exchange = (TextView) findViewById(R.id.tv_exchange);
        tv_original_price = (TextView) findViewById(R.id.tv_original_price);
        // The original price is drawn struck through. Only the type "2" product-info response
        // fills this text.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);

        mLayout_4 = (LinearLayout) findViewById(R.id.layout_4);
        layout_3 = findViewById(R.id.layout_3);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        mTv4 = (TextView) findViewById(R.id.tv_4);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Vertical scrolling is disabled in the list, so the gift rows lay out at full height and
        // scroll with the outer ScrollView.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The extra keys must match the ones written in startActivity. type is used unguarded
        // below, so callers have to supply it.
        order_id = getIntent().getStringExtra("order_id");
        type = getIntent().getStringExtra("type");
        freight = getIntent().getStringExtra("freight");
        activityId = getIntent().getStringExtra("activityId");
        newBean = (NewShoppingCart) getIntent().getSerializableExtra("data");
        goodslist = (ArrayList<GetProductInfoByActivityId.ResultBean.GiftListBean>) getIntent().getSerializableExtra("goodslist");
        shoppingAdapter = new ActivityShoppingAdapter();
        shoppingAdapter.setType(type);
        recyclerView.setAdapter(shoppingAdapter);
        layout_2.setOnClickListener(this);
        mLayout_4.setOnClickListener(this);
        layout_1.setOnClickListener(this);
        tv_zfb.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        tv_yinhangka.setOnClickListener(this);
        settle.setOnClickListener(this);
        tv_exchange.setOnClickListener(this);
        findViewById(R.id.layout_invoice).setOnClickListener(this);
        // WeChat is the payment method selected by default.
        setPay(1);
        shoppingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyBoardUtils.hideSoftInput(ActivityShoppingPayActivity.this);
            }
        });
        // Any scroll of the page hides the soft keyboard, as list taps and button clicks also do.
        mScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                KeyBoardUtils.hideSoftInput(ActivityShoppingPayActivity.this);
            }
        });
        // Type "66" has no gift rows. Its order carries only the main product, and it gets its own
        // order-type and freight-type codes.
        if (type.equals("66")) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // New-order mode: the default address is requested, which in turn triggers freight, and
        // the main product row is filled from newBean.
        if (StringUtil.isBlank(order_id)) {
            defaultAddress();
            // The try block keeps a missing or incomplete newBean from stopping the screen; the
            // product views then stay empty.
            try {
                ImageLoaderUtils.loadUrl(mContext, newBean.getCommodity_pic(), good_pic);
                item_name.setText(newBean.getCommodity_name());
                tv_content.setText(newBean.getProductSpecificationPatameterName());
                tv_number.setText("x" + newBean.getCommodity_number());
                tv_money.setText("￥" + StringUtil.getIsInteger(newBean.getCommodity_price()));
                shoppingAdapter.setNumber(newBean.getCommodity_number());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type "3" skips the product-info request. Its gifts are chosen on the exchange
            // screen, which returns them under request code 150.
            if (type.equals("3")) {
                tv_exchange.setVisibility(View.VISIBLE);
                setCalculatedAmount();
            } else {
                getProductInfoByActivityId();
            }
        } else {
            // Existing-order mode: gift rows and freight come from the intent. provinceId is never
            // set here, so freight() makes no request and the passed freight stays in effect.
            try {
                ImageLoaderUtils.loadUrl(mContext, newBean.getCommodity_pic(), good_pic);
                item_name.setText(newBean.getCommodity_name());
                tv_content.setText(newBean.getProductSpecificationPatameterName());
                tv_number.setText("x" + newBean.getCommodity_number());
                tv_money.setText("￥" + StringUtil.getIsInteger(newBean.getCommodity_price()));
                shoppingAdapter.setNumber(newBean.getCommodity_number());
            } catch (Exception e) {
                e.printStackTrace();
            }
            shoppingAdapter.setNewData(goodslist);
            if (!type.equals("3")) {
                getProductInfoByActivityId();
            } else {
                setCalculatedAmount();
            }
            tv_2.setText("￥" + freight);
            get_address_by_order();
        }
        // The last invoice record is loaded in both modes. The freight callback loads it again if
        // no invoice has been set by then.
        last_invoice_record();

        // This dialog is built from the subtotal just computed. When it reports a voucher through
        // MaxLinenr, that voucher is applied without a tap on layout_4: the row becomes visible
        // and the total is recomputed inline. For example, coPrice 100, freight 8, reduction 0 and
        // voucher 10 give 98.
        new VoucherDialog(this, Double.parseDouble(coPrice)).setMaxLinenr(new VoucherDialog.MaxLinenr() {
            @Override
            public void event(SelectUserVoucherList.ResultBean bean, int position) {
                mVoucher = bean;
                mTv4.setText("¥" + bean.getVoucherAmount());
                mSunVoucher = bean.getVoucherAmount();
                mLayout_4.setVisibility(View.VISIBLE);
                // When freight is blank it is left out of the total instead of being parsed.
                if (StringUtil.isBlank(freight)) {
                    sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) - reduction -mSunVoucher));
                } else {
                    sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - reduction - mSunVoucher));
                }
            }
        });
    }

    /**
     * Computes the subtotal and the payable total from newBean, the gift rows and the shared
     * fields. The result is written to coPrice, tv_1 and sumall, and nothing else is touched.
     */
    private void setCalculatedAmount() {
        double price = 0;
        try {
            // The subtotal starts as quantity times unit price, for example 2 × 30 = 60. If the
            // price cannot be parsed, the method returns and the previous labels and coPrice stay
            // as they were.
            price += (newBean.getCommodity_number()) * Double.parseDouble(newBean.getCommodity_price());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Only type "3" adds each gift's activity price, using the string-based
            // NumberFormateTool.add. For example, 60 plus gifts at 5 and 8 gives 73.
            if (type.equals("3")) {
                for (GetProductInfoByActivityId.ResultBean.GiftListBean listBean : shoppingAdapter.getData()) {
                    price = NumberFormateTool.add(Double.toString(price), listBean.getActivityPrice());
                }
            }
            // coPrice holds the subtotal without freight, reduction or voucher. It is sent as
            // coPrice in commit_order and given to the voucher dialogs.
            coPrice = StringUtil.getIsInteger(price);
            tv_1.setText("￥" + StringUtil.getIsInteger(price));
            // Total = subtotal + freight − reduction − voucher. For example, 73 + 12 − 0 − 10 =
            // 75. In new-order mode a blank freight is left out.
            if (StringUtil.isBlank(order_id)) {
                if (StringUtil.isBlank(freight)) {
                    sumall.setText(StringUtil.getIsInteger(price - reduction -mSunVoucher));
                } else {
                    sumall.setText(StringUtil.getIsInteger(price + Double.parseDouble(freight) - reduction - mSunVoucher));
                }
            } else {
                // In existing-order mode freight is parsed without a blank check. A parse failure
                // lands in the catch below, and sumall keeps its previous text.
                sumall.setText(StringUtil.getIsInteger(price + Double.parseDouble(freight) - reduction - mSunVoucher));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The total is computed first so that the screen shows a figure before the server replies.
     * Type "6" stops after this step, so for that type no product-info request is made and this
     * method does not call freight().
     */
    private void getProductInfoByActivityId() {
        setCalculatedAmount();
        if (type.equals("6")) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", JmmConfig.getUser().getUserId());
        hashMap.put("activityId", activityId);
        hashMap.put("openCityId", NewMainActivity.openCityId);
        hashMap.put("type", type);
        // Only types "2" and "4" identify the product to the server; the other types send just the
        // activity and city.
        if (type.equals("2") || type.equals("4")) {
            try {
                hashMap.put("productId", newBean.getCommodity_id());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NovateUtils.getInstance().Post2(mContext, Url.getProductInfoByActivityId.getUrl(), hashMap, new NovateUtils.setRequestReturn<GetProductInfoByActivityId>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetProductInfoByActivityId bean) {
                // Type "1" takes its gift rows from the server. Type "2" replaces the unit price
                // with the activity price. Type "4" turns the activity price into a per-unit
                // reduction.
                if (type.equals("1")) {
                    shoppingAdapter.setNewData(bean.getResult().getGiftList());
                } else if (type.equals("2")) {
                    GetProductInfoByActivityId.ResultBean.ProductBean productBean = bean.getResult().getProduct();
                    newBean.setCommodity_price(productBean.getActivityPrice());
                    tv_original_price.setText("￥" + StringUtil.getIsInteger(productBean.getPocpPrice()));
                    tv_money.setText("￥" + StringUtil.getIsInteger(productBean.getActivityPrice()));
                } else if (type.equals("4")) {
                    layout_3.setVisibility(View.VISIBLE);
                    GetProductInfoByActivityId.ResultBean.ProductBean productBean = bean.getResult().getProduct();
                    // The reduction is quantity × activity price. For example, 3 units at 15 give
                    // a reduction of 45, shown as "-￥45" and subtracted from the total.
                    reduction = NumberFormateTool.mul("" + newBean.getCommodity_number(), productBean.getActivityPrice());
                    tv_3.setText("-￥" + StringUtil.getIsInteger(reduction));
                    Log.e("4444", "onNext: " + productBean.getActivityPrice());
                }
                // The total is recomputed with the new price, reduction or gifts. freight() then
                // requests freight, but it returns early until an address has set provinceId;
                // setAddressBean calls it again at that point.
                setCalculatedAmount();
                freight();
            }
        });
    }

    /**
     * Loads the user's most recent invoice record so that settle can proceed without opening the
     * invoice popup. A response with a non-"0" code only shows its message.
     */
    private void last_invoice_record() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", JmmConfig.getUser().getUserId());

        NovateUtils.getInstance().Post2(mContext, Url.last_invoice_record.getUrl(), hashMap, new NovateUtils.setRequestReturn<LastInvoiceRecord>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(LastInvoiceRecord record) {
                if (record != null) {
                    if (record.getCode().equals("0")) {
                        LastInvoiceRecord.ResultBean.InvoiceRecordBean invoiceRecord = record.getResult().getInvoiceRecord();
                        if (invoiceRecord == null) return;
                        // When the stored zhiZhaoStatus is 2, the invoice is built from the
                        // business license fetched by getCallBackInfo. Otherwise it is built here
                        // with title type "1" from the record's title and email.
                        if (((Integer) SharedPreferencesUtil.getData(mContext, "zhiZhaoStatus", 0)).intValue() == 2) {
                            getCallBackInfo(invoiceRecord);
                        } else {
                            ActivityShoppingPayActivity.this.bean = new DrawInvoicePopupWindow.DrawInvoice();
                            // The price is copied from sumall's text at this moment. A later
                            // freight response updates it because the total may have changed.
                            ActivityShoppingPayActivity.this.bean.setPrice(sumall.getText().toString());
                            ActivityShoppingPayActivity.this.bean.setType("0");
                            ActivityShoppingPayActivity.this.bean.setEmail(invoiceRecord.getEi_email());
                            ActivityShoppingPayActivity.this.bean.setTitleType("1");
                            ActivityShoppingPayActivity.this.bean.setTitle(invoiceRecord.getEi_title());
                            tv_invoice.setText(getString(R.string.multilingual_make_sure_order_add_15) + "(" + invoiceRecord.getEi_title() + ")");
                        }
                    } else {
                        ToastUtils.Toast(mContext, record.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fetches business-license details and builds an invoice with title type "0" from them.
     * InsNovate.addSingInfo adds its fields to the map before the post. If no license is returned,
     * bean stays as it was, so settle may still open the popup.
     */
    private void getCallBackInfo(LastInvoiceRecord.ResultBean.InvoiceRecordBean invoiceRecordBean) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(hashMap);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.zhi_zhao_callback.getUrl(), hashMap, new HttpCallBack(ZhiZhaoCallback.class) {
            @Override
            public void onFail(String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object bean) {
                ZhiZhaoCallback zhiZhaoCallback = (ZhiZhaoCallback) bean;
                ApplyDealerResultInfo businessLicense = zhiZhaoCallback.getBusinessLicense();
                if (businessLicense == null) return;
                ActivityShoppingPayActivity.this.bean = new DrawInvoicePopupWindow.DrawInvoice();
                ActivityShoppingPayActivity.this.bean.setPrice(sumall.getText().toString());
                ActivityShoppingPayActivity.this.bean.setType("0");
                ActivityShoppingPayActivity.this.bean.setEmail(invoiceRecordBean.getEi_email());
                // Title type "0" makes both order requests send the paragraph, which here is the
                // license credit code.
                ActivityShoppingPayActivity.this.bean.setTitleType("0");
                ActivityShoppingPayActivity.this.bean.setParagraph(businessLicense.getBlCreditCode());
                ActivityShoppingPayActivity.this.bean.setTitle(businessLicense.getBlIndividualIndustryName());
                tv_invoice.setText(getString(R.string.multilingual_make_sure_order_add_15) + "(" + businessLicense.getBlIndividualIndustryName() + ")");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click hides the keyboard first, including clicks on the note rows, which then open
        // it again for the note field.
        KeyBoardUtils.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.tv_exchange:
                // The exchange screen returns the chosen gift list under request code 150, which
                // onActivityResult puts back into the adapter.
                ExchangeGoodsListActivity.startThisActivity((Activity) mContext, activityId, (ArrayList) shoppingAdapter.getData(), 150);
                break;
            case R.id.layout_invoice:
                // Fast repeated taps are ignored, so only one popup or address screen opens.
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    showDrawInvoice();
                }
                break;
            case R.id.layout_1:
            case R.id.layout_2:
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    Intent intent = new Intent(mContext, DeliveryAddressActivity.class);
                    intent.putExtra("type", "1");
                    // The current address id goes to the address list, and the picked address
                    // comes back under request code 120.
                    intent.putExtra("id", addrId);
                    intent.putExtra("changeColor", true);
                    startActivityForResult(intent, 120);
                }
                break;
            case R.id.layout_4:
                showVoucherDialog();
                break;
            case R.id.note1:
            case R.id.note:
                // Focus is enabled only here, so the note field becomes editable only after one of
                // the note rows is tapped.
                mEdNote.setFocusable(true);
                mEdNote.setFocusableInTouchMode(true);
                mEdNote.requestFocus();
                KeyBoardUtils.openKeybord(mEdNote, ActivityShoppingPayActivity.this);
                break;
            case R.id.settle:
                // Settle runs its checks in order: a chosen address for new orders, known freight,
                // and an invoice. Only then is a request sent.
                if (!ButtonUtils.isLongFastDoubleClick(v.getId())) {
                    if (StringUtil.isBlank(order_id) && (StringUtil.isBlank(addrId) || "0".equals(addrId))) {
                        dialogShow();
                        return;
                    }
                    // While the freight request has not answered, or a freight extra was missing,
                    // settle silently does nothing.
                    if (StringUtil.isBlank(freight)) return;
                    if (bean == null) {
                        showDrawInvoice();
                        return;
                    }
                    // The button is disabled until the request callback enables it again, so
                    // repeated taps cannot send duplicate orders.
                    settle.setClickable(false);
                    // A new order is committed only while neither id is known. After a successful
                    // commit, a retry pays that same order through order_payment.
                    if (StringUtil.isBlank(order_id) && StringUtil.isBlank(coOrderId)) {
                        commit_order();
                    } else {
                        order_payment();
                    }
                }
                break;
            case R.id.tv_zfb:
                setPay(2);
                break;
            case R.id.tv_weixin:
                setPay(1);
                break;
            case R.id.tv_yinhangka:
                setPay(3);
                break;
            default:
                break;
        }
    }

    private void showVoucherDialog() {
        // The voucher dialog gets the subtotal text coPrice. The listener stores or clears the
        // voucher, and the total is recomputed each time.
        new VoucherDialog(ActivityShoppingPayActivity.this, coPrice).setListener(new VoucherDialog.Listener() {
            @Override
            public void event(SelectUserVoucherList.ResultBean bean) {
                mVoucher = bean;
                mTv4.setText("¥" + bean.getVoucherAmount());
                // The voucher is kept in mSunVoucher and the total is recalculated with freight,
                // reduction and the voucher.
                mSunVoucher = bean.getVoucherAmount();
                setCalculatedAmount();
            }

            @Override
            public void NOevent() {
                // Clearing the voucher recalculates the total without it.
                mVoucher = null;
                mTv4.setText("不使用代金券");
                mSunVoucher = 0;
                setCalculatedAmount();
            }
        });
    }

    private void showDrawInvoice() {
        // The popup starts from the current total text. The chosen invoice replaces bean, and the
        // label uses one string for type "0" and another for every other type.
        new DrawInvoicePopupWindow(mContext, sumall.getText().toString(), new DrawInvoicePopupWindow.onChoiceItem() {
            @Override
            public void onChoiceItem(DrawInvoicePopupWindow.DrawInvoice bean) {
                ActivityShoppingPayActivity.this.bean = bean;
                tv_invoice.setText(getString(bean.getType().equals("0") ? R.string.multilingual_make_sure_order_add_15 : R.string.multilingual_make_sure_order_add_16) + "(" + bean.getTitle() + ")");
            }
        }).show(tv_invoice);
    }

    /**
     * Voucher amount subtracted in every total calculation; 0 means no voucher is applied.
     */
    private double mSunVoucher=0;

    private void dialogShow() {
        // Shown when no address exists. Position 0 leaves the screen. Position 1 opens the
        // add-address screen and sets NotifyCenter.isAddNewAddress, so onResume reloads the
        // default address on return.
        NewPromptDialog dialog = new NewPromptDialog(mContext, R.string.multilingual_make_sure_order_1, new NewPromptDialog.OnDialogClickListener() {
            @Override
            public void clickListener(String key, int postion) {
                if (postion == 0) {
                    finish();
                } else if (postion == 1) {
                    NotifyCenter.isAddNewAddress = true;
                    Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("changeColor", true);
                    startActivity(intent);
                }
            }
        });
        dialog.setTextSureBtn(R.string.multilingual_make_sure_order_2);
        dialog.setTextCancleBtn(R.string.multilingual_make_sure_order_30);
        dialog.showDialog();
        dialog.setCanceledOnTouchOutside(false);
    }

    IWXAPI api;
    /**
     * Subtotal as text, written only by setCalculatedAmount. It stays null until that method gets
     * past parsing the main product.
     */
    private String coPrice;
    public static String WXReturnCallback = "0";

    /**
     * Creates the order on the server with products, address, prices, voucher, note and invoice
     * fields. The reply's sign string is then handed to the selected payment SDK.
     */
    private void commit_order() {
        ArrayList<ProductList> lists = new ArrayList<>();
        // The last ProductList argument is a per-type line marker. Type "1" gifts use the main
        // product's quantity with marker "1", while type "3" gifts are sent with quantity 1 each
        // and marker "2".
        if (type.equals("1")) {
            //将主商品添加进去
            lists.add(new ProductList(newBean.getCommodity_id(), newBean.getCommodity_number(), newBean.getCommodity_Warehouse_Id(), "0"));
            //添加赠品
            for (GetProductInfoByActivityId.ResultBean.GiftListBean giftListBean : shoppingAdapter.getData()) {
                lists.add(new ProductList(giftListBean.getProductId(), newBean.getCommodity_number(), newBean.getCommodity_Warehouse_Id(), "1"));
            }
        } else if (type.equals("2")) {
            lists.add(new ProductList(newBean.getCommodity_id(), newBean.getCommodity_number(), newBean.getCommodity_Warehouse_Id(), "3"));
        } else if (type.equals("3")) {
            //将主商品添加进去
            lists.add(new ProductList(newBean.getCommodity_id(), newBean.getCommodity_number(), newBean.getCommodity_Warehouse_Id(), "0"));
            //添加赠品
            for (GetProductInfoByActivityId.ResultBean.GiftListBean giftListBean : shoppingAdapter.getData()) {
                lists.add(new ProductList(giftListBean.getProductId(), 1, newBean.getCommodity_Warehouse_Id(), "2"));
            }
        } else if (type.equals("4")) {
            lists.add(new ProductList(newBean.getCommodity_id(), newBean.getCommodity_number(), newBean.getCommodity_Warehouse_Id(), "4"));
        } else if (type.equals("6")) {
            lists.add(new ProductList(newBean.getCommodity_id(), newBean.getCommodity_number(), newBean.getCommodity_Warehouse_Id(), "6"));
        } else if (type.equals("66")) {
            lists.add(new ProductList(newBean.getCommodity_id(), newBean.getCommodity_number(), newBean.getCommodity_Warehouse_Id(), "0"));
        }

        // The product list goes to the server as a single JSON string under productList.
        String productUlr = new Gson().toJson(lists);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coUserId", JmmConfig.getUser().getUserId());
        // The server receives the payment code, the address id, the subtotal coPrice and the
        // freight text. The total goes separately as price in the invoice part.
        hashMap.put("coPayType", pay + "");
        hashMap.put("coAddressId", addrId);
        hashMap.put("coPrice", coPrice + "");
        hashMap.put("freightPrice", freight);
        hashMap.put("pocpOpenCityId", NewMainActivity.openCityId);
        hashMap.put("ipAddress", IpUtils.getIPAddress(mContext));
        if(mVoucher!=null){
            hashMap.put("voucherId", mVoucher.getVoucherId()+"");
        }
        // Order-type codes by activity type: "6" maps to "2", "66" to "0", and every other type to
        // "1". freight() uses the same mapping for activityProductType.
        if (type.equals("6")) {
            hashMap.put("commodityOrderType", "2");
        } else if (type.equals("66")) {
            hashMap.put("commodityOrderType", "0");
        } else {
            hashMap.put("commodityOrderType", "1");
        }
        hashMap.put("productList", productUlr);
        hashMap.put("activityId", activityId);
        // The note is sent only when it is not blank.
        if (!StringUtil.isBlank(mEdNote.getText().toString())) {
            hashMap.put("note", mEdNote.getText().toString());
        }
        hashMap.put("userId", JmmConfig.getUser().getUserId());
        hashMap.put("type", bean.getType());
        hashMap.put("title", bean.getTitle());
        hashMap.put("titleType", bean.getTitleType());
        hashMap.put("price", sumall.getText().toString());
        // Invoice type "0" sends the email, plus the paragraph only when the title type is "0".
        // Any other invoice type sends the full set of company, bank and mailing fields.
        if (bean.getType().equals("0")) {
            if (bean.getTitleType().equals("0")) {
                hashMap.put("paragraph", bean.getParagraph());
            }
            hashMap.put("email", bean.getEmail());
        } else {
            hashMap.put("paragraph", bean.getParagraph());
            hashMap.put("workAddress", bean.getWorkAddress());
            hashMap.put("phone", bean.getPhone());
            hashMap.put("openBank", bean.getOpenBank());
            hashMap.put("bankNumber", bean.getBankNumber());
            hashMap.put("receiveName", bean.getReceiveName());
            hashMap.put("mobile", bean.getMobile());
            hashMap.put("provinceCode", bean.getProvinceId());
            hashMap.put("cityCode", bean.getCityId());
            hashMap.put("areaCode", bean.getAreaId());
            hashMap.put("address", bean.getAddress());
        }

        // The payment method is captured now, so changing the selection while the request is in
        // flight does not change which SDK is launched.
        final int payMethod = pay;
        NovateUtils.getInstance().Post2(mContext, Url.commit_order.getUrl(), hashMap, new NovateUtils.setRequestReturn<CommitOrder>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                settle.setClickable(true);
            }

            @Override
            public void onNext(CommitOrder bean) {
                // The new order id is stored before any SDK is launched, so that StartPay,
                // orderquery and a retry of settle all refer to this order.
                coOrderId = bean.getResult().getCoOrderId();
                settle.setClickable(true);
                wxyuanshengpei = "0";
                // The same sign string is read differently per method: parsed as JSON for WeChat,
                // and passed as it is to Alipay and UnionPay.
                final String orderInfo = bean.getResult().getSign();
                switch (payMethod) {
                    case 1:
                        try {
                            // The WeChat request is filled from the parsed fields with a fixed
                            // package value. A parse or send failure only shows a toast, and the
                            // button has already been enabled again.
                            WEIXINModel weixinmodel = new Gson().fromJson(orderInfo, WEIXINModel.class);
                            PayReq req = new PayReq();
                            req.appId = weixinmodel.getAppid();
                            req.partnerId = weixinmodel.getMch_id();
                            req.prepayId = weixinmodel.getPrepay_id();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = weixinmodel.getNonce_str();
                            req.timeStamp = weixinmodel.getTimestamp();
                            req.sign = weixinmodel.getSign();
                            api.sendReq(req);
                        } catch (Exception e) {
                            ToastUtils.Toast(mContext, "微信支付错误" + e.getMessage());
                        }
                        break;
                    case 2:
                        // Alipay's payV2 blocks until the payment ends, so it runs on a new
                        // thread. Its result map is posted to mHandler, which handles it on the
                        // main thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ActivityShoppingPayActivity.this);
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

                        break;
                    case 3:
                        // UnionPay reports its outcome through onActivityResult, in the pay_result
                        // extra.
                        UPPayAssistEx.startPay(mContext, null, null, orderInfo, serverMode);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Pays an order that already exists, either the caller's order_id or the coOrderId from an
     * earlier commit. Unlike commit_order, it sends no product list, subtotal or freight, only the
     * payment, address, voucher, note and invoice fields.
     */
    private void order_payment() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coPayType", pay + "");
        hashMap.put("coAddressId", addrId);
        hashMap.put("coOrderId", StringUtil.isBlank(order_id) ? coOrderId : order_id);

        hashMap.put("ipAddress", IpUtils.getIPAddress(mContext));
        if(mVoucher!=null){
            hashMap.put("voucherId", mVoucher.getVoucherId()+"");
        }
        if (!StringUtil.isBlank(mEdNote.getText().toString())) {
            hashMap.put("note", mEdNote.getText().toString());
        }
        hashMap.put("userId", JmmConfig.getUser().getUserId());
        hashMap.put("type", bean.getType());
        hashMap.put("title", bean.getTitle());
        hashMap.put("titleType", bean.getTitleType());
        hashMap.put("price", sumall.getText().toString());
        if (bean.getType().equals("0")) {
            if (bean.getTitleType().equals("0")) {
                hashMap.put("paragraph", bean.getParagraph());
            }
            hashMap.put("email", bean.getEmail());
        } else {
            hashMap.put("paragraph", bean.getParagraph());
            hashMap.put("workAddress", bean.getWorkAddress());
            hashMap.put("phone", bean.getPhone());
            hashMap.put("openBank", bean.getOpenBank());
            hashMap.put("bankNumber", bean.getBankNumber());
            hashMap.put("receiveName", bean.getReceiveName());
            hashMap.put("mobile", bean.getMobile());
            hashMap.put("provinceCode", bean.getProvinceId());
            hashMap.put("cityCode", bean.getCityId());
            hashMap.put("areaCode", bean.getAreaId());
            hashMap.put("address", bean.getAddress());
        }

        // The method is captured for the same reason as in commit_order. This switch has no
        // default, so any other pay value launches nothing.
        final int payMethod = pay;
        NovateUtils.getInstance().Post2(mContext, Url.order_payment.getUrl(), hashMap, new NovateUtils.setRequestReturn<OrderPayment>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                settle.setClickable(true);
            }

            @Override
            public void onNext(OrderPayment bean) {
                settle.setClickable(true);
                // The reply's sign string goes to the SDKs exactly as in commit_order, and the
                // status flag is reset before launching.
                final String orderInfo = bean.getResult().getSign();
                wxyuanshengpei = "0";
                switch (payMethod) {
                    case 1:
                        try {
                            WEIXINModel weixinmodel = new Gson().fromJson(orderInfo, WEIXINModel.class);
                            PayReq req = new PayReq();
                            req.appId = weixinmodel.getAppid();
                            req.partnerId = weixinmodel.getMch_id();
                            req.prepayId = weixinmodel.getPrepay_id();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = weixinmodel.getNonce_str();
                            req.timeStamp = weixinmodel.getTimestamp();
                            req.sign = weixinmodel.getSign();
                            api.sendReq(req);
                        } catch (Exception e) {
                            ToastUtils.Toast(mContext, "微信支付错误" + e.getMessage());
                        }

                        break;
                    case 2:
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ActivityShoppingPayActivity.this);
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
                        break;
                    case 3:
                        UPPayAssistEx.startPay(mContext, null, null, orderInfo, serverMode);
                        break;
                }
            }
        });
    }

    /**
     * Ends the payment flow. "1" opens the result screen with the order id and the displayed
     * total; any other value opens the order details. Both paths then finish this activity.
     */
    public void StartPay(String result) {
        if (result.equals("1")) {
            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent(mContext, ShoppingPayReturnActivity.class);
            intent1.putExtra("orderId", StringUtil.isBlank(order_id) ? coOrderId : order_id);
            intent1.putExtra("coPrice", sumall.getText().toString());
            startActivity(intent1);
        } else {
            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            ShoppingOrderDetailsActivity.startActivity(mContext, StringUtil.isBlank(order_id) ? coOrderId : order_id);
        }
        finish();
    }

    //handler
    private Handler mHandler = new Handler() {
        // The handler is created as the activity is constructed on the main thread, so these
        // messages, including the one from the Alipay thread, are handled on the UI thread.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        wxyuanshengpei = "1";
                        // A success result sets the status flag before StartPay moves on to the
                        // result screen.
                        StartPay("1");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        StartPay("2");
                    }
                    break;
                }
                // Authorization results only show a toast with the auth code; no order state
                // changes.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Makes the three checkboxes act as one choice. Codes 1, 2 and 3 check WeChat, Alipay and
     * UnionPay in turn; any other value changes pay without changing the boxes.
     */
    private void setPay(int i) {
        pay = i;
        if (i == 1) {
            tv_weixin.setChecked(true);
            tv_zfb.setChecked(false);
            tv_yinhangka.setChecked(false);
        } else if (i == 2) {
            tv_weixin.setChecked(false);
            tv_zfb.setChecked(true);
            tv_yinhangka.setChecked(false);
        } else if (i == 3) {
            tv_weixin.setChecked(false);
            tv_zfb.setChecked(false);
            tv_yinhangka.setChecked(true);
        }
    }

    /**
     * 支付结果返回码：
     * success：成功
     * fail：失败
     * cancel：用户取消
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // pay_result is checked on every returned intent, before requestCode and resultCode are
        // looked at. "success" counts as paid, "fail" and "cancel" as failed, and any other value
        // is ignored.
        super.onActivityResult(requestCode, resultCode, intent);
        if (null == intent) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String str = bundle.getString("pay_result");
        if (!StringUtil.isBlank(str)) {
            if (str.equalsIgnoreCase("success")) {
                wxyuanshengpei = "1";
                StartPay("1");
            } else if (str.equalsIgnoreCase("fail") || str.equalsIgnoreCase("cancel")) {
                StartPay("2");
            }
        }


        // The exchange and address results below are applied only when the result code is
        // RESULT_OK.
        if (resultCode != RESULT_OK) return;
        // The gift list returned from the exchange screen replaces the rows, and freight is
        // requested again because type "3" freight includes every gift.
        if (requestCode == 150) {
            ArrayList data = (ArrayList) intent.getSerializableExtra("data");
            shoppingAdapter.setNewData(data);
            freight();
        }
        if (requestCode == 120) {
            if (intent == null) {
                return;
            }
            Address.ResultBean.AddressListBean addressBean = (Address.ResultBean.AddressListBean) intent.getSerializableExtra("address");

            if (addressBean == null) {
                return;
            }
            // provinceId is updated before freight() is called, so the freight request uses the
            // newly picked province.
            provinceId = addressBean.getProvinceId();
            layout_2.setVisibility(View.VISIBLE);
            layout_1.setVisibility(View.GONE);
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
            freight();
            tv_phone.setText(buffer.toString());
            tv_address.setText(addressBean.getAddress());
            tv_name.setText(addressBean.getName() + "  " + addressBean.getPhone());
            addrId = addressBean.getAddrId();
            // The default badge is shown only when the picked address has isDefault "1".
            if (addressBean.getIsDefault().equals("1")) {
                image_default.setVisibility(View.VISIBLE);
            } else {
                image_default.setVisibility(View.GONE);
            }
        }

    }

    /**
     * "1" means a payment was reported as successful, and onResume will confirm it with
     * orderquery. The handler, onActivityResult and the EventBus event set it; the order callbacks
     * and orderquery reset it to "0".
     */
    public String wxyuanshengpei = "0";

    @Override
    protected void onResume() {
        super.onResume();
        // This flag is set by dialogShow before the add-address screen opens. It is cleared after
        // one reload, so later resumes do not request the address again.
        if (NotifyCenter.isAddNewAddress) {
            defaultAddress();
            NotifyCenter.isAddNewAddress = false;
        }
        // A reported success is checked against the server's order status when the screen returns
        // to the foreground.
        if (wxyuanshengpei.equals("1")) {
            orderquery();
        }
    }

    /**
     * Fetches the user's default address with Post, while the other requests use Post2. A response
     * with a non-"0" code only shows its message.
     */
    private void defaultAddress() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.defaultAddress.getUrl(), hashMap, new NovateUtils.setRequestReturn<DefaultAddress>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(DefaultAddress bean) {
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        if (bean.getResult().getAddress() != null) {
                            setAddressBean(bean.getResult().getAddress());
                        } else {
                            // No default address exists, so the empty address row is shown and the
                            // add-address dialog opens.
                            layout_1.setVisibility(View.VISIBLE);
                            layout_2.setVisibility(View.GONE);
                            dialogShow();
                        }
                    } else {
                        ToastUtils.Toast(mContext, bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Shows the delivery address stored with an existing order. addrId is set to "0" and sent as
     * coAddressId by order_payment. provinceId is not touched, so freight() keeps making no
     * request in this mode.
     */
    private void get_address_by_order() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coOrderId", order_id);
        NovateUtils.getInstance().Post2(mContext, Url.get_address_by_order.getUrl(), hashMap, new NovateUtils.setRequestReturn<GetAddressByOrder>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetAddressByOrder bean) {
                GetAddressByOrder.ResultBean resultBean = bean.getResult();
                if (resultBean == null) return;
                layout_2.setVisibility(View.VISIBLE);
                layout_1.setVisibility(View.GONE);
                tv_address.setText(resultBean.getSaAddress());
                tv_name.setText(resultBean.getSaName() + "  " + resultBean.getSaPhone());
                image_default.setVisibility(View.VISIBLE);
                addrId = "0";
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
     * Shows a default address and keeps its id and province. Then freight() requests freight for
     * that province.
     */
    private void setAddressBean(DefaultAddress.ResultBean.AddressBean bean) {
        layout_2.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.GONE);
        provinceId = bean.getProvinceId();
        tv_address.setText(bean.getAddress());
        tv_name.setText(bean.getName() + "  " + bean.getPhone());
        image_default.setVisibility(View.VISIBLE);
        addrId = bean.getAddrId();
        StringBuffer buffer = new StringBuffer();
        if (!StringUtil.isBlank(bean.getProvinceName())) {
            buffer.append(bean.getProvinceName());
        }
        if (!StringUtil.isBlank(bean.getCityName())) {
            buffer.append("  ");
            buffer.append(bean.getCityName());
        }
        if (!StringUtil.isBlank(bean.getAreaName())) {
            buffer.append("  ");
            buffer.append(bean.getAreaName());
        }
        if (!StringUtil.isBlank(bean.getStreetName())) {
            buffer.append("  ");
            buffer.append(bean.getStreetName());
        }
        tv_phone.setText(buffer.toString());
        freight();
    }

    /**
     * Requests freight and packaging cost for the chosen province. The result becomes the shared
     * freight value, the total is recomputed and the invoice price is refreshed.
     */
    private void freight() {
        if (StringUtil.isBlank(provinceId)) return;
        ArrayList<FreightList> lists = new ArrayList<>();
        lists.add(new FreightList(newBean.getCommodity_id(), newBean.getCommodity_number(), "1"));
        // The main product is always listed. Type "3" adds each gift with quantity 1, while type
        // "1" skips its gifts through continue, so they add nothing to the request.
        if (type.equals("1") || type.equals("3")) {
            for (GetProductInfoByActivityId.ResultBean.GiftListBean giftListBean : shoppingAdapter.getData()) {
                if (type.equals("1"))
                    continue;
                lists.add(new FreightList(giftListBean.getProductId(), 1, "1"));
            }
        }
        String productUlr = new Gson().toJson(lists);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("json", productUlr);
        hashMap.put("provinceId", provinceId);
        hashMap.put("openCityId", NewMainActivity.openCityId);
        hashMap.put("activityId", activityId);
        // Same type-to-code mapping as commodityOrderType in commit_order.
        if (type.equals("6")) {
            hashMap.put("activityProductType", "2");
        } else if (type.equals("66")) {
            hashMap.put("activityProductType", "0");
        } else {
            hashMap.put("activityProductType", "1");
        }
        NovateUtils.getInstance().Post2(mContext, Url.freight.getUrl(), hashMap, new NovateUtils.setRequestReturn<Freight>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(Freight bean) {
                // The freight text comes from the response's freight price and package expense,
                // formatted with getIsInteger. It then replaces the intent value in tv_2 and in
                // every later total.
                freight = StringUtil.getIsInteger(bean.getResult().getFreightPrice() + bean.getResult().getPackageExpense());
                tv_2.setText("￥" + freight);
                setCalculatedAmount();
                // The invoice bean copies sumall's text when it is built, so its price is updated to
                // the total that changed with the new freight, or the record is loaded if none is set.
                if (ActivityShoppingPayActivity.this.bean != null) {
                    ActivityShoppingPayActivity.this.bean.setPrice(sumall.getText().toString());
                } else {
                    last_invoice_record();
                }
            }
        });

    }

    /**
     * Launches this screen. Pass a blank order_id for a new order. The extra keys must match those
     * read in findViews, and a non-null type is expected there.
     */
    public static void startActivity(Context mContext, String order_id, String type, String activityId, NewShoppingCart bean, ArrayList<GetProductInfoByActivityId.ResultBean.GiftListBean> datas, String freight) {
        Intent intent = new Intent(mContext, ActivityShoppingPayActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("data", bean);
        intent.putExtra("goodslist", datas);
        intent.putExtra("type", type);
        intent.putExtra("activityId", activityId);
        intent.putExtra("freight", freight);
        mContext.startActivity(intent);
    }

    /**
     * Receives the payment outcome posted over EventBus on the main thread. It stores the event
     * type in the status flag, and "1" counts as success while any other value counts as failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.CollegeTopUpActivity bean) {
        wxyuanshengpei = bean.type;
        if (bean.type.equals("1")) {
            StartPay("1");
        } else {
            StartPay("2");
        }
    }

    /**
     * Asks the server for the real order status after a reported success. Query type "2" is sent
     * with the caller's order_id when no order was committed here, and type "1" with coOrderId
     * otherwise.
     */
    private void orderquery() {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (StringUtil.isBlank(coOrderId)) {
            hashMap.put("coOrderId", order_id);
            hashMap.put("type", "2");
        } else {
            hashMap.put("coOrderId", coOrderId);
            hashMap.put("type", "1");
        }
        hashMap.put("payType", pay + "");
        NovateUtils.getInstance().Post2(mContext, Url.query_order_status.getUrl(), hashMap, new NovateUtils.setRequestReturn<QueryOrderStatus>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(QueryOrderStatus bean) {
                wxyuanshengpei = "0";
                String orderStatus = bean.getResult().getOrderStatus();
                // Status "0" or "4" is treated as unpaid, and every other status as paid. The flag
                // was reset above, so the query runs only once per report.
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
        // The keyboard is hidden before the screen leaves the foreground.
        KeyBoardUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The shared "AdapterPosition" setting is set to -1 when this screen is destroyed.
        JmmConfig.putInt("AdapterPosition", -1);
        super.onDestroy();
    }
}
