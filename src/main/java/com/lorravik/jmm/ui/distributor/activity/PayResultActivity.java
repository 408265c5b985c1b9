/*
 * Shows the pickup result with a delivery address handed in through intent extras and lets the
 * user confirm it or pick another. setData copies the extras into the address fields and the
 * views. Tapping layout_2 opens DeliveryAddressActivity with request code 120, and
 * onActivityResult replaces fields and views with the returned address. tv_confirm posts the
 * current fields with orderIds to the sure_address endpoint, so whichever address was applied last
 * is the one submitted. On code "0" it hides the button and has AppManager finish all activities
 * except MainActivity.mainActivity.
 */
package com.lorravik.jmm.ui.distributor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletor.library.api.NovateUtils;
import com.evletor.library.model.AdoptAnswer;
import com.evletor.library.utils.AppManager;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.utils.ToastUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.api.Url;
import com.lorravik.jmm.ui.BaseActivity;
import com.lorravik.jmm.ui.MainActivity;
import com.lorravik.jmm.ui.distributor.bean.Address;

import java.util.HashMap;

/**
 * 提货结果
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_phone;
    private TextView tv_address;
    private ImageView image_1;
    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_confirm;
    private LinearLayout layout_2;
    private ImageView image_default;

    /**
     * Filled from extras in setData and read by sure_address; onActivityResult overwrites the
     * name, phone, detail text and the three region ids.
     */
    private String address_name;        //收货人
    private String address_phone;       //联系电话
    private String content;             //详细地址
    private String provinceId;          //省份id
    private String addrId;               //地址id
    private String cityId;              //城市id
    /**
     * Only shown in tv_phone; sure_address does not post it.
     */
    private String address;             //地址
    private String areaId;              //区县id
    private String orderIds;            //订单编号

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        commonTitleView.setTitle("提货结果");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void findViews() {

        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        image_1 = findViewById(R.id.image_1);
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        tv_confirm = findViewById(R.id.tv_confirm);
        layout_2 = findViewById(R.id.layout_2);
        image_default = findViewById(R.id.image_default);

        // Hides layout_1 and shows layout_2, the address area that reopens address selection when
        // tapped.
        findViewById(R.id.layout_1).setVisibility(View.GONE);
        findViewById(R.id.layout_2).setVisibility(View.VISIBLE);

        tv_confirm.setOnClickListener(this);
        layout_2.setOnClickListener(this);
    }

    @Override
    protected void initData() {
       setData();
    }

    private void setData() {
        // The pay_yes image is set unconditionally, so this screen only ever shows that state.
        image_1.setImageResource(R.drawable.pay_yes);

        address_name = getIntent().getStringExtra("address_name");
        address_phone = getIntent().getStringExtra("address_phone");
        content = getIntent().getStringExtra("content");
        provinceId = getIntent().getStringExtra("provinceId");
        cityId = getIntent().getStringExtra("cityId");
        address = getIntent().getStringExtra("address");
        areaId = getIntent().getStringExtra("areaId");
        orderIds = getIntent().getStringExtra("orderIds");
        addrId = getIntent().getStringExtra("addrId");
        // Any value other than "1" hides the default badge.
        if(getIntent().getStringExtra("isDefault").equals("1")){
            image_default.setVisibility(View.VISIBLE);
        }else{
            image_default.setVisibility(View.GONE);
        }

        // tv_address gets the detail text and tv_phone the region line from the "address" extra;
        // onActivityResult keeps this same split.
        tv_address.setText(content);
        tv_phone.setText(address);
        tv_name.setText(address_name + " " + address_phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:       //确认地址
                sure_address();
                break;
            case R.id.layout_2:         //重新选择地址
                Intent intent = new Intent(mContext , DeliveryAddressActivity.class);
                // Passes type "1" and the current addrId; 120 is the request code onActivityResult
                // matches.
                intent.putExtra("type" , "1");
                intent.putExtra("id" , addrId);
                startActivityForResult(intent , 120);
                break;
        }
    }

    /**
     *  提交确认收货地址接口
     */
    private void sure_address() {
        // The detail text goes under "address" and orderIds under "orderId"; the region line held
        // in the address field is not sent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", address_name);    //收货人姓名
        map.put("phone", address_phone);      //电话
        map.put("provinceId", provinceId);  //省份id
        map.put("cityId", cityId);       //城市id
        map.put("areaId", areaId);     //地区(区县)id
        map.put("address", content);    //详细地址
        map.put("orderId", orderIds);      //订单编号

        NovateUtils.getInstance().Post(mContext, Url.sure_address.getUrl(), map, new NovateUtils.setRequestReturn<AdoptAnswer>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                ToastUtils.Toast(mContext , e.getMessage());
            }

            @Override
            public void onNext(AdoptAnswer answer) {
                if (answer != null ){
                    // Success hides tv_confirm so it cannot be tapped again here, then asks
                    // AppManager to finish all activities except MainActivity.mainActivity. A
                    // non-"0" code shows the server msg; a null answer does nothing.
                    if(answer.getCode().equals("0")){
                        tv_confirm.setVisibility(View.GONE);
                        AppManager.getAppManager().finishAllExceptActivity(MainActivity.mainActivity);
                    }else{
                        ToastUtils.Toast(mContext , answer.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果码为成功时才处理
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 120:
                    if(data != null){
                        Address.ResultBean.AddressListBean addressListBean =(Address.ResultBean.AddressListBean) data.getSerializableExtra("address");
                        if(addressListBean != null){
                            // Builds the region line from the non-blank province, city, area and
                            // street names, putting two spaces before each part after the
                            // province. For example, province "P", blank city, area "A" and street
                            // "S" give "P  A  S". With a blank province and city "C", the line
                            // starts with two spaces, "  C".
                            StringBuffer str = new StringBuffer();
                            if(!StringUtil.isBlank(addressListBean.getProvinceName())){
                                str.append(addressListBean.getProvinceName());
                            }
                            if(!StringUtil.isBlank(addressListBean.getCityName())){
                                str.append("  ");
                                str.append(addressListBean.getCityName());
                            }
                            if(!StringUtil.isBlank(addressListBean.getAreaName())){
                                str.append("  ");
                                str.append(addressListBean.getAreaName());
                            }
                            if(!StringUtil.isBlank(addressListBean.getStreetName())) {
                                str.append("  ");
                                str.append(addressListBean.getStreetName());
                            }
                            tv_phone.setText(str.toString());
                            tv_name.setText(addressListBean.getName() + " " + addressListBean.getPhone());
                            // Same badge rule as setData: only "1" shows it.
                            if(addressListBean.getIsDefault().equals("1")){
                                image_default.setVisibility(View.VISIBLE);
                            }else{
                                image_default.setVisibility(View.GONE);
                            }
                            // Updating the fields, not just the views, is what makes a later
                            // confirm submit the newly picked address.
                            address_name = addressListBean.getName();
                            address_phone = addressListBean.getPhone();
                            content = addressListBean.getAddress();
                            tv_address.setText(content);
                            provinceId = addressListBean.getProvinceId();
                            cityId = addressListBean.getCityId();
                            areaId = addressListBean.getAreaId();

                        }
                    }
                    break;
            }
        }
    }
}
