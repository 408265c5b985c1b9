/*
 * Shows a user's vouchers with one checkbox each and tracks a single chosen voucher. While tag is
 * -1, the adapter picks a highest-amount voucher itself and records it in mMaxBean. Once the user
 * checks a row, tag holds that row's adapter position and bean records the voucher bound there.
 * Callers read getMaxBean or getB depending on getTag, and Listener is told after each user pick.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.TimeUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.SelectUserVoucherList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Voucher_Dialog_adpater extends BaseQuickAdapter<SelectUserVoucherList.ResultBean, BaseViewHolder> {
    public Voucher_Dialog_adpater() {
        super(R.layout.voucher_itme);
    }

    ArrayList<SelectUserVoucherList.ResultBean> mArrayList = new ArrayList<>();
    /**
     * -1 means there is no user pick yet and automatic highest-amount selection applies; any other
     * value is the picked adapter position.
     */
    private int tag = -1;
    /**
     * Set while the row at tag binds, so it stays null after a pick until that row is bound.
     */
    SelectUserVoucherList.ResultBean bean = null;
    private int mMax;
    private double price = 0;
    /**
     * True until the first highest-amount row is bound, so only one row wins the automatic check.
     */
    private boolean mBoolean = true;
    private SelectUserVoucherList.ResultBean mMaxBean = null ;

    @Override
    protected void convert(BaseViewHolder helper, SelectUserVoucherList.ResultBean s) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView time = helper.getView(R.id.time);
        CheckBox but = helper.getView(R.id.but);

        tv1.setText(s.getVoucherAmount() + "");
        tv2.setText("满" + s.getUsable() + "元可用");

        // The maximum is recomputed on each bind over all data. For amounts 10, 50, 50 mMax is 50,
        // and mBoolean lets only the first 50 to be bound get the check, which it keeps on rebinds.
        if (tag == -1){
            ArrayList<Integer> integers = new ArrayList<>();
            List<SelectUserVoucherList.ResultBean> data = getData();
            for (int i = 0; i < data.size(); i++) {
                integers.add(data.get(i).getVoucherAmount());
            }
            if (integers.size()>0){
                mMax = Collections.max(integers);
            }

            if (s.getVoucherAmount() == mMax){
                if (mBoolean || s == mMaxBean){
                    mBoolean = false;
                    but.setChecked(true);
                    mMaxBean = s;
                }else {
                    but.setChecked(false);
                }
            }else {
                but.setChecked(false);
            }

        }else {
            // Compares against the holder's current position, so the check follows the picked
            // position.
            if (tag == helper.getAdapterPosition()) {
                but.setChecked(true);
                bean = s;
            } else {
                but.setChecked(false);
            }
        }
        // The validity range is shown as two yyyy.MM.dd dates joined by a dash, each built from
        // the time value converted to a string.
        time.setText(TimeUtil.getTimeStringType(s.getEffectiveStartTime()+"", "yyyy.MM.dd") + "-" + TimeUtil.getTimeStringType(s.getEffectiveEndTime()+"", "yyyy.MM.dd"));

        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Only a click that leaves the box checked changes the pick. The full refresh
                 // then unchecks every other row.
                 if (((CheckBox) v).isChecked()){
                    tag = helper.getAdapterPosition();
                    notifyDataSetChanged();

                    if (mListener!=null){
                        mListener.onListener();
                    }
                }
            }
        });
    }


    public SelectUserVoucherList.ResultBean getB(){
        return this.bean;
    }

    public int getTag(){
        return this.tag ;
    }

    /**
     * Passing -1 returns to automatic highest-amount selection; the refresh rebinds all rows.
     */
    public void setTag(int Tag){
        this.tag = Tag;
        notifyDataSetChanged();
    }

    Listener mListener ;
    public void setListener(Listener listener){
        mListener = listener;
    }

    public interface Listener{
        void onListener();
    }

    public void setPrice(String p){
        this.price = Double.parseDouble(p) ;
    }

    public SelectUserVoucherList.ResultBean getMaxBean(){
        return this.mMaxBean;
    }
}
