/*
 * Binds a list of goods rows, each with a picture, name, stock line, a count picker and a
 * checkbox, and reports choices to a DiaoHuoAdapterInterface callback. At most one row is selected
 * at a time: the adapterPosition and choose fields are shared across every bound row, and convert
 * reads adapterPosition to set each recycled checkbox. A count can change in two ways. A picker
 * click reaches onPickerViewClick, which reports it only when that row's checkbox is checked. A
 * tap on the picker's text opens an input dialog, which checks the entered value against stock and
 * then reports it.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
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

public class DiaoHuoAdapter extends BaseQuickAdapter<DiaoHuoInfo.DiaoHuoGoodsInfo, BaseViewHolder> implements CountPickerView.PickerViewLisenter {

    private DiaoHuoAdapterInterface diaoHuoInterface;

    /**
     * Checkbox of the most recently clicked row. It is unchecked at the start of the next click,
     * so that two visible boxes do not stay checked.
     */
    private CheckBox choose;

    /**
     * Adapter position of the selected row, or -1 when none is selected. convert compares it with
     * each row's position to decide the checkbox state.
     */
    private int adapterPosition = -1;

    public DiaoHuoAdapter(DiaoHuoAdapterInterface diaoHuoInterface, List<DiaoHuoInfo.DiaoHuoGoodsInfo> datas) {
        super(R.layout.item_diao_huo_list, datas);
        this.diaoHuoInterface = diaoHuoInterface;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DiaoHuoInfo.DiaoHuoGoodsInfo item) {

        final CheckBox chooseflag = helper.getView(R.id.chooseflag);
        RImageView googdsPicture = helper.getView(R.id.googdsPicture);
        TextView goodsName = helper.getView(R.id.goodsName);
        TextView goodsNum = helper.getView(R.id.goodsNum);
        final CountPickerView countPicker = helper.getView(R.id.ccountPicker);

        // The dialog stores the typed text in JmmConfig under "et_content_", and handleMessage
        // reads it back from there. An entry that is blank after trimming is ignored.
        countPicker.setTextViewLisenter(new CountPickerView.TextViewLisenter() {
            @Override
            public void onTextViewClick(final int listViewPosition, final int chooseCount) {
                DialogHelper.editDialog("输入数量", "请输入数量", "请输入数量", countPicker.getChooseCount() + "", 2, (Activity) mContext, new DialogListener() {
                    @Override
                    public void handleMessage() {
                        String countStr = JmmConfig.getString("et_content_");
                        if (!StringUtil.isBlank(countStr)) {
                            Integer count;
                            // Text that is not an integer, or is beyond int range, shows the same
                            // toast as an over-stock count and returns with the count unchanged.
                            try {
                                count = Integer.valueOf(countStr);
                            } catch (NumberFormatException e) {
                                Toast.makeText(mContext, "超过了库存量", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // An entry of 0 is raised to 1, so the picker never holds zero from
                            // this dialog.
                            if (count == 0) {
                                count = 1;
                            }
                            // A stock value of -1 skips this check. With stock 5, an entry of 7
                            // only shows the toast, while an entry of 3 sets the picker to 3 and
                            // reports (position, 3).
                            if (count > item.getIi_number() && item.getIi_number() != -1) {
                                Toast.makeText(mContext, "超过了库存量", Toast.LENGTH_SHORT).show();
                            } else {
                                countPicker.setChooseCount(count);
                                diaoHuoInterface.onGoodsNumChanged(listViewPosition, count);
                            }
                        }
                    }
                });


            }
        });
        Glide.clear(googdsPicture);
        Glide.with(mContext).load(item.getPic_cover()).into(googdsPicture);
        goodsName.setText(item.getGi_name());
        goodsNum.setText("库存：" + item.getIi_number() + item.getGi_units());
        // The picker keeps this position and passes it back as listViewPosition in both of its
        // listener callbacks.
        countPicker.setListViewPosition(helper.getAdapterPosition());
        countPicker.setPickerViewLisenter(this);
        countPicker.setMaxCount(item.getIi_number());
        // A recycled row shows this item's count, 1 until one is chosen.
        countPicker.setChooseCount(Math.max(1, item.getChooseNum()));
        // The checked state comes from adapterPosition, not from item.isSelect, so a recycled view
        // does not carry over the previous row's tick.
        chooseflag.setChecked(adapterPosition != -1 && adapterPosition == helper.getAdapterPosition());
        chooseflag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (choose != null) {
                    choose.setChecked(false);
                }
                // Clicking the selected row again clears the selection. Otherwise this row becomes
                // the selected one; for example, with row 2 selected, clicking row 4 sets
                // adapterPosition to 4.
                if (adapterPosition == helper.getAdapterPosition()) {
                    item.setSelect(false);
                    chooseflag.setChecked(false);
                    adapterPosition = -1;
                } else {
                    chooseflag.setChecked(true);
                    item.setSelect(true);
                    adapterPosition = helper.getAdapterPosition();
                }
                // The third argument is true only when this click left the row selected, and the
                // count is whatever the picker currently shows.
                diaoHuoInterface.onSelectedItem(helper.getAdapterPosition(), countPicker.getChooseCount(), adapterPosition == helper.getAdapterPosition());
                choose = chooseflag;
            }
        });

    }

    @Override
    public void onPickerViewClick(int listViewPosition, int chooseCount) {
        // getViewByPosition finds the row's checkbox. If the row is not currently bound the result
        // is null, and nothing is reported.
        CheckBox checkBox = (CheckBox) getViewByPosition(listViewPosition, R.id.chooseflag);
        if (checkBox != null && checkBox.isChecked()) {
            diaoHuoInterface.onGoodsNumChanged(listViewPosition, chooseCount);
        }
    }

    /**
     * Replaces the callback given to the constructor. Both row listeners read this field, so the
     * new receiver gets every later event.
     */
    public void setDiaoHuoInterface(DiaoHuoAdapterInterface diaoHuoInterface) {
        this.diaoHuoInterface = diaoHuoInterface;
    }

    public interface DiaoHuoAdapterInterface {
        public void onSelectedItem(int position, int count, boolean isSelect);

        public void onGoodsNumChanged(int position, int count);
    }
}
