/*
 * Adapter for a list or grid of image URLs, one image per row, reusing rows through a ViewHolder
 * kept in each view's tag. Tapping an image opens PhotoListActivity with the tapped position and a
 * copy of the whole URL list. It also adds a share marker when the adapter was built with isShare.
 */
package com.lorravik.jmm.ui.home.adapter;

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

public class HomePictureDetailsAdapter extends BaseAdapter {

    public List<String> url;
    /**
     * Layout selector read in getView; both handled values, 0 and 1, inflate item_picture_details.
     */
    private int type = 0;
    public Activity activity;
    private boolean isShare = false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HomePictureDetailsAdapter(List<String> url, Activity activity,boolean isShare) {
        this.url = url;
        this.activity = activity;
        this.isShare = isShare;
    }

    @Override
    public int getCount() {
        return url.size();
    }

    @Override
    public Object getItem(int position) {
        return url.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            if (type == 0) {

                convertView = LayoutInflater.from(activity).inflate(R.layout.item_picture_details, parent, false);
            } else if (type == 1) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_picture_details, parent, false);
            }
            holder = new ViewHolder();
            holder.img_case =  convertView.findViewById(R.id.case_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtils.loadUrl(activity, url.get(position), holder.img_case);
        // The listener is set on every bind, not only when the row is created, so a recycled row
        // opens the position it now shows.
        holder.img_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PhotoListActivity.class);
                intent.putExtra("position", position);
                if (isShare) {
                    // Sharing is signalled only by the presence of "share" = "1"; when isShare is
                    // false the extra is absent.
                    intent.putExtra("share", "1");
                }
                // The URLs are copied into an ArrayList because putStringArrayListExtra takes that
                // type, whatever List implementation url is.
                ArrayList<String> data = new ArrayList<String>();
                data.addAll(url);
                intent.putStringArrayListExtra("data", data);
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        RoundedImageView img_case;
    }
}
