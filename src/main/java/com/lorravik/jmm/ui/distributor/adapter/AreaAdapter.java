/*
 * Lists area names and colours the row at lastClickPos with a highlight colour, and every other
 * row dark grey. The click handler outside this class records the position through
 * setLastClickPos. changeThemeColor switches the highlight to a second colour.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.db.AreaInfo;

import java.util.List;

/**
 * 地区适配器
 */
public class AreaAdapter extends BaseQuickAdapter<AreaInfo, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no row is highlighted until a position is recorded.
     */
    private int lastClickPos = -1;
    private int chooseColor = Color.parseColor("#A4DA6E");

    public AreaAdapter(List<AreaInfo> list) {
        super(R.layout.item_address_info, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaInfo item) {
        TextView addressName = helper.getView(R.id.addressName);
        addressName.setText(item.getAreaName());

        // Compared with the holder's adapter position, so the stored value must use the same
        // counting.
        if (lastClickPos == helper.getAdapterPosition()) {
            addressName.setTextColor(chooseColor);
        }else {
            addressName.setTextColor(Color.parseColor("#333333"));
        }
    }

    public int getLastClickPos() {
        return lastClickPos;
    }

    /**
     * Only stores the value. Rows change colour when the caller notifies the adapter and they are
     * bound again.
     */
    public void setLastClickPos(int lastClickPos) {
        this.lastClickPos = lastClickPos;
    }

    /**
     * Changes only the field, so rows already bound keep the old colour until they are rebound.
     */
    public void changeThemeColor(){
        chooseColor = Color.parseColor("#FF7B00");
    }

}
