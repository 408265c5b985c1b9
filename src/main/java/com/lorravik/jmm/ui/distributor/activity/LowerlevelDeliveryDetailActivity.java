/*
 * Shows one subordinate pick-goods record and lets the current user confirm it. initData reads the
 * record id from the launching Intent and posts it to pickGoodsRecord; a reply with code "0" fills
 * in the order number, creation time, up to five integral rows, the placer's name, level and
 * phone, and the goods list. The confirm button posts the user id and the same record id to
 * pickGoodsAuditSure. On success it sets NotifyCenter.isExamineApply, which
 * LowerlevelDeliveryExamineActivity reads in onResume to reload its list, and then closes the
 * screen. The record id field is the state that links the load request and the confirm request.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.adapter.IntegralDetailGoodsAdapter;
import com.lorravik.jmm.ui.distributor.bean.DeliveryGoodsBean;

import java.util.HashMap;

/*
 * 下级出货申请详情
 */
public class LowerlevelDeliveryDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_delivery_good;//下级出货申请商品列表
    private LinearLayout ll_order_info;//下级出货订单信息
    private LinearLayout ll_order_userinfo;//下级出货人员信息
    private LinearLayout ll_goods;//下级出货申请商品
    private TextView tv_order_no;//下级出货订单号
    private TextView tv_order_create_time;//下级出货创建时间
    private TextView tv_user_name;//下级出货人名称
    private TextView tv_user_level;//下级出货人级别
    private TextView tv_user_phone;//下级出货人强电话
    private RecyclerView recycler_goods;//下级出货商品
    private IntegralDetailGoodsAdapter goodsAdapter;//下级出货商品

    private  LinearLayout ll_oneLevelIntegral;//一级经销商积分
    private  LinearLayout ll_specialIntegral;//专属积分
    private  LinearLayout ll_platinumIntegral;//白金积分
    private  LinearLayout ll_dealerIntegral;//经销商积分
    private  LinearLayout ll_reserveIntegral;//储备积分
    private TextView oneLevelIntegral;//积分
    private TextView specialIntegral;//专属积分
    private TextView platinumIntegral;//白金积分
    private TextView dealerIntegral;//经销商积分
    private TextView reserveIntegral;//皇冠经销商积分

    private ScrollView scrollview;
    private TextView tv_confirm;//确认按钮
    /**
     * Replaced in initData by the Intent extra; getStringExtra returns null when the extra is
     * absent, and whatever it returns is sent by both getData and confirm.
     */
    private String subordinatePickGoodsRecordId="";//id



    @Override
    protected int setLayoutRes() {
        return R.layout.activity_lowerleveldeliverydetail;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("详情");
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void findViews() {
        scrollview =findViewById(R.id.scrollview);
        ll_delivery_good =findViewById(R.id.ll_delivery_goods);
        ll_order_info =findViewById(R.id.ll_order_info);
        ll_order_userinfo =findViewById(R.id.ll_order_userinfo);
        ll_goods =findViewById(R.id.ll_goods);
        tv_order_no=findViewById(R.id.order_no);
        tv_order_create_time= findViewById(R.id.order_createtime);
        ll_oneLevelIntegral=findViewById(R.id.ll_oneLevelIntegral);
        ll_specialIntegral=findViewById(R.id.ll_specialIntegral);
        ll_platinumIntegral=findViewById(R.id.ll_platinumIntegral);
        ll_dealerIntegral=findViewById(R.id.ll_dealerIntegral);
        ll_reserveIntegral=findViewById(R.id.ll_reserveIntegral);
        oneLevelIntegral= findViewById(R.id.oneLevelIntegral);
        specialIntegral=findViewById(R.id.specialIntegral);
        platinumIntegral=findViewById(R.id.platinumIntegral);
        dealerIntegral=findViewById(R.id.dealerIntegral);
        reserveIntegral=findViewById(R.id.reserveIntegral);
        tv_user_name= findViewById(R.id.order_user_name);
        tv_user_level=findViewById(R.id.order_user_level);
        tv_user_phone=findViewById(R.id.order_user_phone);
        recycler_goods = findViewById(R.id.recycler_goods);
        // Vertical scrolling is turned off so the goods list lays out all its rows and moves with
        // the outer ScrollView instead of scrolling by itself.
        recycler_goods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter starts empty and is filled only by setGoodsRecordData once the record has
        // loaded.
        goodsAdapter = new IntegralDetailGoodsAdapter();
        recycler_goods.setAdapter(goodsAdapter);
        tv_confirm = findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The extra key must match the one the launching screen puts in the Intent; the same value
        // is reused later by confirm.
        subordinatePickGoodsRecordId =getIntent().getStringExtra("subordinatePickGoodsRecordId");
        getData(subordinatePickGoodsRecordId);
    }

    /**
     * Posts the record id under the key "serviceId". An error shows its message as a toast. A null
     * answer is ignored and a non-"0" code shows the server message, so in both cases the views
     * keep their layout defaults.
     */
    private void getData(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceId", id);
        NovateUtils.getInstance().Post(mContext, Url.pickGoodsRecord.getUrl(), params, new NovateUtils.setRequestReturn<DeliveryGoodsBean>() {

            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                ToastUtils.Toast(mContext, throwable.getMessage());

            }

            @Override
            public void onNext(DeliveryGoodsBean answer) {
                if (answer != null) {
                    // The result code is compared as the string "0"; only then is the order bean
                    // applied to the views.
                    if (answer.getCode().equals("0")) {
                        setGoodsRecordData(answer.getResult().getOrder());
                    } else {
                        ToastUtils.Toast(mContext, answer.getMsg());

                    }
                }
            }
        });
    }

    /**
     * Each of the five integral rows follows the same rule. A blank string hides the row.
     * Otherwise the value is converted to a long by StringUtil.getIsMoney, and the row is shown
     * with that number only when it is above 0. A result of 0 or less hides the row. Each block
     * touches only its own row and text, so their order does not matter.
     */
    private void setGoodsRecordData(DeliveryGoodsBean.ResultBean.OrderBean bean) {
        tv_order_no.setText(bean.getOrderSn());
        // The creation time is formatted and set only when it is not blank; otherwise the text
        // view keeps its layout text.
        if (!StringUtil.isBlank(bean.getCreateDate())) {
            tv_order_create_time.setText(StringUtil.getDatewithoutss(bean.getCreateDate()));
        }
        if(!StringUtil.isBlank(bean.getIntegral().getSpecialIntegral())){
            long  specialIntegral1 = StringUtil.getIsMoney(bean.getIntegral().getSpecialIntegral());
            if (specialIntegral1 > 0) {
                ll_specialIntegral.setVisibility(View.VISIBLE);
                specialIntegral.setText(specialIntegral1+ "");
            }else {
                ll_specialIntegral.setVisibility(View.GONE);
            }

        }else {
            ll_specialIntegral.setVisibility(View.GONE);
        }

        if(!StringUtil.isBlank(bean.getIntegral().getOneLevelIntegral())){
            long  oneLevelIntegral1 = StringUtil.getIsMoney(bean.getIntegral().getOneLevelIntegral());
            if (oneLevelIntegral1 > 0) {
                ll_oneLevelIntegral.setVisibility(View.VISIBLE);
                oneLevelIntegral.setText(oneLevelIntegral1+ "");
            }else {
                ll_oneLevelIntegral.setVisibility(View.GONE);
            }

        }else {
            ll_oneLevelIntegral.setVisibility(View.GONE);
        }
        if(!StringUtil.isBlank(bean.getIntegral().getPlatinumIntegral())){
            long  platinumIntegral1 = StringUtil.getIsMoney(bean.getIntegral().getPlatinumIntegral());
            if (platinumIntegral1 > 0) {
                ll_platinumIntegral.setVisibility(View.VISIBLE);
                platinumIntegral.setText(platinumIntegral1+ "");
            }else {
                ll_platinumIntegral.setVisibility(View.GONE);
            }

        }else {
            ll_platinumIntegral.setVisibility(View.GONE);
        }
        if(!StringUtil.isBlank(bean.getIntegral().getDealerIntegral())){
            long  dealerIntegral1 = StringUtil.getIsMoney(bean.getIntegral().getDealerIntegral());
            if (dealerIntegral1 > 0) {
                ll_dealerIntegral.setVisibility(View.VISIBLE);
                dealerIntegral.setText(dealerIntegral1+ "");
            }else {
                ll_dealerIntegral.setVisibility(View.GONE);
            }

        }else {
            ll_dealerIntegral.setVisibility(View.GONE);
        }
        if(!StringUtil.isBlank(bean.getIntegral().getReserveIntegral())){
            long  reserveIntegral1 = StringUtil.getIsMoney(bean.getIntegral().getReserveIntegral());
            if (reserveIntegral1 > 0) {
                ll_reserveIntegral.setVisibility(View.VISIBLE);
                reserveIntegral.setText(reserveIntegral1+ "");
            }else {
                ll_reserveIntegral.setVisibility(View.GONE);
            }

        }else {
            ll_reserveIntegral.setVisibility(View.GONE);
        }
        // Name, level and phone are set as received, with no blank check.
        tv_user_name.setText(bean.getPlaceOrderName());
        tv_user_level.setText(bean.getPlaceOrderLevel());
        tv_user_phone.setText(bean.getPlaceOrderMobile());
        // The goods list replaces the adapter data only when it has at least one item; an empty
        // list leaves the adapter as it was, which is empty on first load.
        if(bean.getGoodsList().size()>0){
            goodsAdapter.setNewData(bean.getGoodsList());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, so the switch handles just
        // that id.
        switch (v.getId()) {
            case R.id.confirm://确定
                confirm();
                break;

        }
    }

    /**
     * Sends the logged-in user's id from JmmConfig together with the record id loaded in initData;
     * the record id is sent under the key "subordinatePickGoodsRecordId" here, not "serviceId".
     */
    private void confirm() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("userId", JmmConfig.getUser().getUserId());
        params.put("subordinatePickGoodsRecordId", subordinatePickGoodsRecordId);
        NovateUtils.getInstance().Post(mContext, Url.pickGoodsAuditSure.getUrl(), params, new NovateUtils.setRequestReturn<AdoptAnswer>() {

            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                ToastUtils.Toast(mContext, throwable.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer answer) {
                if (answer != null) {
                    // On code "0" the button is hidden and the ScrollView's four margins are set
                    // to 0 through StringUtil.setMargins. The flag is then raised so the audit
                    // list reloads when it resumes, and finally the screen closes. Any other code
                    // only shows the server message and leaves the button visible.
                    if (answer.getCode().equals("0")) {
                        ToastUtils.Toast(mContext, "确认成功");
                        tv_confirm.setVisibility(View.GONE);
                        StringUtil.setMargins(scrollview,0,0,0,0);
                        NotifyCenter.isExamineApply = true;
                        finish();
                    } else {
                        ToastUtils.Toast(mContext, answer.getMsg());
                    }
                }
            }
        });
    }
}
