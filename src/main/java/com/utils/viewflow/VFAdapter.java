package com.utils.viewflow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of a ViewFlowUtils, one image per item. With more than one item the pages repeat without
 * end. Subclasses load the image for an item and handle a tap on it.
 */
public abstract class VFAdapter<T> extends PagerAdapter {

    /**
     * Virtual page count used when the items loop.
     */
    static final int LOOP_COUNT = 100000;

    private Context context;
    private List<T> dataList;

    public VFAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public abstract void setImageResource(ImageView imageView, T item);

    public abstract void onImageViewClicked(T item);

    int getRealCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getCount() {
        int size = getRealCount();
        return size > 1 ? LOOP_COUNT : size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final T item = dataList.get(position % getRealCount());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setImageResource(imageView, item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageViewClicked(item);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
