/*
 * Shows an order confirmation screen for products passed in by intent. It sums the item prices,
 * adds freight, subtracts coupon and voucher amounts, and then either creates a new order or pays
 * an existing one through WeChat, Alipay or UnionPay. findViews reads the extras and computes the
 * subtotal, and initData loads the last invoice record and a shipping address; a default address
 * in turn triggers freight(), which fills in the payable total. The settle button checks for an
 * address, freight and an invoice before calling commit_order or order_payment. Every payment
 * outcome (Alipay handler, activity result, event bus or status query on resume) ends in StartPay,
 * which opens a result screen and finishes this one. coPrice, freight, couponPrice, mSunVoucher,
 * addrId and coOrderId are read by many of these paths, so sumall is recomputed with the same
 * formulas wherever one of them changes.
 */
package com.lorravik.jmm.ui.newApp.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.lorravik.jmm.ui.newApp.home.mode.ConponOldeLIstBean;
import com.lorravik.jmm.ui.newApp.my.activity.ShoppingOrderDetailsActivity;
import com.lorravik.jmm.ui.newApp.my.bean.ApplyDealerResultInfo;
import com.lorravik.jmm.ui.newApp.my.bean.LastInvoiceRecord;
import com.lorravik.jmm.ui.newApp.my.bean.SelectUserVoucherList;
import com.lorravik.jmm.ui.newApp.my.bean.ZhiZhaoCallback;
import com.lorravik.jmm.ui.newApp.pay.adapter.ActivityShoppingAdapter;
import com.lorravik.jmm.ui.newApp.pay.adapter.ConponpayShoppingAdapter;
import com.lorravik.jmm.ui.newApp.pay.bean.CommitOrder;
import com.lorravik.jmm.ui.newApp.pay.bean.Freight;
import com.lorravik.jmm.ui.newApp.pay.bean.FreightList;
import com.lorravik.jmm.ui.newApp.pay.bean.GetAddressByOrder;
import com.lorravik.jmm.ui.newApp.pay.bean.OrderPayment;
import com.lorravik.jmm.ui.newApp.pay.bean.ProductList;
import com.lorravik.jmm.ui.newApp.pay.bean.QueryOrderStatus;
import com.lorravik.jmm.ui.newApp.pay.bean.fullAmountActivityGiftList;
import com.lorravik.jmm.ui.school.pay.AuthResult;
import com.lorravik.jmm.ui.school.pay.PayResult;
import com.lorravik.jmm.ui.school.pay.WEIXINModel;
import com.lorravik.jmm.utils.IpUtils;
import com.lorravik.jmm.utils.KeyBoardUtils;
import com.lorravik.jmm.widget.DrawInvoicePopupWindow;
import com.lorravik.jmm.widget.VoucherDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity registers itself as the click listener for each tappable view wired in findViews,
 * so every tap is routed through the single onClick switch below.
 */
