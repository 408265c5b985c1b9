/*
 * Feeds a product detail pager in which each page is either a video player or a still image,
 * chosen by the page item's type. Each page is inflated fresh in instantiateItem, added to the
 * container and returned as its own key. destroyItem removes that same view, and isViewFromObject
 * relies on the view serving as its own key.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.MyJzvdStd;

import com.bumptech.glide.Glide;
import com.evletor.library.utils.ImageLoaderUtils;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.ViewPagerBean;
import com.utils.NetworkUtil;

import java.util.ArrayList;

public class NewCommodityDetailsAdapter extends PagerAdapter {

    public Context                   mContext;
    private ArrayList<ViewPagerBean> bannerList;

    public NewCommodityDetailsAdapter(Context context, ArrayList<ViewPagerBean> list) {

        mContext = context;
        bannerList = list;
    }


    @Override
    public int getCount() {

        return bannerList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        View inflate = View.inflate(mContext, R.layout.item_new_commodity_details, null);
        ImageView picImage = inflate.findViewById(R.id.imageView);
        MyJzvdStd jzVideo = inflate.findViewById(R.id.jz_video);

        // getType must be non-null here; the string "1" selects the video layout, and any other
        // value shows the image.
        if (bannerList.get(position).getType().equals("1")) {//视频

            jzVideo.setVisibility(View.VISIBLE);
            picImage.setVisibility(View.GONE);
            picImage.setVisibility(View.GONE);
            // On a connection other than Wi-Fi the player's setStartButton is called before the
            // source is set.
            if (!NetworkUtil.isWifiConnected(mContext)) {//如果不是wifi
                jzVideo.setStartButton();
            }


            // For video pages, getUrl is the stream source and getPic is loaded separately as the
            // thumbnail; for image pages, getUrl is the image itself.
            jzVideo.setUp(bannerList.get(position).getUrl(), "");

            Glide.with(mContext).load(bannerList.get(position).getPic()).into(jzVideo.thumbImageView);
        } else {//图片

            jzVideo.setVisibility(View.GONE);
            picImage.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadUrl(mContext, bannerList.get(position).getUrl(), picImage);
        }
        // The page must be attached to the container before it is returned, because the pager
        // expects instantiateItem to have added the view.
        container.addView(inflate);
        return inflate;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Identity comparison is enough because instantiateItem returns the inflated view itself
        // as the page key.
        return view == object;
    }

}
