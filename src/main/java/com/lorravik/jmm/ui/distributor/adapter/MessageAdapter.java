/*
 * Shows each push-message record as a row with its title, its content, a relative time from
 * StringUtil.friendly_time3, and an icon chosen by push type.
 */
package com.lorravik.jmm.ui.distributor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evletor.library.utils.StringUtil;
import com.lorravik.jmm.R;
import com.lorravik.jmm.ui.distributor.bean.JpushRecordList;

public class MessageAdapter extends BaseQuickAdapter<JpushRecordList.ResultBean.JpushRecordListBean, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.item_messagelist);
    }

    @Override
    protected void convert(BaseViewHolder helper, JpushRecordList.ResultBean.JpushRecordListBean item) {
        helper.setText(R.id.sys_title, item.getTitle());
        helper.setText(R.id.sys_content, item.getContent());
        // The date is concatenated with "" so the blank check accepts any value type. When the
        // check fails, the time view keeps the text a recycled row last held.
        if (!StringUtil.isBlank(item.getCreate_date() + ""))
            helper.setText(R.id.sys_time, StringUtil.friendly_time3(item.getCreate_date()));
        ImageView view = helper.getView(R.id.sys_icon);
        // Type "-1" gets the admin icon and every other type gets the system icon; getJpush_type
        // must be non-null.
        if (item.getJpush_type().equals("-1")) {
            view.setImageResource(R.drawable.admin_icon);
        }else{
            view.setImageResource(R.drawable.sys_icon);
        }
    }
}
