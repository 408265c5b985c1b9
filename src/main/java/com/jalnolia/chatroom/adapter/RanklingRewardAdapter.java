/*
 * Binds reward ranking entries to RecyclerView rows through the quick-adapter base class. The
 * constructor gives that class the RecyclerView, the item layout and the data list. For each row,
 * convert finds the three views, loads the head photo with Glide, and sets the name and gold-coin
 * text. The position and isScrolling arguments are unused.
 */
package com.jalnolia.chatroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalnolia.chatroom.R;
import com.jalnolia.chatroom.bean.RanklingRewardInfo;

import java.util.List;

public class RanklingRewardAdapter extends BaseQuickAdapter<RanklingRewardInfo,BaseViewHolder> {

    private Context context;

    public RanklingRewardAdapter(Context context, RecyclerView appRecyclerView, List<RanklingRewardInfo> data) {
        super(appRecyclerView,R.layout.item_rankinglist_recycle,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RanklingRewardInfo item, int position, boolean isScrolling) {
        ImageView userPhoto = helper.getView(R.id.userPhoto);
        TextView userName = helper.getView(R.id.userName);
        TextView gongXiangZhi = helper.getView(R.id.gongXiangZhi);
        // The photo is loaded with no transform, so unlike the ranking list it is not cropped to a
        // circle.
        Glide.with(context).load(item.getHeadPhoto()).into(userPhoto);
        userName.setText(item.getUserName());
        gongXiangZhi.setText(item.getGoldCoin());

    }


}
