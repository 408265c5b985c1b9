/*
 * Lists recharge options showing gold amount and price, and keeps a single-choice highlight across
 * rows. A tap first reports the item to the listener passed to the constructor. It then moves the
 * highlight from the previously tapped row layout to the tapped one.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.bean.FindRechargeBlock;

public class CollegeTopUpAdapter extends BaseQuickAdapter<FindRechargeBlock.ResultBean.RechargeBlockListBean, BaseViewHolder> {

    /**
     * Row layout highlighted by the last tap; null until the first tap, so that tap has nothing to
     * un-highlight.
     */
    LinearLayout layout_choose;

    private onItemClickList onItemclick;

    public interface onItemClickList {
        void onItemClick(FindRechargeBlock.ResultBean.RechargeBlockListBean result);
    }

    public CollegeTopUpAdapter(onItemClickList onItemclick) {
        super(R.layout.item_college_top_up);
        this.onItemclick = onItemclick;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindRechargeBlock.ResultBean.RechargeBlockListBean item) {

        LinearLayout layout = helper.getView(R.id.layout);
        TextView textView_1 = helper.getView(R.id.tv_1);
        TextView textView_2 = helper.getView(R.id.tv_2);

        textView_1.setText(StringUtil.getIsInteger(item.getGold_count()));
        textView_2.setText(StringUtil.getIsInteger(item.getPrice()));

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener may be null, in which case a tap only moves the highlight.
                if (onItemclick != null) {
                    onItemclick.onItemClick(item);
                }
                // Clearing the old highlight before setting the new one keeps just one row marked.
                if (layout_choose != null) {
                    //未选中
                    layout_choose.setBackgroundResource(R.drawable.pay_choose_no);
                }
                //选中
                layout.setBackgroundResource(R.drawable.pay_choose);
                layout_choose = layout;
            }
        });
    }
}
