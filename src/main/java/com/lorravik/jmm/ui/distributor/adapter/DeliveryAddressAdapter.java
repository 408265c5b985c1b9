/*
 * Binds each address record to a list row. The non-blank region parts and the street address are
 * joined with double spaces, name and phone are shown, and the row whose addrId equals the id set
 * through setId gets the check mark. changeThemeColor is fixed at construction and picks one of
 * two drawable sets for the check mark and both badges. Tapping the edit image hands the row's
 * position to the EditAddress callback given to the constructor, so the host decides what editing
 * does.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.Address;

public class DeliveryAddressAdapter extends BaseQuickAdapter<Address.ResultBean.AddressListBean, BaseViewHolder> {

    /**
     * Address id of the row to mark as chosen. getId turns null into an empty string, and then no
     * row is marked.
     */
    private String id;
    private boolean changeThemeColor;//控制主题颜色的切换

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Host callback for edit taps, set once by the constructor and called on every tap of the edit
     * image.
     */
    private EditAddress address;

    private void setAddress(EditAddress address) {
        this.address = address;
    }

    public DeliveryAddressAdapter(EditAddress address, boolean changeThemeColor) {
        super(R.layout.item_deliveryaddress);
        setAddress(address);
        this.changeThemeColor = changeThemeColor;

    }

    @Override
    protected void convert(final BaseViewHolder helper, Address.ResultBean.AddressListBean item) {
        TextView tv_delivery_name = helper.getView(R.id.tv_delivery_name);
        TextView tv_delivery_phone = helper.getView(R.id.tv_delivery_phone);
        TextView tv_moren = helper.getView(R.id.tv_moren);
        TextView tv_gift = helper.getView(R.id.tv_gift);
        ImageView iv_img = helper.getView(R.id.img_edit);
        // A separator goes before each later part, but only when that part is non-blank. For
        // example, province "P", city "C", blank area and street, and address "X" give "P  C  X".
        StringBuffer buffer = new StringBuffer();
        if (!StringUtil.isBlank(item.getProvinceName())) {
            buffer.append(item.getProvinceName());
        }
        if (!StringUtil.isBlank(item.getCityName())) {
            buffer.append("  ");
            buffer.append(item.getCityName());
        }
        if (!StringUtil.isBlank(item.getAreaName())) {
            buffer.append("  ");
            buffer.append(item.getAreaName());
        }
        if (!StringUtil.isBlank(item.getStreetName())) {
            buffer.append("  ");
            buffer.append(item.getStreetName());
        }
        if (!StringUtil.isBlank(item.getAddress())) {
            buffer.append("  ");
            buffer.append(item.getAddress());
        }
        //设置收货人姓名和地址
        tv_delivery_name.setText(buffer.toString());
        tv_delivery_phone.setText(item.getName() + "  " + item.getPhone());

        //判断当前地址是否选中
        if (!StringUtil.isBlank(getId())){
            if (getId().equals(item.getAddrId())) {
                helper.getView(R.id.image_g).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.image_g).setVisibility(View.GONE);
            }
        }else {
            helper.getView(R.id.image_g).setVisibility(View.GONE);
        }
        //判断当前的主题颜色应该切换什么颜色
        if (changeThemeColor) {
            helper.getView(R.id.image_g).setBackgroundResource(R.drawable.check_new_on);
            tv_moren.setBackgroundResource(R.drawable.maincolor_btn_orange);
            tv_gift.setBackgroundResource(R.drawable.maincolor_btn_orange);
        } else {
            helper.getView(R.id.image_g).setBackgroundResource(R.drawable.check_on);
            tv_moren.setBackgroundResource(R.drawable.maincolor_btn_bg2);
            tv_gift.setBackgroundResource(R.drawable.maincolor_btn_bg2);
        }
        //判断是否为默认地址
        if (item.getIsDefault().equals("1")) {
            tv_moren.setVisibility(View.VISIBLE);
        }else if (item.getIsDefault().equals("0")){
            tv_moren.setVisibility(View.GONE);
        }
        //判断是否为可赠送地址
        if (item.getIsSend().equals("1")) {
            tv_gift.setVisibility(View.VISIBLE);
        }else if (item.getIsSend().equals("0")){
            tv_gift.setVisibility(View.GONE);
        }
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not captured at bind time, so it
                // still matches the item if rows have moved since binding.
                address.edit(helper.getAdapterPosition());
            }
        });
    }


    public interface EditAddress {
        void edit(int position);
    }

}
