/*
 * Shows the goods picked for an order with a delivery address and priced totals, then submits the
 * order to the server. initData reads the selected goods from the intent, turns them into a JSON
 * array of goodsId/goodsCount pairs and requests the user's default address. Setting an address,
 * whether the default, one picked from the address list or a newly added one, starts a price
 * lookup that fills the footer and the amount to pay. The submit button sends the order only when
 * an address is set, the goods JSON is present and the latest lookup parsed both prices. The
 * address fields, goods JSON, sum and priceLoaded are state shared between the network callbacks
 * and the click handler.
 */
package com.lorravik.jmm.ui.mall.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptContentDialog;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.db.MallGoods;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.activity.AddNewAddressActivity;
import com.lorravik.jmm.ui.distributor.activity.DeliveryAddressActivity;
import com.lorravik.jmm.ui.distributor.bean.Address;
import com.lorravik.jmm.ui.distributor.bean.DefaultAddress;
import com.lorravik.jmm.ui.mall.adapter.MallConfirmOrderAdapter;
import com.lorravik.jmm.ui.mall.bean.FindPriceByAddressAndGoods;
import com.lorravik.jmm.ui.mall.bean.SubmitOrder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class MallConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recycler_goods;
    /**
     * Goods read from the "goodsChoosed" extra; its size is also passed on as the "number" extra
     * after submitting.
     */
    private ArrayList<MallGoods> goodsList;
    private TextView upload_order;
    private MallConfirmOrderAdapter goodsAdapter;
    private TextView tv_money;
    /**
     * Header row that shows the chosen address; tapping it opens the address list for a result.
     */
    private LinearLayout layout_2;
    /**
     * Header row shown instead of layout_2 when the server returns no default address.
     */
    private LinearLayout layout_1;
    /**
     * Asks the user to set an address; the confirm button (index 1) opens the add-address screen.
     */
    private PromptDialog dialog;
    /**
     * Stays empty until an address is applied; a blank id makes the submit button show an error
     * toast instead of sending.
     */
    private String addressId = "";
    /**
     * Together with address_phone and address_content, checked first on submit to decide whether
     * to ask the user to set an address.
     */
    private String address_name = "";
    private String address_phone = "";
    private String address_content = "";
    private String provice_Id = "";
    private String city_Id = "";
    private String area_Id = "";
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private LinearLayout ll_specialIntegral;
    private LinearLayout ll_oneLevelIntegral;
    private TextView specialIntegral;
    private TextView oneLevelIntegral;
    private TextView tv_1;
    private TextView tv_2;
    /**
     * Goods total plus freight from the last lookup whose prices both parsed; after a successful
     * submit it decides between the payment screen and the pay-callback screen.
     */
    private double sum;
    /**
     * Cleared at the start of every price lookup and set only after both prices parse, so submit
     * is blocked while a lookup is pending, has failed or returned unparsable prices.
     */
    private boolean priceLoaded;
    /**
     * Built once in initData and sent unchanged by every price lookup and by the submit request.
     */
    private String goodsJSONArray="";
    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_mall_confirm_order;
    }

    @Override
    protected void findViews() {
        // The header and footer are inflated on their own and attached to the adapter, so their
        // child views scroll inside the goods list.
        recycler_goods = (RecyclerView) findViewById(R.id.recycler_goods);
        upload_order = (TextView) findViewById(R.id.upload_order);
        tv_money = (TextView) findViewById(R.id.tv_money);

        upload_order.setOnClickListener(this);

        recycler_goods.setLayoutManager(new LinearLayoutManager(mContext));
        goodsAdapter = new MallConfirmOrderAdapter();
        // The header holds both address layouts; only one of them is made visible when an address
        // result arrives.
        View headerView = View.inflate(mContext, R.layout.headerview_confirmorder, null);
        layout_1 = (LinearLayout) headerView.findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) headerView.findViewById(R.id.layout_2);
        layout_2.setOnClickListener(this);
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_phone = (TextView) headerView.findViewById(R.id.tv_phone);
        tv_address = (TextView) headerView.findViewById(R.id.tv_address);

        // The footer holds the goods-amount and freight rows that the price lookup makes visible
        // and fills in.
        View footerView = View.inflate(mContext, R.layout.footerview_confirmorder, null);
        ll_specialIntegral = (LinearLayout) footerView.findViewById(R.id.ll_specialIntegral);
        ll_oneLevelIntegral = (LinearLayout) footerView.findViewById(R.id.ll_oneLevelIntegral);
        specialIntegral = (TextView) footerView.findViewById(R.id.specialIntegral);
        oneLevelIntegral = (TextView) footerView.findViewById(R.id.oneLevelIntegral);
        tv_1 = (TextView) footerView.findViewById(R.id.tv_1);
        tv_2 = (TextView) footerView.findViewById(R.id.tv_2);


        goodsAdapter.addHeaderView(headerView);
        goodsAdapter.addFooterView(footerView);
        recycler_goods.setAdapter(goodsAdapter);

        // Index 0 (cancel) does nothing. Index 1 also sets NotifyCenter.isAddNewAddress, so
        // onResume reloads the default address after the user returns from the add screen.
        dialog = new PromptDialog(mContext, "请先设置收货地址", new PromptDialog.OnDialogClickListener() {
            @Override
            public void clickListener(String text, int index) {
                switch (index) {
                    case 0:
                        break;
                    case 1:
                        NotifyCenter.isAddNewAddress = true;
                        Intent mIntent = new Intent(mContext, AddNewAddressActivity.class);
                        mIntent.putExtra("type", "1");
                        startActivity(mIntent);
                        break;
                }
            }
        });
        // Adds a 10dp gap below the header and above the footer, separating them from the goods
        // rows.
        StringUtil.setMargins(headerView, 0, 0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10));
        StringUtil.setMargins(footerView, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0);
    }

    @Override
    protected void initData() {
        // The adapter receives data only when the list is non-empty.
        goodsList = (ArrayList<MallGoods>) getIntent().getSerializableExtra("goodsChoosed");
        if (goodsList != null && goodsList.size() > 0) {
            goodsAdapter.setNewData(goodsList);
        }
        // Must run before defaultAddress, because the price lookup started by applying an address
        // sends goodsJSONArray.
        getJsonArray();
        defaultAddress();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("确认订单");
    }
    /**
     * Builds one object per goods entry from its id and add count. For example, two entries
     * produce a two-element array, each element with goodsId and goodsCount. An entry whose put
     * throws JSONException is left out of the array.
     */
    private void getJsonArray(){
        JSONArray jsonArray=new JSONArray();
        for (int i=0;i<goodsList.size();i++){
            MallGoods goods=goodsList.get(i);
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("goodsId",goods.getGoods_id());
                jsonObject.put("goodsCount",goods.getAdd_count());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        goodsJSONArray=jsonArray.toString();
        Log.e("jsonArray", "getJsonArray: "+goodsJSONArray );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_order:
                // Taps that come too quickly after the previous one are dropped, so a double tap
                // cannot open two dialogs or send two orders.
                if (ButtonUtils.isFastDoubleClick()) {
                    break;
                }
                // A missing address detail shows the set-address prompt instead of submitting; the
                // prompt cannot be dismissed by touching outside it.
                if (StringUtil.isBlank(address_content) ||
                        StringUtil.isBlank(address_name) ||
                        StringUtil.isBlank(address_phone)) {
                    dialog.setTextSureBtn("去设置");
                    dialog.showDialog();
                    dialog.setCanceledOnTouchOutside(false);
                } else {
                    // The address text can be filled while the id is blank, so the id is checked
                    // separately from the display fields.
                    if (StringUtil.isBlank(addressId)||StringUtil.isBlank(goodsJSONArray)){
                        ToastUtils.Toast(mContext,"订单错误");
                    }else if (!priceLoaded) {
                        ToastUtils.Toast(mContext,"正在获取价格，请稍后");
                        find_price_by_address_and_goods();
                    }else {
                        // Shows the full address text for confirmation; only the confirm button
                        // (type 1) submits the order.
                        PromptContentDialog promptContentDialog = new PromptContentDialog(mContext, "请确认收货地址", new PromptContentDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String index, int type) {
                                switch (type) {
                                    case 0:
                                        break;
                                    case 1:
                                        submit_order();
                                        break;
                                }
                            }
                        });
                        promptContentDialog.setTextCancleBtn("取消");
                        promptContentDialog.setTextSureBtn("确定");
                        promptContentDialog.seContent(tv_address.getText().toString());
                        promptContentDialog.showDialog();
                    }
                }
                break;
            case R.id.layout_2:
                // Request code 120 is the one onActivityResult handles; the picked address comes
                // back in the "address" extra.
                Intent mIntent = new Intent(mContext, DeliveryAddressActivity.class);
                mIntent.putExtra("type", "1");
                startActivityForResult(mIntent, 120);
                break;
        }
    }

    //提交订单
    private void submit_order() {
        // Sends the same two parameters as the price lookup, so the server prices the order for
        // the address the user confirmed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("receivingAddressId", addressId);
        map.put("goodsJson", goodsJSONArray);
        NovateUtils.getInstance().Post(mContext, Url.submit_order.getUrl(),  map, new NovateUtils.setRequestReturn<SubmitOrder>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtils.Toast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(SubmitOrder data) {
                        if (data != null) {
                            // "0" is the success code; any other code shows the server message and
                            // the screen stays open.
                            if (data.getCode().equals("0")) {
                                // Orders are only submitted after a price lookup has succeeded and
                                // both prices parsed. With 0 the order skips payment and goes
                                // straight to MallPayCallbackActivity.
                                if (sum > 0) {
                                    Intent mIntent = new Intent(mContext, MallPaymentActivity.class);
                                    mIntent.putExtra("orderId", data.getResult().getGoods_order_id());
                                    // The payment screen gets the total the server returned for
                                    // the order, not the locally computed sum.
                                    mIntent.putExtra("price", data.getResult().getSum_total_price());
                                    mIntent.putExtra("type", "1");
                                    // Counts goods entries, not units. For example, one item with
                                    // count 3 plus another with count 1 gives "2".
                                    mIntent.putExtra("number", goodsList.size() + "");
                                    startActivity(mIntent);
                                    finish();
                                } else {
                                    Intent mIntent = new Intent(mContext, MallPayCallbackActivity.class);
                                    mIntent.putExtra("payType", "1");
                                    mIntent.putExtra("orderId", data.getResult().getGoods_order_id());
                                    mIntent.putExtra("number", goodsList.size() + "");
                                    startActivity(mIntent);
                                    finish();
                                }
                            } else {
                                ToastUtils.Toast(mContext, data.getMsg());
                            }
                        }
                    }

                });
    }

    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 120 that carries a non-null address bean changes the
        // address; cancelling keeps the current one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 120:
                    if (data != null) {
                        Address.ResultBean.AddressListBean bean = (Address.ResultBean.AddressListBean) data.getSerializableExtra("address");
                        if (bean != null) {
                            layout_2.setVisibility(View.VISIBLE);
                            layout_1.setVisibility(View.GONE);
                            tv_name.setText(bean.getName());
                            tv_phone.setText(bean.getPhone());
                            addressId = bean.getAddrId();
                            // Built from province, city, area and address; unlike setAddressBean,
                            // no street name is included.
                            address_content = bean.getProvinceName() + " " + bean.getCityName() + " " + bean.getAreaName() + " "+bean.getAddress();
                            tv_address.setText(address_content);
                            address_name = bean.getName();
                            address_phone = bean.getPhone();
                            provice_Id = bean.getProvinceId();
                            city_Id = bean.getCityId();
                            area_Id = bean.getAreaId();
                            // A new address can change the freight, so prices are fetched again
                            // before a submit is allowed.
                            find_price_by_address_and_goods();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by the set-address dialog before it opens the add screen. Clearing it
        // after the reload stops later resumes from fetching the default address again.
        if (NotifyCenter.isAddNewAddress) {
            defaultAddress();
            NotifyCenter.isAddNewAddress = false;
        }
    }

    //获取默认地址
    private void defaultAddress() {
        HashMap<String, Object> map = new HashMap<>();
        // The request is made for the logged-in user from JmmConfig.
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.defaultAddress.getUrl(), map, new NovateUtils.setRequestReturn<DefaultAddress>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(DefaultAddress data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        // A default address counts only if it exists and has a non-blank id.
                        // Otherwise the empty-address header and the set-address prompt are shown.
                        if (data.getResult().getAddress() != null && !StringUtil.isBlank(data.getResult().getAddress().getAddrId())) {
                            setAddressBean(data.getResult().getAddress());
                        } else {
                            layout_1.setVisibility(View.VISIBLE);
                            layout_2.setVisibility(View.GONE);
                            dialog.setTextSureBtn("去设置");
                            dialog.showDialog();
                            dialog.setCanceledOnTouchOutside(false);
                        }
                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Applies a default address the same way onActivityResult applies a picked one, then re-prices
     * the order.
     */
    private void setAddressBean(DefaultAddress.ResultBean.AddressBean bean) {
        layout_2.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.GONE);
        tv_name.setText(bean.getName());
        tv_phone.setText(bean.getPhone());
        addressId = bean.getAddrId();
        address_phone = bean.getPhone();
        address_name = bean.getName();
        // Includes the street name. For example, province P, city C, area A, street S and address
        // "No.1" give "P C A S No.1".
        address_content = bean.getProvinceName() + " " + bean.getCityName() + " " + bean.getAreaName() + " " + bean.getStreetName() + " " + bean.getAddress();
        tv_address.setText(address_content);
        provice_Id = bean.getProvinceId();
        city_Id = bean.getCityId();
        area_Id = bean.getAreaId();
        find_price_by_address_and_goods();
    }

    //获取商品总价和运费相关金额
    private void find_price_by_address_and_goods() {
        // Reset before the request is sent, so it stays false if the call fails or returns a
        // non-"0" code.
        priceLoaded = false;
        HashMap<String, Object> map = new HashMap<>();
        map.put("receivingAddressId", addressId);
        map.put("goodsJson", goodsJSONArray);
        NovateUtils.getInstance().Post(mContext, Url.find_price_by_address_and_goods.getUrl(), map, new NovateUtils.setRequestReturn<FindPriceByAddressAndGoods>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(FindPriceByAddressAndGoods data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        // The footer rows are shown and relabelled as goods amount and freight
                        // only once a lookup succeeds.
                        ll_specialIntegral.setVisibility(View.VISIBLE);
                        ll_oneLevelIntegral.setVisibility(View.VISIBLE);
                        tv_1.setText("商品金额");
                        tv_2.setText("运费");
                        // The raw price strings from the server are displayed before they are
                        // parsed.
                        specialIntegral.setText("￥" + data.getResult().getGoodsTotalPrice());
                        oneLevelIntegral.setText("￥" + data.getResult().getFreightPrice());
                        specialIntegral.setTextColor(getResources().getColor(R.color.holo_red_light));
                        oneLevelIntegral.setTextColor(getResources().getColor(R.color.holo_red_light));
                        try {
                            // For example, goods "12.5" and freight "6" give 18.5, shown as
                            // "实付款：￥18.5". If either string does not parse, priceLoaded stays
                            // false and submitting stays blocked.
                            sum = Double.parseDouble(data.getResult().getGoodsTotalPrice()) + Double.parseDouble(data.getResult().getFreightPrice());
                            tv_money.setText("实付款："+"￥" + sum);
                            priceLoaded = true;
                        } catch (Exception e) {
                            // unparsable prices leave the total unchanged
                        }

                    } else {
                        ToastUtils.Toast(mContext, data.getMsg());
                    }
                }
            }

        });
    }
}
