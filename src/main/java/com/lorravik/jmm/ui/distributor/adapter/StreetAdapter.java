/*
 * Lists streets as text rows and colors the row at lastClickPos with chooseColor, while every
 * other row gets a fixed default color. The host picks the row through setLastClickPos and must
 * refresh the list itself, since the setter triggers no redraw.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.db.StreetInfo;

import java.util.List;

public class StreetAdapter extends BaseQuickAdapter<StreetInfo, BaseViewHolder> {
    /**
     * Starts at -1, which no adapter position equals, so no street is highlighted at first.
     */
    private int lastClickPos = -1;
    private int chooseColor;

    public StreetAdapter(List<StreetInfo> data) {
        super(R.layout.item_address_info, data);
        chooseColor = Color.parseColor("#A4DA6E");
    }

    @Override
    protected void convert(BaseViewHolder helper, StreetInfo item) {
        TextView address_name = (TextView) helper.getView(R.id.addressName);
        address_name.setText(item.getName());
        if (lastClickPos == helper.getAdapterPosition()) {
            address_name.setTextColor(chooseColor);
        } else {
            address_name.setTextColor(Color.parseColor("#333333"));
        }
    }

    public int getLastClickPos() {
        return lastClickPos;
    }

    public void setLastClickPos(int position) {
        lastClickPos = position;
    }

    /**
     * Replaces the highlight color for later binds; rows already on screen change only when they
     * are bound again.
     */
    public void changeThemeColor() {
        chooseColor = Color.parseColor("#FF7B00");
    }
}
