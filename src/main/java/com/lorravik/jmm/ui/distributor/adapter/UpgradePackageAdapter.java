/*
 * Shows upgrade packages with a cover image loaded through Glide, the package name and the raw
 * price. The buy button's click is registered, so the host's item child click listener receives
 * taps on it.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.UpgradePackageBean;

public class UpgradePackageAdapter extends BaseQuickAdapter<UpgradePackageBean, BaseViewHolder> {

    public UpgradePackageAdapter() {
        super(R.layout.item_package_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, UpgradePackageBean item) {
        ImageView packageImg = helper.getView(R.id.packageImg);
        TextView packageName = helper.getView(R.id.packageName);
        TextView packagePrice = helper.getView(R.id.packagePrice);
        // Registering the child view id lets the base adapter pass buy-button taps to the item
        // child click listener, keeping them apart from whole-row clicks.
        helper.addOnClickListener(R.id.buyPackage);
        Glide.with(mContext).load(item.getCombo_pic_cover()).into(packageImg);
        packageName.setText(item.getCombo_name());
        // Concatenating with "" turns the price into its plain string form, with no currency sign
        // or formatting.
        packagePrice.setText(""+item.getCombo_price());
    }
}
