/*
 * Binds a list of gift products into rows with a checkbox and a price. Selection and quantity are
 * kept both in an in-memory list and in a JSON copy of the whole gift list, stored under the
 * "fullAmount" key through UserConfig. Each bind restores the row's checked state from that stored
 * copy and attaches the click and picker listeners. A checkbox click first counts the selected
 * items in the stored copy and unchecks the box when the limit from setmChangeTheNumber is
 * reached. It then writes the new state back and notifies the state listener, while picker changes
 * update the row total, store the quantity and report money for checked rows only.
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
import com.lorravik.jmm.ui.newApp.pay.bean.fullAmountActivityGiftList;
import com.lorravik.jmm.utils.UserConfig;
import com.lorravik.jmm.widget.CountPicker;

import java.util.ArrayList;
import java.util.List;

public class FreebieShoppingAdapter extends BaseQuickAdapter<fullAmountActivityGiftList.ResultBean.ProductListBean, BaseViewHolder>{

    /**
     * Last clicked checkbox; smallSQLcahang reads its checked state, so it has to be assigned
     * before that call.
     */
    private CheckBox fchecbox;
    private boolean aBoolean = false;
    /**
     * Quantity from the latest picker event, shared by all rows; smallSQL stores this value rather
     * than a per-row one.
     */
    private int mcurValue = 1;
    int Connten = 0;
    /**
     * Kept index-aligned with adapter positions and handed out by getList.
     */
    ArrayList<fullAmountActivityGiftList.ResultBean.ProductListBean> Beanlist = new ArrayList<>();//所有的结算数据


    private int chooseCount;
    int sum = 0;
    ConpomOlderListAdapter.onItemStateChanges onItemStateChanges;
    ConpomOlderListAdapter.onItemPickerChanges onItemPickerChanges;
    /**
     * Set through setmChangeTheNumber and parsed with Integer.parseInt on each checkbox click, so
     * it has to hold an integer string by then.
     */
    private String changeTheNumber = "";// 最大订单能优惠商品数量；

    public FreebieShoppingAdapter( ) {
        super(R.layout.item_shopping_cart3);
    }

    private TextView tv_money;
    private CheckBox checkBox;
    private ConponOldeLIstBean.ResultBean.ProductListBean bean;
    @Override
    protected void convert(final BaseViewHolder helper, final fullAmountActivityGiftList.ResultBean.ProductListBean item) {
        final CountPicker mCountPicker = helper.getView(R.id.num_picker);
        // The quantity picker is hidden in these rows, though its count is still used for the
        // price sent to the state listener.
        mCountPicker.setVisibility(View.GONE);


        // This field is overwritten on every bind; the click handler works on the clicked view
        // instead, so clicks are not tied to the last bound row.
        checkBox = helper.getView(R.id.is_check);
        final RoundedImageView mBannerImage = helper.getView(R.id.good_pic);
        tv_money = helper.getView(R.id.tv_money);
        TextView mTvGroup = helper.getView(R.id.moneyy);
        mTvGroup.setTextColor(mContext.getResources().getColor(R.color.FFF08A65));
        tv_money.setTextColor(mContext.getResources().getColor(R.color.FFF08A65));
        helper.setText(R.id.tv_name,item.getCommodityName());// 商品名
        helper.setText(R.id.tv_content,item.getSpecificationParameterName());// 商品参数


        // A position seen before is overwritten and a new one is inserted at its own index;
        // ArrayList.add only accepts an index no greater than the current size.
        if (helper.getPosition() < Beanlist.size()) {
            Beanlist.set(helper.getPosition(), item);
        } else {
            Beanlist.add(helper.getPosition(), item);
        }
        Glide.clear(mBannerImage);
        // 加载图片
        ImageLoaderUtils.loadUrl(mContext, item.getPicture(), mBannerImage);



        Gson gson = new Gson();
        fullAmountActivityGiftList baList = gson.fromJson(UserConfig.getString("fullAmount", ""), fullAmountActivityGiftList.class);
        if (baList != null){
            // Checked state is taken from the stored copy by adapter position, so that stored list
            // needs at least as many entries as the adapter.
            boolean state = baList.getResult().getProductList().get(helper.getAdapterPosition()).isState();
            checkBox.setChecked(state);
        }


        if (aBoolean) {
            Beanlist.get(helper.getPosition()).setState(aBoolean);
        }
        chooseCount = mCountPicker.getChooseCount();  // 选择点击的选择件数
        helper.setText(R.id.tv_money, "0");// 显示总价 改变

        try {
            mCountPicker.setPickerViewLisenter(new CountPicker.PickerViewLisenter() { // 设置加减号点击监听
                @Override
                public void onPickerViewClick(int curValue, String curGoosSku) {
                    if (curValue == 0) {
                        // A picker value of 0 becomes 1; for example, price "12.5" with value 3
                        // gives a row total of 37.5.
                        mcurValue = 1;
                    } else mcurValue = curValue;
                    helper.setText(R.id.tv_money, StringUtil.getIsInteger(mcurValue * Double.parseDouble(item.getPocpPrice())));
                    Beanlist.get(helper.getPosition()).setGoosnumber(mcurValue);


                    // Runs after mcurValue is set, because smallSQL saves that field.
                    smallSQL(helper);

                    if (onItemPickerChanges != null) {
                        // Money is reported only for rows whose cached bean is checked.
                        if (Beanlist.get(helper.getPosition()).isState()) {
                            onItemPickerChanges.onItemMoney(curGoosSku, mcurValue * Double.parseDouble(item.getPocpPrice()) + "", Double.parseDouble(item.getPocpPrice()));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counting happens before this click's state is saved, so mNumber reflects only
                // previously stored selections.
                ifDataSum();

                fchecbox = (CheckBox) v;
                // Example: with limit "2" and two items already stored as checked, 2 > 1 holds and
                // the box is forced off.
                if (mNumber > Integer.parseInt(changeTheNumber) - 1) {
                    fchecbox.setChecked(false);
                }
                Beanlist.get(helper.getPosition()).setState(fchecbox.isChecked());
                smallSQLcahang(helper);
                if (onItemStateChanges != null) {

                    onItemStateChanges.onItemModify(fchecbox, Double.parseDouble(item.getPocpPrice()) * mCountPicker.getChooseCount() + "", helper.getPosition());

                }
            }
        });
        // Compound assignment to an int truncates the product: a price of "9.9" with count 1 adds
        // 9.
        sum += Double.parseDouble(item.getPocpPrice()) * mCountPicker.getChooseCount();

    }

    private int mNumber;

    //统计本地数据中已选中的商品数量
    private void ifDataSum() {
        Gson gson = new Gson();
        List<fullAmountActivityGiftList.ResultBean.ProductListBean> ListData = gson.fromJson(UserConfig.getString("fullAmount", ""), fullAmountActivityGiftList.class).getResult().getProductList();
        mNumber = 0;
        for (int i = 0; i < ListData.size(); i++) {
            if (ListData.get(i).isState()) {
                mNumber = mNumber + 1;
            }
        }
    }

    //将商品的状态保存到本地数据
    private void smallSQLcahang(BaseViewHolder helper) {
        Gson gson = new Gson();
        fullAmountActivityGiftList baList = gson.fromJson(UserConfig.getString("fullAmount", ""), fullAmountActivityGiftList.class);
        List<fullAmountActivityGiftList.ResultBean.ProductListBean> listList = baList.getResult().getProductList();
        fullAmountActivityGiftList.ResultBean.ProductListBean daa = listList.get(helper.getPosition());
        daa.setState(fchecbox.isChecked());
        listList.set(helper.getPosition(), daa);
        UserConfig.putString("fullAmount", new Gson().toJson(baList));
    }

    //将商品的数量保存到本地数据
    private void smallSQL(BaseViewHolder helper) {
        Gson gson = new Gson();
        fullAmountActivityGiftList baList = gson.fromJson(UserConfig.getString("fullAmount", ""), fullAmountActivityGiftList.class);
        List<fullAmountActivityGiftList.ResultBean.ProductListBean> listList = baList.getResult().getProductList();
        fullAmountActivityGiftList.ResultBean.ProductListBean daa = listList.get(helper.getPosition());
        daa.setGoosnumber(mcurValue);
        listList.set(helper.getPosition(), daa);
        UserConfig.putString("fullAmount", new Gson().toJson(baList));
    }

    //选框被点击的监听事件
    public void setOnItemStateChanges(ConpomOlderListAdapter.onItemStateChanges onItemStateChanges) {
        this.onItemStateChanges = onItemStateChanges;
    }

    public void setmChangeTheNumber(String mChangeTheNumber) {
        this.changeTheNumber = mChangeTheNumber;
    }

    public interface onItemStateChanges {
        void onItemModify(CheckBox checkBox, String id, int bitmap);
    }


    public void setOnItemPickerChanges(ConpomOlderListAdapter.onItemPickerChanges onItemPickerChanges) {
        this.onItemPickerChanges = onItemPickerChanges;
    }

    public interface onItemPickerChanges {
        void onItemMoney(String id, String money, double biger);
    }

    //得到列表钟所有的数据
    public ArrayList<fullAmountActivityGiftList.ResultBean.ProductListBean> getList() {

        // Returns the field itself, so callers share the live list and later binds change what
        // they hold.
        return Beanlist;
    }

}
