/*
 * Binds each question returned for a category to a row that shows only its title; the base adapter
 * calls convert for each bound item.
 */
package com.lorravik.jmm.ui.newApp.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.newApp.my.bean.SelectQuestionByCategoryId;

public class CommonProblemContentAdapter extends BaseQuickAdapter<SelectQuestionByCategoryId.ResultBean, BaseViewHolder> {
    public CommonProblemContentAdapter() {
        super(R.layout.item_common_problem_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectQuestionByCategoryId.ResultBean item) {

        helper.setText(R.id.item_content, item.getTitle());
    }
}
