/*
 * Lists goods with their stock, a count picker limited by that stock, and a select checkbox. The
 * selection is stored on each item, and counts go to the host through
 * DiaoHuoAdapterInterface.onGoodsNumChanged using adapter positions directly, with no offset. Rows
 * stay recyclable, so each bind resets the image, picker and checkbox from the item. Checkbox
 * toggles and typed counts within stock are always reported, while picker-button changes reach the
 * host only for checked rows.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.app.Activity;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.contant.JmmConfig;
import com.lorravik.jmm.ui.distributor.bean.DiaoHuoInfo;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.utils.DialogListener;
import com.lorravik.jmm.widget.CountPickerView;
import com.ruffian.library.widget.RImageView;

import java.util.List;

public class DiaoHuo3Adapter extends BaseQuickAdapter<DiaoHuoInfo.DiaoHuoGoodsInfo, BaseViewHolder> implements CountPickerView.PickerViewLisenter {

    private DiaoHuoAdapterInterface diaoHuoInterface;

    /**
     * The host callback is given here; setDiaoHuoInterface can replace it later.
     */
    public DiaoHuo3Adapter(DiaoHuoAdapterInterface diaoHuoInterface, List<DiaoHuoInfo.DiaoHuoGoodsInfo> list) {
        super(R.layout.item_diao_huo_list, list);
        this.diaoHuoInterface = diaoHuoInterface;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DiaoHuoInfo.DiaoHuoGoodsInfo item) {

        CheckBox chooseFlag = helper.getView(R.id.chooseflag);
        RImageView googdsPicture = helper.getView(R.id.googdsPicture);
        TextView goodsName = helper.getView(R.id.goodsName);
        TextView goodsNum = helper.getView(R.id.goodsNum);
        final CountPickerView countPicker = helper.getView(R.id.ccountPicker);
        countPicker.setTextViewLisenter(new CountPickerView.TextViewLisenter() {
            @Override
            public void onTextViewClick(final int listViewPosition, final int count) {

                // The typed text is read back from JmmConfig under "et_content_". Blank or
                // non-numeric input is dropped, and 0 becomes 1 before the stock check. Only
                // accepted values update the picker and are reported.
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
                            // A stock of -1 skips the check. Otherwise, with stock 5, 5 is
                            // accepted and 6 shows the toast.
                            if (value > item.getIi_number() && item.getIi_number() != -1){

                                Toast.makeText(mContext,"超过了库存量",Toast.LENGTH_SHORT).show();
                            }else {
                                countPicker.setChooseCount(value);
                                diaoHuoInterface.onGoodsNumChanged(listViewPosition, value);
                            }

                        }
                    }
                });
            }
        });
        //当复用View的时候一定要先把原始内容给移除
        Glide.clear(googdsPicture);
        Glide.with(mContext).load(item.getPic_cover()).into(googdsPicture);
        goodsName.setText(item.getGi_name());
        goodsNum.setText("库存：" + item.getIi_number() + item.getGi_units());

        countPicker.setListViewPosition(helper.getAdapterPosition());
        countPicker.setPickerViewLisenter(this);
        // The picker's maximum is the item's stock, the same figure the dialog checks typed counts
        // against.
        countPicker.setMaxCount(item.getIi_number());
        // A recycled row shows this item's count, 1 until one is chosen.
        countPicker.setChooseCount(Math.max(1, item.getChooseNum()));


        // The previous listener is removed before the checkbox is restored. Otherwise, setting a
        // reused row to this item's state would fire the old item's listener and report a change
        // nobody made.
        chooseFlag.setOnCheckedChangeListener(null);
        chooseFlag.setChecked(item.isSelect());
        chooseFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
                // Both checking and unchecking are reported, with the picker's current count.
                diaoHuoInterface.onGoodsNumChanged(helper.getAdapterPosition(),countPicker.getChooseCount());
            }
        });

    }

    /**
     * 点击加号
     *
     * @param position    位置
     * @param chooseCount 数量
     */
    @Override
    public void onPickerViewClick(int position, int chooseCount) {
        // Returns null for a row that is not laid out, and then nothing is reported.
        CheckBox cb_chooseFlag = (CheckBox) getViewByPosition(position, R.id.chooseflag);
        if (cb_chooseFlag != null) {
            if (cb_chooseFlag.isChecked()) {
                diaoHuoInterface.onGoodsNumChanged(position, chooseCount);
            }
        }
    }

    public void setDiaoHuoInterface(DiaoHuoAdapterInterface diaoHuoInterface) {
        this.diaoHuoInterface = diaoHuoInterface;
    }


    /**
     * Host callback; listViewPosition is the adapter position of the row.
     */
    public interface DiaoHuoAdapterInterface {
        void onGoodsNumChanged(int listViewPosition, int count);
    }
}
