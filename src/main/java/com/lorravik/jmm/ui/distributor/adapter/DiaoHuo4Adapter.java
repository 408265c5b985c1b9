/*
 * Binds priced goods from the same layout and bean type as the other priced list: unit price,
 * selection state and total come from each item's select flag and selectNum. Changes go to the
 * host through DiaoHuoAdapter2Interface with type 1 for checkbox toggles, 2 for picker clicks on
 * checked rows and 3 for counts typed in a dialog. A data index is the adapter position minus one,
 * and onPickerViewClick adds one back to find a row's views. The constructor supplies no list, so
 * data is supplied through the base adapter. There is no auto-fill from an amount.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.app.Activity;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.bean.IntegralGoodsInfo;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.lorravik.jmm.utils.FormatUtil;
import com.lorravik.jmm.widget.CountPickerView;
import com.ruffian.library.widget.RImageView;

public class DiaoHuo4Adapter extends BaseQuickAdapter<IntegralGoodsInfo.IntegralGoods, BaseViewHolder> implements CountPickerView.PickerViewLisenter {

    /**
     * Host callback, set through setDiaoHuoInterface. All three handlers call it, so it has to be
     * set before the user touches a row.
     */
    private DiaoHuoAdapter2Interface diaoHuoInterface;

    public DiaoHuo4Adapter() {
        super(R.layout.item_diao_huo2_list);
    }
    @Override
    protected void convert(final BaseViewHolder helper, final IntegralGoodsInfo.IntegralGoods item) {
        // Rows are kept out of recycling so that each row's views stay bound to one item, which
        // the position-based lookups in onPickerViewClick rely on.
        helper.setIsRecyclable(false);
        final CheckBox cb_chooseFlag = helper.getView(R.id.chooseflag);
        RImageView googdsPicture = helper.getView(R.id.googdsPicture);
        TextView goodsName = helper.getView(R.id.goodsName);
        TextView unitPrice = helper.getView(R.id.unitPrice);
        final CountPickerView countPicker = helper.getView(R.id.ccountPicker);

        Glide.with(mContext).load(item.getPic_cover()).into(googdsPicture);
        goodsName.setText(item.getGi_name());
        unitPrice.setText("单价:¥"+ FormatUtil.formatValue(item.getInteral_per_box()));


        // The checkbox is set before its listener is attached below, so a first bind reports
        // nothing. The total uses the stored selectNum: for example, 8.5 per box times 2 shows 17
        // after FormatUtil.
        if (item.isSelect()){
            cb_chooseFlag.setChecked(true);
            double interal_per_box = item.getInteral_per_box();
            double chooseCount = item.getSelectNum();
            helper.setText(R.id.totalPrice, "合计:¥" + FormatUtil.formatValue(interal_per_box * chooseCount));
        }else {
            helper.setText(R.id.totalPrice, "合计:¥" + 0);
            cb_chooseFlag.setChecked(false);
        }

        countPicker.setMaxCount(-1);
        countPicker.setChooseCount(item.getSelectNum());
        // The picker reports data indexes, one less than the adapter position.
        countPicker.setListViewPosition(helper.getAdapterPosition() - 1);
        countPicker.setPickerViewLisenter(this);

        //选中或取消商品
        cb_chooseFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The select flag is written to the bean at adapter position minus one. At
                    // count 1 the raw per-box price is shown; otherwise the product goes through
                    // FormatUtil.
                    getData().get(helper.getAdapterPosition() - 1).setSelect(true);
                    if (countPicker.getChooseCount() == 1){
                        helper.setText(R.id.totalPrice, "合计:¥" + getData().get(helper.getAdapterPosition() - 1).getInteral_per_box());
                    }else {
                        double interal_per_box = getData().get(helper.getAdapterPosition() - 1).getInteral_per_box();
                        double chooseCount = countPicker.getChooseCount();
                        helper.setText(R.id.totalPrice, "合计:¥" + FormatUtil.formatValue(interal_per_box*chooseCount));
                    }
                } else {
                    getData().get(helper.getAdapterPosition() -1 ).setSelect(false);
                    helper.setText(R.id.totalPrice, "合计:¥" + 0);
                }
                // Both checking and unchecking report type 1 with the picker's current count.
                diaoHuoInterface.onGoodsNumChanged(helper.getAdapterPosition() - 1,countPicker.getChooseCount(),1);
            }
        });
        //点击数量
        countPicker.setTextViewLisenter(new CountPickerView.TextViewLisenter() {
            @Override
            public void onTextViewClick(final int listViewPosition, final int count) {
                // The typed text is read back from JmmConfig under "et_content_". Blank or
                // non-numeric input is dropped, and 0 becomes 1. The count goes only to the host,
                // with type 3; the picker and the bean are not updated here.
                DialogHelper.editDialog("输入数量", "请输入数量", "请输入数量", countPicker.getChooseCount() + "", InputType.TYPE_CLASS_NUMBER, (Activity) mContext, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        String content = JmmConfig.getString("et_content_");
                        if (!StringUtil.isBlank(content)) {
                            Integer value;
                            try {
                                value = Integer.valueOf(content);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            if (value == 0){
                                value =1;
                            }
                            diaoHuoInterface.onGoodsNumChanged(listViewPosition, value,3);
                        }
                    }
                });
            }
        });


    }

    public void setDiaoHuoInterface(DiaoHuoAdapter2Interface diaoHuoInterface) {
        this.diaoHuoInterface = diaoHuoInterface;
    }

    /**
     * 点击加号
     *
     * @param position    位置
     * @param chooseCount 数量
     */
    @Override
    public void onPickerViewClick(int position, int chooseCount) {
        // Turns the data index back into an adapter position. getViewByPosition returns null for a
        // row that is not laid out, and that step is skipped.
        int pos = position + 1;
        TextView totalPrice = (TextView) getViewByPosition(pos, R.id.totalPrice);
        if (totalPrice != null) {
            double interal_per_box = getData().get(position).getInteral_per_box();
            // The product is shown with Java's plain double-to-string conversion rather than
            // FormatUtil, so 8.5 times 3 shows 25.5.
            totalPrice.setText("合计:¥" + (interal_per_box * chooseCount));
        }
        CheckBox cb_chooseFlag = (CheckBox) getViewByPosition(getRecyclerView(), pos, R.id.chooseflag);
        if (cb_chooseFlag != null) {
            // Only a checked row reports the new count, as type 2.
            if (cb_chooseFlag.isChecked()) {
                diaoHuoInterface.onGoodsNumChanged(position, chooseCount,2);
            }
        }
    }

    /**
     * Host callback: listViewPosition is a data index, and type is 1, 2 or 3 as traced above.
     */
    public interface DiaoHuoAdapter2Interface {
        void onGoodsNumChanged(int listViewPosition, int count,int type);
    }
}
