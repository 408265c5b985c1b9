/*
 * Shows the detail screen for one integral record, choosing which section of a single layout to
 * display from the intent's "type" extra and filling it from one server request. findViews binds
 * every widget and attaches the list adapters. initData then toggles the top-level sections and
 * calls getData, which posts the "serviceId" extra to one of four endpoints chosen by the same
 * type codes. Each response callback passes its bean to one setter, which writes text and hides
 * rows whose values are blank or not positive. All sections share one layout, and the two list
 * adapters are shared between the delivery and return sections.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.IntegralDeductPathAdapter;
import com.lorravik.jmm.ui.distributor.adapter.IntegralDetailGoodsAdapter;
import com.lorravik.jmm.ui.distributor.adapter.VoucherAdapter;
import com.lorravik.jmm.ui.distributor.bean.DeliveryGoodsBean;
import com.lorravik.jmm.ui.distributor.bean.ManagerIntegralDetail;
import com.lorravik.jmm.ui.distributor.bean.RechargeIntegral;
import com.lorravik.jmm.ui.distributor.bean.UpgradeAddDetail;
import com.lorravik.jmm.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The type code read in initData decides the whole screen. Codes 1, 3 and 9 show the delivery
 * section; 0 and 2 show recharge; 4 and 5 show the manager change; 6, 7 and 10 show returns; 8
 * shows the upgrade section. Any other code leaves every section as the layout declares it and
 * sends no request.
 */
public class IntegralDetailActivity extends BaseActivity {

    /**
     * Each ll_ or layout_ container groups a label with its value, so setting one container to
     * GONE removes the whole row, not just the text.
     */
    private LinearLayout ll_delivery_good, ll_order_info, ll_order_userinfo, ll_goods, ll_oneLevelIntegral, ll_specialIntegral,
            ll_platinumIntegral, ll_dealerIntegral, ll_reserveIntegral, ll_delivery_cut_paths, ll_recharge, layout_beizhu, layout_shenhe,
            ll_send_integral_number, ll_send_integral_gifts, ll_manager, ll_return_goods, ll_return_order_info, ll_return_userinfo,
            ll_return_recyclergoods, ll_return_cut_paths, ll_return_specialIntegral, ll_return_oneLevelIntegral,
            ll_return_platinumIntegral, ll_return_dealerIntegral, ll_upgrade;
    /**
     * recycler_goods and return_recycler_goods share goodsAdapter, and the two deduct-path lists
     * share integralDeductPathAdapter. Because only one of those two sections is visible for any
     * type, filling an adapter once serves whichever section is shown.
     */
    private RecyclerView recycler_goods, recycler_cut_paths, return_recycler_goods, recyclerview_return_cut_paths;
    /**
     * Receives its adapter only in setRechargeIntegralData, and only when the record has voucher
     * data.
     */
    private MyGridView grid_remitVoucher;
    private TextView tv_order_no, tv_order_create_time, oneLevelIntegral, specialIntegral, platinumIntegral, dealerIntegral, reserveIntegral,
            tv_user_name, tv_user_level, tv_user_phone, recharge_money, recharge_number, send_number, tv_shenhe, pay_way,
            commite_createtime, examine_time, examine_people, recharge_no, send_gifts, tv_remark,
            manager_name, manager_time, manager_integral_number, manager_remark,
            return_order_no, return_order_createtime, return_apply_time,return_order_user_name,return_order_user_level,
            return_order_user_phone, return_specialIntegral, return_oneLevelIntegral,
            return_platinumIntegral, return_dealerIntegral, upgrade_number, upgrade_integral_number, after_upgrade_level,
            upgrade_examine_time;
    private IntegralDeductPathAdapter integralDeductPathAdapter;
    private IntegralDetailGoodsAdapter goodsAdapter;
    /**
     * Replaced, not refilled, when vouchers arrive; the adapter built in findViews keeps the
     * original empty list and is never attached to the grid.
     */
    private List<String> pics = new ArrayList<>();
    private VoucherAdapter adapter;

