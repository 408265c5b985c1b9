/*
 * Binds cart rows for an activity's commodities, each with a checkbox and a CountPicker quantity.
 * Checked state and quantity are kept in two places: Beanlist, indexed by row position, and a
 * GetProductInfoByActivityId2 JSON stored in UserConfig under "Product". On bind, the stored JSON,
 * when present, restores the row's checkbox and count. A picker change or checkbox click updates
 * the Beanlist entry, rewrites the stored JSON, and then calls the registered listener with a
 * price-times-quantity string. mcurValue and fchecbox are shared across rows and must be set
 * before smallSQL and smallSQLcahang read them.
 */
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
import com.lorravik.jmm.ui.newApp.pay.bean.GetProductInfoByActivityId2;
import com.lorravik.jmm.utils.UserConfig;
import com.lorravik.jmm.widget.CountPicker;

import java.util.ArrayList;
import java.util.List;

public class WithyuanShoppingAdapter extends BaseQuickAdapter<GetProductInfoByActivityId2.ResultBean.CommodityListBean, BaseViewHolder> {
    /**
     * Last clicked checkbox; smallSQLcahang reads its checked state.
     */
    private CheckBox fchecbox;
    private boolean aBoolean = false;
    /**
     * checkBox and tv_money are reassigned on every bind, so they refer to the most recently bound
     * row.
     */
    private CheckBox checkBox;
    private TextView tv_money;
    /**
     * Quantity from the latest picker event, read by smallSQL.
     */
    private int mcurValue = 1;
    private int chooseCount;
    private ConponOldeLIstBean.ResultBean.ProductListBean bean;
    int Connten = 0;
    ArrayList<GetProductInfoByActivityId2.ResultBean.CommodityListBean> Beanlist = new ArrayList<>();

    public WithyuanShoppingAdapter() {
        super(R.layout.item_shopping_cart3);
    }

    /**
     * Integer total: each bind adds price times count, and the compound += truncates, e.g. sum 0
     * plus 19.9 × 2 = 39.8 leaves 39. Rebinding a row adds its amount again.
     */
    int sum = 0;

