/*
 * Shows each goods entry of a package as one text line that joins name, number and units with no
 * separator. A name "X" with number "2" and units "box" gives "X2box". The list is handed in at
 * construction.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.GoodsListBean;

import java.util.List;

public class PackageTypeItemAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {
    public PackageTypeItemAdapter(List<GoodsListBean> data) {
        super(R.layout.item_package_type_adapter,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {
        helper.setText(R.id.tv_content,item.getGi_name()+item.getNumber()+item.getGi_units());
    }
}
