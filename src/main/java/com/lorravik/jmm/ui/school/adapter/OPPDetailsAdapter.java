/*
 * Fills each row of item_opp_details from an OppListBean, showing its ranking in a TextView and
 * its name or WeChat, total price and phone in three EditTexts. No listener is attached, so edits
 * typed into those fields never reach the bean.
 */
package com.lorravik.jmm.ui.school.adapter;

import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.school.bean.OppDetail;

public class OPPDetailsAdapter extends BaseQuickAdapter<OppDetail.ResultBean.OppListBean, BaseViewHolder> {


    public OPPDetailsAdapter() {
        super(R.layout.item_opp_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, OppDetail.ResultBean.OppListBean item) {

        // Keeps this holder out of RecyclerView's recycle pool, so its views are not reused to
        // show another bean.
        helper.setIsRecyclable(false);

        TextView tv1 = helper.getView(R.id.tv_1);
        EditText ed1 = helper.getView(R.id.ed_1);
        EditText ed7 = helper.getView(R.id.ed_7);
        EditText ed9 = helper.getView(R.id.ed_9);

        tv1.setText(item.getOdRanking());
        ed1.setText(item.getOdNameOrWechat());
        ed7.setText(item.getOdTotalPrice());
        ed9.setText(item.getOdPhone());

    }


}
