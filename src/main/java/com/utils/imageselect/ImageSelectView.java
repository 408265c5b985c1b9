/*
 * Custom layout hosting an image-picking grid. initView reads styled attributes, creates a
 * SizeChangeGridView and an ImageSelectAdapter sized from the screen width, and adds the grid at
 * full width. When the grid first reports its own width, the adapter is rebuilt with tiles sized
 * to it. The add, read and listener methods forward to whichever adapter is current, so a listener
 * set early also reaches the rebuilt adapter.
 */
package com.utils.imageselect;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evletor.library.R;

import java.util.LinkedList;
import java.util.List;

public class ImageSelectView extends LinearLayout implements SizeChangeGridView.NoScrollGridViewLisenter {
    private SizeChangeGridView noScrollGridView;
    private Context context;
    /**
     * isFirstInit guards the one-time rebuild, and isCenterImage is passed to the adapter as its
     * margin flag.
     */
    private boolean isFirstInit = true,isCenterImage;
    private ImageSelectAdapter gridViewAdapter;
    private ImageSelectViewLisenter viewLisenter;
    private int addIconResouceId,deleteIconResouceId,imgMaxNum,horizontalSpacing,verticalSpacing,columnNum;
    public ImageSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context,attrs);
    }

    /**
     * Implemented by the host. onAddClicked receives the number of free slots, and
     * onSetPhotoResouce is the only path by which a photo tile gets its image. cancleLoadImg runs
     * before a tile shows the add icon.
     */
    public interface ImageSelectViewLisenter {
        void onAddClicked(int remindNum);
        void onSetPhotoResouce(ImageView imageView, String imgPath,boolean isCached);
        void cancleLoadImg(ImageView imageView);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageSelect);
        // Defaults when attributes are absent: 4 columns, no spacing, the bundled add and delete
        // icons, and at most 9 entries.
        columnNum = typedArray.getInteger(R.styleable.ImageSelect_is_column_num, 4);
        horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.ImageSelect_is_horizontal_spacing, 0);
        verticalSpacing = typedArray.getDimensionPixelSize(R.styleable.ImageSelect_is_vertical_spacing, 0);
        addIconResouceId = typedArray.getResourceId(R.styleable.ImageSelect_is_add_icon, R.drawable.image_select_add);
        deleteIconResouceId = typedArray.getResourceId(R.styleable.ImageSelect_is_delete_icon, R.drawable.image_select_del);
        imgMaxNum = typedArray.getInteger(R.styleable.ImageSelect_is_img_max_num, 9);

        // Without the attribute, isCenterImage stays false.
        if (typedArray.hasValue(R.styleable.ImageSelect_is_center_image)) {
            isCenterImage = typedArray.getBoolean(R.styleable.ImageSelect_is_center_image, false);
        }
        noScrollGridView = new SizeChangeGridView(context,this);
        noScrollGridView.setNumColumns(columnNum);
        noScrollGridView.setHorizontalSpacing(horizontalSpacing);
        noScrollGridView.setVerticalSpacing(verticalSpacing);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        LinkedList<ImageSelectBean> imageList = new LinkedList<>();
        // The list starts with only the add-icon entry, which the adapter's size-1 inserts depend
        // on.
        imageList.add(new ImageSelectBean(true, null));
        // Screen width is split across columns after the gaps, rounded down: 1080px, 10px spacing
        // and 4 columns give (1080 - 30) / 4 = 262. columnNum must be positive.
        int imgWidth = (dm.widthPixels - horizontalSpacing * (columnNum - 1)) / columnNum;
        gridViewAdapter = new ImageSelectAdapter(context, imageList, imgWidth,addIconResouceId,deleteIconResouceId,imgMaxNum,isCenterImage);
        // This runs from the constructor, so viewLisenter is still null here;
        // setSelectViewLisenter passes the real one later.
        gridViewAdapter.setSelectViewLisenter(viewLisenter);
        noScrollGridView.setAdapter(gridViewAdapter);

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(noScrollGridView,params);
        typedArray.recycle();
    }

    public void setSelectViewLisenter(ImageSelectViewLisenter viewLisenter) {
        this.viewLisenter = viewLisenter;
        // Also applied to the current adapter, so it works whether called before or after the
        // rebuild in onControlSizeChange.
        if (gridViewAdapter!=null) {
            gridViewAdapter.setSelectViewLisenter(viewLisenter);
        }
    }

    public void addImage(String imgPath) {
        gridViewAdapter.addImage(imgPath);
    }

    public void addImage(List<String> imghList) {
        gridViewAdapter.addImage(imghList);
    }

    public List<String> getImageList() {
        return gridViewAdapter.getImageList();
    }

    @Override
    public void onControlSizeChange(int controlWidth) {
        // Only the first size change rebuilds the adapter at the measured width. Images added
        // before then are carried over into the new adapter.
        if (isFirstInit) {
            isFirstInit = false;
            // Photo paths are read from the old adapter before it is replaced.
            List<String> addedImages = gridViewAdapter.getImageList();
            // Same split as in initView, but using the grid's measured width instead of the
            // screen's.
            int imgWidth = (controlWidth - horizontalSpacing * (columnNum - 1)) / columnNum;
            LinkedList<ImageSelectBean> imageList = new LinkedList<>();
            imageList.add(new ImageSelectBean(true, null));
            gridViewAdapter = new ImageSelectAdapter(context, imageList, imgWidth,addIconResouceId,deleteIconResouceId,imgMaxNum,isCenterImage);
            noScrollGridView.setAdapter(gridViewAdapter);
            gridViewAdapter.setSelectViewLisenter(viewLisenter);
            if (addedImages != null && !addedImages.isEmpty()) {
                // Re-added through the new adapter, which trims them to imgMaxNum again.
                gridViewAdapter.addImage(addedImages);
            }
            gridViewAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickLisenter(AdapterView.OnItemClickListener onItemClickLisenter) {
        noScrollGridView.setOnItemClickListener(onItemClickLisenter);
    }

    public GridView getGridViewChild() {
        return noScrollGridView;
    }
}