public class ConponpayActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Taken from the launching intent and sent unchanged to the freight and commit_order requests.
     */
    private String activityId;
    /**
     * type selects the pricing formula and the product type codes; only "7" and "5" have branches
     * here. coPrice holds the subtotal as a string, built in findViews.
     */
    private String type, coPrice;
    /**
     * Starts as "0" so Double.parseDouble works before any freight is known; it is then replaced
     * by the intent extra and later by the freight() response.
     */
    private String freight = "0";
    private String provinceId;
    /**
     * "0" marks that no shipping address is chosen. For a new order, settle treats a blank or "0"
     * value as missing and shows dialogShow.
     */
    private String addrId = "0";
    /**
     * Filled from the commit_order response. Once set, a later settle tap calls order_payment
     * instead of creating a second order, and StartPay and orderquery use it when order_id is
     * blank.
     */
    private String coOrderId;
    /**
     * Gift items from the second startActivity overload. Only entries whose isState is true are
     * copied into productList, each marked with type "2".
     */
    private ArrayList<fullAmountActivityGiftList.ResultBean.ProductListBean> mZenpin;
    private ArrayList<ConponOldeLIstBean.ResultBean.ProductListBean> productList;

    private ConponpayShoppingAdapter conponpayShoppingAdapter;

    private CheckBox tv_zfb, tv_weixin, tv_yinhangka;
    private LinearLayout mGroup_conpon;
    private TextView tv_conpon;
    private TextView sumall;

    private RoundedImageView good_pic;
    private TextView item_name, tv_content, tv_number, tv_money;
    /**
     * Raw price extra from the launcher. With type "5" it is subtracted from the total as a
     * coupon; with type "7" and gifts present it is used as the subtotal itself.
     */
    private String couponPrice;
    /**
     * When non-blank, an existing order is being paid. The address comes from
     * get_address_by_order, freight comes from the intent, and settle goes straight to
     * order_payment.
     */
    private String order_id;

    private View layout_3;
    private TextView tv_3;
    private TextView settle;
    private ActivityShoppingAdapter shoppingAdapter;
    private NewShoppingCart newBean;

    private TextView tv_exchange;
    private TextView tv_original_price;

    private LinearLayout mLayout_4;

    private ScrollView mScroll;
    private RelativeLayout mNote;
    private RelativeLayout mMNote1;
    private EditText mEdNote;

    private TextView mTv4;

    //优惠券
    private SelectUserVoucherList.ResultBean mVoucher;
    /**
     * Only used inside StartPay to hold the total deducted from coPrice plus freight.
     */
    private double reduction = 0;

    /**
     * Handle through which the WeChat pay request is sent in both commit_order and order_payment.
     */
    IWXAPI api;

    private TextView tv_name; // 收件人姓名和电话
    private TextView tv_phone; // 收件地区
    private TextView tv_address; // 收件人地址
    private TextView image_default; // 默认地址图标
    private TextView tv_1;
    private TextView tv_2;
    private LinearLayout layout_1, layout_2;

    /**
     * Selected payment method as set by setPay: 1 for the WeChat checkbox, 2 for Alipay, 3 for the
     * bank card (UnionPay). It is sent as coPayType, and as payType in orderquery.
     */
    private int pay;
    /**
     * Passed as the mode argument to UPPayAssistEx.startPay in both payment paths.
     */
    private final String serverMode = "00";

    /*发票*/
    private DrawInvoicePopupWindow.DrawInvoice bean;

    public static String WXReturnCallback = "0";
    /**
     * "1" tells onResume to run orderquery. It is reset to "0" before each payment launch and when
     * the status query returns.
     */
    public String wxyuanshengpei = "0";
    private TextView tv_invoice;

    /**
     * Amount of the selected voucher, subtracted in every total formula; 0 when no voucher is
     * chosen.
     */
    private double mSunVoucher = 0;

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle(R.string.Confirmation_of_order);
        // The back arrow asks for confirmation instead of leaving directly, so a half-finished
        // order is not dropped by accident.
        commonTitleView.setOnLiftClick(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.hideSoftInput(ConponpayActivity.this);
                NewPromptDialog dialog = new NewPromptDialog(mContext, R.string.multilingual_make_sure_order_22, new NewPromptDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String item, int position) {
                        // Only the choice reported as position 0 closes the screen; any other
                        // choice keeps the order page open.
                        if (position == 0) {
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
    protected int setLayoutRes() {
        return R.layout.activity_conponpay;
    }

    @Override
    protected void findViews() {
        // Cleared on setup so that no status query runs on the first onResume.
        wxyuanshengpei = "0";
        // Creates the WeChat API object later used by api.sendReq when the server returns WeChat
        // pay parameters.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        layout_1 = findViewById(R.id.layout_1);
        layout_2 = findViewById(R.id.layout_2);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        image_default = findViewById(R.id.image_default);

        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_conpon = findViewById(R.id.tv_conpon);
        tv_zfb = findViewById(R.id.tv_zfb);
        tv_weixin = findViewById(R.id.tv_weixin);
        tv_yinhangka = findViewById(R.id.tv_yinhangka);
        settle = findViewById(R.id.settle);
        sumall = findViewById(R.id.sumall);
        mGroup_conpon = findViewById(R.id.group_conpon);
        good_pic = findViewById(R.id.good_pic);
        item_name = findViewById(R.id.item_name);
        tv_content = findViewById(R.id.tv_content);
        tv_number = findViewById(R.id.tv_number);
        tv_money = findViewById(R.id.tv_money);

        mScroll = findViewById(R.id.scroll);
        mNote = findViewById(R.id.note);
        mEdNote = findViewById(R.id.ed_note);
        mMNote1 = findViewById(R.id.note1);

        mMNote1.setOnClickListener(this);
        mNote.setOnClickListener(this);
        // The note field stays unfocusable until one of the note rows is tapped (see onClick), so
        // scrolling or tapping elsewhere does not open the keyboard.
        mEdNote.setFocusable(false);
        tv_exchange = findViewById(R.id.tv_exchange);
        tv_original_price = findViewById(R.id.tv_original_price);
        // Draws the original price with a strike-through line.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_invoice = findViewById(R.id.tv_invoice);

        mLayout_4 = findViewById(R.id.layout_4);
        mTv4 = findViewById(R.id.tv_4);

        layout_3 = findViewById(R.id.layout_3);
        tv_3 = findViewById(R.id.tv_3);

        recyclerView = findViewById(R.id.recyclerView);
        layout_2.setOnClickListener(this);
        layout_1.setOnClickListener(this);
        tv_zfb.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        tv_yinhangka.setOnClickListener(this);
        settle.setOnClickListener(this);
        mLayout_4.setOnClickListener(this);
        findViewById(R.id.layout_invoice).setOnClickListener(this);
        activityId = getIntent().getStringExtra("activityId");
        couponPrice = getIntent().getStringExtra("couponPrice");
        order_id = getIntent().getStringExtra("order_id");
        type = getIntent().getStringExtra("type");
        // The gift overload of startActivity puts no freight extra, so in that flow the value is
        // null here and falls back to "0" until freight() replies.
        freight = getIntent().getStringExtra("freight");
        if (StringUtil.isBlank(freight)) {
            freight = "0";
        }
        // The gift rows below are appended into this same list, so the adapter, freight() and
        // commit_order all see both purchased and gift rows.
        productList = (ArrayList<ConponOldeLIstBean.ResultBean.ProductListBean>) getIntent().getSerializableExtra("ProductList");
        mZenpin = (ArrayList<fullAmountActivityGiftList.ResultBean.ProductListBean>) getIntent().getSerializableExtra("zenpin");
        conponpayShoppingAdapter = new ConponpayShoppingAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(conponpayShoppingAdapter);

        if (!StringUtil.isBlank(type)) {
            // Only type "7" merges gifts. Example: two gifts, one with isState true, add exactly
            // one row of type "2". Integer.parseInt throws NumberFormatException if a gift product
            // id is not numeric.
            if (type.equals("7") && mZenpin != null) {
                for (int i = 0; i < mZenpin.size(); i++) {
                    if (mZenpin.get(i).isState()) {
                        productList.add(new ConponOldeLIstBean.ResultBean.ProductListBean(
                                Integer.parseInt(mZenpin.get(i).getProductId())
                                , mZenpin.get(i).getPicture()
                                , mZenpin.get(i).getCommodityName()
                                , mZenpin.get(i).getSpecificationParameterName()
                                , mZenpin.get(i).getSpecificationParameterName()
                                , mZenpin.get(i).getPocpPrice()
                                , mZenpin.get(i).getGoosnumber()
                                , mZenpin.get(i).isState(), "2")
                        );
                    }
                }
            }
        }
        // Gift rows must be added before this call, because the subtotal loops below read the rows
        // back through conponpayShoppingAdapter.getData().
        conponpayShoppingAdapter.setNewData(productList);
        // Running subtotal of price times quantity, shared by both type branches.
        double aa = 0;
        if (!StringUtil.isBlank(type)) {
            if (type.equals("7")) {
                if (mZenpin != null) {
                    // With gifts present, the passed couponPrice is taken as the subtotal as-is;
                    // the rows are not summed.
                    coPrice = couponPrice;
                    tv_1.setText("¥" + Double.parseDouble(couponPrice));
                } else {
                    List<ConponOldeLIstBean.ResultBean.ProductListBean> new_data = conponpayShoppingAdapter.getData();
                    for (int i = 0; i < new_data.size(); i++) {
                        // Gift rows (type "2") are skipped so they add nothing to the price.
                        // Example: rows "12.5" x2 and "3" x1 plus one gift give aa = 28.0, and
                        // tv_1 shows "¥28.0" because the double's default string form is used.
                        if (!new_data.get(i).getType().equals("2")) {
                            double aaaaaa = Double.parseDouble(new_data.get(i).getPocpPrice()) * (double) new_data.get(i).getGoosnumber();
                            aa = aa + aaaaaa;
                        }
                    }
                    coPrice = aa + "";
                    DecimalFormat format = new DecimalFormat("#.00");
                    tv_1.setText("¥" + Double.parseDouble(coPrice));
                }

                // Type "7" has no coupon deduction, so the coupon row is hidden.
                mGroup_conpon.setVisibility(View.GONE);
            } else if (type.equals("5")) {
                // Type "5" counts every row with no gift filter, and the coupon row shows
                // couponPrice as a deduction.
                mGroup_conpon.setVisibility(View.VISIBLE);
                List<ConponOldeLIstBean.ResultBean.ProductListBean> new_data = conponpayShoppingAdapter.getData();
                for (int i = 0; i < new_data.size(); i++) {
                    double aaaaaa = Double.parseDouble(new_data.get(i).getPocpPrice()) * (double) new_data.get(i).getGoosnumber();
                    aa = aa + aaaaaa;
                }
                coPrice = aa + "";
                DecimalFormat format = new DecimalFormat("#.00");
                tv_1.setText("¥" + Double.parseDouble(coPrice));
                tv_conpon.setText("-¥" + couponPrice);
            }
        }
        // WeChat is preselected until the user picks another method.
        setPay(1);
        // View.setOnScrollChangeListener exists only from API level 23. Any scroll hides the
        // keyboard so the note field does not stay open over the list.
        mScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                KeyBoardUtils.hideSoftInput(ConponpayActivity.this);
            }
        });
        conponpayShoppingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyBoardUtils.hideSoftInput(ConponpayActivity.this);
            }
        });
        recyclerView.setOnClickListener(this);
    }

    /**
     * Asks the server for shipping cost for the non-gift rows and the current provinceId, then
     * recomputes the payable total. Because it depends on provinceId, it is called after an
     * address is known (setAddressBean) and when the list changes (request 150).
     */
    private void freight() {
        ArrayList<FreightList> freightLists = new ArrayList<>();
        List<ConponOldeLIstBean.ResultBean.ProductListBean> new_data = productList;
        for (ConponOldeLIstBean.ResultBean.ProductListBean bean : new_data) {
            // Gift rows are left out of the freight request; each paid row is sent as product id,
            // quantity and a fixed "1".
            if (!bean.getType().equals("2")) {
                freightLists.add(new FreightList(bean.getProductId() + "", bean.getGoosnumber(), "1"));
            }
        }
        String uuUid = new Gson().toJson(freightLists);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("json", uuUid);
        paramsMap.put("provinceId", provinceId);
        paramsMap.put("openCityId", NewMainActivity.openCityId);
        paramsMap.put("activityId", activityId);
        NovateUtils.getInstance().Post2(mContext, Url.freight.getUrl(), paramsMap, new NovateUtils.setRequestReturn<Freight>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(Freight bean) {
                // freight becomes the combined freight price and package expense returned by the
                // server, formatted through StringUtil.getIsInteger.
                freight = StringUtil.getIsInteger(bean.getResult().getFreightPrice() + bean.getResult().getPackageExpense());
                // Total formulas. For type "7": subtotal + freight - voucher. For type "5":
                // subtotal + freight - coupon - voucher. Example for "5": 28 + 6 - 5 - 3 = 26.
                if (type.equals("7")) {
                    if (mZenpin != null) {
                        sumall.setText(StringUtil.getIsInteger(Double.parseDouble(couponPrice) + Double.parseDouble(freight) - mSunVoucher));
                    } else {
                        sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - mSunVoucher));
                    }
                } else if (type.equals("5")) {
                    sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - Double.parseDouble(couponPrice) - mSunVoucher));
                }
                tv_2.setText("￥" + freight);
            }
        });
    }

    /**
     * Order of work: load the last invoice, then the address. A new order gets the default address
     * (which leads to freight()). An existing order shows the intent freight and its stored
     * address, and since freight() is not called in that path, the total is computed right here.
     */
    @Override
    protected void initData() {
        last_invoice_record();
        if (StringUtil.isBlank(order_id)) {
            defaultAddress();
        } else {
            tv_2.setText("￥" + freight);
            get_address_by_order();
        }
        // Only existing orders compute the total here; for new orders sumall is first filled when
        // the freight response arrives.
        if (!StringUtil.isBlank(order_id)) {
            if (type.equals("7")) {
                if (mZenpin != null) {
                    sumall.setText(StringUtil.getIsInteger(Double.parseDouble(couponPrice) + Double.parseDouble(freight) - mSunVoucher));
                } else {
                    sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - mSunVoucher));
                }
            } else if (type.equals("5")) {
                sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - Double.parseDouble(couponPrice) - mSunVoucher));
            }
        }
        // Builds a VoucherDialog with the numeric subtotal and a MaxLinenr callback. Whenever that
        // callback delivers a voucher, the voucher becomes the selected one, the voucher row
        // becomes visible and the total is recomputed with the same formulas as freight().
        new VoucherDialog(this, Double.parseDouble(coPrice)).setMaxLinenr(new VoucherDialog.MaxLinenr() {
            @Override
            public void event(SelectUserVoucherList.ResultBean bean, int pos) {
                mVoucher = bean;
                mTv4.setText("-¥" + bean.getVoucherAmount());
                mSunVoucher = bean.getVoucherAmount();
                mLayout_4.setVisibility(View.VISIBLE);
                if (type.equals("7")) {
                    if (mZenpin != null) {
                        sumall.setText(StringUtil.getIsInteger(Double.parseDouble(couponPrice) + Double.parseDouble(freight) - mSunVoucher));
                    } else {
                        sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - mSunVoucher));
                    }
                } else if (type.equals("5")) {
                    sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - Double.parseDouble(couponPrice) - mSunVoucher));
                }
            }
        });
    }

    /**
     * Prefills the invoice from the user's most recent invoice record, so settle can proceed
     * without opening the picker. With no record, bean stays null and settle will open the picker.
     */
    private void last_invoice_record() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post2(mContext, Url.last_invoice_record.getUrl(), paramsMap, new NovateUtils.setRequestReturn<LastInvoiceRecord>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(LastInvoiceRecord bean) {
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        LastInvoiceRecord.ResultBean.InvoiceRecordBean invoiceRecordBean = bean.getResult().getInvoiceRecord();
                        if (invoiceRecordBean == null) {
                            return;
                        }
                        // A stored zhiZhaoStatus of 2 switches to building the invoice from the
                        // business license fetched in getCallBackInfo; any other value (default 0)
                        // uses the recorded title with title type "1".
                        if ((int) SharedPreferencesUtil.getData(mContext, "zhiZhaoStatus", 0) == 2) {
                            getCallBackInfo(invoiceRecordBean);
                        } else {
                            ConponpayActivity.this.bean = new DrawInvoicePopupWindow.DrawInvoice();
                            // The price is the total shown at this moment, which may still be
                            // empty if the freight reply has not arrived yet. commit_order and
                            // order_payment send sumall's current text separately as price.
                            ConponpayActivity.this.bean.setPrice(sumall.getText().toString());
                            ConponpayActivity.this.bean.setType("0");
                            ConponpayActivity.this.bean.setEmail(invoiceRecordBean.getEi_email());
                            ConponpayActivity.this.bean.setTitleType("1");
                            ConponpayActivity.this.bean.setTitle(invoiceRecordBean.getEi_title());
                            tv_invoice.setText(getString(R.string.multilingual_make_sure_order_add_15) + "(" + invoiceRecordBean.getEi_title() + ")");
                        }

                    } else {
                        ToastUtils.Toast(mContext, bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's business license through the signed InsNovate client. On success it
     * builds an invoice with title type "0", the credit code as paragraph, the license name as
     * title, and the email from the last invoice record.
     */
    private void getCallBackInfo(LastInvoiceRecord.ResultBean.InvoiceRecordBean invoiceRecordBean) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", JmmConfig.getUser().getUserId());
        InsNovate.addSingInfo(maps);
        InsNovate.getNovate().rxPost(NovateUtils.Url2 + Url.zhi_zhao_callback.getUrl(), maps, new HttpCallBack(ZhiZhaoCallback.class) {

            @Override
            public void onFail(String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                ApplyDealerResultInfo businessLicense = ((ZhiZhaoCallback) result).getBusinessLicense();
                // A missing license leaves any earlier invoice choice untouched, so settle may
                // still have to open the picker.
                if (businessLicense == null) {
                    return;
                }
                ConponpayActivity.this.bean = new DrawInvoicePopupWindow.DrawInvoice();
                ConponpayActivity.this.bean.setPrice(sumall.getText().toString());
                ConponpayActivity.this.bean.setType("0");
                ConponpayActivity.this.bean.setEmail(invoiceRecordBean.getEi_email());
                ConponpayActivity.this.bean.setTitleType("0");
                ConponpayActivity.this.bean.setParagraph(businessLicense.getBlCreditCode());
                ConponpayActivity.this.bean.setTitle(businessLicense.getBlIndividualIndustryName());
                tv_invoice.setText(getString(R.string.multilingual_make_sure_order_add_15) + "(" + businessLicense.getBlIndividualIndustryName() + ")");
            }
        });
    }

    /**
     * @param mContext
     * @param order_id  订单
     * @param goodsList 商品
     * @param o         活动id
     * @param coPrice   价格
     * @param type      订单类型
     * @param freight   运费
     */
    public static void startActivity(Context mContext, String order_id, List<ConponOldeLIstBean.ResultBean.ProductListBean> goodsList, String o, String coPrice, String type, String freight) {
        // Launch for an existing order: order_id and freight travel as extras, and coPrice is sent
        // under the key "couponPrice". Concatenating with "" turns a null coPrice into the text
        // "null".
        Intent intent = new Intent(mContext, ConponpayActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("ProductList", (Serializable) goodsList);
        intent.putExtra("activityId", o);
        intent.putExtra("couponPrice", coPrice + "");
        intent.putExtra("type", type);
        intent.putExtra("freight", freight);
        mContext.startActivity(intent);
    }

    /**
     * @param mContext
     * @param goodsList
     * @param mZenpin   赠品
     * @param o         活动id
     * @param coPrice   价
     * @param type      订单类型
     */
    public static void startActivity(Context mContext, List<ConponOldeLIstBean.ResultBean.ProductListBean> goodsList, List<fullAmountActivityGiftList.ResultBean.ProductListBean> mZenpin, String o, String coPrice, String type) {
        // Launch for a new order with gifts: no order_id and no freight, so findViews takes the
        // new-order path and freight starts at "0".
        Intent intent = new Intent(mContext, ConponpayActivity.class);
        intent.putExtra("ProductList", (Serializable) goodsList);
        intent.putExtra("zenpin", (Serializable) mZenpin);
        intent.putExtra("activityId", o);
        intent.putExtra("couponPrice", coPrice + "");
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard, so switching payment method or opening a dialog
        // never leaves the note keyboard up.
        KeyBoardUtils.hideSoftInput(ConponpayActivity.this);
        switch (v.getId()) {
            case R.id.layout_invoice:
                // ButtonUtils debounce keeps a double tap from opening two invoice popups.
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    showDrawInvoice();
                }
                break;
            case R.id.note1:
            case R.id.note:
                // Making the note field focusable only now and requesting focus opens it for
                // typing; findViews had disabled focus.
                mEdNote.setFocusable(true);
                mEdNote.setFocusableInTouchMode(true);
                mEdNote.requestFocus();
                KeyBoardUtils.openKeybord(mEdNote, this);
                break;
            case R.id.tv_weixin:
                setPay(1);
                break;
            case R.id.tv_zfb:
                setPay(2);
                break;
            case R.id.tv_yinhangka:
                setPay(3);
                break;
            case R.id.settle:
                // Checks are done in order. A missing address (new orders only) shows the
                // add-address prompt. A blank freight stops silently. A missing invoice opens the
                // picker. Only then is the button disabled; each network callback re-enables it.
                if (!ButtonUtils.isLongFastDoubleClick(v.getId())) {
                    if (StringUtil.isBlank(order_id) && (StringUtil.isBlank(addrId) || "0".equals(addrId))) {
                        dialogShow();
                        return;
                    }
                    if (StringUtil.isBlank(freight)) {
                        return;
                    }
                    if (bean == null) {
                        showDrawInvoice();
                        return;
                    }
                    settle.setClickable(false);
                    // A second tap after commit_order has stored coOrderId pays that order rather
                    // than creating a duplicate.
                    if (StringUtil.isBlank(order_id) && StringUtil.isBlank(coOrderId)) {
                        commit_order();
                    } else {
                        order_payment();
                    }
                }
                break;
            case R.id.layout_1:
            case R.id.layout_2:
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    // Request code 120 is matched in onActivityResult, which reads the picked
                    // address from the "address" extra.
                    Intent intent = new Intent(mContext, DeliveryAddressActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("id", addrId);
                    intent.putExtra("changeColor", true);
                    startActivityForResult(intent, 120);
                }
                break;
            case R.id.tv_exchange:
                // Request code 150 is matched in onActivityResult, which replaces the exchange
                // list and requests freight again.
                ExchangeGoodsListActivity.startThisActivity((Activity) mContext, activityId, (ArrayList) shoppingAdapter.getData(), 150);
                break;
            case R.id.layout_4:
                showVoucherDialog();
                break;


        }

    }

    /**
     * Lets the user pick or drop a voucher for the current subtotal and recomputes sumall with the
     * same formulas as freight().
     */
    private void showVoucherDialog() {
        VoucherDialog dialog = new VoucherDialog(this, "" + coPrice);
        dialog.setListener(new VoucherDialog.Listener() {
            @Override
            public void event(SelectUserVoucherList.ResultBean bean) {
                mVoucher = bean;
                mTv4.setText("-¥" + bean.getVoucherAmount());
                mSunVoucher = bean.getVoucherAmount();
                if (type.equals("7")) {
                    if (mZenpin != null) {
                        sumall.setText(StringUtil.getIsInteger(Double.parseDouble(couponPrice) + Double.parseDouble(freight) - mSunVoucher));
                    } else {
                        sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - mSunVoucher));
                    }
                } else if (type.equals("5")) {
                    sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - Double.parseDouble(couponPrice) - mSunVoucher));
                }
            }

            @Override
            public void NOevent() {
                mVoucher = null;
                mSunVoucher = 0;
                mTv4.setText("不使用代金券");
                if (type.equals("7")) {
                    if (mZenpin != null) {
                        sumall.setText(StringUtil.getIsInteger(Double.parseDouble(couponPrice) + Double.parseDouble(freight)));
                    } else {
                        sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight)));
                    }
                } else if (type.equals("5")) {
                    sumall.setText(StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - Double.parseDouble(couponPrice)));
                }
            }


        });
    }

    /**
     * Keeps the three payment checkboxes mutually exclusive. A value outside 1..3 is still stored
     * in pay but leaves the checkboxes as they were.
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

    /**
     * Opens the invoice popup with the current total text. The chosen invoice replaces bean, and
     * the label uses one string for type "0" and another for every other type.
     */
    private void showDrawInvoice() {

        new DrawInvoicePopupWindow(mContext, sumall.getText().toString(), new DrawInvoicePopupWindow.onChoiceItem() {
            @Override
            public void onChoiceItem(DrawInvoicePopupWindow.DrawInvoice bean) {
                ConponpayActivity.this.bean = bean;
                tv_invoice.setText(getString(bean.getType().equals("0") ? R.string.multilingual_make_sure_order_add_15 : R.string.multilingual_make_sure_order_add_16)
                        + "(" + bean.getTitle() + ")");
            }
        }).show(tv_invoice);
    }

    /**
     * Prompt shown when no address exists. Position 0 leaves the screen. Position 1 opens the
     * add-address form and sets NotifyCenter.isAddNewAddress, so onResume reloads the default
     * address on return.
     */
    private void dialogShow() {
        NewPromptDialog dialog = new NewPromptDialog(mContext, R.string.multilingual_make_sure_order_1, new NewPromptDialog.OnDialogClickListener() {
            @Override
            public void clickListener(String item, int position) {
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
        });
        dialog.setTextSureBtn(R.string.multilingual_make_sure_order_2);
        dialog.setTextCancleBtn(R.string.multilingual_make_sure_order_30);
        dialog.showDialog();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Creates the order on the server with products, price, address, voucher, note and invoice
     * data, then starts the SDK of the selected payment method with the returned sign.
     */
    private void commit_order() {
        ArrayList<ProductList> productLists = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            // Product type codes: with type "7", gift rows go as "7" and paid rows as "0"; with
            // type "5", every row goes as "5". Any other type sends an empty list.
            if (!StringUtil.isBlank(type)) {
                if (type.equals("7")) {
                    if (productList.get(i).getType().equals("2")) {
                        productLists.add(new ProductList(productList.get(i).getProductId() + "", productList.get(i).getGoosnumber(), "", "7"));
                    } else {
                        productLists.add(new ProductList(productList.get(i).getProductId() + "", productList.get(i).getGoosnumber(), "", "0"));
                    }
                } else if (type.equals("5")) {
                    productLists.add(new ProductList(productList.get(i).getProductId() + "", productList.get(i).getGoosnumber(), "", "5"));
                }
            }
        }
        String uuUid = new Gson().toJson(productLists);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("coUserId", JmmConfig.getUser().getUserId());
        paramsMap.put("coPayType", pay + "");
        paramsMap.put("coAddressId", addrId);
        // Only the voucher is subtracted in coPrice; freight goes separately. Example: subtotal
        // "28.0" with a 3 voucher sends "25.0".
        paramsMap.put("coPrice", (Double.parseDouble(coPrice) - mSunVoucher) + "");
        paramsMap.put("freightPrice", freight);
        paramsMap.put("pocpOpenCityId", NewMainActivity.openCityId);
        paramsMap.put("ipAddress", IpUtils.getIPAddress(mContext));
        paramsMap.put("productList", uuUid);
        paramsMap.put("commodityOrderType", "1");
        paramsMap.put("activityId", activityId);
        if (mVoucher != null) {
            paramsMap.put("voucherId", mVoucher.getVoucherId() + "");
        }
        if (!StringUtil.isBlank(mEdNote.getText().toString())) {
            paramsMap.put("note", mEdNote.getText().toString());
        }
        /* 发票参数 */
        paramsMap.put("userId", JmmConfig.getUser().getUserId());
        paramsMap.put("type", bean.getType());
        paramsMap.put("title", bean.getTitle());
        paramsMap.put("titleType", bean.getTitleType());
        paramsMap.put("price", sumall.getText().toString());
        // Invoice type "0" sends an email, plus paragraph only for title type "0". Any other type
        // sends the full block of paragraph, company, bank and mailing address fields.
        if (bean.getType().equals("0")) {
            if (bean.getTitleType().equals("0")) {
                paramsMap.put("paragraph", bean.getParagraph());
            }
            paramsMap.put("email", bean.getEmail());
        } else {
            paramsMap.put("paragraph", bean.getParagraph());
            paramsMap.put("workAddress", bean.getWorkAddress());
            paramsMap.put("phone", bean.getPhone());
            paramsMap.put("openBank", bean.getOpenBank());
            paramsMap.put("bankNumber", bean.getBankNumber());
            paramsMap.put("receiveName", bean.getReceiveName());
            paramsMap.put("mobile", bean.getMobile());
            paramsMap.put("provinceCode", bean.getProvinceId());
            paramsMap.put("cityCode", bean.getCityId());
            paramsMap.put("areaCode", bean.getAreaId());
            paramsMap.put("address", bean.getAddress());
        }

        // Captured before the request so the SDK launched matches the method sent as coPayType,
        // even if the user taps another method while the request is running.
        final int payMethod = pay;
        NovateUtils.getInstance().Post2(mContext, Url.commit_order.getUrl(), paramsMap, new NovateUtils.setRequestReturn<CommitOrder>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                settle.setClickable(true);
            }

            @Override
            public void onNext(CommitOrder bean) {
                // Stored before launching payment so that a later settle tap, StartPay and
                // orderquery can refer to the created order.
                coOrderId = bean.getResult().getCoOrderId();
                settle.setClickable(true);
                wxyuanshengpei = "0";
                // The sign is used differently per method: Alipay takes it as the order string,
                // WeChat parses it as JSON into WEIXINModel, and UnionPay takes it as the
                // transaction number.
                final String orderInfo = bean.getResult().getSign();
                switch (payMethod) {
                    case 2:
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own
                        // thread, and the result map is posted to mHandler to be handled on the
                        // main thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ConponpayActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        break;
                    case 1:
                        try {
                            // Malformed JSON or a missing field is caught and shown as a toast;
                            // settle was already re-enabled above, so the user can retry.
                            WEIXINModel model = new Gson().fromJson(orderInfo, WEIXINModel.class);
                            PayReq req = new PayReq();
                            req.appId = model.getAppid();
                            req.partnerId = model.getMch_id();
                            req.prepayId = model.getPrepay_id();
                            // The WeChat SDK expects this fixed package value for app payments.
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = model.getNonce_str();
                            req.timeStamp = model.getTimestamp();
                            req.sign = model.getSign();
                            api.sendReq(req);
                        } catch (Exception e) {
                            ToastUtils.Toast(mContext, "微信支付错误" + e.getMessage());
                        }
                        break;
                    case 3:
                        // The UnionPay plugin reports its outcome in onActivityResult through the
                        // "pay_result" extra.
                        UPPayAssistEx.startPay(mContext, null, null, orderInfo, serverMode);
                        break;
                }

            }
        });
    }

    /**
     * Final step of every payment path. "1" opens the success screen with the order id and amount
     * paid; anything else opens the order details so the user can pay later. In both cases this
     * screen finishes.
     */
    public void StartPay(String result) {
        if (result.equals("1")) {
            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, ShoppingPayReturnActivity.class);
            // Uses the order being paid: order_id for an existing order, otherwise the id returned
            // by commit_order.
            intent.putExtra("orderId", StringUtil.isBlank(order_id) ? coOrderId : order_id);
            // Only type "5" deducts the coupon. Example: coPrice 28, freight 6, coupon 5, voucher
            // 3 gives reduction 8 and an amount of 26. For type "7" only the voucher is deducted.
            reduction = ("5".equals(type) ? Double.parseDouble(couponPrice) : 0) + mSunVoucher;
            intent.putExtra("coPrice", StringUtil.getIsInteger(Double.parseDouble(coPrice) + Double.parseDouble(freight) - reduction));
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            ShoppingOrderDetailsActivity.startActivity(mContext, StringUtil.isBlank(order_id) ? coOrderId : order_id);
        }
        finish();
    }

    /**
     * Values for Message.what that route Alipay results in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // resultInfo is read but only resultStatus decides success or failure.
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        wxyuanshengpei = "1";

                        StartPay("1");
                    } else {
                        StartPay("2");
                    }
                    break;
                }
                // Shows the auth outcome as a toast only; it does not touch the order.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Pays an order that already exists. It sends method, address, order id, voucher, note and the
     * same invoice fields as commit_order, but no product list, price or freight. The response
     * handling matches commit_order's, apart from storing an order id.
     */
    private void order_payment() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("coPayType", pay + "");
        paramsMap.put("coAddressId", addrId);
        // order_id wins over coOrderId, so an existing order passed in by intent is paid even if
        // coOrderId were somehow set.
        paramsMap.put("coOrderId", StringUtil.isBlank(order_id) ? coOrderId : order_id);
        paramsMap.put("ipAddress", IpUtils.getIPAddress(mContext));
        if (mVoucher != null) {
            paramsMap.put("voucherId", mVoucher.getVoucherId() + "");
        }
        if (!StringUtil.isBlank(mEdNote.getText().toString())) {
            paramsMap.put("note", mEdNote.getText().toString());
        }
        /* 发票参数 */
        paramsMap.put("userId", JmmConfig.getUser().getUserId());
        paramsMap.put("type", bean.getType());
        paramsMap.put("title", bean.getTitle());
        paramsMap.put("titleType", bean.getTitleType());
        paramsMap.put("price", sumall.getText().toString());
        if (bean.getType().equals("0")) {
            if (bean.getTitleType().equals("0")) {
                paramsMap.put("paragraph", bean.getParagraph());
            }
            paramsMap.put("email", bean.getEmail());
        } else {
            paramsMap.put("paragraph", bean.getParagraph());
            paramsMap.put("workAddress", bean.getWorkAddress());
            paramsMap.put("phone", bean.getPhone());
            paramsMap.put("openBank", bean.getOpenBank());
            paramsMap.put("bankNumber", bean.getBankNumber());
            paramsMap.put("receiveName", bean.getReceiveName());
            paramsMap.put("mobile", bean.getMobile());
            paramsMap.put("provinceCode", bean.getProvinceId());
            paramsMap.put("cityCode", bean.getCityId());
            paramsMap.put("areaCode", bean.getAreaId());
            paramsMap.put("address", bean.getAddress());
        }

        final int payMethod = pay;
        NovateUtils.getInstance().Post2(mContext, Url.order_payment.getUrl(), paramsMap, new NovateUtils.setRequestReturn<OrderPayment>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
                settle.setClickable(true);
            }

            @Override
            public void onNext(OrderPayment bean) {
                settle.setClickable(true);
                final String orderInfo = bean.getResult().getSign();
                wxyuanshengpei = "0";
                switch (payMethod) {
                    case 1:
                        try {
                            WEIXINModel model = new Gson().fromJson(orderInfo, WEIXINModel.class);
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
                        break;
                    case 2:
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ConponpayActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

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
     * 获取默认地址
     */
    private void defaultAddress() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.defaultAddress.getUrl(), paramsMap, new NovateUtils.setRequestReturn<DefaultAddress>() {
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
     * Shows the given address and records provinceId and addrId, then calls freight(), because
     * shipping cost depends on the province.
     */
    private void setAddressBean(DefaultAddress.ResultBean.AddressBean addressBean) {
        layout_2.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.GONE);
        provinceId = addressBean.getProvinceId();
        tv_address.setText(addressBean.getAddress());
        tv_name.setText(addressBean.getName() + "  " + addressBean.getPhone());
        image_default.setVisibility(View.VISIBLE);
        addrId = addressBean.getAddrId();

        // Region names are joined with two spaces and blank parts are skipped. Example: province
        // and city set, area and street blank, gives "Province  City" with no trailing spaces.
        StringBuffer address = new StringBuffer();
        if (!StringUtil.isBlank(addressBean.getProvinceName())) {
            address.append(addressBean.getProvinceName());
        }
        if (!StringUtil.isBlank(addressBean.getCityName())) {
            address.append("  ");
            address.append(addressBean.getCityName());
        }
        if (!StringUtil.isBlank(addressBean.getAreaName())) {
            address.append("  ");
            address.append(addressBean.getAreaName());
        }
        if (!StringUtil.isBlank(addressBean.getStreetName())) {
            address.append("  ");
            address.append(addressBean.getStreetName());
        }
        tv_phone.setText(address.toString());
        freight();

    }

    /**
     * Shows the address stored on an existing order. addrId becomes "0", so order_payment sends
     * coAddressId "0", and freight() is not requested in this path.
     */
    private void get_address_by_order() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("coOrderId", order_id);
        NovateUtils.getInstance().Post2(mContext, Url.get_address_by_order.getUrl(), paramsMap, new NovateUtils.setRequestReturn<GetAddressByOrder>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(GetAddressByOrder bean) {
                GetAddressByOrder.ResultBean resultBean = bean.getResult();
                if (resultBean == null) {
                    return;
                }
                layout_2.setVisibility(View.VISIBLE);
                layout_1.setVisibility(View.GONE);
                tv_address.setText(resultBean.getSaAddress());
                tv_name.setText(resultBean.getSaName() + "  " + resultBean.getSaPhone());
                image_default.setVisibility(View.VISIBLE);
                addrId = "0";
                StringBuffer address = new StringBuffer();
                if (!StringUtil.isBlank(resultBean.getSaProvinceName())) {
                    address.append(resultBean.getSaProvinceName());
                }
                if (!StringUtil.isBlank(resultBean.getSaCityName())) {
                    address.append("  ");
                    address.append(resultBean.getSaCityName());
                }
                if (!StringUtil.isBlank(resultBean.getSaAreaName())) {
                    address.append("  ");
                    address.append(resultBean.getSaAreaName());
                }
                if (!StringUtil.isBlank(resultBean.getSaStreetName())) {
                    address.append("  ");
                    address.append(resultBean.getSaStreetName());
                }
                tv_phone.setText(address.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The payment result extra is checked for every request code and before the resultCode
        // test. "success" reports success; "fail" or "cancel" report failure; any other value is
        // ignored. The UnionPay flow returns its result in this extra.
        String str = data.getExtras().getString("pay_result");
        if (!StringUtil.isBlank(str)) {
            if (str.equalsIgnoreCase("success")) {
                wxyuanshengpei = "1";
                StartPay("1");
            } else if (str.equalsIgnoreCase("fail") || str.equalsIgnoreCase("cancel")) {
                StartPay("2");
            }
        }
        // The address and exchange results below are applied only when the called screen returned
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 150) {
            ArrayList data1 = (ArrayList) data.getSerializableExtra("data");
            shoppingAdapter.setNewData(data1);
            freight();
        }
        // Replaces the shown address with the one picked in DeliveryAddressActivity and updates
        // provinceId and addrId. The default icon is shown only when isDefault is "1".
        if (requestCode == 120 && data != null) {
            Address.ResultBean.AddressListBean addressListBean = (Address.ResultBean.AddressListBean) data.getSerializableExtra("address");
            if (addressListBean != null) {
                provinceId = addressListBean.getProvinceId();
                layout_2.setVisibility(View.VISIBLE);
                layout_1.setVisibility(View.GONE);
                StringBuffer address = new StringBuffer();
                if (!StringUtil.isBlank(addressListBean.getProvinceName())) {
                    address.append(addressListBean.getProvinceName());
                }
                if (!StringUtil.isBlank(addressListBean.getCityName())) {
                    address.append("  ");
                    address.append(addressListBean.getCityName());
                }
                if (!StringUtil.isBlank(addressListBean.getAreaName())) {
                    address.append("  ");
                    address.append(addressListBean.getAreaName());
                }
                if (!StringUtil.isBlank(addressListBean.getStreetName())) {
                    address.append("  ");
                    address.append(addressListBean.getStreetName());
                }
                tv_phone.setText(address.toString());
                tv_address.setText(addressListBean.getAddress());
                tv_name.setText(addressListBean.getName() + "  " + addressListBean.getPhone());
                addrId = addressListBean.getAddrId();
                if (addressListBean.getIsDefault().equals("1")) {
                    image_default.setVisibility(View.VISIBLE);
                } else {
                    image_default.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Handles two returns: from the add-address form (reload the default address once, then clear
     * the flag), and from a payment app after wxyuanshengpei was set to "1" (ask the server for
     * the order status).
     */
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
     * Asks the server for the order's payment status. When no order was created here, it sends
     * order_id with type "2"; otherwise it sends coOrderId with type "1". A status of "0" or "4"
     * counts as failure and any other status as success.
     */
    private void orderquery() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        if (StringUtil.isBlank(coOrderId)) {
            paramsMap.put("coOrderId", order_id);
            paramsMap.put("type", "2");
        } else {
            paramsMap.put("coOrderId", coOrderId);
            paramsMap.put("type", "1");
        }
        paramsMap.put("payType", pay + "");

        NovateUtils.getInstance().Post2(mContext, Url.query_order_status.getUrl(), paramsMap, new NovateUtils.setRequestReturn<QueryOrderStatus>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(QueryOrderStatus bean) {
                // Cleared before StartPay so a later onResume does not query again.
                wxyuanshengpei = "0";
                String curr = bean.getResult().getOrderStatus();
                if (curr.equals("0") || curr.equals("4")) {
                    StartPay("2");
                } else {
                    StartPay("1");
                }
            }
        });
    }

    /**
     * Receives a payment result on the main thread. Its type also becomes wxyuanshengpei; "1"
     * reports success and any other value failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangerEvent.CollegeTopUpActivity event) {
        wxyuanshengpei = event.type;
        if (event.type.equals("1")) {
            StartPay("1");
        } else {
            StartPay("2");
        }
    }

    @Override
    protected void onPause() {
        // Hidden before pausing so the keyboard does not stay up over another screen or a payment
        // app.
        KeyBoardUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Resets the stored "AdapterPosition" value to -1 when this screen is destroyed.
        JmmConfig.putInt("AdapterPosition", -1);
        super.onDestroy();
    }
}
