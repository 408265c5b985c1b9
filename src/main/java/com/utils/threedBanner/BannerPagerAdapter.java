/*
 * Shows a list of image URL strings as ViewPager pages that keep scrolling: the count is fixed
 * very high, and each pager position maps back to a list index by modulo. instantiateItem inflates
 * a page, loads its image through the cache helper and adds a click handler that reports the
 * mapped index to the listener. The returned view is also the key object, so isViewFromObject
 * matches by identity and destroyItem removes that same view. The listener must be set before any
 * page is clicked.
 */
package com.utils.threedBanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evletor.library.R;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.widget.RoundedImageView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<String> mList;
    private Context mContext;
    private int mRoundCorners = -1;
    private OnClickImagesListener mImagesListener;

    public BannerPagerAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setmRoundCorners(int mRoundCorners) {
        this.mRoundCorners = mRoundCorners;
    }

    public void setOnClickImagesListener(OnClickImagesListener imagesListener) {
        this.mImagesListener = imagesListener;
    }


    @Override
    public int getCount() {
        //返回一个很大的值，目的是为了实现无限轮滑
        if (mList == null || mList.isEmpty()) {
            // A null or empty list gives no pages, so instantiateItem never runs its modulo by
            // zero.
            return 0;
        }
        return 500000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View convertView = LayoutInflater.from(mContext).inflate(R.layout.banner_img_layout, container, false);
        RoundedImageView img = (RoundedImageView) convertView.findViewById(R.id.img);


        // Maps the virtual position into the list; with 3 URLs, position 7 gives index 1.
        final int index = position % mList.size();
        LoadImage(mList.get(index), img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the list index, not the pager position.
                mImagesListener.onImagesClick(index);
            }
        });

        // The page must be added to the container here, since destroyItem removes it from there.
        container.addView(convertView);

        return convertView;
    }

    public void LoadImage(String url, ImageView imgsellerPic) {
        ImageLoaderUtils.loadCache(mContext, url, imgsellerPic);
    }

    public interface OnClickImagesListener {
        void onImagesClick(int position);
    }
}