    @Override
    protected void convert(BaseViewHolder helper, GetProductInfoByActivityId2.ResultBean.CommodityListBean item) {
        CountPicker num_picker = helper.getView(R.id.num_picker);
        checkBox = helper.getView(R.id.is_check);

        RoundedImageView go_pic = helper.getView(R.id.good_pic);
        tv_money = helper.getView(R.id.tv_money);
        TextView moneyy = helper.getView(R.id.moneyy);

        moneyy.setTextColor(mContext.getResources().getColor(R.color.FFF08A65));
        tv_money.setTextColor(mContext.getResources().getColor(R.color.FFF08A65));
        helper.setText(R.id.tv_name, item.getCommodityName());

        helper.setText(R.id.tv_content, item.getSpecificationParameterName() );
        // A rebound position is replaced, so entries stay at their adapter positions. getList()
        // returns this same list.
        if (helper.getPosition() < Beanlist.size()) {
            Beanlist.set(helper.getPosition(), item);
        } else {
            // Adding at an index needs the position to equal the list size; a gap would throw
            // IndexOutOfBoundsException.
            Beanlist.add(helper.getPosition(), item);
        }
        Glide.clear(go_pic);
        ImageLoaderUtils.loadUrl(mContext, item.getPicture(), go_pic);
        // When fromJson yields null nothing is restored; otherwise the stored list must have an
        // entry at this row's adapter position.
        GetProductInfoByActivityId2 productInfoByActivityId = new Gson().fromJson(UserConfig.getString("Product", ""), GetProductInfoByActivityId2.class);
        if (productInfoByActivityId != null) {
            checkBox.setChecked(productInfoByActivityId.getResult().getCommodityList().get(helper.getAdapterPosition()).isState());
            num_picker.setChooseCount(productInfoByActivityId.getResult().getCommodityList().get(helper.getAdapterPosition()).getGoosnumber());
        }
        // While aBoolean is true, every bound row's Beanlist entry is marked checked.
        if (aBoolean) {
            Beanlist.get(helper.getPosition()).setState(aBoolean);
        }
        chooseCount = num_picker.getChooseCount();
        // getPocpPrice must parse as a double, or binding throws NumberFormatException.
        helper.setText(R.id.tv_money, StringUtil.getIsInteger(Double.parseDouble(item.getPocpPrice())));
        try {
            num_picker.setPickerViewLisenter(new CountPicker.PickerViewLisenter() {
                @Override
                public void onPickerViewClick(int msg, String ids) {
                    // A picker value of 0 is stored as 1; any other value, e.g. 3, is stored as
                    // is.
                    if (msg == 0) {
                        mcurValue = 1;
                    } else {
                        mcurValue = msg;
                    }
                    // The Beanlist entry is updated before smallSQL so both copies agree;
                    // mcurValue must already hold the new count because smallSQL reads it.
                    Beanlist.get(helper.getPosition()).setGoosnumber(mcurValue);
                    smallSQL(helper);
                    // Only checked rows report money: ids, price × quantity as a string (e.g.
                    // "39.8" for 19.9 × 2), and the unit price.
                    if (onItemPickerChanges != null && Beanlist.get(helper.getPosition()).isState()) {
                        onItemPickerChanges.onItemMoney(ids, "" + (Double.parseDouble(item.getPocpPrice()) * mcurValue), Double.parseDouble(item.getPocpPrice()));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the CheckBox has already toggled, so isChecked is the
                // new state; fchecbox must be set before smallSQLcahang reads it.
                fchecbox = (CheckBox) view;

                Beanlist.get(helper.getPosition()).setState(fchecbox.isChecked());
                smallSQLcahang(helper);
                if (onItemStateChanges != null) {
                    // The amount uses the picker's current count, not mcurValue.
                    onItemStateChanges.onItemModify(fchecbox, "" + (Double.parseDouble(item.getPocpPrice()) * num_picker.getChooseCount()), helper.getPosition());
                }
            }
        });


        // 累计商品总价（取整）
        sum += (Double.parseDouble(item.getPocpPrice()) * num_picker.getChooseCount());
    }

    /**
     * Requires "Product" to hold parseable JSON whose commodity list has an entry at this
     * position; the entry's state is copied from fchecbox and the whole object is written back.
     */
    private void smallSQLcahang(BaseViewHolder helper) {
        GetProductInfoByActivityId2 productInfoByActivityId = new Gson().fromJson(UserConfig.getString("Product", ""), GetProductInfoByActivityId2.class);
        List<GetProductInfoByActivityId2.ResultBean.CommodityListBean> commodityList = productInfoByActivityId.getResult().getCommodityList();
        GetProductInfoByActivityId2.ResultBean.CommodityListBean commodityListBean = commodityList.get(helper.getPosition());
        commodityListBean.setState(fchecbox.isChecked());
        commodityList.set(helper.getPosition(), commodityListBean);
        UserConfig.putString("Product", new Gson().toJson(productInfoByActivityId));
    }

    /**
     * Same read-modify-write as smallSQLcahang, but it stores the quantity held in mcurValue.
     */
    private void smallSQL(BaseViewHolder helper) {
        GetProductInfoByActivityId2 productInfoByActivityId = new Gson().fromJson(UserConfig.getString("Product", ""), GetProductInfoByActivityId2.class);
        List<GetProductInfoByActivityId2.ResultBean.CommodityListBean> commodityList = productInfoByActivityId.getResult().getCommodityList();
        GetProductInfoByActivityId2.ResultBean.CommodityListBean commodityListBean = commodityList.get(helper.getPosition());
        commodityListBean.setGoosnumber(mcurValue);
        commodityList.set(helper.getPosition(), commodityListBean);
        UserConfig.putString("Product", new Gson().toJson(productInfoByActivityId));
    }


    /**
     * Typed with ConpomOlderListAdapter's interface, so callers register an implementation of that
     * interface.
     */
    ConpomOlderListAdapter.onItemStateChanges onItemStateChanges;

    public void setOnItemStateChanges(ConpomOlderListAdapter.onItemStateChanges onItemStateChanges) {
        this.onItemStateChanges = onItemStateChanges;
    }

    public interface onItemStateChanges {
        void onItemModify(CheckBox v, String msg, int position);


    }

    ConpomOlderListAdapter.onItemPickerChanges onItemPickerChanges;

    public void setOnItemPickerChanges(ConpomOlderListAdapter.onItemPickerChanges onItemPickerChanges) {
        this.onItemPickerChanges = onItemPickerChanges;
    }

    public interface onItemPickerChanges {
        void onItemMoney(String msg, String ids, double ids2);
    }

    public ArrayList<GetProductInfoByActivityId2.ResultBean.CommodityListBean> getList() {
        return Beanlist;

    }

}
