/*
 * Shows a ranking of users in a RecyclerView, one row per list entry in list order. Positions 0 to
 * 2 get a medal icon and a colored ring behind the photo. Later positions show a text rank such as
 * "NO.5" and no ring. Every row loads the avatar through Glide with a circular crop and shows the
 * name and gold count. The list is kept by reference, so to change the rows the caller must change
 * that list and notify the adapter.
 */
package com.jalnolia.chatroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.utils.GlideCircleTransform;
import com.jalnolia.chatroom.R;
import com.jalnolia.chatroom.bean.LiveRankingInfo;

import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.RankingListViewHolder> {

    private Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so adapter positions are indexes into
     * this list.
     */
    private List<LiveRankingInfo.RankingUserInfo> rankingDataList;

    public RankingListAdapter(Context context, List<LiveRankingInfo.RankingUserInfo> rankingDataList) {
        this.context = context;
        this.rankingDataList = rankingDataList;
    }

    @Override
    public RankingListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_ranking_list, null);

        // The holder looks up its subviews once, so binding a recycled row needs no further
        // lookups.
        return new RankingListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RankingListViewHolder holder, int position) {
        LiveRankingInfo.RankingUserInfo bean = rankingDataList.get(position);

        // Rows are recycled, so each branch sets the visibility of both the icon and the text.
        // Otherwise a reused top-three row would keep its medal. Example: position 4 takes the
        // else branch and shows "NO.5".
        if (position < 3) {
            holder.orderText.setVisibility(View.GONE);
            holder.orderIcon.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    holder.orderIcon.setImageResource(R.drawable.ranklingno1);
                    holder.userPhotoBackground.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_background));
                    break;
                case 1:
                    holder.orderIcon.setImageResource(R.drawable.ranklingno2);
                    holder.userPhotoBackground.setBackground(context.getResources().getDrawable(R.drawable.shape_d7d7d7_background));
                    break;
                case 2:
                    holder.orderIcon.setImageResource(R.drawable.ranklingno3);
                    holder.userPhotoBackground.setBackground(context.getResources().getDrawable(R.drawable.shape_df994a_background));
                    break;
            }
        } else {
            holder.orderText.setVisibility(View.VISIBLE);
            holder.orderIcon.setVisibility(View.GONE);
            holder.orderText.setText("NO."+(position+1));
            // Clears any ring left from a top-three row that this holder showed before.
            holder.userPhotoBackground.setBackground(null);
        }

        // Glide loads the image asynchronously and crops it to a circle before placing it in the
        // view.
        Glide.with(context).load(bean.getHead_pic())
                .transform(new GlideCircleTransform(context)).into(holder.userPhoto);
        holder.userName.setText(bean.getUser_name());
        // The integer count is joined between fixed label text.
        holder.goldNum.setText("贡献" + bean.getGoldCount() + "金币");
    }

    @Override
    public int getItemCount() {
        return rankingDataList.size();
    }

    /**
     * Caches the row's subviews, found by id in the item layout.
     */
    public static class RankingListViewHolder extends RecyclerView.ViewHolder {
        ImageView orderIcon;
        TextView orderText;
        ImageView userPhoto;
        TextView userName;
        TextView goldNum;
        ImageView userPhotoBackground;

        public RankingListViewHolder(View itemView) {
            super(itemView);
            orderIcon = itemView.findViewById(R.id.orderIcon);
            orderText = itemView.findViewById(R.id.orderText);
            userPhoto = itemView.findViewById(R.id.userPhoto);
            userName = itemView.findViewById(R.id.userName);
            goldNum = itemView.findViewById(R.id.goldNum);
            userPhotoBackground = itemView.findViewById(R.id.userPhotoBackground);
        }
    }
}
