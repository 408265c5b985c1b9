/*
 * Binds shopping-cart goods stored through greenDAO to rows of item_mall_shopcart and writes count
 * changes back to the store. Ordinary goods, whose isGifts is "0", get a price and a number
 * picker; any other value marks a gift that shows a fixed label and its count. Count edits come
 * from the picker or from a dialog opened by tapping the picker's text. Each edit looks up the
 * stored row by the current user id and goods id, updates the first match and posts a sticky
 * RefreshEvent("2"). Selection changes go to the CheckClick passed to the constructor.
 */
package com.lorravik.jmm.ui.mall.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.NumberPicker;
import com.lorravik.jmm.R;
import com.lorravik.jmm.bean.RefreshEvent;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.db.MallGoods;
import com.lorravik.jmm.greendao.greendao.MallGoodsDao;
import com.lorravik.jmm.ui.App;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车的Adapter
 */

public class MallShopCartAdapter extends BaseQuickAdapter<MallGoods, BaseViewHolder> {
    /**
     * Taken from the application when the adapter is built; every count update goes through it.
     */
    private MallGoodsDao mDao = App.getApplication().getMallGoodsDao();
    /**
     * Receives each selection change, and is also called with true every time a gift row is bound.
     */
    private CheckClick checkClick;

    public MallShopCartAdapter(CheckClick checkClick) {
        super(R.layout.item_mall_shopcart);
        setCheckClick(checkClick);
    }
    private void setCheckClick(CheckClick Check){
        checkClick = Check;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final MallGoods item) {
        helper.setText(R.id.good_name, item.getGoods_name());

        TextView priceText = helper.getView(R.id.good_price);
        priceText.setTextColor(mContext.getResources().getColor(R.color.red));
        ImageView imageView = helper.getView(R.id.good_pic);
        ImageLoaderUtils.displayImagebyGlide(imageView, item.getCover_url(), (Activity) mContext);

        final NumberPicker numberPicker = helper.getView(R.id.num_picker);
        if(item.getIsGifts().equals("0")){
            numberPicker.setVisibility(View.VISIBLE);
            priceText.setText("￥" + StringUtil.getIsInteger(item.getPrice()));
        }else{
            numberPicker.setVisibility(View.GONE);
            priceText.setText("充值赠品");
            helper.setText(R.id.good_count, "x" + item.getAdd_count());
        }

        numberPicker.setCurrent(item.getAdd_count());
        numberPicker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            @Override
            public void onChanged(NumberPicker picker, int oldVal, int newVal) {
                // Only the stored row is updated. If no row matches the user and goods id, the
                // change is not saved and no event is posted.
                List<MallGoods> list = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), MallGoodsDao.Properties.Goods_id.eq(item.getGoods_id())).list();
                if (list.size() > 0) {
                    MallGoods mallGoods = list.get(0);
                    mallGoods.setAdd_count(newVal);
                    mDao.update(mallGoods);
                    EventBus.getDefault().postSticky(new RefreshEvent("2"));
                }
            }
        });
        // Tapping the picker's text opens an input dialog seeded with the item's current count.
        numberPicker.getmText().setBackgroundResource(R.drawable.edit_bg);
        numberPicker.getmText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.editDialog("输入数量", "请输入数量", "请输入数量", item.getAdd_count() + "", 2, ((Activity) mContext), new DialogListener() {
                    @Override
                    public void handleMessage() {
                        // The dialog's input is read back from JmmConfig under the key et_content_
                        // when the listener is called; blank text changes nothing.
                        String etContent = JmmConfig.getString("et_content_");
                        if (StringUtil.isBlank(etContent) == false) {
                            // Zero is raised to 1, so "0" stores a count of 1. Text that is not
                            // an int, such as too many digits, changes nothing.
                            Integer integer;
                            try {
                                integer = Integer.valueOf(etContent);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            if (integer == 0) {
                                integer = 1;
                            }
                            // The picker shows the new count even when no stored row matches
                            // below.
                            numberPicker.setCurrent(integer);
                            List<MallGoods> list = mDao.queryBuilder().where(MallGoodsDao.Properties.UserId.eq(JmmConfig.getUser().getUserId()), MallGoodsDao.Properties.Goods_id.eq(item.getGoods_id())).list();
                            if (list.size() > 0) {
                                MallGoods mallGoods = list.get(0);
                                mallGoods.setAdd_count(integer);
                                mDao.update(mallGoods);
                                EventBus.getDefault().postSticky(new RefreshEvent("2"));
                            }
                        }
                    }
                });
            }
        });

        final CheckBox checkBox = helper.getView(R.id.tv_choose);
        if(item.getIsGifts().equals("0")){
            // A selection value other than 1 or 0 leaves the box as the recycled view had it.
            if (item.getIsSelected() == 1) {
                checkBox.setChecked(true);
            } else if (item.getIsSelected() == 0) {
                checkBox.setChecked(false);
            }
            checkBox.setClickable(true);
            checkBox.setEnabled(true);
        }else{
            // Gift rows are always checked and disabled. The callback hears true on each bind, so
            // it can receive the same gift many times as rows scroll.
            checkBox.setChecked(true);
            checkClick.Check(true, item);
            checkBox.setClickable(false);
            checkBox.setEnabled(false);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself when onClick runs, so isChecked is the
                // new state. That state is saved on the in-memory item as 1 or 0, not in the
                // store.
                boolean check = checkBox.isChecked();
                if (check) {
                    item.setIsSelected(1);
                    checkBox.setChecked(true);
                } else {
                    item.setIsSelected(0);
                    checkBox.setChecked(false);
                }
                checkClick.Check(check, item);
            }
        });
    }

    /**
     * Callback for selection: isCheck is the new state of the box and item is the goods it belongs
     * to.
     */
    public interface CheckClick {
        void Check(boolean isCheck, MallGoods item);
    }
}
