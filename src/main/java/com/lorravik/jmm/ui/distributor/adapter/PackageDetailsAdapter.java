/*
 * Renders package goods rows with a formatted price, the name, the cover image and an
 * ItemCountPickerView for the quantity. A quantity change, whether from a picker click or from a
 * number typed into an edit dialog, is written back to the row's GoodsListBean as a string. The
 * optional onCalculateTotalPrice listener then gets the bean and its adapter position so the host
 * can recompute a total. With no listener set, counts still change but nothing is reported.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.ImageLoaderUtils;
import com.evletor.library.utils.StringUtil;
import com.evletor.library.widget.RoundedImageView;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.GoodsListBean;
import com.lorravik.jmm.utils.DialogHelper;
import com.lorravik.jmm.widget.ItemCountPickerView;

public class PackageDetailsAdapter extends BaseQuickAdapter<GoodsListBean,BaseViewHolder> {

    /**
     * Host callback for quantity changes; it may stay null, and each call site checks for that.
     */
    private onCalculateTotalPrice onCalculateTotalPrice;

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public PackageDetailsAdapter setOnCalculateTotalPrice(onCalculateTotalPrice onCalculateTotalPrice) {
        this.onCalculateTotalPrice = onCalculateTotalPrice;
        return this;
    }

    public PackageDetailsAdapter() {
        super(R.layout.item_package_details);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsListBean item) {
        helper.setText(R.id.tv_price, "￥" + StringUtil.getIsInteger(item.getPrice()));
        helper.setText(R.id.tv_name, item.getGi_name());
        RoundedImageView image = helper.getView(R.id.good_pic);
        ImageLoaderUtils.loadUrl(mContext, item.getPic_cover(), image);
        // If the stored number is not an integer, the catch below skips the initial count for this
        // row.
        try {
            final ItemCountPickerView picker_item = helper.getView(R.id.picker_item);
            // The listener is attached again on each bind, so the captured item and helper always
            // belong to the row this view currently shows.
            picker_item.setOnPickerViewLisenter(new ItemCountPickerView.onPickerViewLisenter() {
                @Override
                public void onPickerViewClick(int currentCount) {
                    item.setNumber("" + currentCount);
                    if (onCalculateTotalPrice != null) {
                        // The position is read when the click happens, not at bind time, so it
                        // reflects rows inserted or removed since the bind.
                        onCalculateTotalPrice.onTotalPrice(item, helper.getAdapterPosition());
                    }
                }

                @Override
                public void onClickTextView(int currentCount) {
                    // The dialog is prefilled with the bean's current number, and mContext is cast
                    // to Activity, so the adapter needs an Activity context when this runs.
                    DialogHelper.onEditDialog("输入数量", "请输入数量", "请输入数量", item.getNumber(), 2, (Activity) mContext, new DialogHelper.onDialogClickListener() {
                        @Override
                        public void ConfirmClickListener(String et_content) {
                            if (!StringUtil.isBlank(et_content)) {
                                int inputCount;
                                // Text that does not parse, such as "abc", returns here and leaves
                                // the picker, the bean and the host total as they were.
                                try {
                                    inputCount = Integer.valueOf(et_content);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // The picker gets the parsed value, but the bean stores the typed
                                // text, so "007" is saved as "007" while the picker shows 7.
                                picker_item.setChooseCount(inputCount);
                                item.setNumber(et_content);
                                if (onCalculateTotalPrice != null) {
                                    onCalculateTotalPrice.onTotalPrice(item, helper.getAdapterPosition());
                                }
                            }
                        }

                        @Override
                        public void CancelClickListener() {

                        }
                    });

                }
            });
            picker_item.setChooseCount(Integer.parseInt(item.getNumber()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    /**
     * Implemented by the host to recompute totals; the bean it receives already holds the new
     * number string.
     */
    public interface onCalculateTotalPrice{
        void onTotalPrice(GoodsListBean goodsListBean, int adapterPosition);
    }
}
