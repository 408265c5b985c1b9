package com.lorravik.jmm.ui.newApp.home.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.mode.ConponOldeLIstBean;
import com.lorravik.jmm.utils.UserConfig;
import com.lorravik.jmm.widget.CountPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows cart-style rows with a checkbox, a quantity picker and a price, and keeps Beanlist as a
 * copy of the bound items indexed by adapter position. Check and quantity changes update that copy
 * and are also written into the JSON stored under "SearchList" in UserConfig. Each change is then
 * reported through onItemStateChanges or onItemPickerChanges. setallChoose sets every item's state
 * at once, saves it to the stored JSON and rebinds all rows. The checkBox, tv_money and
 * chooseCount fields are overwritten on every bind, so they always refer to the most recently
 * bound row.
 */
public class ConpomOlderListAdapter extends BaseQuickAdapter<ConponOldeLIstBean.ResultBean.ProductListBean, BaseViewHolder> {
    private CheckBox checkBox;
    private boolean aBoolean = false;
    /**
     * Quantity from the most recent picker change on any row; smallSQL writes this shared value
     * into the stored JSON.
     */
    private int mcurValue = 1;
    int Connten = 0;


    ArrayList<ConponOldeLIstBean.ResultBean.ProductListBean> Beanlist = new ArrayList<>();
    private ConponOldeLIstBean.ResultBean.ProductListBean bean;
    private CheckBox fchecbox;
    onItemStateChanges onItemStateChanges;
    int sum = 0;
    private int chooseCount;
    private TextView tv_money;