    /**
     * Keeps the title bar visible so that initTitleView can set the "详情" title on commonTitleView.
     */
    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    /**
     * Every section named in the fields lives in this single layout; initData only changes their
     * visibility.
     */
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_integraldetail;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("详情");
    }

    /**
     * Must run before initData, because initData and every setter read the widgets and adapters
     * assigned here.
     */
    @Override
    protected void findViews() {
        ll_delivery_good = findViewById(R.id.ll_delivery_goods);
        ll_order_info = findViewById(R.id.ll_order_info);
        ll_order_userinfo = findViewById(R.id.ll_order_userinfo);
        ll_goods = findViewById(R.id.ll_goods);
        tv_order_no = findViewById(R.id.order_no);
        tv_order_create_time = findViewById(R.id.order_createtime);
        ll_oneLevelIntegral = findViewById(R.id.ll_oneLevelIntegral);
        ll_specialIntegral = findViewById(R.id.ll_specialIntegral);
        ll_platinumIntegral = findViewById(R.id.ll_platinumIntegral);
        ll_dealerIntegral = findViewById(R.id.ll_dealerIntegral);
        ll_reserveIntegral = findViewById(R.id.ll_reserveIntegral);
        oneLevelIntegral = findViewById(R.id.oneLevelIntegral);
        specialIntegral = findViewById(R.id.specialIntegral);
        platinumIntegral = findViewById(R.id.platinumIntegral);
        dealerIntegral = findViewById(R.id.dealerIntegral);
        reserveIntegral = findViewById(R.id.reserveIntegral);
        tv_user_name = findViewById(R.id.order_user_name);
        tv_user_level = findViewById(R.id.order_user_level);
        tv_user_phone = findViewById(R.id.order_user_phone);
        recycler_goods = findViewById(R.id.recycler_goods);
        recycler_cut_paths = findViewById(R.id.recycler_cut_paths);
        // With vertical scrolling turned off, the list does not scroll by itself; it lays out all
        // its rows, and the surrounding layout has to provide any scrolling.
        recycler_goods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler_cut_paths.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapters are created once here and then reused by both the delivery and return
        // lists. The setters replace their contents with setNewData instead of creating new
        // adapters.
        integralDeductPathAdapter = new IntegralDeductPathAdapter();
        goodsAdapter = new IntegralDetailGoodsAdapter();
        recycler_goods.setAdapter(goodsAdapter);
        recycler_cut_paths.setAdapter(integralDeductPathAdapter);
        ll_delivery_cut_paths = findViewById(R.id.ll_delivery_cut_paths);
        ll_recharge = findViewById(R.id.ll_recharge);
        layout_shenhe = findViewById(R.id.layout_shenhe);
        layout_beizhu = findViewById(R.id.layout_beizhu);
        recharge_no = findViewById(R.id.recharge_no);
        tv_shenhe = findViewById(R.id.tv_shenhe);
        recharge_money = findViewById(R.id.recharge_money);
        recharge_number = findViewById(R.id.recharge_number);
        send_number = findViewById(R.id.send_number);
        ll_send_integral_number = findViewById(R.id.ll_send_integral_number);
        ll_send_integral_gifts = findViewById(R.id.ll_send_integral_gifts);
        commite_createtime = findViewById(R.id.commite_createtime);
        pay_way = findViewById(R.id.pay_way);
        send_gifts = findViewById(R.id.send_gifts);
        examine_time = findViewById(R.id.examine_time);
        examine_people = findViewById(R.id.examine_people);
        tv_remark = findViewById(R.id.tv_remark);
        grid_remitVoucher = findViewById(R.id.grid_remitVoucher);
        // Stops the voucher grid from taking focus.
        grid_remitVoucher.setFocusable(false);
        // The cast assumes that mContext is this Activity.
        adapter = new VoucherAdapter(pics, (Activity) mContext);
        ll_manager = findViewById(R.id.ll_manager);
        manager_name = findViewById(R.id.manager_name);
        manager_time = findViewById(R.id.manager_time);
        manager_integral_number = findViewById(R.id.manager_integral_number);
        manager_remark = findViewById(R.id.manager_remark);
        ll_return_goods =findViewById(R.id.ll_return_goods);
        ll_return_order_info =findViewById(R.id.ll_return_order_info);
        ll_return_userinfo =(LinearLayout) findViewById(R.id.ll_return_userinfo);
        ll_return_recyclergoods =(LinearLayout) findViewById(R.id.ll_return_recyclergoods);
        ll_return_cut_paths =(LinearLayout) findViewById(R.id.ll_return_cut_paths);
        recyclerview_return_cut_paths =(RecyclerView) findViewById(R.id.recyclerview_return_cut_paths);
        return_order_no =findViewById(R.id.return_order_no);
        return_order_createtime =findViewById(R.id.return_order_createtime);
        return_apply_time=findViewById(R.id.return_apply_time);
        return_order_user_name=findViewById(R.id.return_order_user_name);
        return_order_user_level =findViewById(R.id.return_order_user_level);
        return_order_user_phone =findViewById(R.id.return_order_user_phone);
        return_recycler_goods=findViewById(R.id.return_recycler_goods);
        ll_return_oneLevelIntegral =(LinearLayout) findViewById(R.id.ll_return_oneLevelIntegral);
        ll_return_specialIntegral =(LinearLayout) findViewById(R.id.ll_return_specialIntegral);
        ll_return_platinumIntegral =(LinearLayout) findViewById(R.id.ll_return_platinumIntegral);
        ll_return_dealerIntegral =(LinearLayout) findViewById(R.id.ll_return_dealerIntegral);
        return_oneLevelIntegral =(TextView) findViewById(R.id.return_oneLevelIntegral);
        return_specialIntegral =(TextView) findViewById(R.id.return_specialIntegral);
        return_platinumIntegral =(TextView) findViewById(R.id.return_platinumIntegral);
        return_dealerIntegral =(TextView) findViewById(R.id.return_dealerIntegral);
        // The return lists get the same non-scrolling layout managers as the delivery lists, so
        // both sections behave the same way inside the page.
        return_recycler_goods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerview_return_cut_paths.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // These are the same adapter instances that are attached to the delivery lists above, so
        // goods and deduct-path data fill whichever section is visible.
        return_recycler_goods.setAdapter(goodsAdapter);
        recyclerview_return_cut_paths.setAdapter(integralDeductPathAdapter);
        ll_upgrade=findViewById(R.id.ll_upgrade);
        upgrade_number=findViewById(R.id.upgrade_number);
        upgrade_integral_number=findViewById(R.id.upgrade_integral_number);
        after_upgrade_level=findViewById(R.id.after_upgrade_level);
        upgrade_examine_time=findViewById(R.id.upgrade_examine_time);

    }

    /**
     * Sets section visibility first and only then starts the request. A late response therefore
     * writes into views that are already shown or hidden.
     */
    @Override
    protected void initData() {
        // The "type" extra must be present, because equals is called on it directly below; the
        // "serviceId" extra is sent to the server as it is.
        String type = getIntent().getStringExtra("type");
        String serviceId = getIntent().getStringExtra("serviceId");
        // Each top-level branch makes exactly one of the five sections VISIBLE and sets the other
        // four to GONE. This way the screen never shows parts from two record kinds.
        if (type.equals("1") || type.equals("3") || type.equals("9")) {
            ll_delivery_good.setVisibility(View.VISIBLE);
            ll_recharge.setVisibility(View.GONE);
            ll_manager.setVisibility(View.GONE);
            ll_return_goods.setVisibility(View.GONE);
            ll_upgrade.setVisibility(View.GONE);
            // Types 3 and 9 give identical visibility. Type 1 differs from them only in hiding
            // ll_order_userinfo; order info, goods and deduct paths stay visible for all three.
            if (type.equals("1")) {
                ll_order_info.setVisibility(View.VISIBLE);
                ll_order_userinfo.setVisibility(View.GONE);
                ll_goods.setVisibility(View.VISIBLE);
                ll_delivery_cut_paths.setVisibility(View.VISIBLE);
            } else if (type.equals("3")) {
                ll_order_info.setVisibility(View.VISIBLE);
                ll_order_userinfo.setVisibility(View.VISIBLE);
                ll_goods.setVisibility(View.VISIBLE);
                ll_delivery_cut_paths.setVisibility(View.VISIBLE);
            } else if (type.equals("9")) {
                ll_order_info.setVisibility(View.VISIBLE);
                ll_order_userinfo.setVisibility(View.VISIBLE);
                ll_goods.setVisibility(View.VISIBLE);
                ll_delivery_cut_paths.setVisibility(View.VISIBLE);
            }
        } else if (type.equals("0") || type.equals("2")) {
            ll_recharge.setVisibility(View.VISIBLE);
            ll_delivery_good.setVisibility(View.GONE);
            ll_manager.setVisibility(View.GONE);
            ll_return_goods.setVisibility(View.GONE);
            ll_upgrade.setVisibility(View.GONE);
        } else if (type.equals("4") || type.equals("5")) {
            ll_manager.setVisibility(View.VISIBLE);
            ll_recharge.setVisibility(View.GONE);
            ll_delivery_good.setVisibility(View.GONE);
            ll_return_goods.setVisibility(View.GONE);
            ll_upgrade.setVisibility(View.GONE);
        } else if (type.equals("6") || type.equals("7")||type.equals("10")) {
            ll_return_goods.setVisibility(View.VISIBLE);
            ll_manager.setVisibility(View.GONE);
            ll_recharge.setVisibility(View.GONE);
            ll_delivery_good.setVisibility(View.GONE);
            ll_upgrade.setVisibility(View.GONE);
            if (type.equals("6")){
                ll_return_order_info.setVisibility(View.VISIBLE);
                ll_return_userinfo.setVisibility(View.GONE);
                ll_return_cut_paths.setVisibility(View.GONE);
                ll_return_goods.setVisibility(View.VISIBLE);
            }else if (type.equals("7")){
                ll_return_order_info.setVisibility(View.VISIBLE);
                ll_return_userinfo.setVisibility(View.VISIBLE);
                ll_return_cut_paths.setVisibility(View.GONE);
                ll_return_goods.setVisibility(View.VISIBLE);
            }else if (type.equals("10")){
                ll_return_order_info.setVisibility(View.VISIBLE);
                ll_return_userinfo.setVisibility(View.VISIBLE);
                ll_return_cut_paths.setVisibility(View.VISIBLE);
                ll_return_goods.setVisibility(View.VISIBLE);
            }
        }else if (type.equals("8")){
            ll_upgrade.setVisibility(View.VISIBLE);
            ll_return_goods.setVisibility(View.GONE);
            ll_manager.setVisibility(View.GONE);
            ll_recharge.setVisibility(View.GONE);
            ll_delivery_good.setVisibility(View.GONE);

        }
        // The request branches in getData cover the same type codes as the branches above, so the
        // section shown matches the data requested.
        getData(type, serviceId);
    }

    /**
     * Builds one request map holding only serviceId and posts it to the endpoint for the type.
     * Failures in transport or parsing come back through onError and are shown as a toast with the
     * exception message.
     */
    private void getData(String type, String serviceId) {
        HashMap<String, Object> datamap = new HashMap<>();
        datamap.put("serviceId", serviceId);
        // Delivery types (1, 3, 9) and return types (6, 7, 10) use the same pickGoodsRecord
        // endpoint and bean; onNext then picks the setter by type again.
        if (type.equals("1") || type.equals("3") || type.equals("9")||type.equals("6")||type.equals("7")||type.equals("10")) {
            NovateUtils.getInstance().Post(mContext, Url.pickGoodsRecord.getUrl(), datamap, new NovateUtils.setRequestReturn<DeliveryGoodsBean>() {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    ToastUtils.Toast(mContext, e.getMessage());
                }

                @Override
                public void onNext(DeliveryGoodsBean deliveryGoodsBean) {
                    // A null body is ignored without any message, so the section keeps its layout
                    // defaults.
                    if (deliveryGoodsBean != null) {
                        // A code of "0" means success here; any other code shows the server's msg
                        // as a toast, and the view stays unfilled.
                        if (deliveryGoodsBean.getCode().equals("0")) {
                            // Both setters receive the same OrderBean. They differ only in which
                            // widgets they write to and in the reserve integral row, which the
                            // return setter does not handle.
                            if (type.equals("1") || type.equals("3") || type.equals("9")) {
                                setGoodsRecordData(deliveryGoodsBean.getResult().getOrder());
                            }else if (type.equals("6")||type.equals("7")||type.equals("10")){
                                setRefundGoodData(deliveryGoodsBean.getResult().getOrder());
                            }
                        } else {
                            ToastUtils.Toast(mContext, deliveryGoodsBean.getMsg());
                        }
                    }
                }
            });
        } else if (type.equals("0") || type.equals("2")) {
            // Recharge types 0 and 2 share one endpoint and one setter; which of the two it was
            // does not change how the result is shown.
            NovateUtils.getInstance().Post(mContext, Url.rechargeIntegral.getUrl(), datamap, new NovateUtils.setRequestReturn<RechargeIntegral>() {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    ToastUtils.Toast(mContext, e.getMessage());
                }

                @Override
                public void onNext(RechargeIntegral rechargeIntegral) {
                    if (rechargeIntegral != null) {
                        if (rechargeIntegral.getCode().equals("0")) {
                            setRechargeIntegralData(rechargeIntegral.getResult().getRechargeIntegral());
                        } else {
                            ToastUtils.Toast(mContext, rechargeIntegral.getMsg());
                        }
                    }
                }
            });
        } else if (type.equals("4") || type.equals("5")) {
            // Manager types 4 and 5 share one endpoint; the sign of the change is taken later from
            // the bean's own type field, not from this code.
            NovateUtils.getInstance().Post(mContext, Url.integralChange.getUrl(), datamap, new NovateUtils.setRequestReturn<ManagerIntegralDetail>() {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    ToastUtils.Toast(mContext, e.getMessage());
                }

                @Override
                public void onNext(ManagerIntegralDetail managerIntegralDetail) {
                    if (managerIntegralDetail != null) {
                        if (managerIntegralDetail.getCode().equals("0")) {
                            setManagerDatailData(managerIntegralDetail.getResult().getBackgroundIntegralChange());
                        } else {
                            ToastUtils.Toast(mContext, managerIntegralDetail.getMsg());
                        }
                    }
                }
            });
        }else if (type.equals("8")){
            // The upgrade detail uses its own endpoint and bean.
            NovateUtils.getInstance().Post(mContext, Url.upgradeAddDetail.getUrl(), datamap, new NovateUtils.setRequestReturn<UpgradeAddDetail>() {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    ToastUtils.Toast(mContext,e.getMessage());
                }

                @Override
                public void onNext(UpgradeAddDetail upgradeAddDetail) {
                    // In this branch, any non-null body goes straight to setUpgradeAddDetail; its
                    // code field is not checked.
                    if (upgradeAddDetail!=null){
                        setUpgradeAddDetail(upgradeAddDetail.getResult().getUpgradeAddDetail());
                    }

                }
            });

        }

    }

    //积分升级获取到的信息
    private void setUpgradeAddDetail(UpgradeAddDetail.ResultBean.UpgradeAddDetailBean bean) {
        // Fills the upgrade section. upgrade_number and upgrade_integral_number are both set from
        // getAccountMoney.
        upgrade_number.setText(bean.getAccountMoney());
        upgrade_integral_number.setText(bean.getAccountMoney());
        after_upgrade_level.setText(bean.getLevelName());
        // A blank update date leaves the examine-time text as the layout set it, instead of
        // passing an empty string to the date formatter.
        if (!StringUtil.isBlank(bean.getUpdateDate())) {
            upgrade_examine_time.setText(StringUtil.getDatewithoutss(bean.getUpdateDate()));
        }
    }

    //退款商品信息
    private void setRefundGoodData(DeliveryGoodsBean.ResultBean.OrderBean bean) {
        // Fills the return section. Each integral kind gets its own row, shown only when its value
        // is non-blank and parses to more than zero.
        return_order_no.setText(bean.getOrderSn());
        if (!StringUtil.isBlank(bean.getCreateDate())) {
            return_order_createtime.setText(StringUtil.getDatewithoutss(bean.getCreateDate()));
        }
        if (!StringUtil.isBlank(bean.getApplyDate())){
            return_apply_time.setText(StringUtil.getDatewithoutss(bean.getApplyDate()));
        }
        // Null or blank goes to the GONE branch without parsing. Otherwise getIsMoney turns the
        // string into a long; a result of 0 also hides the row, and a result of 150 shows the text
        // "150".
        if (!StringUtil.isBlank(bean.getIntegral().getSpecialIntegral())) {
            long integer = StringUtil.getIsMoney(bean.getIntegral().getSpecialIntegral());
            if (integer > 0) {
                ll_return_specialIntegral.setVisibility(View.VISIBLE);
                return_specialIntegral.setText(integer + "");
            } else {
                ll_return_specialIntegral.setVisibility(View.GONE);
            }
        } else {
            ll_return_specialIntegral.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(bean.getIntegral().getOneLevelIntegral())) {
            long integer = StringUtil.getIsMoney(bean.getIntegral().getOneLevelIntegral());
            if (integer > 0) {
                ll_return_oneLevelIntegral.setVisibility(View.VISIBLE);
                return_oneLevelIntegral.setText(integer + "");
            } else {
                ll_return_oneLevelIntegral.setVisibility(View.GONE);
            }

        } else {
            ll_return_oneLevelIntegral.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(bean.getIntegral().getPlatinumIntegral())) {
            long integer = StringUtil.getIsMoney(bean.getIntegral().getPlatinumIntegral());
            if (integer > 0) {
                ll_return_platinumIntegral.setVisibility(View.VISIBLE);
                return_platinumIntegral.setText(integer + "");
            } else {
                ll_return_platinumIntegral.setVisibility(View.GONE);
            }
        } else {
            ll_return_platinumIntegral.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(bean.getIntegral().getDealerIntegral())) {
            long integer = StringUtil.getIsMoney(bean.getIntegral().getDealerIntegral());
            if (integer > 0) {
                ll_return_dealerIntegral.setVisibility(View.VISIBLE);
                return_dealerIntegral.setText(integer + "");
            } else {
                ll_return_dealerIntegral.setVisibility(View.GONE);
            }
        } else {
            ll_return_dealerIntegral.setVisibility(View.GONE);
        }
        // The user info is written even when ll_return_userinfo is hidden (type 6), so the text is
        // present but not displayed.
        return_order_user_name.setText(bean.getPlaceOrderName());
        return_order_user_level.setText(bean.getPlaceOrderLevel());
        return_order_user_phone.setText(bean.getPlaceOrderMobile());
        // This fills the shared deduct-path adapter, which both deduct-path lists display. For
        // types 6 and 7 its container is GONE, so the data is loaded but not seen.
        integralDeductPathAdapter.setNewData(bean.getDeductPath());
        // An empty goods list leaves the adapter with whatever it held before; getGoodsList must
        // not be null, because size() is called on it directly.
        if (bean.getGoodsList().size() > 0) {
            goodsAdapter.setNewData(bean.getGoodsList());
        }
    }

    //后台积分变更信息
    private void setManagerDatailData(ManagerIntegralDetail.ResultBean.BackgroundIntegralChangeBean bean) {
        // Fills the manager section. The creation date is formatted only when non-blank.
        manager_name.setText(bean.getAuditUserName());
        if (!StringUtil.isBlank(bean.getCreateDate())) {
            manager_time.setText(StringUtil.getDatewithoutss(bean.getCreateDate()));
        }
        // The bean's type sets the sign prefix. For example, type "1" with changeMoney "50" shows
        // "-50", and type "0" shows "+50". Any other type leaves manager_integral_number
        // unchanged, and getType must not be null.
        if (bean.getType().equals("0")) {
            manager_integral_number.setText("+" + bean.getChangeMoney());
        } else if (bean.getType().equals("1")) {
            manager_integral_number.setText("-" + bean.getChangeMoney());
        }
        manager_remark.setText(bean.getRemark());
    }

    //充值积分信息
    private void setRechargeIntegralData(RechargeIntegral.ResultBean.RechargeIntegralBean bean) {
        // Fills the recharge section. Both recharge_money and recharge_number show
        // getRechargeMoney.
        recharge_money.setText(bean.getRechargeMoney());
        recharge_number.setText(bean.getRechargeMoney());
        recharge_no.setText(bean.getApplyNumber());
        // The audit row appears only when there is an error cause, so a blank cause hides the
        // whole layout_shenhe group rather than showing an empty label.
        if (StringUtil.isBlank(bean.getErrorCause())) {
            layout_shenhe.setVisibility(View.GONE);
        } else {
            layout_shenhe.setVisibility(View.VISIBLE);
            tv_shenhe.setText(bean.getErrorCause());
        }
        // The gift row is shown only when a gift name exists.
        if (StringUtil.isBlank(bean.getSendGoodsName())) {
            ll_send_integral_gifts.setVisibility(View.GONE);
        } else {
            ll_send_integral_gifts.setVisibility(View.VISIBLE);
            send_gifts.setText(bean.getSendGoodsName());  //赠送礼品
        }
        // A string switch needs a non-null remitType. A code outside 0 to 5 matches no case, so
        // pay_way keeps its layout text.
        switch (bean.getRemitType()) {   //汇款方式  （1:支付宝；2:银行转账；3:壹钱包；0:微信；4:ATM；5:其他）
            case "0":
                pay_way.setText("微信");
                break;
            case "1":
                pay_way.setText("支付宝");
                break;
            case "2":
                pay_way.setText("银行转账");
                break;
            case "3":
                pay_way.setText("壹钱包");
                break;
            case "4":
                pay_way.setText("ATM");
                break;
            case "5":
                pay_way.setText("其他");
                break;
        }
        // The bonus-integral row follows the same rule as the integral rows in the other setters:
        // it is shown only for a non-blank value that parses above zero.
        if (!StringUtil.isBlank(bean.getGiveIntegral())) {
            long integer = StringUtil.getIsMoney(bean.getGiveIntegral());
            if (integer > 0) {
                ll_send_integral_number.setVisibility(View.VISIBLE);
                send_number.setText(integer + "");
            } else {
                ll_send_integral_number.setVisibility(View.GONE);
            }
        } else {
            ll_send_integral_number.setVisibility(View.GONE);
        }
        // Both dates are formatted only when non-blank; otherwise their TextViews keep the layout
        // defaults.
        if (!StringUtil.isBlank(bean.getCreateDate())) {
            commite_createtime.setText(StringUtil.getDatewithoutss(bean.getCreateDate()));
        }
        if (!StringUtil.isBlank(bean.getUpdateDate())) {
            examine_time.setText(StringUtil.getDatewithoutss(bean.getUpdateDate()));
        }

        // The auditor name is written without a blank check, unlike the remark below, which hides
        // its whole row when blank.
        examine_people.setText(bean.getAuditorName());
        if (StringUtil.isBlank(bean.getRemark())) {
            layout_beizhu.setVisibility(View.GONE);
        } else {
            layout_beizhu.setVisibility(View.VISIBLE);
            tv_remark.setText(bean.getRemark());
        }

        // The voucher grid stays without an adapter when there is no voucher string, so it shows
        // nothing.
        if (!StringUtil.isBlank(bean.getRemitVoucher())) {
            // stringToList turns the stored voucher string into the list of entries the grid
            // shows.
            pics = StringUtil.stringToList(bean.getRemitVoucher());
            // A new adapter is built on the new list, because the field was reassigned and the
            // adapter made in findViews still holds the old list object.
            adapter = new VoucherAdapter(pics, (Activity) mContext);
            grid_remitVoucher.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    //提货积分详情和积分扣减积分信息
    private void setGoodsRecordData(DeliveryGoodsBean.ResultBean.OrderBean bean) {
        // Fills the delivery section from the same OrderBean type used by setRefundGoodData,
        // writing to the delivery widgets instead.
        tv_order_no.setText(bean.getOrderSn());
        if (!StringUtil.isBlank(bean.getCreateDate())) {
            tv_order_create_time.setText(StringUtil.getDatewithoutss(bean.getCreateDate()));
        }

        // Same rule for each of the five integral kinds: a null or blank string, or a parsed value
        // of 0 or less, hides the row, and a positive value is shown as its plain long value.
        if (!StringUtil.isBlank(bean.getIntegral().getSpecialIntegral())) {
            long integer = StringUtil.getIsMoney(bean.getIntegral().getSpecialIntegral());
            if (integer > 0) {
                ll_specialIntegral.setVisibility(View.VISIBLE);
                specialIntegral.setText(integer + "");
            } else {
                ll_specialIntegral.setVisibility(View.GONE);
            }

        } else {
            ll_specialIntegral.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(bean.getIntegral().getOneLevelIntegral())) {
            long integer = StringUtil.getIsMoney(bean.getIntegral().getOneLevelIntegral());
            if (integer > 0) {
                ll_oneLevelIntegral.setVisibility(View.VISIBLE);
                oneLevelIntegral.setText(integer + "");

            } else {
                ll_oneLevelIntegral.setVisibility(View.GONE);
            }

        } else {
            ll_oneLevelIntegral.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(bean.getIntegral().getPlatinumIntegral())) {
            long integer = StringUtil.getIsMoney(bean.getIntegral().getPlatinumIntegral());
            if (integer > 0) {
                ll_platinumIntegral.setVisibility(View.VISIBLE);
                platinumIntegral.setText(integer + "");
            } else {
                ll_platinumIntegral.setVisibility(View.GONE);
            }

        } else {
            ll_platinumIntegral.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(bean.getIntegral().getDealerIntegral())) {
            long integer = StringUtil.getIsMoney(bean.getIntegral().getDealerIntegral());
            if (integer > 0) {
                ll_dealerIntegral.setVisibility(View.VISIBLE);
                dealerIntegral.setText(integer + "");
            } else {
                ll_dealerIntegral.setVisibility(View.GONE);
            }

        } else {
            ll_dealerIntegral.setVisibility(View.GONE);
        }
        // Reserve integral is the one kind shown only in the delivery section; the return section
        // has no row for it.
        if (!StringUtil.isBlank(bean.getIntegral().getReserveIntegral())) {
            long integer = StringUtil.getIsMoney(bean.getIntegral().getReserveIntegral());
            if (integer > 0) {
                ll_reserveIntegral.setVisibility(View.VISIBLE);
                reserveIntegral.setText(integer + "");
            } else {
                ll_reserveIntegral.setVisibility(View.GONE);
            }

        } else {
            ll_reserveIntegral.setVisibility(View.GONE);
        }

        // The user info is written even for type 1, where ll_order_userinfo is GONE.
        tv_user_name.setText(bean.getPlaceOrderName());
        tv_user_level.setText(bean.getPlaceOrderLevel());
        tv_user_phone.setText(bean.getPlaceOrderMobile());
        // The deduct-path list is replaced in full; a null path list is passed to setNewData as it
        // is.
        integralDeductPathAdapter.setNewData(bean.getDeductPath());
        // As in the return setter, an empty goods list leaves the shared adapter unchanged, and
        // the list itself must not be null.
        if (bean.getGoodsList().size() > 0) {
            goodsAdapter.setNewData(bean.getGoodsList());
        }
    }

}
