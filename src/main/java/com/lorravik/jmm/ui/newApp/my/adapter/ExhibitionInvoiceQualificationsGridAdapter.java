/*
 * Displays a grid of invoice qualification image URLs that can only be viewed, and opens
 * PhotoListActivity on the tapped image with the whole list and its index. getView ignores
 * convertView and inflates a new item on every call. In each item the delete icon is hidden and
 * the add container is disabled.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evletor.library.utils.ImageLoaderUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.PhotoListActivity;

import java.util.ArrayList;

public class ExhibitionInvoiceQualificationsGridAdapter extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor's list. The adapter keeps that
     * reference and also hands it to the photo viewer.
     */
    private ArrayList<String> mNameList = new ArrayList<String>();

    private Context mContext;
    public ExhibitionInvoiceQualificationsGridAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mNameList = list;
    }

    @Override
    public int getCount() {
        return mNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNameList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item = inflater.inflate(R.layout.item_submit_invoice_qualifications_grid, null);
        ImageView imageView = (ImageView) item
                .findViewById(R.id.add_image);
        ImageView deleteImage = item.findViewById(R.id.delete_image);
        RelativeLayout item_add = item.findViewById(R.id.item_add);
        // Hiding the delete icon and disabling item_add leave the image tap as the only action in
        // the cell.
        deleteImage.setVisibility(View.GONE);
        item_add.setEnabled(false);
        //调用ImageLoader对象
        ImageLoaderUtils.loadUrl(mContext, mNameList.get(position), imageView);
        // position is captured from the parameter, so each image opens the viewer at its own
        // index.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent photoIntent = new Intent(mContext, PhotoListActivity.class);
                photoIntent.putExtra("position", position);
                photoIntent.putStringArrayListExtra("data", mNameList);
                mContext.startActivity(photoIntent);
            }
        });

        return item;
    }


}
