/*
 * Binds gift entries to list rows: each row shows an icon loaded by Glide, the name with a
 * question marker when is_question is 1, and a price. The selected row gets a blue background.
 * Selection is held both in selectPosition and in each bean's select flag, which convert reads.
 * Both setters clear the old bean's flag before moving the index, then redraw every row.
 * setSelectPosition moves only the index and leaves the new bean's flag unchanged.
 */
package com.netease.live.nim.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.live.R;
import com.netease.live.nim.model.GiftInfo;

import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<GiftInfo.GiftListBean, BaseViewHolder> {
    /**
     * -1 means no selection, and getSelectItem then returns null.
     */
    private int selectPosition = -1;
    private Context context;

    private List<GiftInfo.GiftListBean> giftDataList;

    public GiftListAdapter(Context context, List<GiftInfo.GiftListBean> data) {
        super(R.layout.item_gift_list, data);
        this.context = context;
        this.giftDataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftInfo.GiftListBean item) {

        LinearLayout layout = helper.getView(R.id.giftItemLayout);

        ImageView logo = helper.getView(R.id.giftIcon);

        TextView title = helper.getView(R.id.giftName);

        TextView price = helper.getView(R.id.giftPrice);

        Glide.with(context).load(item.getLogo_url()).into(logo);

        String name = item.getGift_name();

        if (item.getIs_question() == 1) name += "(可提问)";

        title.setText(name);

        // A zero gold count shows the free label; otherwise the count is followed by the gold
        // unit, so 50 becomes "50金币".
        if (item.getGold_count() == 0) {
            price.setText("免费");
        } else {
            price.setText(item.getGold_count() + "金币");
        }

        if (item.isSelect()) {
            layout.setBackgroundColor(Color.BLUE);
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setItemSelect(int position) {
        // Clearing the old flag first keeps one highlighted row: moving from 2 to 5 unmarks 2
        // before marking 5.
        if (selectPosition != -1) {
            giftDataList.get(selectPosition).setSelect(false);
        }
        giftDataList.get(position).setSelect(true);
        selectPosition = position;
        // A full refresh is used because both the old and the new row change.
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        if (selectPosition != -1) {
            giftDataList.get(selectPosition).setSelect(false);
        }
        selectPosition = position;
        notifyDataSetChanged();
    }

    public GiftInfo.GiftListBean getSelectItem() {
        if (selectPosition != -1) return giftDataList.get(selectPosition);

        return null;
    }


}
