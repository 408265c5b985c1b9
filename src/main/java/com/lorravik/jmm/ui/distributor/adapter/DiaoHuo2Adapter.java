/*
 * Shows goods with a per-box price, a count picker and a select checkbox. Each item's select flag
 * and count live in its bean, and changes go to the host through
 * DiaoHuoAdapter2Interface.onGoodsNumChanged with a type code: 0 for the first-bind auto-fill, 1
 * for checkbox toggles, 2 for picker clicks on checked rows and 3 for counts typed in a dialog. A
 * data index is the adapter position minus one, and onPickerViewClick adds one back to find a
 * row's views. setDiHuoQuan only affects items bound after it is called, because each item's
 * initialize flag is cleared on its first bind.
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

import java.util.List;

public class DiaoHuo2Adapter extends BaseQuickAdapter<IntegralGoodsInfo.IntegralGoods, BaseViewHolder> implements CountPickerView.PickerViewLisenter {

    private DiaoHuoAdapter2Interface diaoHuoInterface;
    /**
     * Amount split evenly over all items on their first bind to preselect counts. At 0 or below,
     * no auto-fill happens.
     */
    private double diHuoQuan = 0;


    public DiaoHuo2Adapter(List<IntegralGoodsInfo.IntegralGoods> list) {
        super(R.layout.item_diao_huo2_list,list);
    }

    public DiaoHuo2Adapter setDiHuoQuan(double diHuoQuan) {
        this.diHuoQuan = diHuoQuan;
        return this;
    }

    private int mAdapterPosition;

    @Override
    protected void convert(final BaseViewHolder helper, IntegralGoodsInfo.IntegralGoods item) {
        mAdapterPosition = helper.getAdapterPosition();
        // Rows are kept out of recycling so that each row's views stay tied to one item. The
        // listeners set here and the lookups in onPickerViewClick then act on that item.
        helper.setIsRecyclable(false);
        final CheckBox cb_chooseFlag = helper.getView(R.id.chooseflag);
        RImageView googdsPicture = helper.getView(R.id.googdsPicture);
        TextView goodsName = helper.getView(R.id.goodsName);
        TextView unitPrice = helper.getView(R.id.unitPrice);
        final CountPickerView countPicker = helper.getView(R.id.ccountPicker);

        Glide.with(mContext).load(item.getPic_cover()).into(googdsPicture);
        goodsName.setText(item.getGi_name());
        unitPrice.setText("单价:¥"+ FormatUtil.formatValue(item.getInteral_per_box()));

        countPicker.setMaxCount(-1);
        countPicker.setChooseCount(item.getSelectNum());
        // The picker reports positions as data indexes, one less than the adapter position.
        countPicker.setListViewPosition(helper.getAdapterPosition() - 1);
        countPicker.setPickerViewLisenter(this);

        if (item.isSelect()){
            cb_chooseFlag.setChecked(true);
            double interal_per_box = item.getInteral_per_box();
            double chooseCount = countPicker.getChooseCount();
            // The total is the per-box price times the picker count. For example, 12.5 per box and
            // 4 boxes show 50 after FormatUtil.
            helper.setText(R.id.totalPrice, "合计:¥" + FormatUtil.formatValue(interal_per_box * chooseCount));
        }else {
            helper.setText(R.id.totalPrice, "合计:¥" + 0);
            cb_chooseFlag.setChecked(false);
        }

        //选择数量
        countPicker.setTextViewLisenter(new CountPickerView.TextViewLisenter() {
            @Override
            public void onTextViewClick(final int listViewPosition, final int count) {
                // The typed text is read back from JmmConfig under "et_content_" rather than
                // passed in. Blank or non-numeric input is dropped, and 0 becomes 1. The count
                // goes only to the host, with type 3; the picker and the bean are not updated
                // here.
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
        // The bind-time setChecked above runs before this listener exists, so it reports nothing.
        // The auto-fill below checks the box after this listener is attached: a type 1 report
        // carrying the picker's earlier count fires first, then the type 0 report with the new
        // count.
        cb_chooseFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getData().get(helper.getAdapterPosition() - 1).setSelect(true);
                    // At count 1 the raw per-box price is shown. Otherwise the product goes
                    // through FormatUtil.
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


        // The flag is cleared first, so the auto-fill runs once per item. For example, 300 spread
        // over 3 items gives 100 each; at 30 per box, (int)(100 / 30) = 3 boxes are chosen and the
        // total shows 90. When the price per box is above the share, the count is 0 and the item
        // stays unselected.
        if (item.isInitialize()){
            item.setInitialize(false);
            if (diHuoQuan > 0 && getData().size() > 0){
                try {
                    double selectPrice = diHuoQuan / getData().size();
                    int selectNum = (int) (selectPrice / item.getInteral_per_box());

                    if (selectNum > 0 ){
                        cb_chooseFlag.setChecked(true);
                        item.setSelect(true);
                        countPicker.setChooseCount(selectNum);
                        item.setSelectNum(selectNum);
                        helper.setText(R.id.totalPrice, "合计:¥" + FormatUtil.formatValue(selectNum * item.getInteral_per_box()));
                        diaoHuoInterface.onGoodsNumChanged(helper.getAdapterPosition() - 1,countPicker.getChooseCount(),0);
                    }else {
                        cb_chooseFlag.setChecked(false);
                        item.setSelect(false);
                        item.setSelectNum(selectNum);
                        helper.setText(R.id.totalPrice, "合计:¥" +0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        }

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
        // row that is not laid out, and that step is then skipped.
        int pos = position + 1;
        TextView totalPrice = (TextView) getViewByPosition(pos, R.id.totalPrice);
        if (totalPrice != null) {
                double interal_per_box = getData().get(position).getInteral_per_box();
                totalPrice.setText("合计:¥" + FormatUtil.formatValue(interal_per_box * chooseCount));
        }
        CheckBox cb_chooseFlag = (CheckBox) getViewByPosition(getRecyclerView(), pos, R.id.chooseflag);
        if (cb_chooseFlag != null) {
            // Only a checked row reports the new count, as type 2. An unchecked row only has its
            // total text updated.
            if (cb_chooseFlag.isChecked()) {
                diaoHuoInterface.onGoodsNumChanged(position, chooseCount,2);
            }
        }
    }

    /**
     * Host callback: listViewPosition is a data index, and type names the action that produced
     * count (0 to 3, as traced above).
     */
    public interface DiaoHuoAdapter2Interface {
        void onGoodsNumChanged(int listViewPosition, int count,int type);
    }
}
