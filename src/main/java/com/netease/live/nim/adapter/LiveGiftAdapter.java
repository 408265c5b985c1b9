/*
 * Feeds a plain BaseAdapter with teacher gift entries, showing each gift's name, count and
 * Glide-loaded icon. Rows are recycled by caching a LiveGiftViewHolder in the view's tag. getCount
 * reports a null list as empty, but getItem and getView index the list directly.
 */
package com.netease.live.nim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.live.R;
import com.netease.live.nim.model.LiveTeacherGiftInfo;

import java.util.List;

public class LiveGiftAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<LiveTeacherGiftInfo.GiftListBean> gifts;

    public LiveGiftAdapter(Context context, List<LiveTeacherGiftInfo.GiftListBean> gifts) {
        super();
        this.gifts = gifts;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        if (gifts != null) {
            return gifts.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveGiftViewHolder viewHolder = null;
        // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            // Inflating with a null parent means layout params on the XML root are not applied.
            convertView = inflater.inflate(R.layout.gift_item, null);
            viewHolder = new LiveGiftViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LiveGiftViewHolder) convertView.getTag();
        }
        LiveTeacherGiftInfo.GiftListBean gift = gifts.get(position);
        viewHolder.title.setText(gift.getGift_name());
        // Concatenating with "" turns the count into a String, so setText shows it as text rather
        // than treating it as a resource id.
        viewHolder.count.setText("" + gift.getGift_count());
        Glide.with(context).load(gift.getLogo_url()).into(viewHolder.image);
        return convertView;
    }
}
