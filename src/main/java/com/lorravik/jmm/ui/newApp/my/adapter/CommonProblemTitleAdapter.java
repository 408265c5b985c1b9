/*
 * Lists question categories in a quick adapter and highlights the row whose adapter position
 * equals the stored position. The screen sets that index and rebinds the rows. Only the
 * highlighted row gets a white background and a visible line.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.SelectQuestionCategory;

public class CommonProblemTitleAdapter extends BaseQuickAdapter<SelectQuestionCategory.ResultBean, BaseViewHolder> {
    public CommonProblemTitleAdapter() {
        super(R.layout.item_common_problem_title);
    }

    /**
     * Index of the highlighted row, 0 by default. setPosition returns the adapter for chaining and
     * does not refresh the list, so the caller must rebind for the change to show.
     */
    private int position = 0;

    public int getPosition() {
        return position;
    }

    public CommonProblemTitleAdapter setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectQuestionCategory.ResultBean item) {
        helper.setText(R.id.item_title, item.getName());
        // Both branches set the background and the line, so a recycled row never keeps the
        // highlight from its earlier item.
        if (getPosition() == helper.getAdapterPosition()) {
            helper.setBackgroundColor(R.id.item_bg, mContext.getResources().getColor(R.color.white));
            helper.setVisible(R.id.item_line, true);
        } else {
            helper.setBackgroundColor(R.id.item_bg, mContext.getResources().getColor(R.color.grayF6));
            helper.setVisible(R.id.item_line, false);
        }
    }
}
