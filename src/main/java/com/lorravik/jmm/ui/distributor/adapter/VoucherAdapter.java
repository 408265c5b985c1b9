/*
 * Shows a list of image URLs, one image per row from item_casepic, and keeps inflated rows through
 * a ViewHolder stored in the view's tag. Tapping an image opens PhotoListActivity with the tapped
 * index and a copy of the full URL list.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evletor.library.utils.ImageLoaderUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.PhotoListActivity;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends BaseAdapter {
    Activity activity;
    /**
     * The list is kept by reference, so the caller's later changes appear once the adapter is
     * notified.
     */
    List<String> url;

    public VoucherAdapter(List<String> url, Activity activity) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder hodler;
        // A view is inflated and its holder created only when there is no recycled view. Otherwise
        // the holder is read back from the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_casepic, viewGroup, false);
            hodler = new ViewHolder();
            hodler.img_case = view.findViewById(R.id.case_img);
            view.setTag(hodler);
        } else {
            hodler = (ViewHolder) view.getTag();
        }
        ImageLoaderUtils.loadUrl(activity, url.get(position), hodler.img_case);
        // A new listener is set on every bind so that the captured position matches the item now
        // shown, not the one the recycled view first held.
        hodler.img_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PhotoListActivity.class);
                intent.putExtra("position", position);
                // The URLs are copied into an ArrayList because putStringArrayListExtra accepts
                // only that type.
                ArrayList<String> list = new ArrayList<>();
                list.addAll(url);
                intent.putStringArrayListExtra("data", list);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView img_case;
    }
}
