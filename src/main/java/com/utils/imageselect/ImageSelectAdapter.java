/*
 * Backs a grid of picked image paths plus an add-icon entry, all held in a LinkedList shared with
 * the view that creates it. New paths go in before the last entry, and the list is then cut to
 * imgMaxNum entries. getView loads photos through the listener and shows the add icon as a
 * clickable tile. Deleting a photo appends an add icon again if none is left, and getImageList
 * returns only the photo paths.
 */
package com.utils.imageselect;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evletor.library.utils.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImageSelectAdapter extends BaseAdapter {
    private Context context;
    private int addIconResId,imgMaxNum,delResId;
    private int imgWidth;
    private LinkedList<ImageSelectBean> imageList;
    private ImageSelectView.ImageSelectViewLisenter selectViewLisenter;
    private boolean isAddMargin;
    /**
     * imageList is stored by reference, not copied, so the caller's list and this adapter change
     * together.
     */
    public ImageSelectAdapter(Context context,LinkedList<ImageSelectBean> imageList,int imgWidth,int addIconResId,int delResId,int imgMaxNum,boolean isAddMargin) {
        this.context = context;
        this.imageList = imageList;
        this.addIconResId = addIconResId;
        this.delResId = delResId;
        this.imgWidth = imgWidth;
        this.imgMaxNum = imgMaxNum;
        this.isAddMargin = isAddMargin;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addImage(String imgPath) {
        // Inserting at size-1 keeps the add icon last while there is room; the list must not be
        // empty, since index -1 would throw.
        imageList.add(imageList.size() - 1, new ImageSelectBean(imgPath));
        //防止内存中数据过多
        for (int i = imgMaxNum; i < imageList.size(); ) {
            imageList.remove(i);
        }
        notifyDataSetChanged();
    }


    public void addImage(List<String> imgList) {
        for (String imgPath : imgList) {
            imageList.add(imageList.size() - 1, new ImageSelectBean(imgPath));
        }
        //防止内存中数据过多
        for (int i = imgMaxNum; i < imageList.size(); ) {
            imageList.remove(i);
        }
        notifyDataSetChanged();
    }



    /**
     * Skips the add-icon entry, so the result holds only photo paths in grid order.
     */
    public List<String> getImageList() {
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            if (!imageList.get(i).isAddIcon()) {
                imgList.add(imageList.get(i).getImgPath());
            }
        }
        return imgList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageSelectHolder holder;
        // Tells the listener whether this tile is a recycled view that may already show an image.
        boolean isCache;
        if (convertView == null) {
            FrameLayout frameLayout = new FrameLayout(context);
            holder = new ImageSelectHolder(frameLayout, context, imgWidth,delResId,isAddMargin);
            convertView = frameLayout;
            convertView.setTag(holder);
            isCache = false;
        } else {
            holder = (ImageSelectHolder) convertView.getTag();
            isCache = true;
        }
        final ImageSelectBean selectBean = imageList.get(position);
        if (selectBean.isAddIcon()) {
            if (selectViewLisenter != null) {
                // Lets the listener cancel any load it started into this recycled ImageView before
                // the add icon is set.
                selectViewLisenter.cancleLoadImg(holder.photo);
            }
            holder.operateIcon.setVisibility(View.GONE);
            holder.photo.setImageResource(addIconResId);
            holder.photo.setClickable(true);
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectViewLisenter != null) {
                        // The size includes the add icon, hence +1: with imgMaxNum 9 and 3 photos
                        // plus the icon, this passes 9 - 4 + 1 = 6 free slots.
                        selectViewLisenter.onAddClicked(imgMaxNum - imageList.size() + 1);
                    }
                }
            });
        } else {
            holder.operateIcon.setVisibility(View.VISIBLE);
            // The photo itself takes no clicks; only the delete icon reacts.
            holder.photo.setClickable(false);
            if (selectViewLisenter != null) {
                selectViewLisenter.onSetPhotoResouce(holder.photo, selectBean.getImgPath(), isCache);
            }
            holder.operateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this tile was bound.
                    imageList.remove(position);
                    //防止全部删除
                    boolean isHasAdd = false;
                    for (int i = 0; i < imageList.size(); i++) {
                        if (imageList.get(i).isAddIcon()) {
                            isHasAdd = true;
                            break;
                        }
                    }
                    // A full list has no add icon, so one is appended after a delete: 9 photos
                    // become 8 photos plus the icon.
                    if (!isHasAdd) {
                        imageList.add(new ImageSelectBean(true, null));
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public void setSelectViewLisenter(ImageSelectView.ImageSelectViewLisenter selectViewLisenter) {
        this.selectViewLisenter = selectViewLisenter;
    }

    /**
     * Builds each tile in code: a square CENTER_CROP photo, with the delete icon added after it so
     * it draws over the photo's top-right corner.
     */
    protected static class ImageSelectHolder {
        ImageView photo;
        ImageView operateIcon;
        public ImageSelectHolder(FrameLayout frameLayout, Context context,int imgWidth,int delResId,boolean isAddMargin) {
            FrameLayout.LayoutParams addParams,photoParams;
            int addIconSize = DensityUtil.dip2px(context, 20);
            // With isAddMargin, the delete icon is 20dp and the photo shrinks by half of that. The
            // photo sits bottom-left with top and right margins of that half, so the icon hangs
            // over its corner. At density 2 and imgWidth 200, the icon is 40px and the photo 180px
            // with 20px margins. Without the flag, the icon wraps its content and the photo fills
            // imgWidth.
            if (isAddMargin) {
                addParams = new FrameLayout.LayoutParams(addIconSize,addIconSize);
                imgWidth-=addIconSize/2;
            } else {
                addParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            photoParams = new FrameLayout.LayoutParams(imgWidth,imgWidth);
            if (isAddMargin) {
                photoParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
                photoParams.topMargin = photoParams.rightMargin = addIconSize/2;
            }

            ImageView photo = new ImageView(context);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameLayout.addView(photo, photoParams);

            addParams.gravity = Gravity.RIGHT | Gravity.TOP;
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(delResId);
            frameLayout.addView(imageView,addParams);

            this.operateIcon = imageView;
            this.photo = photo;
        }
    }
}
