/*
 * Lists delivery addresses with a checkbox per row and keeps at most one checked: the row whose id
 * matches addressid. setID seeds the selection. Checking a row stores its id, rebinds every row so
 * the others uncheck, and passes the id to OnLiener.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.Address;

public class UpAddressActivityAdapter extends BaseQuickAdapter<Address.ResultBean.AddressListBean, BaseViewHolder> {
    public UpAddressActivityAdapter() {
        super(R.layout.upaddress_itme);
    }

    /**
     * Id of the selected address. setID needs to be called before rows bind, because convert
     * compares this value with each row's id.
     */
    private String addressid;

    @Override
    protected void convert(BaseViewHolder helper, Address.ResultBean.AddressListBean s) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        CheckBox is_check = helper.getView(R.id.is_check);

        tv1.setText(s.getProvinceName() + "  " + s.getCityName() + "   " + s.getAreaName() + "  " + s.getStreetName());
        tv2.setText(s.getAddress());
        tv3.setText(s.getName() + "   " + s.getPhone());
        if (this.addressid.equals(s.getAddrId()) ){
            is_check.setChecked(true);
        }else {
            is_check.setChecked(false);
        }

        is_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click that leaves the box checked becomes a selection. The refresh then
                // redraws every row from addressid.
                if (is_check.isChecked()){
                    addressid = s.getAddrId();
                    notifyDataSetChanged();

                    if (mOnLiener!=null){
                        mOnLiener.onLiener(s.getAddrId());
                    }

                }
            }
        });
    }

    /**
     * Sets the selection from outside and redraws all rows against it.
     */
    public void setID(String id){
        addressid = id;
        notifyDataSetChanged();
    }

    OnLiener mOnLiener;
    public void setOnLiener(OnLiener Liener){
        mOnLiener = Liener ;

    }

    public interface OnLiener{
        void onLiener(String id);
    }
}
