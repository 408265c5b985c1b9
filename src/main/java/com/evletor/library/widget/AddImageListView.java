/*
 * Shows a grid of picked image URLs followed by an add cell, inside a NestGridView that only the
 * two-argument constructor creates. Callers append URLs with setAddList and read them back with
 * getPictureList, and the inner adapter reads that same list on every redraw. Taps go to the
 * listener: the add cell asks for a new image, a delete badge removes its entry, and tapping an
 * image reports its URL and index.
 */
package com.evletor.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evletor.library.R;
import com.evletor.library.utils.ImageLoaderUtils;

import java.util.ArrayList;

public class AddImageListView  extends LinearLayout {
    private View view;

    private ArrayList<String> mNameList = new ArrayList<>();
    private NestGridView gridView;
    private OnItemGiidClickListener onDialogClickListener;
    private GridAdapter gridAdapter;
    private Context mContext;
    /**
     * Cap on images: once the list holds exactly this many, the adapter drops the add cell.
     * setNumber does not redraw, so set it before filling the list.
     */
    private int number = 1;//最大数量默认是

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Returns the very list the adapter reads, not a copy, so a caller's edits show on the next
     * redraw.
     */
    public ArrayList<String> getPictureList() {
        if (mNameList == null) {
            return new ArrayList<>();
        } else {
            return mNameList;
        }
    }

    public AddImageListView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Does nothing when gridView is null, which is the case after the one-argument constructor.
     */
    public void setGridViewNumColumns(int number) {
        if (gridView != null) {
            gridView.setNumColumns(number);
        }
    }

    public AddImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mNameList.clear();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added as this layout's only child.
        view = inflater.inflate(R.layout.view_addimageview_list, null);
        gridView = (NestGridView) view.findViewById(R.id.gridView);
        gridAdapter = new GridAdapter();
        gridView.setAdapter(gridAdapter);
        addView(view);
    }

    public class GridAdapter extends BaseAdapter {

        /**
         * Example with number 3: an empty list gives 1 cell, two images give 3 cells (index 2 is
         * the add cell), and three images give 3 cells with no add cell.
         */
        @Override
        public int getCount() {
            if (mNameList.size() != 0) {
                if (mNameList.size() == number) {
                    return number;
                } else {
                    return mNameList.size() + 1;
                }
            } else {
                return 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return mNameList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh cell is inflated on every call and convertView is never reused, so each listener
         * keeps the position it was built with.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_add_gridview, null);
            final ImageView imageView= convertView.findViewById(R.id.add_image);
            final ImageView del = convertView.findViewById(R.id.delete_image);
            // With no images, position 0 is the only cell and acts as the add cell.
            if (mNameList.size() == 0) {
                del.setVisibility(View.GONE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDialogClickListener != null) {
                            onDialogClickListener.onClicAdd();
                        }
                    }
                });
            } else if (mNameList.size() == position) {
                del.setVisibility(View.GONE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDialogClickListener != null) {
                            onDialogClickListener.onClicAdd();
                        }
                    }
                });
            } else {
                del.setVisibility(View.VISIBLE);
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is removed and the grid redrawn before the listener hears
                        // which position went, so later images have already moved down one index.
                        mNameList.remove(position);
                        notifyDataSetChanged();
                        if (onDialogClickListener != null) {
                            onDialogClickListener.onClicDelete(position);
                        }
                    }
                });
                // A load failure is printed and leaves the image view as inflated.
                try {
                    ImageLoaderUtils.loadUrl(mContext,mNameList.get(position),imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDialogClickListener != null) {
                            onDialogClickListener.onClicLook(mNameList.get(position), position);
                        }
                    }
                });
            }

            return convertView;
        }
    }

    public interface OnItemGiidClickListener {
        void onClicAdd();

        void onClicDelete(int position);

        void onClicLook(String strloca, int position);
    }

    /**
     * Appends without checking number and redraws the grid at once.
     */
    public void setAddList(String str) {

        mNameList.add(str);

        gridAdapter.notifyDataSetChanged();

    }

    public void setOnDialogClickListener(OnItemGiidClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
