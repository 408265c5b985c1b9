/*
 * Shows a list of image URLs, one rounded image per row, and opens PhotoListActivity on the tapped
 * image. The viewer gets the full URL list and the tapped index. getView reuses a recycled row
 * through the ViewHolder kept in the row's tag. It then loads the URL and replaces the click
 * listener on every call, so a recycled row opens at its current position.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.PhotoListActivity;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleDetailsAdapter extends BaseAdapter {
    List<String> url;
    Activity activity;

    public AfterSaleDetailsAdapter(List<String> url, Activity activity) {

        this.url = url;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return url.size();
    }

    @Override
    public Object getItem(int i) {
        return url.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Attaching is false because the
        // list adds the row itself, and the holder stored as the tag spares later findViewById
        // calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_after_sale_details, viewGroup, false);
            holder = new ViewHolder();
            holder.img_case = convertView.findViewById(R.id.case_img);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoaderUtils.loadUrl(activity, url.get(position), holder.img_case);
        // The listener is set on every bind, not only on inflation, because the captured final
        // position must match the item this row now shows.
        holder.img_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent watchIntent = new Intent(activity, PhotoListActivity.class);
                watchIntent.putExtra("position", position);
                // The URL list is copied into an ArrayList because putStringArrayListExtra takes
                // that type. The viewer receives the whole list under "data" and the index under
                // "position".
                ArrayList<String> list = new ArrayList<>();
                list.addAll(url);
                watchIntent.putStringArrayListExtra("data", list);
                activity.startActivity(watchIntent);
            }
        });


        return convertView;
    }

    class ViewHolder {
        RoundedImageView img_case;

    }
}
