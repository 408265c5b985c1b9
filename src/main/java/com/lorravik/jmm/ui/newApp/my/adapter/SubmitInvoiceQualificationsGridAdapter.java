/*
 * Drives a grid of picked image paths followed by an add cell, up to a cap of five. mNameList is
 * the only data. setAddList appends a path. A delete tap shrinks that cell to nothing over 300 ms
 * and then removes the path. getCount decides whether the trailing add cell exists, and getView
 * treats the position equal to the list size as that cell. Add taps and finished deletes are both
 * reported to the registered OnItemGiidClickListener.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evletor.library.utils.ButtonUtils;
import com.evletor.library.utils.ImageLoaderUtils;
import com.lorravik.jmm.R;

import java.util.ArrayList;

public class SubmitInvoiceQualificationsGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Paths in display order; the filled cell at position i shows the path at index i.
     */
    private ArrayList<String> mNameList = new ArrayList<>();
    /**
     * Number of paths at which the add cell disappears.
     */
    private int number = 5;

    public SubmitInvoiceQualificationsGridAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits by the caller change what the
     * grid shows after the next refresh.
     */
    public ArrayList<String> getNameList() {
        return mNameList != null?mNameList:new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Examples: no paths gives one add cell; three paths give four cells with the add cell at
        // position 3; five paths give five image cells and no add cell.
        int count = 1;
        if (mNameList.size() == 0) {
            count = 1;
        } else if (mNameList.size() == number) {
            count = number;
        } else {
            count = mNameList.size() + 1;
        }
        return count;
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
     * Inflates a fresh cell on every call instead of reusing convertView, so the listeners set
     * here always capture the current position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_submit_invoice_qualifications_grid, null);

        /*点击加号*/
        final ImageView addImage = (ImageView) view.findViewById(R.id.add_image);
        /*点击删除*/
        final ImageView delete_image = (ImageView) view.findViewById(R.id.delete_image);

        final RelativeLayout item_add = view.findViewById(R.id.item_add);
        // The cell container takes no clicks; only the add and delete icons react.
        item_add.setEnabled(false);
        // With no paths, the single cell is the add cell.
        if (mNameList.size() == 0) {
            delete_image.setVisibility(View.GONE);
            addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onClicAdd();
                    }
                }
            });
        } else {
            // The position equal to the list size is the trailing add cell.
            if (mNameList.size() == position) {
                delete_image.setVisibility(View.GONE);
                addImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDialogClickListener != null) {
                            onDialogClickListener.onClicAdd();
                        }
                    }
                });
            } else {
                delete_image.setVisibility(View.VISIBLE);
                delete_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores rapid repeat taps so one cell is not animated and removed twice.
                        if (!ButtonUtils.isFastDoubleClick()) {
                            setAnimatorSet(item_add,delete_image,position);
                        }
                    }
                });
                // For filled cells, the add icon's view doubles as the image preview.
                ImageLoaderUtils.loadUrl(mContext,mNameList.get(position),addImage);

            }
        }
        return view;
    }

    /**
     * Scales the cell from full size to zero around its centre. It then removes the path at
     * position, refreshes the grid and reports the deleted position. If building or starting the
     * animation throws, the catch block does the same removal at once, so the delete still
     * happens.
     */
    private void setAnimatorSet(RelativeLayout layout, ImageView delete_image, int position) {
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            // Setting the pivot at the centre makes the cell shrink inward rather than toward its
            // top-left corner.
            layout.setPivotX(layout.getWidth()/2);
            layout.setPivotY(layout.getHeight()/2);
            animatorSet.playTogether(ObjectAnimator.ofFloat(layout,"scaleX",1.0f,0.0f).setDuration(300),ObjectAnimator.ofFloat(layout,"scaleY",1.0f,0.0f).setDuration(300));
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The delete icon stays disabled while the shrink runs.
                    delete_image.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removal happens only once the animation ends. The refresh then rebinds
                    // positions, so later cells shift down by one.
                    mNameList.remove(position);
                    notifyDataSetChanged();
                    delete_image.setEnabled(true);
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onClicDelete(position);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }catch (Exception e){
                mNameList.remove(position);
                notifyDataSetChanged();
                delete_image.setEnabled(true);
                if (onDialogClickListener != null) {
                    onDialogClickListener.onClicDelete(position);
                }
        }
    }

    /**
     * Appends one path and refreshes; with four paths, adding a fifth removes the add cell.
     */
    public void setAddList(String filePath) {
        mNameList.add(filePath);
        notifyDataSetChanged();
    }

    public interface OnItemGiidClickListener {
        void onClicAdd();
        void onClicDelete(int position);
    }

    private OnItemGiidClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnItemGiidClickListener onClickListener) {
        onDialogClickListener = onClickListener;
    }
}
