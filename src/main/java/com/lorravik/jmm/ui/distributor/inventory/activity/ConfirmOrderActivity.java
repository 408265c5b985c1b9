/*
 * Confirms an order for goods passed in by the caller, picks a delivery address and submits the
 * order after a payment password. The goods come in twice: as a list shown in the RecyclerView and
 * priced on screen, and as a JSON string sent unchanged to the server. The delivery address comes
 * from three places that all write the same fields: the default-address request on start, the
 * address picker result (request code 120), and a re-fetch in onResume after the add-address
 * screen. Submitting checks that an address is set, throttles repeat taps, asks for the password,
 * posts its MD5 hex and, on success, opens the result screen with the address and order ids, then
 * closes.
 */
package com.lorravik.jmm.ui.distributor.inventory.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.utils.LoginCheck;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.evletor.library.widget.PromptDialog;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.contant.NotifyCenter;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.distributor.activity.AddNewAddressActivity;
import com.lorravik.jmm.ui.distributor.activity.DeliveryAddressActivity;
import com.lorravik.jmm.ui.distributor.activity.PayResultActivity;
import com.lorravik.jmm.ui.distributor.adapter.OrderGoodsAdapter;
import com.lorravik.jmm.ui.distributor.bean.Address;
import com.lorravik.jmm.ui.distributor.bean.DefaultAddress;
import com.lorravik.jmm.ui.distributor.bean.MyIntegralInventory;
import com.lorravik.jmm.ui.distributor.bean.PickGoods;
import com.lorravik.jmm.utils.Codec;
import com.lorravik.jmm.utils.CustomPaymentPasswordDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used for display and for the on-screen total only; the server receives goodsJson instead.
     */
    private ArrayList<MyIntegralInventory.ResultBean.GoodsListBean> goodslist;
    private OrderGoodsAdapter goodsAdapter;
    private PromptDialog dialog;

    private LinearLayout layout_1;
    private LinearLayout layout_2;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private ImageView image_default;
    private TextView upload_order;
    private EditText edit_bz;
    private RecyclerView recycler_goods;
    /**
     * Sent as-is in pick_goods; this screen never parses or checks it against goodslist.
     */
    private String goodsJson;
    private TextView tv_price;
    /**
     * Holds the same id as addressId; it is passed to the address picker so it can preselect the
     * current address and sent to the result screen.
     */
    private String addrId;
    /**
     * These address fields start empty, and the submit check in onClick treats an empty content,
     * name or phone as no address chosen.
     */
    private String addressId = "";
    private String address_name = "";
    private String address_phone = "";
    private String content = "";
    private String provice_Id = "";
    private String city_Id = "";
    private String area_Id = "";
    private String isDefault = "";

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_confirmorder;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("确认订单");
    }

    @Override
    protected void findViews() {
        goodsJson = getIntent().getStringExtra("goodsJson");
        // Both extras must be present: initData iterates goodslist without a null check.
        goodslist = (ArrayList<MyIntegralInventory.ResultBean.GoodsListBean>) getIntent().getSerializableExtra("goodslist");

        View headerview = View.inflate(mContext, R.layout.headerview_confirmorder2, null);
        View footerview = View.inflate(mContext, R.layout.footerview_confirmorder2, null);

        edit_bz = footerview.findViewById(R.id.edit_bz);

        layout_1 = headerview.findViewById(R.id.layout_1);
        layout_2 = headerview.findViewById(R.id.layout_2);
        layout_2.setOnClickListener(this);
        tv_name = headerview.findViewById(R.id.tv_name);
        tv_phone = headerview.findViewById(R.id.tv_phone);
        tv_address = headerview.findViewById(R.id.tv_address);
        image_default = headerview.findViewById(R.id.image_default);

        recycler_goods = findViewById(R.id.recycler_goods);
        recycler_goods.setLayoutManager(new LinearLayoutManager(mContext));
        goodsAdapter = new OrderGoodsAdapter();
        // The header holds the address area and the footer holds the remark box, so both scroll
        // together with the goods rows.
        goodsAdapter.addHeaderView(headerview);
        goodsAdapter.addFooterView(footerview);
        recycler_goods.setAdapter(goodsAdapter);

        // The dialog is shared: both a missing default address and a submit without an address
        // show it, with its confirm button relabelled before each show.
        dialog = new PromptDialog(mContext, "请先设置收货地址", new PromptDialog.OnDialogClickListener() {
            @Override
            public void clickListener(String password, int type) {
                if (type == 1) {//去设置
                    // The flag tells onResume to reload the default address when the user comes
                    // back from adding one.
                    NotifyCenter.isAddNewAddress = true;
                    Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                    intent.putExtra("type","1");
                    startActivity(intent);
                }
            }
        });
        upload_order = findViewById(R.id.upload_order);
        tv_price = findViewById(R.id.tv_price);
        upload_order.setOnClickListener(this);

        //添加间隔
        StringUtil.setMargins(headerview, 0, 0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10));

    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initData() {
        // The address request runs asynchronously while the goods and total are filled in at once.
        defaultAddress();
        goodsAdapter.setNewData(goodslist);

        double price = 0;
        // Total = sum of count × per-box value; e.g. counts 3 and 2 with values "10.5" and "4"
        // give 3×10.5 + 2×4 = 39.5. An item whose value does not parse is skipped, so the total is
        // then understated rather than failing.
        for (MyIntegralInventory.ResultBean.GoodsListBean bean : goodslist) {
            try {
                long integral = bean.getCount();
                double order_price = Double.parseDouble(bean.getInteral_per_box());
                price = price + order_price * integral;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The total is converted to text before formatting, e.g. 39.0 becomes "39.0" and is then
        // passed to getIsInteger.
        tv_price.setText("总计：" + StringUtil.getIsInteger(price + ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Only the address picker started from layout_2 uses code 120; other results
                    // are ignored.
                    case 120://获取地址
                        if (data != null) {
                            Address.ResultBean.AddressListBean bean = (Address.ResultBean.AddressListBean) data.getSerializableExtra("address");
                            if (bean != null) {
                                layout_2.setVisibility(View.VISIBLE);
                                layout_1.setVisibility(View.GONE);
                                // Non-blank parts are joined with two spaces, e.g. province "A",
                                // blank city, area "B" gives "A  B"; a blank province with a city
                                // present leaves leading spaces.
                                StringBuffer stringBuffer = new StringBuffer();
                                if (!StringUtil.isBlank(bean.getProvinceName())){
                                    stringBuffer.append(bean.getProvinceName());
                                }
                                if (!StringUtil.isBlank(bean.getCityName())){
                                    stringBuffer.append("  ");
                                    stringBuffer.append(bean.getCityName());
                                }
                                if (!StringUtil.isBlank(bean.getAreaName())){
                                    stringBuffer.append("  ");
                                    stringBuffer.append(bean.getAreaName());
                                }
                                if (!StringUtil.isBlank(bean.getStreetName())){
                                    stringBuffer.append("  ");
                                    stringBuffer.append(bean.getStreetName());
                                }
                                tv_phone.setText(stringBuffer.toString());
                                tv_address.setText(bean.getAddress());
                                tv_name.setText(bean.getName() + "  " + bean.getPhone());
                                addrId=bean.getAddrId();

                                // Unlike setAddressBean, a picked address shows the default marker
                                // only when its flag is "1".
                                if (bean.getIsDefault().equals("1")) {
                                    image_default.setVisibility(View.VISIBLE);
                                } else {
                                    image_default.setVisibility(View.GONE);
                                }

                                isDefault = bean.getIsDefault();
                                addressId = bean.getAddrId();
                                content = bean.getAddress();
                                address_name = bean.getName();
                                address_phone = bean.getPhone();
                                provice_Id=bean.getProvinceId();
                                city_Id=bean.getCityId();
                                area_Id=bean.getAreaId();
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked here rather than in onActivityResult because the add-address screen is started
        // without a request code.
        if (NotifyCenter.isAddNewAddress) {
            defaultAddress();
            NotifyCenter.isAddNewAddress = false;
        }
    }

    /**
     * A reply with no address or a blank id switches to the empty layout and prompts the user to
     * add one; a non-"0" code only shows the message.
     */
    private void defaultAddress() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        NovateUtils.getInstance().Post(mContext, Url.defaultAddress.getUrl(), map, new NovateUtils.setRequestReturn<DefaultAddress>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(DefaultAddress info) {
                if (info != null) {
                    if (info.getCode().equals("0")) {
                        if (info.getResult().getAddress() != null && !StringUtil.isBlank(info.getResult().getAddress().getAddrId())) {
                            setAddressBean(info.getResult().getAddress());
                        } else {
                            layout_1.setVisibility(View.VISIBLE);
                            layout_2.setVisibility(View.GONE);

                            dialog.setTextSureBtn("去设置");
                            dialog.showDialog();
                            dialog.setCanceledOnTouchOutside(false);
                        }
                    } else {
                        ToastUtils.Toast(mContext, info.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The address comes from the default-address endpoint, so the marker is always shown and
     * isDefault is set to "1" regardless of the bean.
     */
    private void setAddressBean(DefaultAddress.ResultBean.AddressBean bean) {
        layout_2.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.GONE);
        tv_address.setText(bean.getAddress());
        tv_name.setText(bean.getName() + "  " + bean.getPhone());
        image_default.setVisibility(View.VISIBLE);
        addrId=bean.getAddrId();
        addressId = bean.getAddrId();
        address_phone = bean.getPhone();
        address_name = bean.getName();
        isDefault = "1";
        content = bean.getAddress();
        StringBuffer stringBuffer = new StringBuffer();
        if (!StringUtil.isBlank(bean.getProvinceName())){
            stringBuffer.append(bean.getProvinceName());
        }
        if (!StringUtil.isBlank(bean.getCityName())){
            stringBuffer.append("  ");
            stringBuffer.append(bean.getCityName());
        }
        if (!StringUtil.isBlank(bean.getAreaName())){
            stringBuffer.append("  ");
            stringBuffer.append(bean.getAreaName());
        }
        if (!StringUtil.isBlank(bean.getStreetName())){
            stringBuffer.append("  ");
            stringBuffer.append(bean.getStreetName());
        }
        tv_phone.setText(stringBuffer.toString());
        provice_Id=bean.getProvinceId();
        city_Id=bean.getCityId();
        area_Id=bean.getAreaId();

    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard, which the remark field may have opened, before handling any
        // click.
        LoginCheck.getInstance().getInputMethodManager(mContext, v);
        switch (v.getId()) {
            case R.id.layout_2:
                Intent intent = new Intent(mContext, DeliveryAddressActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("id", addrId);
                startActivityForResult(intent, 120);
                break;
            case R.id.upload_order:
                // The address is checked before the throttle, so a tap rejected here does not
                // start the three-second lockout.
                if (StringUtil.isBlank(content) || StringUtil.isBlank(address_name) || StringUtil.isBlank(address_phone)) {
                    dialog.setTextSureBtn("去设置");
                    dialog.showDialog();
                    dialog.setCanceledOnTouchOutside(false);
                    return;
                }
                if (isFastClick()) {
                    return;
                }
                new CustomPaymentPasswordDialog(mContext, new CustomPaymentPasswordDialog.OnDialogClickListener() {
                    @Override
                    public void clickListener(String password, int type) {
                        if (type == 1) {
                            // Only the MD5 hex of the typed password leaves the device; type 1 is
                            // the confirm action, and other types drop the input.
                            pick_goods(Codec.hexMD5(password));
                        }
                    }
                }).showDialog();
                break;
        }
    }

    /**
     * 防止快速点击
     */

    private static long lastClickTime = 0;

    /**
     * Returns true for any call within 3000 ms of the last accepted one, without moving the
     * window; e.g. calls at t, t+2000 and t+3500 give false, true, false. The time is static, so
     * it is shared by every instance of this screen.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < 3000) return true;
        lastClickTime = time;
        return false;
    }

    /**
     * Posts the user, address id, goods JSON and hashed password, adding the remark only when it
     * is not blank.
     */
    private void pick_goods(String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JmmConfig.getUser().getUserId());
        map.put("addressId", addressId);
        map.put("goodsJson", goodsJson);
        map.put("payPassword", password);
        if (!StringUtil.isBlank(edit_bz.getText().toString())) {
            map.put("remark", edit_bz.getText().toString());
        }
        NovateUtils.getInstance().Post(mContext, Url.pick_goods.getUrl(), map, new NovateUtils.setRequestReturn<PickGoods>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(PickGoods info) {
                // On success the result screen gets every stored address field plus the display
                // line from tv_phone, and this screen finishes so Back does not return to a
                // submitted order.
                if (info.getCode().equals("0")) {
                    Intent intent = new Intent(mContext, PayResultActivity.class);
                    intent.putExtra("address_name",address_name);
                    intent.putExtra("address_phone",address_phone);
                    intent.putExtra("content",content);
                    intent.putExtra("provinceId",provice_Id);
                    intent.putExtra("isDefault",isDefault);
                    intent.putExtra("address",tv_phone.getText().toString());
                    intent.putExtra("cityId",city_Id);
                    intent.putExtra("areaId",area_Id);
                    intent.putExtra("addrId",addrId);
                    // The order ids come from the server reply and are the only data here that was
                    // not held before the request.
                    intent.putExtra("orderIds",info.getResult().getOrderIds());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.Toast(mContext, info.getMsg());
                }
            }
        });
    }

}