    public ConpomOlderListAdapter() {
        super(R.layout.item_shopping_cart2);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ConponOldeLIstBean.ResultBean.ProductListBean item) {
        // The stored JSON under "SearchList" must list the items in the same order as the adapter,
        // since the smallSQL helpers index it by adapter position.
        CountPicker num_picker = (CountPicker) helper.getView(R.id.num_picker);
        checkBox = (CheckBox) helper.getView(R.id.is_check);
        RoundedImageView good_pic = (RoundedImageView) helper.getView(R.id.good_pic);
        tv_money = (TextView) helper.getView(R.id.tv_money);
        helper.setText(R.id.tv_name, item.getCommodityTitle());
        helper.setText(R.id.tv_content, item.getPIds());
        // A rebound position is replaced; ArrayList.add(index, …) would insert it again, and it
        // throws if the position is greater than the list's current size.
        if (helper.getPosition() < Beanlist.size())
            Beanlist.set(helper.getPosition(), item);
        else
            Beanlist.add(helper.getPosition(), item);
        Glide.clear(good_pic);
        ImageLoaderUtils.loadUrl(mContext, item.getProductUrl(), good_pic);
        // aBoolean is the select-all flag from setallChoose. Only a true flag is written into
        // the item's state on bind, and the checkbox shows the item's stored state.
        if (aBoolean)
            Beanlist.get(helper.getPosition()).setState(aBoolean);
        checkBox.setChecked(Beanlist.get(helper.getPosition()).isState());
        // Captured at bind time, so getmcurValue returns the picker count of whichever row was
        // bound last.
        chooseCount = num_picker.getChooseCount();
        helper.setText(R.id.tv_money, StringUtil.getIsInteger(Double.parseDouble(item.getPocpPrice())));
        try {
            num_picker.setPickerViewLisenter(new CountPicker.PickerViewLisenter() {
                @Override
                public void onPickerViewClick(int curValue, String toString) {

                    // A picker value of 0 is stored as 1, so quantity never drops below one; for
                    // example, a value of 3 stores goosnumber 3.
                    if (curValue == 0)
                        mcurValue = 1;
                    else
                        mcurValue = curValue;

                    Beanlist.get(helper.getPosition()).setGoosnumber(mcurValue);
                    smallSQL(helper);
                    // Only checked rows report money changes; the callback gets the picker's
                    // string as the type, price times quantity as the amount, and the unit price.
                    if (onItemPickerChanges != null)
                        if (Beanlist.get(helper.getPosition()).isState())
                            onItemPickerChanges.onItemMoney(toString, "" + Double.parseDouble(item.getPocpPrice()) * mcurValue, Double.parseDouble(item.getPocpPrice()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is kept in fchecbox because smallSQLcahang reads its checked
                // state.
                fchecbox = (CheckBox) v;
                Beanlist.get(helper.getPosition()).setState(fchecbox.isChecked());
                smallSQLcahang(helper);
                if (onItemStateChanges != null) {
                    // The amount sent is the unit price times the picker's current count, so a
                    // total kept elsewhere moves by the whole row.
                    onItemStateChanges.onItemModify(fchecbox, "" + Double.parseDouble(item.getPocpPrice()) * num_picker.getChooseCount(), helper.getPosition());
                }


            }
        });


        // sum is an int, so each bind adds a truncated value; for example, sum 0 with price 9.9
        // and count 2 gives 19.8, stored as 19.
        sum += Double.parseDouble(item.getPocpPrice()) * num_picker.getChooseCount();

    }

    /**
     * Reads the stored JSON, sets the state of the item at this row's position and writes the
     * whole list back.
     */
    private void smallSQLcahang(BaseViewHolder helper) {
        Gson gson = new Gson();
        ConponOldeLIstBean getSeckill = gson.fromJson(UserConfig.getString("SearchList", ""), ConponOldeLIstBean.class);
        List<ConponOldeLIstBean.ResultBean.ProductListBean> commodityList = getSeckill.getResult().getProductList();
        ConponOldeLIstBean.ResultBean.ProductListBean commodityListBean = commodityList.get(helper.getPosition());
        commodityListBean.setState(fchecbox.isChecked());
        commodityList.set(helper.getPosition(), commodityListBean);
        UserConfig.putString("SearchList", new Gson().toJson(getSeckill));
    }

    /**
     * Sets every stored item's state to the given flag, matching what setallChoose does to the
     * in-memory items.
     */
    private void smallSQLcahang2(boolean aBoolean) {
        Gson gson = new Gson();
        ConponOldeLIstBean getSeckill = gson.fromJson(UserConfig.getString("SearchList", ""), ConponOldeLIstBean.class);
        List<ConponOldeLIstBean.ResultBean.ProductListBean> commodityList = getSeckill.getResult().getProductList();
        for (int i = 0; i < commodityList.size(); i++) {
            ConponOldeLIstBean.ResultBean.ProductListBean commodityListBean = commodityList.get(i);
            commodityListBean.setState(aBoolean);
            commodityList.set(i, commodityListBean);
        }
        UserConfig.putString("SearchList", new Gson().toJson(getSeckill));
    }

    /**
     * Writes mcurValue as the quantity of the item at this row's position in the stored JSON.
     */
    private void smallSQL(BaseViewHolder helper) {
        Gson gson = new Gson();
        ConponOldeLIstBean getSeckill = gson.fromJson(UserConfig.getString("SearchList", ""), ConponOldeLIstBean.class);
        List<ConponOldeLIstBean.ResultBean.ProductListBean> commodityList = getSeckill.getResult().getProductList();
        ConponOldeLIstBean.ResultBean.ProductListBean commodityListBean = commodityList.get(helper.getPosition());
        commodityListBean.setGoosnumber(mcurValue);
        commodityList.set(helper.getPosition(), commodityListBean);
        UserConfig.putString("SearchList", new Gson().toJson(getSeckill));
    }

    /**
     * The flag also makes later binds force state to true while it is set; clearing it only
     * updates the items now, without a forced state on bind.
     */
    public void setallChoose(boolean aBoolean) {
        this.aBoolean = aBoolean;
        for (ConponOldeLIstBean.ResultBean.ProductListBean product : getData())
            product.setState(aBoolean);
        smallSQLcahang2(this.aBoolean);
        notifyDataSetChanged();
    }

    public interface onItemStateChanges {
        void onItemModify(CheckBox checkBox, String money, int poare);
    }

    public void setOnItemStateChanges(ConpomOlderListAdapter.onItemStateChanges onItemStateChanges) {
        ConpomOlderListAdapter.this.onItemStateChanges = onItemStateChanges;
    }


    public int getSum() {
        return sum;
    }

    /**
     * Lets a caller reset or seed the bind-time total that getSum returns.
     */
    public void setSnm(int sum) {
        this.sum = sum;
    }

    /**
     * Returns the live Beanlist, so changes the caller makes to it also change this adapter's
     * copy.
     */
    public ArrayList<ConponOldeLIstBean.ResultBean.ProductListBean> getList() {
        return Beanlist;
    }

    public int getmcurValue() {
        return chooseCount;
    }


    public interface onItemPickerChanges {
        void onItemMoney(String type, String money, double price);
    }

    public void setOnItemPickerChanges(onItemPickerChanges onItemPickerChanges) {
        ConpomOlderListAdapter.this.onItemPickerChanges = onItemPickerChanges;
    }

    /**
     * Remains null until setOnItemPickerChanges is called, which is why the picker callback checks
     * it first.
     */
    onItemPickerChanges onItemPickerChanges;

}
