/*
 * Shows category tabs with a name and an introduction. The row whose adapter position equals the
 * stored position is styled as selected, and every other row as unselected.
 */
package com.lorravik.jmm.ui.newApp.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.home.mode.NewGetCategoryList;

public class NewHomeTypeAdapter extends BaseQuickAdapter<NewGetCategoryList.ResultBean.CategoryListBean, BaseViewHolder> {

    /**
     * Selected index, starting at 0 so the first category is highlighted; setPosition does not
     * refresh rows, so rebinding is needed before colors change.
     */
    private int position = 0;

    public NewHomeTypeAdapter() {
        super(R.layout.item_new_home_type);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns this so the call can be chained, for example with a notify call.
     */
    public NewHomeTypeAdapter setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGetCategoryList.ResultBean.CategoryListBean item) {
        // The divider is hidden for the first row only.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.view_lien, false);
        } else {
            helper.setVisible(R.id.view_lien, true);
        }
        helper.setText(R.id.tv_name, item.getCategoryName());
        helper.setText(R.id.tv_content, item.getIntroduce());
        // Both branches set both text colors and the background, so a recycled row loses any
        // earlier selection style.
        if (getPosition() == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.FFE28930));
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_content, R.drawable.new_home_type_1);
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.color_99a0a7));
            helper.setBackgroundRes(R.id.tv_content, R.drawable.new_home_type_2);
        }
    }
}
