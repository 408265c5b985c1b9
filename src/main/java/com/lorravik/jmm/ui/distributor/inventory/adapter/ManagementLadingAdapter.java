/*
 * Lets the user choose goods from their stock for a pick-up. Each row shows the stock, a
 * NumberPicker for the quantity and a checkbox for selection. Choices are written straight into
 * the row's bean through setCount and setIsSelected, so the host reads the selection from
 * getData() rather than from the views. Both the picker and the dialog cap the count at the stock
 * in ii_number.
 */
package com.lorravik.jmm.ui.distributor.inventory.adapter;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.NumberPicker;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.bean.MyIntegralInventory;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;

/**
 * 进货管理商品适配器
 */
public class ManagementLadingAdapter extends BaseQuickAdapter<MyIntegralInventory.ResultBean.GoodsListBean, BaseViewHolder> {

    public ManagementLadingAdapter() {
        super(R.layout.item_management_lading);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIntegralInventory.ResultBean.GoodsListBean item) {
        RoundedImageView imageView = helper.getView(R.id.good_pic);
        ImageLoaderUtils.loadUrl(mContext, item.getPic_cover(), imageView);
        helper.setText(R.id.good_name, item.getGi_name());
        helper.setText(R.id.good_price, "库存：" + item.getIi_number() + item.getGi_units());
        NumberPicker numberPicker = helper.getView(R.id.num_picker);
        // The picker is set from the bean on each bind, so a recycled view shows this item's count
        // and not the previous one's.
        numberPicker.setCurrent(item.getCount());
        // Setting a new listener replaces the one from the previous bind, so it always captures
        // the current item. With stock "5", moving the picker to 6 resets it to 5 and stores 5.
        numberPicker.setOnChangeListener(new NumberPicker.OnChangedListener() {
            @Override
            public void onChanged(NumberPicker view, int oldValue, int newValue) {
                if (newValue <= Integer.parseInt(item.getIi_number())) {
                    item.setCount(newValue);
                } else {
                    numberPicker.setCurrent(Integer.parseInt(item.getIi_number()));
                    item.setCount(Integer.parseInt(item.getIi_number()));
                }
            }
        });
        numberPicker.getmText().setBackgroundResource(R.drawable.edit_bg);
        numberPicker.getmText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so this adapter must be created with an Activity
                // context. The dialog opens filled in with the current count.
                DialogHelper.editDialog("输入数量", "请输入数量", "请输入数量", item.getCount() + "", InputType.TYPE_CLASS_NUMBER, (Activity) mContext, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        // The entered text is read back from JmmConfig under "et_content_" rather
                        // than passed to the callback. Blank input leaves the count unchanged.
                        String et_content = JmmConfig.getString("et_content_");
                        if (!StringUtil.isBlank(et_content)) {
                            Integer integer;
                            try {
                                integer = Integer.valueOf(et_content);
                            } catch (NumberFormatException e) {
                                // Digits beyond the int range are above any stock, so they cap below.
                                integer = Integer.MAX_VALUE;
                            }
                            // Zero is raised to 1, so the dialog never sets a count of zero. With
                            // stock 5, typing 0 gives 1 and typing 8 gives 5.
                            if (integer == 0) {
                                integer = 1;
                            }
                            if (integer <= Integer.parseInt(item.getIi_number())) {
                                numberPicker.setCurrent(integer);
                                item.setCount(integer);
                            } else {
                                numberPicker.setCurrent(Integer.parseInt(item.getIi_number()));
                                item.setCount(Integer.parseInt(item.getIi_number()));
                            }
                        }
                    }
                });
            }
        });
        CheckBox checkBox = helper.getView(R.id.tv_choose);
        // With zero stock the checkbox becomes INVISIBLE and keeps its space in the layout, while
        // the picker becomes GONE. The else branch restores both for recycled rows.
        if (item.getIi_number().equals("0")) { //数量为0  不可提货
            checkBox.setVisibility(View.INVISIBLE);
            numberPicker.setVisibility(View.GONE);
            checkBox.setClickable(false);
            checkBox.setEnabled(false);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            numberPicker.setVisibility(View.VISIBLE);
            checkBox.setClickable(true);
            checkBox.setEnabled(true);
        }
        // Restores the checked state from the bean, because a recycled checkbox keeps the last
        // row's state.
        if (item.getIsSelected() == 1) {
            checkBox.setChecked(true);
        } else if (item.getIsSelected() == 0) {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the CheckBox has already toggled itself. So isChecked
                // gives the new state, which is stored on the bean as 1 or 0.
                if (checkBox.isChecked()) {
                    item.setIsSelected(1);
                    checkBox.setChecked(true);
                } else {
                    item.setIsSelected(0);
                    checkBox.setChecked(false);
                }
            }
        });
    }
}
